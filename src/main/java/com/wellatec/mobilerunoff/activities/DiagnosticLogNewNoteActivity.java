/*
 * Lets the user type a note for the diagnostic log. onInsert reads the noteText field, stores the
 * text through DiagnosticLogActivity.setLogNote and returns with the inherited back method. An
 * empty field still stores its text, which replaces any earlier note.
 */
package com.wellatec.mobilerunoff.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.wellatec.goplant.R;
import com.wellatec.manual.utils.Analytics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiagnosticLogNewNoteActivity extends JDActivity {

    private static final Logger logger = LoggerFactory.getLogger(DiagnosticLogNewNoteActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.error("onCreate");
        setContentView(R.layout.activity_diagnostic_log_new_note);
        Toolbar toolbar = findViewById(com.wellatec.manual.R.id.toolbar);
        setSupportActionBar(toolbar);
        setStatusBarColor(R.color.dkGreen);
    }

    public void onInsert(View view) {

        Analytics.reportEventToAnalytics("MobileRunoff", "Inserted Log Comment", "");

        Editable editable = ((EditText) findViewById(R.id.noteText)).getText();

        // The null check only guards against a missing Editable; empty text is still stored.
        if (editable != null) {
            DiagnosticLogActivity.setLogNote(editable.toString());
        }

        // Runs whether or not a note was stored, so the screen always closes.
        back(view);

    }

}
