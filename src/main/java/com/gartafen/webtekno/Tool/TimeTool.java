/*
 * Time helpers for durations, relative "time ago" labels, parsing date-time strings and formatting
 * timestamps. Most methods pass values through timestampConvert, which switches between seconds
 * and milliseconds by digit count. The static fields are scratch storage that each method writes
 * before reading.
 */
package com.gartafen.webtekno.Tool;

import com.gartafen.webtekno.App;
import com.gartafen.webtekno.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class TimeTool {

    //region START ----------------------------------------------------------------------------------Global
    private static long setTimestamp;
    private static long nowTimestamp;
    private static long resTimestamp;
    private static long res;
    //endregion

    //region START ----------------------------------------------------------------------------------
    public static String toTimestampDuraction(int duraction) {
        // Splits whole seconds into parts. For example, 3725 gives 1:02:05, 125 gives 02:05 and
        // -125 gives -02:05.
        long absDur = Math.abs(duraction);

        long hours = absDur / 3600;
        long minutes = (absDur % 3600) / 60;
        long seconds = absDur % 60;

        String timeString;

        if (hours > 0) {
            timeString = String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            timeString = String.format("%02d:%02d", minutes, seconds);
        }

        if (duraction < 0) {
            timeString = "-" + timeString;
        }

        return timeString;
    }

    public static String toTimestampTimeAgo(long timestamp) {
        // Seconds per unit, from largest down. 31104000 is 360 days of seconds, 2592000 is 30
        // days, then a day, an hour, a minute and a second.
        int[] times = {31104000, 2592000, 86400, 3600, 60, 1};
        // The current 13-digit millisecond clock becomes seconds here, so the given timestamp must
        // also be in seconds.
        nowTimestamp = timestampConvert(new Date().getTime());
        setTimestamp = nowTimestamp - (timestamp - 3600);

        String[] timeTypes = new String[6];
        timeTypes[0] = " " + App.getContext().getResources().getString(R.string.time_ago_year);
        timeTypes[1] = " " + App.getContext().getResources().getString(R.string.time_ago_month);
        timeTypes[2] = " " + App.getContext().getResources().getString(R.string.time_ago_day);
        timeTypes[3] = " " + App.getContext().getResources().getString(R.string.time_ago_hour);
        timeTypes[4] = " " + App.getContext().getResources().getString(R.string.time_ago_minute);
        timeTypes[5] = " " + App.getContext().getResources().getString(R.string.time_ago_second);

        // A difference below one second, including a timestamp in the future, gives the "now"
        // string.
        if (setTimestamp < 1) {
            return App.getContext().getResources().getString(R.string.time_ago_now);
        } else {
            for (int i = 0; i < 6; i++) {
                // Long division truncates before the value becomes a double. For example, 7300
                // seconds over 3600 gives 2, so the first unit with a result of at least 1 wins
                // and the label reads "2" plus the hour word.
                double currentTime = setTimestamp / times[i];
                resTimestamp = (long) currentTime;

                if (resTimestamp >= 1) {
                    res = Math.round(resTimestamp);
                    return (res + timeTypes[i]);
                }
            }
        }
        // Not reached: any difference of 1 or more matches at the seconds entry.
        return null;
    }

    public static long datetimeToTimestamp(String datetime) {
        // Expects a numeric zone offset such as +0300 right after the seconds. The parsed
        // milliseconds are turned into seconds through timestampConvert.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = null;

        try {
            date = format.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timestampConvert(date.getTime());
    }

    public static long getNowTimestamp() {
        nowTimestamp = timestampConvert(new Date().getTime());
        return nowTimestamp;
    }

    public static int getTimeDifference(long timestamp) {
        nowTimestamp = timestampConvert(new Date().getTime());
        setTimestamp = nowTimestamp - timestamp;
        // Dividing the difference in seconds by 60 with long division gives whole minutes; for
        // example, 150 seconds gives 2. Math.round widens the long to float and returns an int,
        // which matches the return type.
        setTimestamp = setTimestamp / 60;

        return Math.round(setTimestamp);
    }

    public static String getClock() {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // getNowTimestamp gives 10-digit seconds, and timestampConvert turns them back into
        // milliseconds for the formatter.
        return dateFormat.format(timestampConvert(getNowTimestamp()));
    }

    public static String getDateFormat(long timestamp, String format) {
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // Expects seconds: a 10-digit value becomes milliseconds before formatting.
        return dateFormat.format(timestampConvert(timestamp));
    }

    public static int getDay(long timestamp) {
        // Same rule: a 10-digit seconds value is turned into milliseconds before Joda-Time reads
        // the day of the year.
        DateTime dateTime = new DateTime(timestampConvert(timestamp));
        return dateTime.getDayOfYear();
    }

    public static long timestampConvert(long timestamp) {
        // Converts in both directions by digit count. A 10-digit value is multiplied by 1000, a
        // 13-digit value is divided by 1000, and any other length is returned unchanged.
        switch (String.valueOf(timestamp).length()) {
            case 10:
                return timestamp * 1000;
            case 13:
                return timestamp / 1000;
            default:
                return timestamp;
        }
    }
    //endregion
}
