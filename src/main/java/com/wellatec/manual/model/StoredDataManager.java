/*
 * Reads and writes app settings in one private SharedPreferences file named by MANUAL_KEY: the
 * first-use and forced-restart flags, advert state, language, previous version and setup answers
 * stored under each question's own key. Each setter opens an editor and writes one value; most
 * commit synchronously, while setPreviousVersion uses apply. Getters return a default when a key
 * is absent. clearQuestionAnswers wipes the whole file but rewrites first-use and language so both
 * survive a reset.
 */
package com.wellatec.manual.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper service to store and retrieve data from the preferences store.
 */
public class StoredDataManager
{
    public static final String FIRST_USE_KEY = "isFirstUse";
    public static final String RESTART_KEY = "ForceRestart";
    public static final String ADVERT_ACTIVE_KEY = "AdActive";
    public static final String ADVERT_RELAUNCH_DATE_STR_KEY = "AdLaunchDateStr";
    public static final String HAS_LAUNCHED_ADVERT_KEY = "HasLaunchedAdvert";
    public static final String HAS_RELAUNCHED_ADVERT_KEY = "HasRelaunchedAdvert";
    public static final String LANGUAGE_KEY = "Language";
    public static final String MANUAL_KEY = "Tillage";
    private static final String PREVIOUS_VERSION_KEY = "PreviousVersion";

    /**
     * Every accessor goes through here, so all keys share one file; some getters pass the
     * application context and the rest pass the context as given.
     */
    private SharedPreferences getPrefsForApplicationContext(Context context)
    {
        return context.getSharedPreferences(MANUAL_KEY, Context.MODE_PRIVATE);
    }

    public boolean getIsFirstUse(Context context)
    {
        // Defaults to true, so a fresh install with nothing stored counts as first use.
        return getPrefsForApplicationContext(context.getApplicationContext()).getBoolean(FIRST_USE_KEY, true);
    }

    public void setIsFirstUse(boolean value, Context context)
    {
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        editor.putBoolean(FIRST_USE_KEY, value);
        editor.commit();
    }

    /**
     * Answers live in the same file as the fixed keys, so a question id equal to one of those key
     * strings would overwrite that setting.
     */
    public void storeQuestionAnswer(String question, String answer, Context context) {
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        editor.putString(question, answer);
        editor.commit();
    }

    public String getAnswerForQuestion(String question, Context context) {
        SharedPreferences prefs = getPrefsForApplicationContext(context);
        // A missing answer comes back as the empty string, not null.
        return prefs.getString(question, "");
    }

    public void setAppLanguage(String language, Context context) {
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        editor.putString(LANGUAGE_KEY, language);
        editor.commit();
    }

    public String getAppLanguage(Context context) {
        SharedPreferences prefs = getPrefsForApplicationContext(context);
        return prefs.getString(LANGUAGE_KEY, "");
    }

    public void clearQuestionAnswers(Context context) {
        // Both values are read before clearing because clear removes them along with everything
        // else.
        boolean isFirstUse = getIsFirstUse(context);
        String language = getAppLanguage(context);
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        // Removes every key, including advert, restart and previous-version entries as well as all
        // stored answers.
        editor.clear();
        editor.commit();

        // Save the first use and language after clearing
        setIsFirstUse(isFirstUse, context);
        setAppLanguage(language, context);
    }

    public void setForceRestart(Context context, boolean forceRestart) {
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        editor.putBoolean(RESTART_KEY, forceRestart);
        editor.commit();
    }

    public boolean getForceRestart(Context context) {
        SharedPreferences prefs = getPrefsForApplicationContext(context);
        // Defaults to false, so no restart is forced unless one was stored.
        return prefs.getBoolean(RESTART_KEY, false);
    }

    public void setAdvertIsActive(boolean hasLaunched, Context context) {
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        editor.putBoolean(ADVERT_ACTIVE_KEY, hasLaunched);
        editor.commit();
    }

    public boolean getAdvertIsActive(Context context) {
        SharedPreferences prefs = getPrefsForApplicationContext(context.getApplicationContext());
        return prefs.getBoolean(ADVERT_ACTIVE_KEY, false);
    }

    public void setAdvertRelaunchDate(String advertLaunchDate, Context context) {
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        editor.putString(ADVERT_RELAUNCH_DATE_STR_KEY, advertLaunchDate);
        editor.commit();
    }

    /**
     * The caller supplies the value returned when no relaunch date has been stored.
     */
    public String getAdvertReaunchDate(String defaultDate, Context context) {
        SharedPreferences prefs = getPrefsForApplicationContext(context.getApplicationContext());
        return prefs.getString(ADVERT_RELAUNCH_DATE_STR_KEY, defaultDate);
    }

    public void setHasLaunchedAdvert(boolean hasLaunched, Context context) {
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        editor.putBoolean(HAS_LAUNCHED_ADVERT_KEY, hasLaunched);
        editor.commit();
    }

    public boolean getHasLaunchedAdvert(Context context) {
        SharedPreferences prefs = getPrefsForApplicationContext(context.getApplicationContext());
        return prefs.getBoolean(HAS_LAUNCHED_ADVERT_KEY, false);
    }

    public void setHasRelaunchedAdvert(boolean hasRelaunched, Context context) {
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        editor.putBoolean(HAS_RELAUNCHED_ADVERT_KEY, hasRelaunched);
        editor.commit();
    }

    public boolean getHasRelaunchedAdvert(Context context) {
        SharedPreferences prefs = getPrefsForApplicationContext(context.getApplicationContext());
        return prefs.getBoolean(HAS_RELAUNCHED_ADVERT_KEY, false);
    }


    public void setPreviousVersion(Context context, String previousVersion) {
        SharedPreferences.Editor editor = getPrefsForApplicationContext(context).edit();
        editor.putString(PREVIOUS_VERSION_KEY, previousVersion);
        // apply updates the in-memory values at once but writes to disk in the background, unlike
        // the blocking commit used by the other setters.
        editor.apply();
    }

    public String getPreviousVersion(Context context) {
        SharedPreferences prefs = getPrefsForApplicationContext(context);
        return prefs.getString(PREVIOUS_VERSION_KEY, "");
    }
}
