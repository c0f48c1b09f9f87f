/*
 * Loads a manual's sections, setup questions, special card data, icon glossary and DTC lookup from
 * JSON assets on background AsyncTasks, and keeps machine profiles and each profile's progress in
 * app-private JSON files. loadContent starts the loads, and the profile-list task, once finished
 * on the UI thread, starts the setup-question and configuration loads because both depend on which
 * profile is current. Each loader hands its result to the shared Manual, and most then rerun
 * special-card parsing and attribute filtering so the visible content reflects what has arrived so
 * far. Callers that ask for sections or questions before they exist are queued and called back
 * when a load task posts its result. Switching to or adding a profile places it at index 0 of the
 * profile list, and startup picks index 0 as the current profile.
 */
package com.wellatec.manual.model;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.dtclookup.DTCStatus;
import com.wellatec.manual.model.iconglossary.IconGlossary;
import com.wellatec.manual.model.json.IgnoreNullDeserializer;
import com.wellatec.manual.model.manual.Chapter;
import com.wellatec.manual.model.manual.Manual;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.model.manual.SpecialCardData;
import com.wellatec.manual.model.manual.SubChapter;
import com.wellatec.manual.model.settings.ApplicationUpdateChecker;
import com.wellatec.manual.model.settings.LocalSetting;
import com.wellatec.manual.model.settings.ManualConfiguration;
import com.wellatec.manual.model.settings.ManualConfigurationExport;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.GlobalQuestionsUtility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Contains the Manual data, the MachineConfiguration object and MachineProfile data.
 * Handles loading the data from the assets and saving and loading files in the app's private storage
 */
public class ManualModelManager {
    public static final String CARD_KEY = "card";
    public static final String SUBCHAPTER_KEY = "subchapter";
    public static final String CHAPTER_KEY = "chapter";
    public static final String SECTION_KEY = "section";

    /**
     * Callback for code that needs the section array; getManualSections either calls it at once or
     * queues it until a load task's post step serves it.
     */
    public interface SectionRequester {
        void receiveSections(Section[] sections);
    }

    /**
     * Callback for the setup question array, served at once by getSetupQuestions(requester) when
     * loaded, otherwise by the post step of loadSetupQuestions.
     */
    public interface SetupQuestionsRequester {
        void receiveSetupQuestions(Question[] questions);
    }

    /**
     * Asset file names, each joined to appFilePath by the protected getters below, which
     * subclasses can override.
     */
    private static final String SETUP_QUESTIONS_FILE = "setupquestions.json";
    private static final String SECTIONS_FILE = "SetupDataModel.json";
    private static final String SPECIAL_CARD_DATA_FILE = "SpecialCards.json";
    private static final String DTC_LOOKUP_FILE = "dtcLookup.json";
    private static final String ICON_GLOSSARY_FILE = "iconGlossary.json";
    /**
     * Base name for per-profile progress files in private storage; getProfileProgressFileName
     * inserts "_<id>" before its last dot, so the name must contain a dot.
     */
    private static final String CONFIGURATION_FILE_NAME = "TillageConfiguration.json";
    /**
     * Private-storage file holding the whole profile list as one JSON array.
     */
    private static final String PROFILE_LIST_FILE_NAME = "ProfileList.json";

    /**
     * Asset directory prefix read from the app_file_path string resource; because it is static,
     * the most recently constructed manager sets it for every instance.
     */
    protected static String appFilePath;
    /**
     * Callers waiting for sections; filled only while sections are null, and emptied by each post
     * step that serves them so a requester is called once.
     */
    private List<SectionRequester> sectionRequesters;
    private List<SetupQuestionsRequester> setupQuestionsRequesters;
    private Manual manual;
    private ManualConfiguration configuration;
    private MachineProfile currentProfile;
    private List<MachineProfile> profileList;
    private SpecialCardDataStore specialData;
    private ApplicationUpdateChecker updateChecker = new ApplicationUpdateChecker();
    private BitmapLruCache bitmapCache;
    /**
     * Starts true and turns false only when loadSetupQuestions finds no question file; together
     * with recheckSetupQuestionsFailed it lets isSetupQuestions look for that file one more time.
     */
    private boolean hasSetupQuestions;
    private boolean recheckSetupQuestionsFailed;
    /**
     * Number of chars copied per read when a file is drained into a StringWriter.
     */
    public static final int BUFFER_SIZE = 2048;

