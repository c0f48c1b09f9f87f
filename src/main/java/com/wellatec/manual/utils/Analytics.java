package com.wellatec.manual.utils;

import com.wellatec.manual.ManualApplication;

/**
 * Analytics constants and reporting helpers.
 */
public class Analytics {
    /**
     * Every helper below casts the application context to
     * ManualApplication.ManualApplicationDataSource, so the application object must implement that
     * interface or each call throws ClassCastException. These string values are sent as they
     * stand, so editing one changes the name that gets reported.
     */
    public static final String CHANGE_SETTINGS = "Change Settings";
    /**
     * Reported as text, so the spacing and capitals must stay exactly as written.
     */
    public static final String ADDITIONAL_INFO = "Additional Info";
    /**
     * Reported as text, so the spacing and capitals must stay exactly as written.
     */
    public static final String LOCATION_MARKERS = "Location Markers";

    /**
     * Kept apart from the names above. The exact text is still what gets reported, so changing it
     * changes the reported name.
     */
    public static final String RESET_PROGRESS = "Reset Progress";

    /**
     * Tracks that a screen was visited.
     *
     * @param screenName String signifying screen being visited.
     */
    public static void reportScreenToAnalytics(String screenName) {
        ((ManualApplication.ManualApplicationDataSource) ManualApplication.getAppContext())
        		.getGoAppApplication().reportScreenToAnalytics(screenName);
    }

    /**
     * Tracks that an event occurred.
     *
     * @param category String defining the category of the event.
     * @param action String signifying the specific action that took place.
     */
    public static void reportEventToAnalytics(String category, String action) {
        ((ManualApplication.ManualApplicationDataSource) ManualApplication.getAppContext()).getGoAppApplication().reportEventToAnalytics(category, action);
    }

    /**
     * Tracks that an event occurred with a label.
     *
     * @param category String defining the category of the event.
     * @param action String signifying the specific action that took place.
     * @param label String labelling the event.
     */
    public static void reportEventToAnalytics(String category, String action, String label) {
    	((ManualApplication.ManualApplicationDataSource) ManualApplication.getAppContext()).getGoAppApplication().reportCompletionToAnalytics(category, action, label);
    }

    /**
     * Tracks that a chapter was completed.
     *
     * @param chapterDisplayName String naming the completed chapter.
     * @param machineName String specifying the machine.
     */
    public static void reportChapterCompletion(String chapterDisplayName, String machineName) {
    	((ManualApplication.ManualApplicationDataSource) ManualApplication.getAppContext()).getGoAppApplication().reportCompletionToAnalytics("Chapter Completion", chapterDisplayName, machineName);
    }

    /**
     * Tracks that a selection was made.
     *
     * @param selectionName String naming the selection.
     * @param machineName String specifying the machine.
     */
    public static void reportSelectionCompletion(String selectionName, String machineName) {
    	((ManualApplication.ManualApplicationDataSource) ManualApplication.getAppContext()).getGoAppApplication().reportCompletionToAnalytics("Selection", selectionName, machineName);
    }

    /**
     * Tracks that a card was completed.
     *
     * @param cardName String naming the completed card.
     * @param machineName String specifying the machine.
     */
    public static void reportCardCompletion(String cardName, String machineName) {
    	((ManualApplication.ManualApplicationDataSource) ManualApplication.getAppContext()).getGoAppApplication().reportCompletionToAnalytics("Card Completion", cardName, machineName);
    }

    /**
     * Tracks a "Notebook" event with a long value.
     *
     * @param category Action of the event.
     * @param action Label of the event.
     * @param value Value of the event.
     */
    public static void reportNotebookEvent(String category, String action, Long value)
    {
        ((ManualApplication.ManualApplicationDataSource) ManualApplication.getAppContext()).getGoAppApplication().reportValueToAnalytics("Notebook", category, action, value);
    }
}
