package com.wellatec.manual.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.wellatec.manual.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class MigrationUtils {

    /**
     * This method converts the app name to go app code.
     *
     * @param appName is the application name of the app
     * @return String for the app number that is used in MachineSetup
     */
    public static String createGoAppCode(String appName) {
        // The codes do not follow name order: GoTill is 2 and GoCotton is 3. Any name not listed
        // gets "4".
        switch (appName) {
            case "GoBale":
                return AppConstants.GO_BALE;
            case "GoChop":
                return AppConstants.Go_CHOP;
            case "GoCotton":
                return AppConstants.Go_COTTON;
            case "GoTill":
                return AppConstants.Go_TILL;
            case "Planter":
                return AppConstants.PLANTER_PLUS;
            default:
                return AppConstants.Go_DEMO;
        }

    }

    /** Opens MachineSetup if it is installed, optionally in migration mode with the profile list file attached.
     * If MachineSetup is not installed, its store page is opened
     * @param startMigration if app is to start MachineSetup in the migration mode
     * @param context
     */
    public static void openMachineSetup(boolean startMigration, final Context context){

        Intent i;
        PackageManager manager = context.getPackageManager();

        if(isInstalled(IndustryUtility.MACHINE_SETUP_PACKAGE_NAME, manager)){
            // create launch intent for the MachineSetup app
            i = manager.getLaunchIntentForPackage(IndustryUtility.MACHINE_SETUP_PACKAGE_NAME);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // The activity is started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(startMigration) {
                // Read access to the profile list URI is granted to MachineSetup directly, as well
                // as through the intent flags.
                context.grantUriPermission(IndustryUtility.MACHINE_SETUP_PACKAGE_NAME, getFileUri(context),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);

                i.setData(getFileUri(context));
                // Replaces the launcher intent's action so the file URI goes out as data to view.
                i.setAction(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                i.putExtra("START_MIGRATION", true);
                i.putExtra("GO_APP_NAME", context.getString(R.string.application_name));
            }
        } else {
            i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(IndustryUtility.STORE_URI));
        }
        context.getApplicationContext().startActivity(i);
    }

    public static boolean isInstalled(String packageName, PackageManager manager){
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent.
            manager.getPackageInfo(packageName, 0);
            installed = true;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }
        return installed;
    }

    /**
     *
     * @return content uri of the profile list file in the files directory
     */
    public static Uri getFileUri(Context context) {
        File cacheDir = new File(context.getFilesDir(), "");
        File selectedMachine = new File(cacheDir, "ProfileList.json");
        // The authority must match a FileProvider declared for this app. Otherwise getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context,
                "com.wellatec.goplant",
                selectedMachine);
    }

    /**
     *
     * @return true if the package name of the app is from the set supported
     */
    public static boolean isAppPartOfMachineSetup(final Activity activity){
        return Arrays.asList(IndustryUtility.applicationsSupported).contains(activity.getPackageName());
    }


    /**
     * Checks if we have the permission to write to external storage.
     * If we don't have the permission it will be requested from the user.
     * If we have already the permission the file write operation will be started
     *
     * @param context
     * @param activity
     */
    public static void checkStoragePermissionAndWriteFile(Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Nothing is written on this path. The user's choice comes back to the activity with
            // the write-storage request code.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    AppConstants.MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
        } else {
            writeAppNameInFile(context, activity);
        }
    }

    /**
     * Writes the App code into the file and closes the app
     *
     * @param context
     * @param activity
     */
    public static void writeAppNameInFile(Context context, Activity activity) {

        /* appName is used as, "GoPlant", "GoTill", etc. */
        String appName = context.getString(R.string.application_name);
        /* appCode is number representation that MachineSetup accepts, "4", "2", etc. */
        String appCode = createGoAppCode(appName);

        File migrationFile = new File(Environment.getExternalStorageDirectory() + "/" + File.separator + "migration.txt");
        try {
            // createNewFile returns false when the file already exists. In that case the later
            // FileOutputStream overwrites its content.
            migrationFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (migrationFile.exists()) {
            try {
                OutputStream fOut = new FileOutputStream(migrationFile);
                try {
                    fOut.flush();
                    fOut.write(appCode.getBytes());
                } finally {
                    fOut.close();
                }
                // The activity is finished and the process ended only after a successful write. If
                // writing fails, the app stays open.
                activity.finish();
                System.exit(0);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
