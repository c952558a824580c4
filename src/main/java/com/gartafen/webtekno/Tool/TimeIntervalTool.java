/*
 * Tells whether the current time of day falls inside a window given as two hour:minute strings.
 * Night mode and do-not-disturb share this one test.
 */
package com.gartafen.webtekno.Tool;

import java.util.Calendar;

public class TimeIntervalTool {

    //region START ----------------------------------------------------------------------------------Time Interval
    public static boolean isNightMode(boolean isActive, String start, String end) {
        return isAllowed(isActive, start, end);
    }

    public static boolean isDoNotDisturb(boolean isActive, String start, String end) {
        return isAllowed(isActive, start, end);
    }

    private static boolean isAllowed(boolean isActive, String start, String end) {
        // An inactive flag gives false. So does a null or malformed string, or one with no minute
        // part, because the resulting exceptions are swallowed.
        if (isActive) {
            try {
                long now = Calendar.getInstance().getTimeInMillis();
                String[] startParts = start.split(":");
                String[] endParts = end.split(":");

                // Both bounds are set on today's date, so only the time of day is compared.
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startParts[0]));
                calendarStart.set(Calendar.MINUTE, Integer.valueOf(startParts[1]));
                calendarStart.set(Calendar.SECOND, 0);

                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.set(Calendar.HOUR_OF_DAY, Integer.valueOf(endParts[0]));
                calendarEnd.set(Calendar.MINUTE, Integer.valueOf(endParts[1]));
                calendarEnd.set(Calendar.SECOND, 0);

                // A start later than end on the same day takes this branch, for example 22:00 to
                // 06:00: the window runs over midnight, so now is inside after the start or before
                // the end.
                if (calendarStart.getTimeInMillis() > calendarEnd.getTimeInMillis()) {
                    return calendarStart.getTimeInMillis() < now || now < calendarEnd.getTimeInMillis();
                } else {
                    // Same-day window with strict comparisons: with 09:00 to 17:00, 12:30 is
                    // inside and 18:00 is not.
                    return calendarStart.getTimeInMillis() < now && now < calendarEnd.getTimeInMillis();
                }
            } catch (Exception ignored) {

            }
        }
        return false;
    }
    //endregion
}