    /**
     * Indexes of the section, chapter, subchapter and card the user is on; -1 means none chosen
     * yet. The section index is used directly as an array index by the navigation helpers, so it
     * must be valid before those are called.
     */
    private int currentSection = -1;
    private int currentChapter = -1;
    private int currentSubChapter = -1;
    private int currentCard = -1;

    /**
     * Sets up empty holders only; nothing is read until loadContent runs, so getters called
     * earlier see null sections and questions.
     */
    public ManualModelManager(Context context) {
        Resources resources = context.getResources();
        appFilePath = resources.getString(R.string.app_file_path);
        hasSetupQuestions = true;
        recheckSetupQuestionsFailed = false;
        sectionRequesters = new ArrayList<SectionRequester>();
        setupQuestionsRequesters = new ArrayList<SetupQuestionsRequester>();
        bitmapCache = new BitmapLruCache();
        profileList = new ArrayList<>();
        // createManual is an overridable hook so a subclass can supply its own Manual.
        manual = createManual();
        specialData = new SpecialCardDataStore();
        configuration = new ManualConfiguration();
    }

    /**
     * Starts five background loads. Setup questions and the configuration are not started here:
     * the profile-list task starts them from its post step once the current profile is known.
     * Passing true for shouldResetAllProfileData wipes every profile after the list has been read.
     */
    public void loadContent(Context context, boolean shouldResetAllProfileData) {
        loadProfileList(context, shouldResetAllProfileData);
        loadManual(context);
        loadSpecialCardData(context);
        loadIconGlossary(context);
        loadDTCLookup(context);
    }

    protected Manual createManual() {
        return new Manual();
    }

    protected String getManualFileName() {
        return appFilePath + SECTIONS_FILE;
    }

    protected String getQuestionFileName() {
        return appFilePath + SETUP_QUESTIONS_FILE;
    }

    protected String getSpecialCardFileName() {
        return appFilePath + SPECIAL_CARD_DATA_FILE;
    }

    protected String getDTCLookupFileName() {
        return appFilePath + DTC_LOOKUP_FILE;
    }

    protected String getIconGlossaryFileName() {
        return appFilePath + ICON_GLOSSARY_FILE;
    }

    /**
     * Deletes all profile files, then flags the app as on first use again through the stored-data
     * manager.
     */
    public void resetAllData(Context context) {
        resetAllProfiles(context);
        ManualApplication.getStoredDataManager().setIsFirstUse(true, context);
    }

    /**
     * Deletes each profile's progress file, then the list file, and resets the ID counter to 0;
     * new profiles can then reuse IDs from 0 without meeting a leftover progress file.
     */
    private void resetAllProfiles(Context context) {
        for (Iterator<MachineProfile> iterator = profileList.iterator(); iterator.hasNext();) {
            MachineProfile profile = iterator.next();
            String profileFileName = getProfileProgressFileName(profile.getIDNumber());
            context.deleteFile(profileFileName);
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is walked.
            iterator.remove();
        }

        String profileListFileName = getProfileListFileName();
        context.deleteFile(profileListFileName);
        currentProfile = null;
        profileList = new ArrayList<>();
        MachineProfile.setNumberOfMachineProfiles(0);
    }

    /**
     * Reads the profile list off the main thread and picks the current profile, then on the UI
     * thread applies any resets and starts the loads that need that profile.
     */
    private void loadProfileList(final Context context, final boolean shouldResetAllProfileData) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                FileInputStream inputStream = null;
                Writer jsonWriter = null;

