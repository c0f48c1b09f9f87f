// Stands in for com.activeandroid.util.Log of the ActiveAndroid ORM (not served).
package com.activeandroid.util;

public final class Log {
    private static final String TAG = "ActiveAndroid";

    public static int d(String msg) {
        return android.util.Log.d(TAG, msg);
    }
}
