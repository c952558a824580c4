// Stand-in for OneSignal 3.x's NotificationExtenderService: instead of receiving pushes from OneSignal,
// the service takes one through the intent that starts it (action "com.onesignal.NotificationExtender",
// string extra "payload" holding JSON such as
// {"title":"...","body":"...","additionalData":{"notification_type":"notification_normal", ...}})
// and hands it to onNotificationProcessing on the main thread. OneSignal shows no notification of its
// own, whatever that returns; a payload that is not JSON is dropped.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    public static final String EXTRA_PAYLOAD = "payload";

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra(EXTRA_PAYLOAD));
            onNotificationProcessing(new OSNotificationReceivedResult(new OSNotificationPayload(json)));
        } catch (JSONException e) {
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
