package com.melvetix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates and millisecond timestamps to and from text in a SimpleDateFormat pattern.
 */
public class DataConvertUtil {

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String timestampToString(long millis, String pattern) {
        return date2String(new Date(millis), pattern);
    }

    /**
     * The milliseconds of the date as text, or "" when it does not match the pattern.
     */
    public static String stringToTimestamp(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }
}
