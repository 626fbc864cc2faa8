package com.torroza.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: network check, toasts, keyboard, badge text and the
 * conversion of server dates. Server dates are "yyyy-MM-dd HH:mm:ss" wall-clock times in US/Eastern.
 */
public class UtilityMethods {

    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SERVER_TIME_ZONE = "US/Eastern";

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToastTastyWarning(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastTastyFailure(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastTastySuccess(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastTastyDefault(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the text in white on a box of the given colour. duration is Toast.LENGTH_SHORT (0) or
     * Toast.LENGTH_LONG (1).
     */
    public static void showToast(Context context, String text, int color, int duration) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundColor(color);
        textView.setPadding(24, 12, 24, 12);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(textView);
        toast.show();
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Badge text for a count: the number itself, or "99+" above 99.
     */
    public static String badgeCounter(int count) {
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Converts a server date (US/Eastern) to the same instant in the device's time zone, in the
     * same "yyyy-MM-dd HH:mm:ss" format. A string that does not parse is returned unchanged.
     */
    public static String getLocalDateFromServerDate(String serverDate) {
        SimpleDateFormat serverFormat = new SimpleDateFormat(SERVER_DATE_FORMAT);
        serverFormat.setTimeZone(TimeZone.getTimeZone(SERVER_TIME_ZONE));
        SimpleDateFormat localFormat = new SimpleDateFormat(SERVER_DATE_FORMAT);
        localFormat.setTimeZone(TimeZone.getDefault());
        try {
            Date date = serverFormat.parse(serverDate);
            return localFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return serverDate;
        }
    }

    /**
     * Returns the server date as US/Eastern wall-clock time in "yyyy-MM-dd HH:mm:ss", for labels
     * that end in "EST". A string that does not parse is returned unchanged.
     */
    public static String getESTDateFromServerDate(String serverDate) {
        SimpleDateFormat estFormat = new SimpleDateFormat(SERVER_DATE_FORMAT);
        estFormat.setTimeZone(TimeZone.getTimeZone(SERVER_TIME_ZONE));
        try {
            Date date = estFormat.parse(serverDate);
            return estFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return serverDate;
        }
    }

    /**
     * Splits a number of seconds into days, hours, minutes and seconds, in that order. Days are
     * plain numbers; hours, minutes and seconds have two digits, e.g. 90061 -> "1", "01", "01", "01".
     */
    public static List<String> formatDDHHMMSS_time(long seconds) {
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;

        List<String> time = new ArrayList<>();
        time.add(String.valueOf(days));
        time.add(String.format("%02d", hours));
        time.add(String.format("%02d", minutes));
        time.add(String.format("%02d", secs));
        return time;
    }
}
