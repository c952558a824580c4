/*
 * Feeds notification payloads to NotificationExtenderBareBones and inspects what reaches the
 * NotificationManager. It checks which activity each posted notification opens, that earlier
 * notifications keep their own content, the channel sound and how it follows the sound setting,
 * and that content already viewed or arriving inside a do-not-disturb window posts nothing.
 * Results are read from the shadow NotificationManager, which keeps every notification posted
 * during the test.
 */
package com.gartafen.webtekno.OneSignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.gartafen.webtekno.Activity.DailyBulletinActivity;
import com.gartafen.webtekno.Activity.NewsDetailActivity;
import com.gartafen.webtekno.Activity.VideoDetailActivity;
import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.Database.SettingsDatabase;
import com.gartafen.webtekno.Database.ViewedDatabase;
import com.gartafen.webtekno.Model.SettingsModel;
import com.gartafen.webtekno.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NotificationExtenderBareBonesTest extends AppTest {

    /**
     * Builds a payload with a title and body plus an additionalData object carrying
     * notification_type, notification_image, notification_content_id (as a string) and
     * notification_content_type. It starts the service with that payload in the "payload" extra
     * and returns all notifications posted so far. The list grows across calls, so a second
     * delivery's list also holds the first.
     */
    private static List<android.app.Notification> deliver(String type, String contentType, int contentId) {
        String json = "{\"title\":\"Haber\",\"body\":\"Yeni içerik\",\"additionalData\":{\"notification_type\":\"" + type + "\","
                + "\"notification_image\":\"http://localhost:8765/images/push.png\",\"notification_content_id\":\"" + contentId + "\","
                + "\"notification_content_type\":\"" + contentType + "\"}}";
        // create() and startCommand(0, 1) run the service synchronously, so any notification is
        // already posted when the manager is read.
        Robolectric.buildService(NotificationExtenderBareBones.class, new Intent("com.onesignal.NotificationExtender").putExtra("payload", json)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent opened(android.app.Notification notification) {
        // Reads the Intent the notification's PendingIntent was built from, which is what a tap
        // would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void videoNotificationOpensTheVideo() {
        List<android.app.Notification> posted = deliver("notification_normal", "video", 301);
        assertEquals(1, posted.size());

        VideoDetailActivity video = launch(VideoDetailActivity.class, opened(posted.get(0)));
        TextView title = video.findViewById(R.id.videoDetailInfoTitle);
        // The video detail screen must load the title of video 301 after being started from the
        // notification's intent.
        waitUntil(() -> "Katlanabilir telefon kutu açılışı".contentEquals(title.getText()));
    }

    @Test
    public void anEarlierNotificationStillOpensItsOwnContent() {
        deliver("notification_normal", "news", 101);
        List<android.app.Notification> posted = deliver("notification_normal", "news", 102);
        assertEquals(2, posted.size());

        for (android.app.Notification notification : posted) {
            // Neither PendingIntent may be cancelled by the later post; otherwise the first
            // notification would stop opening anything.
            assertFalse(shadowOf(notification.contentIntent).isCanceled());
        }
        // XOR requires exactly one of the two "model" extras to carry id 101. Both false means 101
        // was lost, and both true means the second notification overwrote the first's content.
        assertTrue(opened(posted.get(0)).getStringExtra("model").contains("\"id\":101") ^ opened(posted.get(1)).getStringExtra("model").contains("\"id\":101"));
    }

    @Test
    public void theChannelPlaysTheChosenSound() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification bulletin = deliver("notification_bulletin", "", 0).get(0);
        // The bulletin's channel sound must be the app's raw bulletin_tone resource URI, which is
        // built from the package name and the resource id.
        assertEquals(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.bulletin_tone), manager.getNotificationChannel(bulletin.getChannelId()).getSound());

        SettingsDatabase settingsDatabase = new SettingsDatabase(context);
        SettingsModel settings = settingsDatabase.getData();
        settings.setSettingsNotificationSound(false);
        // Turning the sound setting off before the next delivery must yield a channel with no
        // sound.
        settingsDatabase.updateData(settings);
        for (android.app.Notification notification : deliver("notification_normal", "news", 101)) {
            // The returned list still holds the earlier bulletin, so it is skipped by reference
            // and only the new news notification's channel is checked.
            if (notification != bulletin) assertNull(manager.getNotificationChannel(notification.getChannelId()).getSound());
        }
    }

    @Test
    public void anUnlistedContentTypeOpensTheNewsDetail() {
        // "gallery" is not a type the service maps to a screen, so the news detail activity is the
        // fallback.
        List<android.app.Notification> posted = deliver("notification_normal", "gallery", 101);
        assertEquals(NewsDetailActivity.class.getName(), opened(posted.get(0)).getComponent().getClassName());
    }

    @Test
    public void viewedContentAndDoNotDisturbPostNothingAndTheBulletinOpensTheDailyBulletin() {
        Context context = RuntimeEnvironment.getApplication();
        new ViewedDatabase(context).addData(105);
        // Content 105 is marked as viewed first, so its notification is dropped and nothing is
        // posted.
        assertTrue(deliver("notification_normal", "news", 105).isEmpty());

        List<android.app.Notification> posted = deliver("notification_bulletin", "", 0);
        // An empty content type and id 0 still post a bulletin, because the bulletin type does not
        // depend on content.
        assertEquals(1, posted.size());
        assertEquals(DailyBulletinActivity.class.getName(), opened(posted.get(0)).getComponent().getClassName());

        // A do-not-disturb window around the present hour.
        SettingsDatabase settingsDatabase = new SettingsDatabase(context);
        SettingsModel settings = settingsDatabase.getData();
        Calendar now = Calendar.getInstance();
        settings.setSettingsNotificationDoNotDisturb(true);
        // The window runs from the start of the previous hour to the end of the next one, wrapping
        // with % 24. At 14:xx it is 13:00–15:59; at 00:xx, (0 + 23) % 24 gives 23:00–01:59, which
        // crosses midnight.
        settings.setSettingsNotificationDoNotDisturbStart(String.format(Locale.US, "%02d:00", (now.get(Calendar.HOUR_OF_DAY) + 23) % 24));
        settings.setSettingsNotificationDoNotDisturbEnd(String.format(Locale.US, "%02d:59", (now.get(Calendar.HOUR_OF_DAY) + 1) % 24));
        // After this the normal notification must be suppressed, so the cumulative list keeps only
        // the earlier bulletin and its size stays 1.
        settingsDatabase.updateData(settings);
        // Still only the bulletin.
        assertEquals(1, deliver("notification_normal", "news", 102).size());
    }
}
