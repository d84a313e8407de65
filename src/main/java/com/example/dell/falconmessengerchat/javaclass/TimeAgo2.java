package com.example.dell.falconmessengerchat.javaclass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Message times come from the server as text, yyyy-MM-dd HH:mm:ss, in local time.
 */
public class TimeAgo2 {

    /**
     * How long a password message stays readable after it was sent: one day.
     */
    public static final long SECRET_TIME = 24 * 60 * 60 * 1000L;

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * "just now", "1 minute ago", "5 hours ago", "2 days ago"; "" for text that is no time.
     */
    public static String covertMsgTimeToText(String time) {
        long minutes;
        try {
            minutes = (System.currentTimeMillis() - toMillis(time)) / 60000;
        } catch (ParseException e) {
            return "";
        }
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return ago(minutes, "minute");
        } else if (minutes < 24 * 60) {
            return ago(minutes / 60, "hour");
        }
        return ago(minutes / (24 * 60), "day");
    }

    /**
     * True while the secret time of a message sent at time has not passed; false for text that is
     * no time.
     */
    public static boolean gettimeduration(String time) {
        try {
            return System.currentTimeMillis() - toMillis(time) < SECRET_TIME;
        } catch (ParseException e) {
            return false;
        }
    }

    private static long toMillis(String time) throws ParseException {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime();
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }

}
