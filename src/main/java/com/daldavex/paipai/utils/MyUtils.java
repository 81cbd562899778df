/*
 * Static helpers over Android services: a private preference file named "paipai" read by getPara
 * and written by savePara, checks on a context, the network and installed packages, plus
 * clipboard, screen width, version and device id lookups, text encoding, random codes and date
 * offsets. Apart from that preference file, nothing is kept between calls.
 */
package com.daldavex.paipai.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class MyUtils {

    private static final String PREFS_NAME = "paipai";

    /**
     * A stored setting, or "" when none is stored.
     */
    public static String getPara(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key gives "", so an absent setting and one saved as "" read the same.
        return prefs.getString(key, "");
    }

    public static void savePara(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether it worked; that result is dropped here.
        prefs.edit().putString(key, value).commit();
    }

    /**
     * False for a null context or a finishing or destroyed activity.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Any context that is not an activity, such as the application context, counts as
            // valid.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageExisted(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The version name, e.g. "1.0".
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version lookups fall back to "" here and to 0 below if the app's own package
            // cannot be found.
            return "";
        }
    }

    /**
     * The version code.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The device id the analytics service asks for, as JSON {"device_id":...}.
     */
    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            // If ANDROID_ID is null, org.json drops the key and the result is "{}".
            json.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Percent-encodes (UTF-8) every non-ASCII character, so text such as Chinese survives a form
     * part that is written as ISO-8859-1. "北京 ok" gives "%E5%8C%97%E4%BA%AC ok". Null stays null.
     */
    public static String filterChinese(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The loop steps by code point, so a character outside the basic plane is encoded as one
        // four-byte UTF-8 sequence (four %XX groups) and not as two broken halves.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (cp > 0x7f) {
                try {
                    sb.append(URLEncoder.encode(ch, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(ch);
                }
            } else {
                sb.append(ch);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * A six-digit random code.
     */
    public static String getRandomVerifyCode() {
        // nextInt(1000000) gives 0 to 999999 and %06d left-pads with zeros, so 4217 becomes
        // "004217".
        return String.format(Locale.US, "%06d", new Random().nextInt(1000000));
    }

    /**
     * Today moved by the given days, formatted with the pattern.
     */
    public static String getDateByDistanceBaseOnToday(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        // Negative days go back in time; Calendar carries the change across month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
