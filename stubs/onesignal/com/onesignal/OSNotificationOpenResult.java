// Stand-in for OneSignal 3.x's OSNotificationOpenResult: only the parameter type of
// NotificationOpenedHandler; the stand-in never opens notifications itself.
package com.onesignal;

public class OSNotificationOpenResult {
}
