// Stand-in for OneSignal 3.x's OSNotificationPayload: holds the JSON payload that was delivered to the
// stand-in NotificationExtenderService by intent.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    private final JSONObject json;

    OSNotificationPayload(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJSONObject() {
        return json;
    }
}
