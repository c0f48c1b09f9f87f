package com.wellatec.manual.model.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.wellatec.manual.ManualApplication;

/**
 * Tells whether the app runs for the first time after an update, by comparing its version name
 * with the one stored at the previous start.
 */
public class ApplicationUpdateChecker {

    private static boolean updated = false;

    /**
     * Stores the current version. A first install is not an update.
     */
    public boolean checkApplicationUpdate(Context context) {
        String current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String previous = ManualApplication.getStoredDataManager().getPreviousVersion(context);
        updated = !TextUtils.isEmpty(previous) && !previous.equals(current);
        ManualApplication.getStoredDataManager().setPreviousVersion(context, current);
        return updated;
    }

    public static boolean isUpdated() {
        return updated;
    }

    public static void resetUpdate() {
        updated = false;
    }
}
