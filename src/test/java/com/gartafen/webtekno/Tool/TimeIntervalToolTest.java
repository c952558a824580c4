/*
 * Checks TimeIntervalTool's do-not-disturb and night-mode windows by moving the local clock to
 * chosen hours, including windows that wrap past midnight.
 */
package com.gartafen.webtekno.Tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimeIntervalToolTest {

    /**
     * Kept so each test can restore the JVM-wide default zone, which clockAt replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local clock read the given hour now, by choosing the default zone's offset. */
    private static void clockAt(int hour) {
        long day = 24 * 3600 * 1000L;
        // currentTimeMillis % day is the UTC time of day, and the offset is what must be added to
        // reach hour:00 local; at 20:00 UTC with hour 2, floorMod(2 h − 20 h, 24 h) = 6 h.
        long offset = Math.floorMod(hour * 3600 * 1000L - System.currentTimeMillis() % day, day);
        // Offsets over 12 h move down a day, so 18 h becomes −6 h and the zone stays within ±12 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "clock"));
    }

    @Test
    public void windowsHoldInsideTheirHoursAlsoAcrossMidnight() {
        clockAt(12);
        assertTrue(TimeIntervalTool.isDoNotDisturb(true, "09:00", "17:00"));
        // With the first argument false the window never applies.
        assertFalse(TimeIntervalTool.isDoNotDisturb(false, "09:00", "17:00"));
        assertFalse(TimeIntervalTool.isNightMode(true, "22:00", "06:00"));
        clockAt(18);
        assertFalse(TimeIntervalTool.isDoNotDisturb(true, "09:00", "17:00"));
        clockAt(23);
        assertTrue(TimeIntervalTool.isNightMode(true, "22:00", "06:00"));
        clockAt(2);
        assertTrue(TimeIntervalTool.isNightMode(true, "22:00", "06:00"));
        // At 02:00 the window 23:00 to 01:00 has already ended.
        assertFalse(TimeIntervalTool.isNightMode(true, "23:00", "01:00"));
    }
}
