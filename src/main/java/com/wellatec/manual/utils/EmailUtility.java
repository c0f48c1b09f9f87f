package com.wellatec.manual.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;

import com.wellatec.manual.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for emails.
 */
public class EmailUtility {
    /**
     * Files are named by this prefix plus the bitmap index, e.g.
     * "EmailUtility_EmailAttachment_2.png".
     */
    private static final String STORED_IMAGE_HANDLE = EmailUtility.class.getSimpleName() + "_EmailAttachment_";
    /**
     * Directory sits directly under the external storage root.
     */
    private static final String STORED_IMAGE_DIR = "/deereimgs/";

    /**
     * Resolve an intent to send an email.
     *
     * @param act Activity currently in focus.
     * @param emailSubject Subject line of the email.
     * @param emailText Content of the email.
     * @param attachments List of optional attachments.
     * @param isHTML Flag indicating whether emailText should be treated as HTML or not.
     * @param requestCode Indication to startActivityForResult.
     */
    public static void sendEmail (Activity act, String emailSubject, String emailText,
                                    ArrayList<Uri> attachments, boolean isHTML,
                                    int requestCode) {

        Intent intent = intentForAttachments(attachments);
        attachEmailContents(intent, emailSubject, emailText, isHTML);

        sendEmail(act, intent, requestCode);
    }

    /**
     * Resolve an intent to send an email.
     *
     * @param frag Dialog fragment currently in focus.
     * @param emailSubject Subject line of the email.
     * @param emailText Content of the email.
     * @param attachments List of optional attachments.
     * @param isHTML Flag indicating whether emailText should be treated as HTML or not.
     * @param requestCode Indication to startActivityForResult.
     */
    public static void sendEmail (DialogFragment frag, String emailSubject, String emailText,
                                    ArrayList<Uri> attachments, boolean isHTML,
                                    int requestCode) {

        Intent intent = intentForAttachments(attachments);
        attachEmailContents(intent, emailSubject, emailText, isHTML);

        sendEmail(frag, intent, requestCode);
    }

    private static Intent intentForAttachments(ArrayList<Uri> attachments) {
        Intent intent = null;

        if (attachments != null) {
            // More than one Uri uses ACTION_SEND_MULTIPLE with an ArrayList extra. Exactly one
            // uses ACTION_SEND with a single Uri. Null or empty sends with no stream.
            if (attachments.size() > 1) {
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
            } else if (attachments.size() == 1) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, attachments.get(0));
            } else {
                intent = new Intent(Intent.ACTION_SEND);
            }
        } else {
            intent = new Intent(Intent.ACTION_SEND);
        }
        return intent;
    }

    /**
     * Resolve an intent to send an email.
     *
     * @param act Activity currently in focus.
     * @param intent Email intent
     * @param requestCode Indication to startActivityForResult.
     */
    private static void sendEmail (Activity act, Intent intent, int requestCode) {

        // createChooser makes the user pick the app every time.
        Intent mailer = Intent.createChooser(intent, act.getResources().getString(R.string.send_email_intent));
        // 0 or above expects a result. Any negative code just starts the chooser.
        if (requestCode > -1) {
            act.startActivityForResult(mailer, requestCode);
        } else {
            act.startActivity(mailer);
        }
    }

    /**
     * Resolve an intent to send an email.
     *
     * @param frag Dialog fragment currently in focus.
     * @param intent Email intent
     * @param requestCode Indication to startActivityForResult.
     */
    private static void sendEmail (DialogFragment frag, Intent intent, int requestCode) {

        Intent mailer = Intent.createChooser(intent, frag.getResources().getString(R.string.send_email_intent));
        if (requestCode > -1) {
            frag.startActivityForResult(mailer, requestCode);
        } else {
            frag.startActivity(mailer);
        }
    }

    /**
     * The MIME type follows isHTML when text is non-null. Otherwise plain text is used as the type.
     */
    private static void attachEmailContents(Intent intent, String subject, String text, boolean isHTML) {
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if (text != null) {
            if (isHTML) {
                intent.setType("text/html");
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
            } else {
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
        } else {
            intent.setType("plain/text");
        }
    }

    public static ArrayList<Uri> saveBitmapsForUris(List<Bitmap> inBitmaps)
    {
        // Clears earlier attachments first. Uris returned by an earlier call stop resolving, so
        // only call this once any previous email is done with its files.
        deleteFilesFromImgDir();
        ArrayList<Uri> uris = new ArrayList<Uri>();
        FileOutputStream fileOut = null;
        File currentFile = null;
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Same path that deleteFilesFromImgDir builds.
        File imgDir = new File(externalStorageDirectory.getAbsolutePath() + STORED_IMAGE_DIR);
        if (false == imgDir.isDirectory())
        {
            imgDir.mkdirs();
        }

        for(int i = 0; i < inBitmaps.size(); i++) {
            Bitmap currentBitmap = inBitmaps.get(i);
            try {
                // Names depend only on the index, so each call overwrites the files of the last
                // one.
                currentFile = new File(imgDir, STORED_IMAGE_HANDLE + Integer.toString(i) + ".png");
                fileOut = new FileOutputStream(currentFile);
                // PNG is lossless, so the quality value 100 is ignored.
                currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOut);
                fileOut.close();
                // A Uri is added only once its file has been written and closed.
                uris.add(Uri.fromFile(currentFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return uris;
    }

    public static void deleteFilesFromUris(List<Uri> inFiles)
    {
        // Null or empty input does nothing.
        if (null != inFiles && inFiles.size() > 0)
        {
            for (Uri uri : inFiles)
            {
                File currentFile = new File(uri.getPath());
                if (null != currentFile)
                {
                    currentFile.delete();
                }
            }
        }
    }

    public static void deleteFilesFromImgDir()
    {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File imgDir = new File(externalStorageDirectory + STORED_IMAGE_DIR);
        if (imgDir.isDirectory())
        {
            String[] dirList = imgDir.list();
            if (dirList != null)
            {
                for(int i = 0; i < dirList.length; i++)
                {
                    File currentFile = new File(imgDir, dirList[i]);
                    // Subdirectories and their contents are left in place.
                    if (null != currentFile && false == currentFile.isDirectory())
                    {
                        currentFile.delete();
                    }
                }
            }
        }
    }

    public static String convertNewlinesToBreaks(String inText)
    {
        // Only "\n" is replaced, so "\r\n" leaves a "\r" in front of each break.
        return inText.replace("\n", "<br />");
    }
}
