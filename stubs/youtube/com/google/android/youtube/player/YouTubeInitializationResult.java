// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: only the parameter type of
// onInitializationFailure; the stand-in player always initialises.
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
}
