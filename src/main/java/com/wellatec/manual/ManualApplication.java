/*
 * Holds process-wide state for the manual in static fields that the constructor fills: the
 * context, model manager, stored-data manager and current device language. The static getters
 * return null until an instance is built, and each new instance replaces them. The constructor
 * initializes ActiveAndroid and loads content, reloading it when the device language differs from
 * the stored one. It also restores the analytics opt-out flag and has EmailUtility delete files
 * from its image directory. The report methods send Google Analytics hits through a lazily created
 * tracker, only when the user has not opted out and Play Services are available.
 */
package com.wellatec.manual;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.activeandroid.ActiveAndroid;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.model.StoredDataManager;
import com.wellatec.manual.utils.EmailUtility;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.HashMap;
import java.util.Locale;

public class ManualApplication {

  private static final int INTENT_ID = 123456;

  private static Context mContext;

  private static ManualModelManager modelManager;

  private static StoredDataManager storedDataManager;

  private static String deviceLocale;
  /**
   * Preference key set in the constructor from the package name. The boolean stored under it is
   * the opt-out flag, and it defaults to true when absent, so analytics start opted out until the
   * setting is changed.
   */
  private static String PREF_ANALYTICS;

  public static boolean forceRestart = false;

  public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
  }

  /**
   * One cached tracker per TrackerName, filled by getTracker; all of them share the same analytics
   * ID and app name.
   */
  HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

  private String mHostingAnalyticsID;
  private final String mHostingAppName;

  public ManualApplication(@NonNull Context context, @NonNull String hostingAnalyticsID, @NonNull String hostingAppName) {

    ManualApplication.mContext = context;

    this.mHostingAnalyticsID = hostingAnalyticsID;
    this.mHostingAppName = hostingAppName;

    ActiveAndroid.initialize(mContext);

    // Must be set before the constructor's setOptOutAnalytics call, which reads and writes this
    // key.
    PREF_ANALYTICS = context.getPackageName() + ".pref.analytics";

    //we need to instantiate the StoredDataManager first so we can access the appLanguage
    storedDataManager = new StoredDataManager();

    // reload the contents of the model manager if the device language has been changed
    deviceLocale = Locale.getDefault().getLanguage();
    // storedDataManager and deviceLocale must already be set here, because
    // checkForDeviceLanguageChanged reads both; its result tells loadContent whether to reload for
    // a new language.
    modelManager = createModelManager(mContext);
    modelManager.loadContent(mContext, checkForDeviceLanguageChanged());

    // Check if user wants to opt-out or in to analytics in settings
    setOptOutAnalytics(PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(PREF_ANALYTICS, true));

    purgeTemporaryFiles();

  }

  public void onCreate() {
  }

  /**
   * Only records the new language and raises the stored force-restart flag when it differs from
   * the stored app language. It does not reload the model manager;
   * reInitModelManagerOnLanguageChange does that when called. Example: stored "en" and new
   * configuration "de" set the flag and store "de".
   */
  public void onConfigurationChanged(Configuration newConfig){
    String newLanguage = newConfig.locale.getLanguage();
    deviceLocale = newLanguage;

    String curDeviceLanguage = storedDataManager.getAppLanguage(mContext);
    if (!newLanguage.equals(curDeviceLanguage)) {
      storedDataManager.setForceRestart(mContext, true);
      storedDataManager.setAppLanguage(deviceLocale, mContext);
    }
  }

  /**
   * Compares the stored app language with deviceLocale and, on a mismatch, stores the new one and
   * returns true. Example: stored "en" and device "fr" store "fr" and return true; a second call
   * then returns false.
   */
  private boolean checkForDeviceLanguageChanged() {
    String curDeviceLanguage = storedDataManager.getAppLanguage(mContext);
    String newDeviceLanguage = deviceLocale;
    if (!curDeviceLanguage.equals(newDeviceLanguage)) {
      storedDataManager.setAppLanguage(newDeviceLanguage, mContext);
      return true;
    }
    else {
      return false;
    }
  }

  public static Context getAppContext() {
    return mContext;
  }

  private ManualModelManager createModelManager(Context ctx) {
    return new ManualModelManager(ctx);
  }

  /**
   * Replaces the shared model manager with a fresh one and forces a content reload, whatever the
   * stored language says.
   */
  public static void reInitModelManagerOnLanguageChange(Context ctx)
  {
    modelManager = new ManualModelManager(ctx);
    modelManager.loadContent(ctx, true);
  }

  protected StoredDataManager createStoredDataManager() {
    return new StoredDataManager();
  }

  public static ManualModelManager getModelManager() {
    return modelManager;
  }

  public static StoredDataManager getStoredDataManager() {
    return storedDataManager;
  }

  /**
   * Built from the language code alone, so any country or variant of the device locale is dropped;
   * "de" gives a Locale with an empty country.
   */
  public static Locale getDeviceLocale() {
    return new Locale(deviceLocale);
  }

  public static String getDeviceLanguage() {
    return deviceLocale;
  }

  /**
   * Synchronized so concurrent reports cannot create two trackers for one key. The first call for
   * a key creates and caches the tracker, and later calls reuse it.
   */
  private synchronized Tracker getTracker(TrackerName trackerId) {
    if (!mTrackers.containsKey(trackerId)) {
      Tracker t = GoogleAnalytics.getInstance(mContext).newTracker(this.mHostingAnalyticsID);
      t.setAppName(mHostingAppName);
      mTrackers.put(trackerId, t);
    }
    return mTrackers.get(trackerId);
  }

  public void reportScreenToAnalytics(String screenName) {
    // Hits are dropped silently when the user has opted out or Google Play services does not
    // report SUCCESS; the same gate guards every report method below.
    if (!isOptOutAnalytics() && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
      Tracker t = getTracker(TrackerName.APP_TRACKER);

      // Set screen name.
      t.setScreenName(screenName);

      // Send a screen view.
      t.send(new HitBuilders.ScreenViewBuilder().build());
    }
  }

  /**
   * Category and action come from fixed string resources and the label from the caller, while
   * categoryID is set as the tracker's screen name.
   */
  public void reportEventToAnalytics(String categoryID, String eventLabel) {
    if (!isOptOutAnalytics() && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
      Tracker t = getTracker(TrackerName.APP_TRACKER);

      // Set screen name.
      t.setScreenName(categoryID);

      // Send an event.
      t.send(new HitBuilders.EventBuilder().setCategory(mContext.getString(R.string.categoryId))
              .setAction(mContext.getString(R.string.actionId))
              .setLabel(eventLabel)
              .build());
    }
  }

  public void reportCompletionToAnalytics(String category, String action, String label) {
    if (!isOptOutAnalytics() && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
      Tracker t = getTracker(TrackerName.APP_TRACKER);
      t.send(new HitBuilders.EventBuilder()
              .setCategory(category)
              .setAction(action)
              .setLabel(label)
              .build());
    }
  }

  /**
   * Works like reportCompletionToAnalytics, with a numeric value attached to the event.
   */
  public void reportValueToAnalytics(String category, String action, String label, Long value ) {
    if (!isOptOutAnalytics() && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
      Tracker t = getTracker(TrackerName.APP_TRACKER);
      t.send(new HitBuilders.EventBuilder()
              .setCategory(category)
              .setAction(action)
              .setLabel(label)
              .setValue(value)
              .build());
    }
  }

  /**
   * Applies the flag to GoogleAnalytics for this process and persists it with a synchronous
   * commit, so the constructor restores it on the next start.
   */
  public void setOptOutAnalytics(boolean optOut) {
    GoogleAnalytics.getInstance(mContext).setAppOptOut(optOut);
    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(PREF_ANALYTICS, optOut).commit();
  }

  /**
   * Reads the live GoogleAnalytics flag rather than the saved preference.
   */
  public boolean isOptOutAnalytics() {
    return GoogleAnalytics.getInstance(mContext).getAppOptOut();
  }

  private void purgeTemporaryFiles()
  {
      EmailUtility.deleteFilesFromImgDir();
  }

  /**
   * Lets a component hand out the ManualApplication instance it holds.
   */
  public interface ManualApplicationDataSource {
    ManualApplication getGoAppApplication();
  }

}
