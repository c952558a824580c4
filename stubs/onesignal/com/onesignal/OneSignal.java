// Stand-in for OneSignal 3.x's OneSignal: there is no push server or Google push service here.
// init() only keeps the context; idsAvailable hands over a player id and a registration id that are
// generated once per install and kept in the app's SharedPreferences file "onesignal_stand_in"
// (keys "player_id", "registration_id"), on the main thread. Pushes arrive through the stand-in
// NotificationExtenderService.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OneSignal {

    private static Context context;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void idsAvailable(final IdsAvailableHandler handler) {
        SharedPreferences preferences = context.getSharedPreferences("onesignal_stand_in", Context.MODE_PRIVATE);
        if (!preferences.contains("player_id")) {
            preferences.edit()
                    .putString("player_id", UUID.randomUUID().toString())
                    .putString("registration_id", UUID.randomUUID().toString())
                    .apply();
        }
        final String playerId = preferences.getString("player_id", null);
        final String registrationId = preferences.getString("registration_id", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.idsAvailable(playerId, registrationId);
            }
        });
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static class Builder {

        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            return this;
        }

        public void init() {
            OneSignal.context = context.getApplicationContext();
        }
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }
}
