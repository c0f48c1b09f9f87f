package com.wellatec.mobilerunoff;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.wellatec.goplant.R;
import com.wellatec.jdfeedback.AppUtils;
import com.wellatec.manual.ManualApplication;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application entry point. It holds the ManualApplication and a lazily created Volley queue, and
 * exposes itself as a static instance.
 */
public class MobileRunoffApplication extends Application implements ManualApplication.ManualApplicationDataSource {

    public static final String CLASSNAME = MobileRunoffApplication.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(MobileRunoffApplication.class);
    /**
     * Milliseconds since the epoch, captured when this class is first loaded.
     */
    public static final long appStartTime = Calendar.getInstance().getTimeInMillis();

    public static long getAppStartTime() {
        return appStartTime;
    }

    /**
     * Both fields are set in onCreate and stay null until then.
     */
    private static MobileRunoffApplication INSTANCE;
    private static Context CONTEXT;

    /**
     * Volley request queue used to send requests.
     */
    private RequestQueue requestQueue;

    private ManualApplication mGoAppApplication;

    /**
     * @return {@link #INSTANCE} instance of the Java {@link android.app.Application}.
     */
    public static synchronized MobileRunoffApplication getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return CONTEXT;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        INSTANCE = this;
        CONTEXT = this;

        String useAnalytics;
        if ("release".equals("debug")) {
            useAnalytics = "UA-XXXXXXXX-12";
        } else {
            useAnalytics = "UA-XXXXXXXX-13";
        }

        mGoAppApplication = new ManualApplication(this, useAnalytics, getString(R.string.mobile_runoff));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference counts as true.
        if (!preferences.getBoolean(getPackageName() + ".pref.analytics", true)) {
            Fabric.with(this, new Crashlytics());
        }

        setFeedbackInformation();
    }

    // +-------------------------------------------------------------------------
    // | Methods
    // +-------------------------------------------------------------------------

    /**
     * Getter for the {@link #requestQueue}.
     *
     * @return {@link #requestQueue}.
     */
    public RequestQueue getRequestQueue() {
        // The first call creates the queue with the application context, so the queue does not
        // hold an Activity.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return this.requestQueue;
    }

    /**
     * Add a request to the request queue.
     *
     * @param request {@link com.android.volley.Request} to enqueue.
     * @param tag     {@link String} to associate with the request.
     * @param <T>     Type of the response expected for the request.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {

        // A null or empty tag falls back to CLASSNAME, the same tag used by the single-argument
        // overload.
        request.setTag(TextUtils.isEmpty(tag) ? CLASSNAME : tag);

        this.getRequestQueue().add(request);
    }

    /**
     * Add a request to the request queue.
     *
     * @param request {@link com.android.volley.Request} to enqueue.
     * @param <T>     Type of the response expected for the request.
     */
    public <T> void addToRequestQueue(Request<T> request) {

        request.setTag(CLASSNAME);
        this.getRequestQueue().add(request);
    }

    /**
     * Cancels all pending requests by the specified tag, or all pending requests
     * if tag is null.
     *
     * @param tag {@link Object} for the respective {@link Request}s.
     */
    public void cancelPendingRequests(Object tag) {

        // If the queue was never created there is nothing to cancel, and none is created just for
        // this call.
        if (this.requestQueue != null) {
            this.requestQueue.cancelAll(tag);
        }
    }

    /**
     * The px argument is treated as dp. Adding 0.5 rounds half up, e.g. 15 at density 1.5 gives
     * 22.5 + 0.5 = 23.
     */
    public int dps2Pixels(int px) {
        return (int) (px * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can be loaded by everything
        // after it.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on onCreate having already created mGoAppApplication.
        mGoAppApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public ManualApplication getGoAppApplication() {
        return mGoAppApplication;
    }

    /**
     * The version sent with feedback is a literal string and does not follow the package version.
     */
    private void setFeedbackInformation() {
        // Email ID that needs to be sent
        AppUtils.setFeedbackInfo(this, AppUtils.Info.APPLICATION_EMAIL, getString(R.string.app_feedback_email));

        // Project Name/ApplicationName
        AppUtils.setFeedbackInfo(this, AppUtils.Info.APPLICATION_NAME, getString(R.string.app_name));

        // Project version or Application Version
        AppUtils.setFeedbackInfo(this, AppUtils.Info.APPLICATION_VERSION, "2.3.1");
    }
}
