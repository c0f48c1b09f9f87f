/*
 * Shows the diagnostic log screen and shares the app's log as plain text through a share chooser.
 * A note kept in the static logNote field, written by DiagnosticLogNewNoteActivity through
 * setLogNote, is placed first in the shared text, followed by a delimiter string. After that come
 * up to MAX_LOG_LINES lines read from the start of log.txt in the app's files directory.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.manual.utils.Analytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiagnosticLogActivity extends JDActivity {

    private static final Logger logger = LoggerFactory.getLogger(DiagnosticLogActivity.class);

    /**
     * Caps the shared text at the first 50 lines of the file, counted from the top, not the last
     * 50.
     */
    private static int MAX_LOG_LINES = 50;
    /**
     * Static so the note screen can set it without a reference to this activity; one value is
     * shared by all instances.
     */
    private static String logNote;

    protected TextView titleText;

    public static void setLogNote(String logNote) {
        DiagnosticLogActivity.logNote = logNote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.error("onCreate");
        // Clearing the note here keeps a note from an earlier visit out of a newly created screen.
        // Coming back from the note screen resumes this activity without running onCreate again,
        // so the newly entered note is kept.
        logNote = null;
        setContentView(R.layout.activity_diagnostic_log);
        Toolbar toolbar = findViewById(com.wellatec.manual.R.id.toolbar);
        setSupportActionBar(toolbar);
        titleText = findViewById(com.wellatec.manual.R.id.action_bar_title);
        titleText.setText(getString(R.string.diagnostic_log));
        setStatusBarColor(R.color.dkGreen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.reportScreenToAnalytics("Runoff Logging");
        logger.info("Note: " + ((logNote == null) ? "unavailable" : logNote));
    }

    public void doInsertNote(View view) {
        Analytics.reportEventToAnalytics("MobileRunoff", "Began Composing Log Comment", "");
        Intent intent = new Intent(this, DiagnosticLogNewNoteActivity.class);
        startActivity(intent);
    }

    public void doShareLog(View view) {

        Analytics.reportEventToAnalytics("MobileRunoff", "Share Logs", "");

        // ACTION_SEND with type text/plain, wrapped in a chooser, lets the user pick any app that
        // accepts plain text.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        String logString = getLogString();

        intent.putExtra(Intent.EXTRA_SUBJECT, "Mobile Runoff Log");
        intent.putExtra(Intent.EXTRA_TEXT, logString);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    private String getLogString() {

        StringBuilder sb = new StringBuilder();

        if (logNote != null) {
            sb.append(logNote).append(getResources().getString(R.string.note_delimmiter));
        }

        String line;

        // try-with-resources closes all three readers. A missing log file raises
        // FileNotFoundException, which is an IOException; it is logged as a warning, and the
        // result then holds only the note, or is empty.
        try (FileInputStream in = new FileInputStream(new File(getFilesDir().getAbsolutePath() + "/log.txt"));
             InputStreamReader ir = new InputStreamReader(in);
             BufferedReader reader = new BufferedReader(ir)) {

            int lines = 0;
            while ((line = reader.readLine()) != null && lines < MAX_LOG_LINES) {
                sb.append(line).append("\n");
                lines++;
            }
        } catch (IOException e) {
            logger.warn(e.getMessage());
        }

        return sb.toString();

    }

}
