/*
 * Shows an HTML file from the app's assets in a full-screen dialog with a title bar and close
 * button. The caller sets the asset file name and the title before showing the dialog. Both values
 * are saved into the instance state and restored in onCreate, so a recreated dialog shows the same
 * document. onCreateView wires the views and starts LoadAndDisplayDocumentTask, which reads the
 * asset off the UI thread through loadHtml and hands the text to the WebView.
 * DocumentWebViewClient shows the progress bar while a page loads and sends each link the user
 * follows to another app.
 */
package com.wellatec.manual.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.TextView;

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
 * This dialog shows a local html document from the assets
 */
public class HtmlDocumentDialogFragment extends DialogFragment
{
    /**
     * Bundle keys under which the file name and title survive recreation of the dialog.
     */
    private static final String FILENAME_KEY = "filename";
    private static final String TITLE_KEY = "title";
    private WebView contentView;
    private ProgressBar loading;
    private TextView titleView;
    private Button closeButton;
    /**
     * Asset path relative to the assets root, later passed to AssetManager.open; set with
     * setFileName before the dialog is shown.
     */
    private String documentFilename;
    private String titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.view_document, null);

        contentView = (WebView) view.findViewById(R.id.content);
        loading = (ProgressBar) view.findViewById(R.id.loading);
        titleView = (TextView) view.findViewById(R.id.title);
        // titleText is already set at this point, either by setTitleText or from saved state in
        // onCreate, because onCreate runs before onCreateView.
        titleView.setText(titleText);
        closeButton = (Button) view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        contentView.setWebViewClient(new DocumentWebViewClient());
        // The title feature must be removed before the dialog's content is set; DialogFragment
        // hands this view to the dialog only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Runs on each view creation, so a recreated dialog reads the file from assets again.
        new LoadAndDisplayDocumentTask().execute();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A recreated dialog gets back the file and title that it was shown with.
        if (savedInstanceState != null)
        {
            documentFilename = savedInstanceState.getString(FILENAME_KEY);
            titleText = savedInstanceState.getString(TITLE_KEY);
        }
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(FILENAME_KEY, documentFilename);
        outState.putString(TITLE_KEY, titleText);
    }

    public void setFileName(String fileName)
    {
        this.documentFilename = fileName;
    }

    public void setTitleText(String title)
    {
        this.titleText = title;
    }

    /**
     * Reads the whole asset into a String in 2048-char chunks, decoding with the platform default
     * charset. On a missing file or a read error it logs and returns the empty string, so the
     * WebView shows a blank page instead of the dialog failing. It uses getActivity(), so the
     * fragment must still be attached when the background task calls it.
     */
    private String loadHtml(String filename)
    {
        String html = "";
        InputStream in = null;

        char[] buffer = new char[2048];

        Activity activity = getActivity();
        try
        {
            in = activity.getResources().getAssets().open(filename);
            Reader reader = new BufferedReader(new InputStreamReader(in));
            Writer writer = new StringWriter();
            int n;

            while ((n = reader.read(buffer)) != -1)
            {
                writer.write(buffer, 0, n);
            }
            html = writer.toString();
        }
        catch (FileNotFoundException e)
        {
            Log.e(HtmlDocumentDialogFragment.class.getCanonicalName(), "File not found: " + filename);
        }
        catch (IOException e)
        {
            Log.e(HtmlDocumentDialogFragment.class.getCanonicalName(), "Error loading html", e);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException ignored)
                {
                    Log.e(HtmlDocumentDialogFragment.class.getCanonicalName(), "Error loading html", ignored);
                }
            }
        }

        return html;
    }

    /**
     * Loads the document off the UI thread and shows it in the web view
     */
    private class LoadAndDisplayDocumentTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... voids)
        {
            // Runs on the worker thread; documentFilename is set before show or restored in
            // onCreate, and nothing in this class changes it afterwards.
            return loadHtml(documentFilename);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // With a null base URL the WebView uses about:blank as the page origin, so relative
            // links and images in the HTML do not resolve to asset files.
            contentView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
        }
    }

    private class DocumentWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // Shown for every page load, including the first load started from onPostExecute, and
            // hidden again in onPageFinished.
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            loading.setVisibility(View.GONE);
        }

        /**
         * This makes it so that the href links within the manuals will open in a browser instead of in our app
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Each navigation the WebView asks about is opened with ACTION_VIEW in another app.
            // Returning true stops the WebView from loading the URL itself, so the dialog keeps
            // showing the original document.
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(launchBrowser);
            return true;
        }
    }
}