                try {
                    //readFile
                    inputStream = context.openFileInput(getProfileListFileName());
                    // The writer is created only after the file opens, so a missing file, as on
                    // first launch, leaves it null and the parse below is skipped; that
                    // FileNotFoundException is not logged.
                    jsonWriter = new StringWriter();

                    char buffer[] = new char[BUFFER_SIZE];
                    Reader reader = new BufferedReader(
                            new InputStreamReader(inputStream, "UTF-8"));
                    int n;
                    while ((n = reader.read(buffer)) != -1) {
                        jsonWriter.write(buffer, 0, n);
                    }
                } catch (FileNotFoundException e) {
                }
                catch (IOException e) {
                    Log.e(ManualModelManager.class.getCanonicalName(), "loadProfileList error ", e);
                }
                finally {
                    if(inputStream != null)
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Log.e(ManualModelManager.class.getCanonicalName(), "loadProfileList error while closing InputStream", e);
                        }
                }

                //if there is a profile list read it
                if(jsonWriter != null) {
                    // Gson returns null for empty text, which the null check below covers. The
                    // element type comes from the TypeToken because saveProfileList writes with
                    // the raw ArrayList type.
                    String json = jsonWriter.toString();
                    Gson gson = new Gson();
                    Type profileListType = new TypeToken<ArrayList<MachineProfile>>(){}.getType();
                    profileList = gson.fromJson(json, profileListType);
                }

                //Get the next ID number for MachineProfile format, and set currentProfile to the first profile on the profileList
                if(profileList != null && !profileList.isEmpty()) {
                    // The counter is set one past the highest stored ID, so new profiles do not
                    // clash with stored ones. Index 0 becomes current because switching and adding
                    // place the active profile at the front.
                    MachineProfile.setNumberOfMachineProfiles(findNextIDInProfileList());
                    currentProfile = profileList.get(0);
                } else {
                    // No stored profiles, so IDs start again at 0.
                    MachineProfile.setNumberOfMachineProfiles(0);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread after the read has finished, so a reset deletes the
                // profiles just loaded instead of racing the read.
                if (shouldResetAllProfileData) {
                    resetAllData(context);
                }

                // When checkApplicationUpdate returns true, stored profiles are wiped as well;
                // unlike resetAllData, resetAllProfiles leaves the first-use flag alone.
                if (updateChecker.checkApplicationUpdate(context)) {
                    resetAllProfiles(context);
                }
                // Questions and configuration load only now because both read currentProfile,
                // which the background step just set or a reset just cleared. With no current
                // profile, questions keep their parsed answers and the configuration stays
                // cleared.
                loadSetupQuestions(context);

                loadConfiguration(context);
            }

        }.execute();

    }

    /**
     * Parses the section asset in the background, then on the UI thread hands the sections to
     * queued requesters and sends a local "build-menu" broadcast so menus can rebuild.
     */
    private void loadManual(final Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String json = loadJSONFromFile(context, getManualFileName());
                Section[] sections = buildSectionsFromJSON(json);
                manual.setSections(sections);
                // Filtering runs here and in the other loaders because special cards, questions
                // and configuration can reach the manual before or after the sections.
                filterManualForAttributes();

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                for (SectionRequester requester : sectionRequesters) {
                    requester.receiveSections(manual.getSections());
                }

                // Notify listeners that the menu should be rebuilt.
                Intent intent = new Intent("build-menu");
                LocalBroadcastManager.getInstance(ManualApplication.getAppContext()).sendBroadcast(intent);

                //After broadcast we have to clear sectionRequesters
                sectionRequesters.clear();
            }

        }.execute();
    }

    /**
     * Overridable parse step. An empty string, which loadJSONFromFile returns for a missing asset,
     * makes Gson return null sections.
     */
    protected Section[] buildSectionsFromJSON(String json) {
        Gson gson = new Gson();

        return gson.fromJson(json, Section[].class);
    }

    /**
     * Skips the task when GlobalQuestionsUtility reports no question file, recording that in
     * hasSetupQuestions so isSetupQuestions can check again later.
     */
    public void loadSetupQuestions(final Context context) {
        //If the setupquestions.json doesn't exist return before running background task
        if (!GlobalQuestionsUtility.doesQuestionsExist(context)) {
            hasSetupQuestions = false;
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String json = loadJSONFromFile(context, getQuestionFileName());

                // The custom deserializer is registered for the Question[] type only, so it
                // handles the top-level array this call parses.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Question[].class, new IgnoreNullDeserializer())
                        .create();
                Question[] questions = gson.fromJson(json, Question[].class);

                // Each question's answer is looked up in the current profile by identifier,
                // restoring that profile's choices; with no current profile the answers stay as
                // parsed.
                if (currentProfile != null) {
                    for (Question question : questions) {
                        String selectedAnswer = currentProfile.getQuestionAnswer(question.getIdentifier());
                        question.setSelectedAnswer(selectedAnswer);
                    }
                }

                manual.setSetupQuestions(questions);
                filterManualForAttributes();

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Requesters queued by getSetupQuestions before the array existed are served here
                // on the UI thread, then dropped so each is called once.
                for (SetupQuestionsRequester requester : setupQuestionsRequesters) {
                    requester.receiveSetupQuestions(manual.getSetupQuestions());
                }

                //The requesters have been served, clear them
                setupQuestionsRequesters.clear();

            }

        }.execute();
    }

    /**
     * Reapplies answers to the questions already in memory without rereading the asset, for use
     * after the current profile changes. If questions have not loaded yet it does nothing, and
     * loadSetupQuestions applies the profile's answers itself when it runs.
     */
    public void reloadSetupQuestions() {
        Question[] questions = manual.getSetupQuestions();

        if (questions != null) {
            // Answers are cleared before the current profile's answers are applied, so with no
            // current profile every question ends up unanswered.
            clearQuestionAnswers();

            if (currentProfile != null) {
                for (Question question : questions) {
                    String selectedAnswer = currentProfile.getQuestionAnswer(question.getIdentifier());
                    question.setSelectedAnswer(selectedAnswer);
                }
            }
            manual.setSetupQuestions(questions);
            filterManualForAttributes();
        }
    }

    /**
     * Empties the current profile's answer map in place and needs a current profile. Question
     * objects keep their selected answers until reloadSetupQuestions runs.
     */
    public void clearCurrentPresetAnswers() {
        currentProfile.getQuestionAnswerMap().clear();
    }

    /**
     * Loads special card data into the shared store, then refilters; its post step also serves any
     * queued section requesters.
     */
    private void loadSpecialCardData(final Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String json = loadJSONFromFile(context, getSpecialCardFileName());

                SpecialCardData[] specialCardData;
                // A missing or empty asset yields an empty array, so the store and the filter
                // still run, just without special cards.
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    specialCardData = gson.fromJson(json, SpecialCardData[].class);
                } else {
                    specialCardData = new SpecialCardData[0];
                }
                specialData.add(specialCardData);
                filterManualForAttributes();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Section requesters still queued are served and cleared here as well as in
                // loadManual's post step.
                for (SectionRequester requester : sectionRequesters) {
                    requester.receiveSections(manual.getSections());
                }

                //The requesters have been served, clear them
                sectionRequesters.clear();
            }

        }.execute();
    }


    /**
     * Rebuilds the shared configuration from the current profile's progress file and restores that
     * profile's local settings into the manual. With no current profile or no file yet, the
     * configuration stays cleared.
     */
    private void loadConfiguration(final Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Cleared up front so values from a previously current profile do not survive the
                // load.
                configuration.clearConfiguration();
                if(currentProfile != null) {
                    Writer jsonWriter = null;
                    FileInputStream inputStream = null;
                    try {
                        //readFile
                        inputStream = context.openFileInput(getProfileProgressFileName(currentProfile.getIDNumber()));
                        // As in loadProfileList, the writer exists only if the file opened, which
                        // tells the step below whether there is anything to parse.
                        jsonWriter = new StringWriter();

                        char buffer[] = new char[BUFFER_SIZE];
                        Reader reader = new BufferedReader(
                                new InputStreamReader(inputStream, "UTF-8"));
                        int n;
                        while ((n = reader.read(buffer)) != -1) {
                            jsonWriter.write(buffer, 0, n);
                        }
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                        Log.e(ManualModelManager.class.getCanonicalName(), "loadConfiguration error ", e);
                    } finally {
                        if (inputStream != null)
                        try {
                            inputStream.close();
                        }catch (IOException e){
                            Log.e(ManualModelManager.class.getCanonicalName(), "loadConfiguration error while closing InputStream", e);
                        }
                    }

                    //if there is a configuration read it
                    if (jsonWriter != null){
                        String json = jsonWriter.toString();
                        Gson gson = new Gson();
                        ManualConfigurationExport configData = gson.fromJson(json, ManualConfigurationExport.class);
                        // The shared configuration object is passed in rather than replaced, so
                        // references already handed out by getConfiguration stay current.
                        configData.rebuildConfiguration(configuration);
                        //Read back any local settings for the currently loaded manual
                        for(LocalSetting setting : configData.getLocalSettings().values()){
                            // Local settings saved with the profile are added back to the manual;
                            // filtering for them happens in the post step.
                            manual.addLocalSetting(setting);
                        }
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                // Filtering after the local settings were added lets them affect which content is
                // visible.
                filterManualForAttributes();
            }

        }.execute();

    }

    /**
     * Parses the icon glossary when the asset has content; otherwise the manual's glossary stays
     * unset and doesIconGlossaryExist returns false.
     */
    private void loadIconGlossary(final Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                String json = loadJSONFromFile(context, getIconGlossaryFileName());

                if(!TextUtils.isEmpty(json)){
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<IconGlossary>>(){}.getType();
                    List<IconGlossary> iconGlossary = gson.fromJson(json, type);

                    manual.setIconGlossary(iconGlossary);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) { }

        }.execute();
    }

    /**
     * Parses the DTC lookup, a map from string keys to arrays of DTCStatus, when the asset has
     * content; otherwise it stays unset and doesDTCLookupExist returns false.
     */
    private void loadDTCLookup(final Context context) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                String json = loadJSONFromFile(context, getDTCLookupFileName());

                if(!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<HashMap<String,DTCStatus[]>>(){}.getType();
                    HashMap<String,DTCStatus[]> dtcLookups = gson.fromJson(json, type);

                    manual.setDTCLookups(dtcLookups);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) { }

        }.execute();
    }

    public ManualConfiguration getConfiguration( ) {
        return this.configuration;
    }

    public Manual getManual(){
        return this.manual;
    }

    /**
     * The profile is passed explicitly, so the file written depends only on the arguments and not
     * on currentProfile when the task runs. Nothing is written for a null profile.
     */
    public void saveConfiguration(final Context context, final MachineProfile previousProfile, final ManualConfiguration configurationToSave){
        new AsyncTask <Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if(previousProfile != null) {
                    Gson gson = new Gson();
                    // Serialized as ManualConfigurationExport, the same shape loadConfiguration
                    // reads back.
                    String configurationJson = gson.toJson(ManualConfigurationExport.fromManualConfiguration(configurationToSave), ManualConfigurationExport.class);
                    FileOutputStream outputStream = null;
                    try {
                        // MODE_PRIVATE replaces any existing file. getBytes uses Android's default
                        // UTF-8 charset, matching the UTF-8 reader in loadConfiguration.
                        outputStream = context.openFileOutput(getProfileProgressFileName(previousProfile.getIDNumber()), Context.MODE_PRIVATE);
                        outputStream.write(configurationJson.getBytes());
                    } catch (FileNotFoundException e) {
                        Log.e(ManualModelManager.class.getCanonicalName(), "configuration file not found ", e);
                    } catch (IOException e) {
                        Log.e(ManualModelManager.class.getCanonicalName(), "Exception writing configuration to file ", e);
                    } finally {
                        if (outputStream != null)
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            Log.e(ManualModelManager.class.getCanonicalName(), "Exception writing configuration to file ", e);
                        }
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Writes the whole list in its current order, so the profile at index 0 becomes the current
     * one on the next load.
     */
    public void saveProfileList(final Context context){
        new AsyncTask<Void, Void, Void >() {
            @Override
            protected Void doInBackground(Void... params) {
                Gson gson = new Gson();
                // With the raw ArrayList type Gson writes each element by its runtime class;
                // loadProfileList restores the element type with a TypeToken.
                String serializedProfileList = gson.toJson(profileList, ArrayList.class);
                FileOutputStream outputStream = null;
                try{
                    outputStream = context.openFileOutput(getProfileListFileName(), Context.MODE_PRIVATE);
                    outputStream.write(serializedProfileList.getBytes());
                } catch (FileNotFoundException e) {
                    Log.e(ManualModelManager.class.getCanonicalName(), "profile list file not found ", e);
                } catch (IOException e) {
                    Log.e(ManualModelManager.class.getCanonicalName(), "Exception writing profile list to file ", e);
                } finally {
                    if (outputStream != null)
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e(ManualModelManager.class.getCanonicalName(), "Exception writing profile list to file ", e);
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * Builds a profile's progress file name from the configuration file name; for profile 3 and
     * "TillageConfiguration.json" the result is "TillageConfiguration_3.json".
     */
    private String getProfileProgressFileName(int profileID)
    {
        StringBuilder fileName = new StringBuilder(getConfigurationFileName());
        CharSequence profileIDSeq = "_" + String.valueOf(profileID);
        // lastIndexOf finds the extension dot; with no dot it returns -1 and insert throws
        // StringIndexOutOfBoundsException.
        int insertIndex = fileName.lastIndexOf(".");

        fileName.insert(insertIndex, profileIDSeq);

        return fileName.toString();
    }

    /**
     * Unlike filterManualForAttributes, this refilters without reparsing special card types.
     */
    public final void addLocalSettingToManual(LocalSetting localSetting){
        if(manual != null) {
            manual.addLocalSetting(localSetting);
            manual.filterForAttributes();
        }
    }

    /**
     * Parses special card types into the manual before filtering so filtering also covers the
     * special cards. It is called from background tasks and from the UI thread.
     */
    public final void filterManualForAttributes() {
        if(manual != null) {
            //Adding special cards before filtering.
            manual.parseSpecialCardTypes(specialData);

            manual.filterForAttributes();
        }
    }

    /**
     * Returns null when no section holds the chapter; otherwise the owning section decides which
     * chapter follows.
     */
    public Chapter getNextChapter(Chapter initialChapter) {
        Section section = getSectionForChapter(initialChapter);
        if(section != null) {
            return section.getNextChapter(initialChapter);
        } else {
            return null;
        }
    }

    /**
     * Linear scan that returns the first section whose containsChapter matches, or null. Sections
     * must already be loaded, since iterating a null array throws.
     */
    public Section getSectionForChapter(Chapter initialChapter) {
        Section section = null;

        for(Section testSection : manual.getSections()) {
            if (testSection.containsChapter(initialChapter)) {
                section = testSection;
                break;
            }
        }

        return section;
    }

    /**
     * The break leaves only the chapter loop, so scanning continues through later sections and a
     * later match would replace an earlier one.
     */
    public Chapter getChapterForSubChapter(SubChapter initialSubChapter) {
        Chapter chapter = null;

        for(Section testSection : manual.getSections()) {
            // Sections without chapters are skipped so the inner loop never iterates a null array.
            if (testSection.getChapters() == null) {
                continue;
            }
            for (Chapter testChapter : testSection.getChapters()) {
                if(testChapter.containsSubChapter(initialSubChapter)) {
                    chapter = testChapter;
                    break;
                }
            }
        }

        return chapter;
    }

    /**
     * Reads an asset, not a private file, as UTF-8 text. A failure is logged and whatever was read
     * so far is returned, so a missing asset gives an empty string rather than null.
     */
    private String loadJSONFromFile(Context context, String fileName) {
        InputStream inputStream = null;
        Writer jsonWriter = new StringWriter();
        char buffer[] = new char[BUFFER_SIZE];

        try {
            //readFile
            inputStream = context.getResources().getAssets().open(fileName);
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;

            while ((n = reader.read(buffer)) != -1) {
                jsonWriter.write(buffer, 0, n);
            }
        } catch (FileNotFoundException e) {
            Log.e(ManualModelManager.class.getCanonicalName(), "file not found, please check the strings.xml file in JohnWellatecManual/res/values for " +
                    "the appropriate language and ensure that app_file_path exists and points to locale/xx/, where xx is the language code", e);
        } catch (IOException e) {
            Log.e(ManualModelManager.class.getCanonicalName(), "loadJSONFromFile error ", e);
        }
        finally {
            if(inputStream != null)
                try {
                    inputStream.close();
                }catch (IOException e){
                    Log.e(ManualModelManager.class.getCanonicalName(), "loadJSONFromFile error ", e);
                }
        }

        return jsonWriter.toString();
    }

    /**
     * Calls back at once when sections exist, inside this call; otherwise it queues the requester
     * for the next post step that serves section requesters.
     */
    public void getManualSections(SectionRequester requester) {
        if (manual.getSections() != null) {
            requester.receiveSections(manual.getSections());
        } else {
            sectionRequesters.add(requester);
        }
    }

    public Section[] getManualSections() {
        return manual.getSections();
    }

    public Question[] getSetupQuestions() {
        return manual.getSetupQuestions();
    }

    /**
     * Example: the initial load finds no question file and sets hasSetupQuestions false. The first
     * call here checks again; if the file now exists it starts a load and returns true, and if not
     * it sets recheckSetupQuestionsFailed so later calls return false without checking.
     */
    public boolean isSetupQuestions() {
        Context context = ManualApplication.getAppContext();

        //If the questions were missing, check once more whether they exist now
        if(!hasSetupQuestions && !recheckSetupQuestionsFailed) {
            if (GlobalQuestionsUtility.doesQuestionsExist(context)) {
                hasSetupQuestions = true;
                loadSetupQuestions(context);
            } else {
                recheckSetupQuestionsFailed = true;
            }
        }

        return hasSetupQuestions;
    }

    /**
     * Same pattern as getManualSections, with setupQuestionsRequesters served by
     * loadSetupQuestions.
     */
    public void getSetupQuestions(SetupQuestionsRequester requester) {
        if (manual.getSetupQuestions() != null) {
            requester.receiveSetupQuestions(manual.getSetupQuestions());
        } else {
            setupQuestionsRequesters.add(requester);
        }
    }

    /**
     * Determines if the user answered the setupQuestions associated with this product enough.
     * @return true if the minimum viable setup questions are answered
     */
    public boolean getSetupQuestionsAnswered() {
        boolean answered = false;

        // Without loaded questions the result stays false, so the setup counts as unanswered until
        // questions arrive.
        if (manual.getSetupQuestions() != null) {
            answered = manual.isMinimumViableSetupQuestionsAnswered();
        }

        return answered;
    }

    /**
     * Returns the instance with all the SpecialCardData.
     *
     * @return SpecialCardDataStore instance.
     */
    public SpecialCardDataStore getSpecialCardData() {
        return specialData;
    }

    /**
     * Remove cached bitmap
     *
     * @param fileName to identify which resource is cached
     */
    public void removeBitmapFromCache(String fileName) {
        // Recycling frees the bitmap's pixel memory at once; any drawable still holding this
        // bitmap must not be drawn afterwards.
        Bitmap bitmap = bitmapCache.remove(fileName);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns null for a null name, an asset that cannot be opened, or data BitmapFactory cannot
     * decode; a cache hit skips opening the asset. Each call wraps the bitmap in a new
     * BitmapDrawable built with the context's resources.
     */
    public Drawable loadDrawableFromAssets(Context context, String fileName) {
        BitmapDrawable drawable = null;

        if (fileName != null) {
            Bitmap bitmap = bitmapCache.get(fileName);
            if (bitmap == null) {
                InputStream stream = null;
                try {
                    stream = context.getAssets().open(fileName);
                    bitmap = BitmapFactory.decodeStream(stream);
                }
                catch (IOException e) {
                    Log.e(ManualModelManager.class.getCanonicalName(), "loadDrawableFromAssets error ", e);
                }
                finally {
                    if(stream != null)
                        try {
                            stream.close();
                        }catch (IOException e){
                            Log.e(ManualModelManager.class.getCanonicalName(), "loadDrawableFromAssets error ", e);
                        }
                }
            }

            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        }

        return drawable;
    }

    /**
     * Unlike isSetupQuestions, which tracks whether the question file exists, this checks that
     * questions are loaded and the array is non-empty.
     */
    public boolean hasSetupQuestions() {
        Question[] questions = getSetupQuestions();

        return (questions != null && questions.length > 0);
    }

    public int getCurrentSection() {
        return currentSection;
    }

    public void setCurrentSection(int currentSection) {
        this.currentSection = currentSection;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }

    public int getCurrentSubChapter() {
        return currentSubChapter;
    }

    public void setCurrentSubChapter(int currentSubChapter) {
        this.currentSubChapter = currentSubChapter;
    }

    public int getCurrentCard() {
        return currentCard;
    }

    public void setCurrentCard(int currentCard) {
        this.currentCard = currentCard;
    }

    public Map<String, DTCStatus[]> getDTCLookup() {
        return manual.getDTCLookups();
    }

    public boolean doesDTCLookupExist() {
        return (manual.getDTCLookups() != null && manual.getDTCLookups().size() > 0);
    }

    public List<IconGlossary> getIconGlossary() {
        return manual.getIconGlossary();
    }

    public boolean doesIconGlossaryExist() {
        return (manual.getIconGlossary() != null && manual.getIconGlossary().size() > 0);
    }

    /**
     * Looks for a visible chapter after the current one. Example: current chapter 2 with five
     * visible chapters checks indexes 3 and 4 and returns false at the first visible one; at index
     * 4 the loop never runs and the result is true. The current section must be a valid index.
     */
    public boolean onLastChapterOfCurrentSection() {
        boolean onLast = true;

        Section section = manual.getSections()[getCurrentSection()];
        int currentChapter = getCurrentChapter();
        for(int i=currentChapter+1; i<section.getVisibleChapterCount(); i++) {
            if (section.getVisibleChapterForIndex(i).isVisible()) {
                onLast = false;
                break;
            }
        }

        return onLast;
    }

    /**
     * Needs a valid current section index; a null entry at that index answers true.
     */
    public boolean checkedThroughCard(String cardIdentifier){
        Section section = manual.getSections()[getCurrentSection()];

        if (section != null) {
            return section.checkedThroughCard(cardIdentifier);
        }

        return true;
    }

    /**
     * Delegates to the current section and does nothing for a null entry.
     */
    public void unCompleteCardsAfter(String cardIdentifier){
        Section section = manual.getSections()[getCurrentSection()];

        if (section != null) {
            section.unCompleteCardsAfter(cardIdentifier);
        }
    }

    /**
     * Marks every loaded question unanswered with index -1; reloadSetupQuestions calls it only
     * after checking that questions exist.
     */
    public void clearQuestionAnswers(){
        if(manual != null){
            Question[] questions = manual.getSetupQuestions();
            for(Question q : questions){
                q.setSelectedAnswerIndex(-1);
            }
        }
    }

    public void updateQuestions(Question[] updatedQuestions){
        if(manual != null){
            manual.updateQuestions(updatedQuestions);
        }
    }

    /**
     * Makes the new profile current at once but does not add it to the list;
     * addProfileToFrontOfList, which names currentProfile, is meant to follow.
     */
    public MachineProfile createNewProfile(Context context){
        MachineProfile machineProfile = new MachineProfile();
        currentProfile = machineProfile;
        return machineProfile;
    }

    /**
     * Names currentProfile from the existing list and the setup questions before the insert, so
     * name generation sees the list without the new entry. currentProfile must already be set, as
     * createNewProfile does.
     */
    public void addProfileToFrontOfList(MachineProfile profileToAdd){
        //generate default profile name here
        currentProfile.generateProfileName(profileList, getSetupQuestions());
        profileList.add(0, profileToAdd);
    }

    /**
     * Regenerates the name of the front profile by removing it and adding currentProfile back;
     * this relies on the current profile sitting at index 0.
     */
    public void checkForCurrentProfileRename(){
        if(!profileListIsEmpty()) {
            profileList.remove(0);
            addProfileToFrontOfList(currentProfile);
        }
    }


    public void removeProfileByID(Context context, int profileIDToRemove){
        int profilePosition = 0;
        for (MachineProfile machineProfile : profileList) {
            if (machineProfile.getIDNumber() == profileIDToRemove) {
                // Position 0 holds the current profile, so removing it makes the next profile
                // current or leaves none, reapplies question answers and clears the configuration;
                // removing any other profile leaves the current one alone.
                MachineProfile removedProfile = profileList.remove(profilePosition);
                String removedProfileFileName = getProfileProgressFileName(removedProfile.getIDNumber());
                context.deleteFile(removedProfileFileName);
                //If we are removing the first profile we need to switch to a new current
                if(profilePosition == 0){
                    //If the profile list is not empty switch to the new profile at list position 0
                    if(!profileListIsEmpty()) {
                        currentProfile = profileList.get(0);
                    } else {
                        currentProfile = null;
                    }
                    reloadSetupQuestions();
                    configuration.clearConfiguration();
                }
                // Leaving the loop right after the removal avoids a
                // ConcurrentModificationException from the for-each iterator.
                break;
            }
            profilePosition++;
        }
    }

    /**
     * Returns null and changes nothing when no profile has the ID. Otherwise the match becomes
     * current, its answers are applied, the configuration is cleared and it moves to the front;
     * the method returns right after reordering, so the list change never disturbs the loop.
     */
    public MachineProfile switchToProfileByID(int profileIDToSwitchTo) {
        int listPosition = 0;
        for (MachineProfile profile : profileList) {
            if (profile.getIDNumber() == profileIDToSwitchTo) {
                currentProfile = profile;
                reloadSetupQuestions();
                // Clearing does not load the new profile's saved configuration; only
                // loadConfiguration reads progress files.
                configuration.clearConfiguration();
                moveProfileToFront(listPosition);
                return currentProfile;
            }

            listPosition ++;
        }

        return null;
    }

    public int getProfileListSize(){
        return profileList.size();
    }

    public MachineProfile getCurrentProfile(){
        return currentProfile;
    }

    public List<MachineProfile> getProfileList(){
        return profileList;
    }

    //This method looks through the stored list of profiles to find the highest existing ID number and returns ++ of it
    //Only runs when the initial profile list is loaded from file
    private int findNextIDInProfileList(){
        // Starting at -1 means a list whose only ID is 0 yields 1.
        int highestID = -1;
        for(MachineProfile mp : profileList){
            int testID = mp.getIDNumber();
            if(testID > highestID){
                highestID = testID;
            }
        }

        return ++highestID;
    }

    /**
     * Removing and inserting at 0 shifts the profiles that were ahead down by one; for example [A,
     * B, C] with position 2 becomes [C, A, B].
     */
    private void moveProfileToFront(int listPosition){
        MachineProfile mp = profileList.remove(listPosition);
        profileList.add(0, mp);
    }

    public boolean profileListIsEmpty(){
        return profileList.isEmpty();
    }

    /**
     * Needs a non-empty list, since get(0) throws otherwise; answers and configuration are not
     * refreshed here.
     */
    public void setCurrentProfileToFront(){
        MachineProfile machineProfile = profileList.get(0);
        currentProfile = machineProfile;
    }

    /**
     * Overridable base name for progress files; it must contain a dot for
     * getProfileProgressFileName.
     */
    protected String getConfigurationFileName() {
        return CONFIGURATION_FILE_NAME;
    }

    protected String getProfileListFileName(){
        return PROFILE_LIST_FILE_NAME;
    }
}
