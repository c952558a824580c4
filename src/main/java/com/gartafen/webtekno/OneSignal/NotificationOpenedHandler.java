/*
 * Receives OneSignal's notification-opened callback and does nothing with it.
 */
package com.gartafen.webtekno.OneSignal;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler
{

    @Override
    public void notificationOpened(OSNotificationOpenResult openResult)
    {

    }
}
