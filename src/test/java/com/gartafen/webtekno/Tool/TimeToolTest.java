/*
 * Checks TimeTool's conversions: date-times with a zone offset into epoch seconds, second counts
 * into clock-style durations, and past timestamps into an elapsed-time label.
 */
package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertEquals;

import com.gartafen.webtekno.App;
import com.gartafen.webtekno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeToolTest {

    @Test
    public void datetimesBecomeEpochSecondsAtEveryHour() {
        // 12:30:30 lies 7800 s after 10:20:30 and 22:30:30 a further 36000 s, so the three
        // expected values differ by exactly those amounts; afternoon hours must be read as
        // 24-hour.
        assertEquals(1519888830L, TimeTool.datetimeToTimestamp("2018-03-01T10:20:30+0300"));
        assertEquals(1519896630L, TimeTool.datetimeToTimestamp("2018-03-01T12:30:30+0300"));
        assertEquals(1519932630L, TimeTool.datetimeToTimestamp("2018-03-01T22:30:30+0300"));
    }

    @Test
    public void durationsAndTimeAgoPickTheLargestWholeUnit() {
        // 3725 s is 1 h 2 min 5 s; the hour field appears only when nonzero, while minutes and
        // seconds always take two digits.
        assertEquals("1:02:05", TimeTool.toTimestampDuraction(3725));
        assertEquals("02:05", TimeTool.toTimestampDuraction(125));
        assertEquals("00:00", TimeTool.toTimestampDuraction(0));

        long now = TimeTool.getNowTimestamp();
        String day = App.getContext().getString(R.string.time_ago_day);
        String year = App.getContext().getString(R.string.time_ago_year);
        assertEquals("3 " + day, TimeTool.toTimestampTimeAgo(now - 3 * 86400));
        // 400 days counts as one whole year with the remainder dropped; a time in the future shows
        // the "now" string.
        assertEquals("1 " + year, TimeTool.toTimestampTimeAgo(now - 400 * 86400L));
        assertEquals(App.getContext().getString(R.string.time_ago_now), TimeTool.toTimestampTimeAgo(now + 7200));
    }
}
