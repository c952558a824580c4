/*
 * Intercepts each OneSignal push before it is shown. It reads the payload's additionalData and
 * checks the do-not-disturb window from stored settings. Outside that window it builds the app's
 * own notification through Notification.getBig or getBulletin, chosen by notification_type.
 */
package com.gartafen.webtekno.OneSignal;

import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Database.ViewedDatabase;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.Tool.TimeIntervalTool;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;

public class NotificationExtenderBareBones extends NotificationExtenderService
{

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult)
    {
        // Declared outside the try so the second block can use what the first one parsed.
        JSONObject jsonObject;
        JSONObject jsonData;
        boolean doNotDisturb;
        try
        {
            jsonObject = receivedResult.payload.toJSONObject();
            jsonData = jsonObject.getJSONObject("additionalData");

            SettingsDatabase settingsDatabase = new SettingsDatabase(getApplicationContext());
            SettingsModel settingsModel = settingsDatabase.getData();
            doNotDisturb = TimeIntervalTool.isDoNotDisturb(settingsModel.isSettingsNotificationDoNotDisturb(),
                    settingsModel.getSettingsNotificationDoNotDisturbStart(), settingsModel.getSettingsNotificationDoNotDisturbEnd());
        }
        catch(Exception e)
        {
            // A payload without additionalData, or a failed settings read, returns false, which
            // leaves the push to OneSignal.
            return false;
        }

        // Inside the quiet window nothing is built, yet the method still returns true, so the push
        // is dropped.
        if(!doNotDisturb)
        {
            try
            {
                String jsonType = jsonData.getString("notification_type");
                // The push body becomes the text of the big notification and of the bulletin.
                String jsonTitle = jsonObject.getString("body");

                switch(jsonType)
                {
                    case "notification_normal":
                        String jsonPhoto = jsonData.getString("notification_image");
                        String jsonId = jsonData.getString("notification_content_id");
                        String jsonContentType = jsonData.getString("notification_content_type");

                        ViewedDatabase viewedDatabase = new ViewedDatabase(getApplicationContext());
                        // Content already marked viewed gets no notification; a non-numeric id
                        // throws and lands in the catch below.
                        if(!viewedDatabase.isViewed(Integer.parseInt(jsonId)))
                        {
                            Notification.getBig(getApplicationContext(), jsonId, jsonContentType, jsonPhoto, jsonTitle);
                        }
                        break;
                    case "notification_bulletin":
                        Notification.getBulletin(getApplicationContext(), jsonTitle);
                        break;
                }
            }
            catch(Exception e)
            {
                // failures while building the notification are ignored; the payload still counts as handled
            }
        }

        // True tells OneSignal not to show its own notification, even when the type matched no
        // case or building failed.
        return true;
    }
}
