// Stand-in for OneSignal 3.x's OSNotificationReceivedResult: wraps the payload that the stand-in
// NotificationExtenderService received.
package com.onesignal;

public class OSNotificationReceivedResult {

    public OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
