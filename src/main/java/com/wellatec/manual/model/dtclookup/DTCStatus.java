package com.wellatec.manual.model.dtclookup;

/**
 * One status of a diagnostic trouble code from dtcLookup.json: its lamp classification and title.
 */
public class DTCStatus {

    public enum DTCCodeClassification {
        AMBER, RED, INFO
    }

    private DTCCodeClassification code;

    private String codeTitle;

    public DTCCodeClassification getCode() {
        return code;
    }

    public String getCodeTitle() {
        return codeTitle;
    }
}
