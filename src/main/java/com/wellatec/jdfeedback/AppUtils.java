package com.wellatec.jdfeedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Feedback details: the host app stores its e-mail address, name and version here, and the
 * feedback form reads them back together with the device details.
 */
public class AppUtils {

    public enum Info {APPLICATION_EMAIL, APPLICATION_NAME, APPLICATION_VERSION}

    private static final String PREFERENCES = "jdfeedback";

    public static void setFeedbackInfo(Context context, Info info, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(info.name(), value).apply();
    }

    public static String getFeedbackInfo(Context context, Info info) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(info.name(), "");
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCellCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * The active network's type name, such as WIFI or MOBILE, or "Unknown" without one.
     */
    public static String getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "Unknown" : info.getTypeName();
    }
}
