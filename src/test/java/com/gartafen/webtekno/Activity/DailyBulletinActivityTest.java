/*
 * Tests the daily bulletin screen when it is opened directly and when it is opened by tapping a
 * bulletin push notification. Each test first calls deviceClockAt to move the JVM and Joda default
 * time zones, so that local time is a chosen minute of the day. restoreZone runs after every test
 * and puts back the zone captured at construction, so later tests see the original clock. The
 * pages helper waits for the asynchronous load to finish before any assertion reads the list.
 */
package com.gartafen.webtekno.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartafen.webtekno.AppTest;
import com.gartafen.webtekno.OneSignal.NotificationExtenderBareBones;
import com.gartafen.webtekno.R;
import com.gartafen.webtekno.View.ContentListItemView;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

public class DailyBulletinActivityTest extends AppTest {

    /**
     * Read when the test instance is created, before any test has changed the default, so it holds
     * the zone that was in force at start.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Both defaults are restored because deviceClockAt sets both, and Joda keeps its own
        // default apart from java.util's.
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /**
     * Puts the device in the time zone where the local time now is this minute of the day. The
     * server dates its bulletin 08:00 (GMT+3) of today or yesterday, less than a day ago.
     */
    private static void deviceClockAt(int minuteOfDay) {
        // Minutes since the epoch, taken modulo 1440, give the current UTC minute of the day, and
        // the offset is the target minute minus that value. The second modulo is needed because
        // Java's % can return a negative result. Example: with UTC at 21:00 (1260) and a target of
        // 00:01, the steps are 1 - 1260 = -1259, then -1259 % 1440 = -1259, +1440 = 181, giving
        // GMT+03:01.
        int offset = (int) (((minuteOfDay - System.currentTimeMillis() / 60000) % 1440 + 1440) % 1440);
        // Folds offsets above 720 into the negative range, so the zone stays within twelve hours
        // of GMT while naming the same wall-clock minute. Example: 900 becomes -540, which is
        // GMT-09:00.
        offset = offset > 720 ? offset - 1440 : offset;
        // Builds a custom "GMT+hh:mm" zone id, with both fields zero-padded to two digits.
        TimeZone local = TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60));
        // Both defaults are set so that code using java.util dates and code using Joda agree on
        // the local day.
        TimeZone.setDefault(local);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(local));
    }

    private static RecyclerView pages(DailyBulletinActivity bulletin) {
        // Waits until there are four items and position 3 uses the featured view type, which is
        // taken as the sign that the bulletin has loaded. It then idles the main looper for 100 ms
        // so that view holders are laid out and bound before callers look them up.
        RecyclerView pages = bulletin.findViewById(R.id.recyclerView);
        waitUntil(() -> pages.getAdapter().getItemCount() == 4 && pages.getAdapter().getItemViewType(3) == ContentListItemView.VIEW_FEATURED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return pages;
    }

    @Test
    public void drawerEntryShowsTodaysItemsAsHorizontalPages() {
        // Local time 23:55, late in the day.
        deviceClockAt(23 * 60 + 55);
        DailyBulletinActivity bulletin = launch(DailyBulletinActivity.class);

        RecyclerView pages = pages(bulletin);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) pages.getLayoutManager()).getOrientation());
        TextView first = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Yeni katlanabilir telefon tanıtıldı", first.getText().toString());
        // Each page is as wide as the list itself, so exactly one page fills the screen.
        assertEquals(pages.getWidth(), pages.findViewHolderForAdapterPosition(0).itemView.getWidth());
        assertEquals("Günlük Bülten", bulletin.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void bulletinNotificationOpensYesterdaysBulletinWithItsDateAndCloseLeaves() throws Exception {
        // Sets local time to one minute past midnight, so a bulletin issued less than a day
        // earlier falls on the previous local date, which the title assertion below expects.
        deviceClockAt(1);
        String payload = "{\"title\":\"Bülten\",\"body\":\"Günün öne çıkanları\",\"additionalData\":{\"notification_type\":\"notification_bulletin\"}}";
        // Runs the notification extender service with a bulletin-type payload in the same JSON
        // shape the push service delivers; the service posts a system notification.
        Robolectric.buildService(NotificationExtenderBareBones.class, new Intent("com.onesignal.NotificationExtender").putExtra("payload", payload)).create().startCommand(0, 1);
        StatusBarNotification[] posted = ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        // Takes the most recently posted notification and fires its content intent, which is what
        // a tap does.
        posted[posted.length - 1].getNotification().contentIntent.send();

        DailyBulletinActivity bulletin = (DailyBulletinActivity) next();
        pages(bulletin);
        // SimpleDateFormat uses the default zone set by deviceClockAt, and 86400000 ms is 24
        // hours, so this is yesterday's local date.
        String yesterday = new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(yesterday + " Bülteni", bulletin.getSupportActionBar().getTitle().toString());

        // The close action finishes the screen rather than navigating elsewhere.
        shadowOf(bulletin).clickMenuItem(R.id.actionClose);
        assertTrue(bulletin.isFinishing());
    }
}
