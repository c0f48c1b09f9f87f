/*
 * Shows an HTML page from the app's assets, with placeholder tokens filled from string resources,
 * beside a checkbox that reads and writes the application's analytics opt-out flag. onCreateView
 * builds the view, wires the checkbox, close button and WebView client, then starts a background
 * task. The task reads the asset through loadHtml off the UI thread. Back on the UI thread, it
 * substitutes the tokens and loads the page into the WebView. The progress bar stays visible from
 * view creation until the WebView reports the page finished, and links in the page open in other
 * apps.
 */
package com.wellatec.manual.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Dialog that shows an HTML asset and a checkbox tied to the stored analytics opt-out flag. Call
 * setFileName before the view is created, because loading starts in onCreateView and reads
 * documentFilename then. The name is kept in the saved state, so a recreated dialog loads it too.
 */
public class AnalyticsOptInDialogFragment extends DialogFragment {

    public static final String TAG = "AnalyticsOptInDialogFragment";
    private static final String FILENAME_KEY = "filename";

    /**
     * Asset path relative to the assets root. The background task reads it, and onCreate restores
     * it from saved state.
     */
    private String documentFilename;
    private Button closeButton;
    private TextView titleView;
    private WebView mWebView;
    private ProgressBar mLoading;
    private CheckBox mCheckbox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle bundle) {

        // Inflated without a parent, so the layout params of the layout's root element are not
        // applied against a container.
        View view = inflater.inflate(
                R.layout.dialog_fragment_analytics_opt_in, null);
        
        mLoading = (ProgressBar) view.findViewById(R.id.loading);
        mLoading.setVisibility(View.VISIBLE);
        
        mWebView = (WebView) view.findViewById(R.id.optin_webview);
        
        // Lets a tap anywhere on the opt-in row toggle the checkbox; performClick also fires the
        // checked-change listener, so the flag is written just as for a direct tap.
        View.OnClickListener togglePrivacyDisclaimerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckbox.performClick();
            }
        };
        view.findViewById(R.id.analytics_optin).setOnClickListener(
                togglePrivacyDisclaimerListener);
        
        // Message
        TextView mMessageTV = (TextView) view
                .findViewById(R.id.optin_message);
        mMessageTV.setText(R.string.share_data);
        
        // Checkbox
        mCheckbox = (CheckBox) view.findViewById(R.id.optin_checkbox);
        // The box shows consent, so it holds the inverse of the stored opt-out flag. It is set
        // before the listener is attached, so this initial state is not written back.
        mCheckbox.setChecked(!((ManualApplication.ManualApplicationDataSource) getActivity()
                .getApplication()).getGoAppApplication().isOptOutAnalytics());
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Writes the inverse again: checked means data is shared, which is stored as opt-out
            // false.
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                ((ManualApplication.ManualApplicationDataSource) getActivity()
                        .getApplication()).getGoAppApplication()
                        .setOptOutAnalytics(!isChecked);
            }
        });

        
        titleView = (TextView) view.findViewById(R.id.optin_actionbar_title);
        titleView.setText(getString(R.string.analytics_optin));
        closeButton = (Button) view.findViewById(R.id.optin_actionbar_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mWebView.setWebViewClient(new DocumentWebViewClient());
        // Drops the dialog's own title bar; the layout provides its own title view and close
        // button instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Each view creation starts a new task, so a recreated view loads the asset again.
        LoadAndDisplayDocumentTask loadRunner = new LoadAndDisplayDocumentTask();
        loadRunner.execute();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state; a new one keeps whatever setFileName already
        // stored.
        if (savedInstanceState != null) {
            documentFilename = savedInstanceState.getString(FILENAME_KEY);
        }
        // Set in onCreate so the style is in place before the dialog itself is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FILENAME_KEY, documentFilename);
    }

    public void setFileName(String filename) {
        documentFilename = filename;
    }

    private class LoadAndDisplayDocumentTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread, so reading the asset does not block the UI.
            return loadHtml(documentFilename);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A dialog closed while the file loaded has no strings or page left to fill.
            if (!isAdded()) {
                return;
            }
            // Each %NAME% token is replaced in turn by a localized string, and tokens the page
            // lacks are simply skipped. If loading failed, the empty result gives an empty page.
            String finalHTML = result
                    .replace("%TITLE%",
                            AnalyticsOptInDialogFragment.this.getString(R.string.analytics_optin))
                    .replace("%SUBTITLE%",
                            AnalyticsOptInDialogFragment.this.getString(R.string.analytics))
                    .replace("%LINE1%",
                            AnalyticsOptInDialogFragment.this.getString(R.string.analytics_description))
                    .replace("%LINE2%",
                            AnalyticsOptInDialogFragment.this.getString(R.string.analytics_b1)
                    ).replace("%LINE3%",
                            AnalyticsOptInDialogFragment.this.getString(R.string.analytics_b2));
            // Loads the substituted text as data rather than from a URL; DocumentWebViewClient
            // then shows the progress bar at page start and hides it at page finish.
            mWebView.loadDataWithBaseURL(null, finalHTML, "text/html", "UTF-8", null);
        }
    }

    /**
     * Reads a whole asset as text in the platform's default charset. It returns an empty string if
     * the asset is missing or unreadable and logs the error rather than throwing it.
     */
    private String loadHtml(String path) {
        String response = "";
        InputStream in = null;
        AssetManager am;
        // A 2048-char buffer; each write copies only the n chars the read actually filled, so the
        // last partial chunk carries no leftover data.
        char[] buffer = new char[1024 * 2];
        try {
            am = getActivity().getResources().getAssets();
            in = am.open(path);
            Reader reader = new BufferedReader(new InputStreamReader(in));
            Writer writer = new StringWriter();
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            response = writer.toString();
        } catch (FileNotFoundException e) {
            Log.e(HtmlDocumentDialogFragment.class.getCanonicalName(),
                    "File not found: " + path);
        } catch (IOException e) {
            Log.e(HtmlDocumentDialogFragment.class.getCanonicalName(),
                    "Error loading html", e);
        } finally {
            // The stream is closed whether or not reading succeeded; a failure while closing is
            // only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(HtmlDocumentDialogFragment.class.getCanonicalName(),
                            "Error loading html", e);
                }
            }
        }
        return response;
    }

    /**
     * Ties the progress bar to the page's load state and sends link taps out of the dialog.
     */
    private class DocumentWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mLoading.setVisibility(View.GONE);
        }

        /**
         * Returning true stops the WebView from navigating itself. Every link, whatever its
         * scheme, goes to whichever app handles ACTION_VIEW for that URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // clicked a link
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
            return true;
        }
    }
}
