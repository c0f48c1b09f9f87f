package com.wellatec.mobilerunoff.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellatec.mobilerunoff.managers.StateManager;

import java.util.List;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for activities so that app position management is used by all
 * screens of the app.
 */
public abstract class JDActivity extends AppCompatActivity {

    /**
     * Intent extra keys; these static fields are not final, so any class can reassign them.
     */
    public static String SELECTED_VACUUM_NUMBER = "SelectedVacuumNumber";
    public static String SELECTED_TEST_TYPE = "SelectedTestType";

    /**
     * Static fields here are shared by every subclass instance in the process, so the stack and
     * flags track the whole app, not one screen.
     */
    private static final Logger logger = LoggerFactory.getLogger(JDActivity.class);

    /**
     * Used to determine where the application goes when we pop the history
     * stack
     */
    protected static Stack<String> activityStack = new Stack<>();

    /**
     * Set in onStop when the app is judged to be leaving the screen; the next onStart clears it
     * and reconnects.
     */
    public static boolean isAppWentToBg = false;

    /**
     * Set by onBackPressed and cleared at the end of every onStop, so it affects only the stop
     * that directly follows a back press.
     */
    public static boolean isBackPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause(){
        super.onPause();
        Log.d("onStopLifecycle","onPause called in super class");
    }

    /**
     * Called when the activity is becoming visible to the user.
     */
    @Override
    protected void onStart() {
        logger.info("onStart() -- determine whether app is coming to the foreground");
        // The simple class name is compared against the names taken from the running task list in
        // onStop.
        String currentClass = this.getClass().getSimpleName();

        // Push only if this activity is not already on top of the stack
        if (!(this instanceof SplashActivity)
                && (activityStack.size() == 0 || !activityStack.peek().equals(currentClass))) {
                // The duplicate check keeps a restart of the same screen, such as returning from
                // the background, from stacking it twice.
                activityStack.push(currentClass);
        }

        if (isAppWentToBg) {
            isAppWentToBg = false;
            appComingToForeground();
        }
        super.onStart();
    }

    /**
     * color is a color resource id, not an ARGB value, because it is resolved through
     * ContextCompat.getColor.
     */
    protected void setStatusBarColor(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The window flags are set on every version, but the color is applied only from LOLLIPOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }

    public void menu(View view) {
        startActivity(new Intent(this, DiagnosticsMenuActivity.class));
    }

    public void back(View view) {
        logger.info("back");
        onBackPressed();
    }


    protected void finishAppComingToForeground() {
    }

    protected void finishAppGoingToBackground() {
    }


    /**
     * Called when the activity is no longer visible to the user, because
     * another activity has been resumed and is covering this one. This may
     * happen because one activity is being started on top of this one, an
     * existing activity is being brought in front of this one, or this one is
     * being destroyed.
     */
    @Override
    protected void onStop() {
        logger.info("onStop() -- determine whether app is going to the background");
        String currentClass = this.getClass().getSimpleName();

        ActivityManager mngr = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 tasks; if several tasks belong to this package, the last one in the
        // list sets topClassName.
        List<ActivityManager.RunningTaskInfo> activityList = mngr.getRunningTasks(100);
        String topClassName = null;
        for (ActivityManager.RunningTaskInfo activity : activityList) {
            if (activity.topActivity.getPackageName().equals(this.getPackageName())) {
                topClassName = activity.topActivity.getShortClassName();
                // getShortClassName can keep a package part or a leading dot, so only the text
                // after the last dot is kept to match getSimpleName.
                int dotIndex = topClassName.lastIndexOf('.');
                if (dotIndex != -1) {
                    topClassName = topClassName.substring(dotIndex + 1);
                }
            }
        }

        logger.info("isBackPressed: " + JDActivity.isBackPressed + "  topClassName: " + topClassName + " thisClassName: " + currentClass);

    /*
     * Determines whether the app is going to the background.
     */
        if (!this.isFinishing() &&
                (((!JDActivity.isBackPressed && currentClass.equals(topClassName)) ||
                        (JDActivity.isBackPressed && activityStack.size() == 0))
                )) {
            // Set before the ringing check, so the next onStart reconnects even if the delayed
            // disconnect below never ran.
            isAppWentToBg = true;
            if(isCallState(TelephonyManager.CALL_STATE_RINGING)){
                // A call is incoming.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 5000 ms the app disconnects only if the phone is not idle, so a
                        // call rejected within that time leaves the connection open.
                        if(!isCallState(TelephonyManager.CALL_STATE_IDLE)) {
                            Log.d("onStopLifecycle","Doing onStop 5 seconds later");
                            appGoingToBackground();
                        }
                    }
                }, 5000);
            }
            else{
                // No incoming call, hence handling onStop immediately
                Log.d("onStopLifecycle","Stopping now");
                appGoingToBackground();
            }
        }
        // Cleared after the check so a later stop without a back press is not treated as one.
        JDActivity.isBackPressed = false;
        super.onStop();
    }

    /**
     * If you would like to go to a previous screen for some reason, you will
     * pop it off the activity stack.
     */
    @Override
    public void onBackPressed() {
        // Pop and flag are set before super.onBackPressed, so onStop sees the updated stack size
        // and back state.
        if (activityStack.size() > 0)
            activityStack.pop();
        JDActivity.isBackPressed = true;
        super.onBackPressed();
    }

    /**
     * helper method to determine whether the current call state equals the given one
     */
    private boolean isCallState(int callState) {
        TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        return (telManager.getCallState() == callState);
    }

    /**
     * Keep-alive is cleared and the connection dropped before the subclass hook runs, so
     * subclasses see the disconnected state.
     */
    protected void appGoingToBackground() {
        logger.info("The application is going to the BACKGROUND -- keepMobileCOntrolAlive: false, disconnect");
        StateManager.getInstance().setKeepMobileControlAlive(false);
        StateManager.getInstance().getConnectionManager().disconnect();
        finishAppGoingToBackground();
    }

    /**
     * Reopens the connection closed in appGoingToBackground, then runs the subclass hook.
     */
    protected void appComingToForeground() {
        logger.info("The application is coming to the FOREGROUND -- do nothing");
        StateManager.getInstance().getConnectionManager().connect();
        finishAppComingToForeground();
    }
}
