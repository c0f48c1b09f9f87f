package com.wellatec.manual.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.wellatec.manual.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DTCLookupUtility
{
    private static final String KEY_DTC_HISTORY = "DTCLookupRecentlyViewed";
    private static final String PREFS_WELLATEC_DTC = "WellatecDTCErrorPrefs";

    private static final String ARRAY_DELIMITER = ",";

    /**
     * Handles sorting/padding longer codes with beginning 0's so that they sort in the correct
     * order with shorter codes. The part of each code before the first '.' is left-padded
     * with 0's to a common length, the padded codes are sorted, and the leading 0's are
     * stripped again.
     *
     * @param inCodes The list of the messageIDs we wish to sort.
     *
     * @return The sorted list with the leading 0's stripped.
     */
    public static List<String> sortErrorCodes(List<String> inCodes)
    {
    	// Works on a copy, so the caller's list keeps its order.
    	List<String> codes = new ArrayList<String>(inCodes);
        int longestCodeLength = 0;

        // First we need to grab the length of the longest code we have.
        for (String code : codes) {
            // Every code must contain '.'. Without one, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            int lengthOfCode = code.substring(0, code.indexOf('.')).length();
            if (lengthOfCode > longestCodeLength) {
                longestCodeLength = lengthOfCode;
            }
        }

        // Next we add padding to each code first and store them in a new list.
        List<String> inOrderCodes = new ArrayList<String>();
        for (String code : codes) {
            String paddedCode = "";
            // Example: with "12.3" and "1234.5" the longest prefix is 4, so "12.3" becomes
            // "0012.3".
            int paddingLength = (longestCodeLength - code.substring(0,
                code.indexOf('.')).length());
            char[] paddingCharArray = new char[paddingLength];
            Arrays.fill(paddingCharArray, '0');
            paddedCode = new String(paddingCharArray);
            paddedCode += code;
            inOrderCodes.add(paddedCode);
        }

        // Prefixes now have equal length, so string order matches numeric order. Without padding,
        // "1234.5" would sort before "2.1".
        Collections.sort(inOrderCodes);

        // Next we can strip the padding to re-display the normal codes.
        List<String> normalOrderCodes = new ArrayList<String>();
        for (String code : inOrderCodes) {
            // Removes all leading '0' characters, both the padding and any the code began with.
            int firstNonZero = indexOfFirstNonZero(code);
            code = code.substring(firstNonZero);
            normalOrderCodes.add(code);
        }

        return normalOrderCodes;
    }

    /**
     * Counts the leading '0' characters of the string.
     *
     * @param code The string we're counting from.
     *
     * @return The index of the first character that is not a '0'
     */
    private static int indexOfFirstNonZero(String code)
    {
        int firstNotZeroIndex = 0;
        char[] charArray = code.toCharArray();
        for (char c : charArray) {
            if (c == '0') {
                firstNotZeroIndex++;
            } else {
                break;
            }
        }

        return firstNotZeroIndex;
    }

    /**
     * Gets the list of message IDs that represent saved DTC that have been viewed by the user.
     *
     * @param inContext
     *
     * @return List of strings that represent their message IDs
     */
    public static List<String> getRecentlyViewedCodes(Context inContext)
    {
        SharedPreferences sharedPrefs = inContext.getSharedPreferences(PREFS_WELLATEC_DTC, Context.MODE_PRIVATE);
        String sharedPrefsString = sharedPrefs.getString(KEY_DTC_HISTORY, null);
        List<String> codeList = null;
        if (sharedPrefsString != null){
            // History is one comma-joined string, so a code containing ',' would come back as two
            // entries.
            String[] codeArray = sharedPrefsString.split(ARRAY_DELIMITER);
            codeList = new ArrayList<String>(Arrays.asList(codeArray));
        }
        // Returns null, not an empty list, when nothing has been saved.
        return codeList;
    }

    /**
     * Adds the provided message ID to the list of codes we have recently viewed.
     *
     * @param inContext
     * @param inCode
     */
    public static void addRecentlyViewedCode(Context inContext, String inCode)
    {
        // Null or empty codes are ignored and never stored.
        if (TextUtils.isEmpty(inCode)) {
            return;
        }

        final Resources resources = inContext.getResources();
        int maxCodeCount = resources.getInteger(R.integer.dtc_lookup_max_history);

        List<String> codeList = getRecentlyViewedCodes(inContext);
        if (codeList == null) {
            codeList = new ArrayList<String>();
        } else {
            // Trimming happens before the new code is inserted, so the list never grows past
            // maxCodeCount. The last element is the oldest.
            if (codeList.size() >= maxCodeCount && !codeList.contains(inCode)) {
                //Removes the oldest entry from the list.
                codeList.remove(codeList.size()-1);
            }
        }

        if (codeList.contains(inCode)) {
            // If it exists we should remove it so we can space it up front to look like it's the most recent added.
            codeList.remove(inCode);
        }

        // Index 0 holds the most recent code.
        codeList.add(0, inCode);

        //Save the updated list.
        saveHistoryToPreferences(codeList, inContext);
    }

    /**
     * Method used to determine if any saved fault codes exist.
     * @param inContext the context to get the shared preferences with.
     * @return true if saved fault codes exist, false if none exist.
     */
    public static boolean doesHistoryExist (Context inContext){
        List<String> codeList = DTCLookupUtility.getRecentlyViewedCodes(inContext);
        if (codeList == null) {
            return false;
        }
        return !codeList.isEmpty();
    }

    /**
     * Removes all recently viewed error codes and data from SharedPreferences.
     */
    public static void clearRecentlyViewedCodes(Context inContext)
    {
        SharedPreferences sharedPrefs = inContext.getSharedPreferences(PREFS_WELLATEC_DTC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(KEY_DTC_HISTORY);
        // commit writes synchronously, and the history is gone once it returns.
        editor.commit();
    }

    /**
     * Writes out an updated list of codes to the shared preferences.
     *
     * @param inCodeList The new list of codes
     */
    private static void saveHistoryToPreferences(List<String> inCodeList, Context context)
    {
        StringBuilder combinedPreference = new StringBuilder();
        // The delimiter goes only between items, so ["A","B"] is stored as "A,B".
        String conjunction = "";
        for (String code : inCodeList) {
            combinedPreference.append(conjunction);
            combinedPreference.append(code);
            conjunction = ARRAY_DELIMITER;
        }

        SharedPreferences prefs = context.getSharedPreferences(PREFS_WELLATEC_DTC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_DTC_HISTORY, combinedPreference.toString());
        editor.commit();
    }
}
