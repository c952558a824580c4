/*
 * Splash screen that sets up push notifications and Firebase, then runs a chain of startup
 * requests before choosing the next screen. The callback of CheckVersionAsync starts
 * FavoritesIdsAsync. When that finishes, whether or not it succeeded, the device is registered for
 * notifications if no player id is stored yet. The user is then sent to IntroductionActivity while
 * the stored device id control is 0, and to MainActivity otherwise. Any exception in that last
 * step falls back to MainActivity.
 */
package com.gartafen.webtekno.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gartafen.webtekno.Async.CheckVersionAsync;
import com.gartafen.webtekno.Async.FavoritesIdsAsync;
import com.gartafen.webtekno.Async.RegisterDeviceAsync;
import com.gartafen.webtekno.OneSignal.NotificationOpenedHandler;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.Tool.SharedTool;
import com.onesignal.OneSignal;
import com.wang.avi.AVLoadingIndicatorView;

public class StartActivity extends AppCompatActivity {
    @BindView(R.id.aVLoadingIndicatorView)
    AVLoadingIndicatorView aVLoadingIndicatorView;
    @BindView(R.id.container)
    RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        ButterKnife.bind(this);
        // Incoming notifications are shown as notifications even while the app is in the
        // foreground, and opening one is reported to NotificationOpenedHandler.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).setNotificationOpenedHandler(new NotificationOpenedHandler()).init();
        // Failures in analytics and Firebase setup are swallowed so they cannot stop startup.
        try {
            FirebaseAnalytics.getInstance(this);
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
        }
        new CheckVersionAsync(StartActivity.this).setVersionCheckedListener(new CheckVersionAsync.versionCheckedListener() {
            @Override
            public void versionChecked() {
                new FavoritesIdsAsync(StartActivity.this).setDataListener(new FavoritesIdsAsync.dataListener() {
                    @Override
                    public void onFinish(boolean success) {
                        try {
                            // The handler may run later; the navigation below does not wait for
                            // it.
                            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                                @Override
                                public void idsAvailable(String playerId, String registrationId) {
                                    // Registration is attempted only while no player id has been
                                    // stored, so launches after a stored id skip it.
                                    if (SharedTool.start().getString(SharedTool.SETTINGS_ONESIGNAL_PLAYER_ID).length() == 0) {
                                        Log.i("WEBTEKNO_LOG", playerId);
                                        // The application context is passed because this activity
                                        // may already be finished by the time the handler runs.
                                        new RegisterDeviceAsync(getApplicationContext(), playerId);
                                    }
                                }
                            });
                            if (SharedTool.start().getLong(SharedTool.SETTINGS_DEVICE_ID_CONTROL) == 0) {
                                goActivity(IntroductionActivity.class);
                            } else {
                                goActivity(MainActivity.class);
                            }
                        } catch (Exception e) {
                            goActivity(MainActivity.class);
                        }
                    }
                });
            }
        });
    }

    /**
     * Finishing after starting the next screen removes the splash from the back stack, so back
     * does not return to it.
     */
    private void goActivity(Class startClass) {
        startActivity(new Intent(StartActivity.this, startClass));
        finish();
    }
}
