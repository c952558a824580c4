// Stand-in for the Facebook SDK's GraphResponse: the stand-in GraphRequest passes an empty one along
// with the profile.
package com.facebook;

public class GraphResponse {
}
