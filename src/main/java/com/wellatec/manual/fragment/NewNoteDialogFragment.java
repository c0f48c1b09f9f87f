/*
 * Shows a dialog for writing a notebook note with a title, a body, a location label and a strip of
 * attached images, and saves the result as a Note row. Images come from a gallery/camera chooser
 * through onActivityResult. A background task decodes each one, scales and rotates it, stores it
 * as a JPEG NoteImage row and hands the bitmap back to the UI thread. The bitmaps list and the
 * thumbnail views in imageContainer are kept in step, and every bitmap is recycled on reload or
 * dismiss. Save and cancel notify an optional NoteSaveDelegate; the popup menu adds attaching,
 * emailing and confirmed deletion.
 */
package com.wellatec.manual.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.notebook.Note;
import com.wellatec.manual.model.notebook.NoteImage;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.utils.EmailUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Callers should set location, cardId and the delegate before the view is created, because
 * onCreateView copies location into originalLocation and into the label.
 */
public class NewNoteDialogFragment extends DialogFragment {

    /**
     * Event names passed to Analytics.reportNotebookEvent together with the current location.
     */
    public static final String NEW_NOTE_ANALYTICS_ITEM = "New Note";
    public static final String EDIT_NOTE_ANALYTICS_ITEM = "Edit Note";
    public static final String ATTACH_IMAGE_ANALYTICS_ITEM = "Attach Image";
    public static final String DELETE_IMAGE_ANALYTICS_ITEM = "Delete Image";
    public static final String DELETE_NOTE_ANALYTICS_ITEM = "Delete Note";

    /**
     * Request codes: IMAGE_REQUESTED is checked in onActivityResult, and EMAIL_SENT is handed to
     * EmailUtility.sendEmail.
     */
    public static final int RESULT_CODE_IMAGE_REQUESTED = 23;
    public static final int RESULT_CODE_EMAIL_SENT = 24;

    /**
     * File name under the external storage root. The camera intent writes its picture there, and
     * loadBitmapFromIntent reads it both as a fallback source and for its EXIF orientation.
     */
    private static final String TEMP_IMAGE_FILE = "TEMP_IMAGE.jpg";

    protected View root;
    protected PopupMenu popup;
    protected Button menuButton;
    protected EditText titleEdit;
    protected EditText bodyEdit;
    protected TextView locationLabel;
    protected TextView updatedLabel;
    protected LinearLayout imageContainer;
    protected HorizontalScrollView imageScroller;
    protected NoteSaveDelegate noteSaveDelegate;
    /**
     * Set through setLocation and written into the note on save; originalLocation is a snapshot
     * taken when the view is created and is used only in the email body.
     */
    protected String location;
    protected String originalLocation;

    /**
     * Decoded bitmaps shown as thumbnails, touched only on the UI thread. Entries are recycled on
     * reload, on image delete and in onDismiss, so other dialogs holding the same Bitmap must not
     * use it afterwards.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Copied into note.cardId on save; it stays empty unless setCardId is called.
     */
    protected String cardId = "";
    /**
     * Ids of NoteImage rows inserted during this dialog session, added from the background thread
     * in SaveImageToDatabaseTask; deleteCapturedImages removes exactly these rows on cancel.
     */
    protected List<Long> imageIds = new ArrayList<>();
    /**
     * Starts as a Note with no id. The id becomes non-null after the first save, which can happen
     * on Save, on attaching an image or on choosing delete.
     */
    protected Note note = new Note();
    /**
     * Written by StoreImagesExternallyForEmailTask in the background and read when the email is
     * sent; null when there are no images to attach.
     */
    private ArrayList<Uri> emailedImageUris;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root is inflated only once, so if the view is created again the same views, and any
        // typed text, are reused.
        if (root == null) {

            root = inflater.inflate(R.layout.new_note, null);
        }

        // A tap on empty dialog space hides the soft keyboard.
        root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
        });


        titleEdit = (EditText) root.findViewById(R.id.note_title);
        bodyEdit = (EditText) root.findViewById(R.id.note_body);
        locationLabel = (TextView) root.findViewById(R.id.note_location);
        // The snapshot is taken here, so later calls to setLocation change what is saved but not
        // the location printed in the email.
        originalLocation = location;
        locationLabel.setText(location);

        imageScroller = (HorizontalScrollView) root.findViewById(R.id.image_scroller);
        imageContainer = (LinearLayout) root.findViewById(R.id.image_container);

        updatedLabel = (TextView) root.findViewById(R.id.note_updated);
        // The label shows today's date in the default date format, not the note's stored updated
        // time.
        DateFormat formatter = DateFormat.getDateInstance();
        updatedLabel.setText(formatter.format(new Date()));

        Button saveButton = (Button) root.findViewById(R.id.save_note);
        saveButton.setOnClickListener(getSaveClickListener());

        Button cancelButton = (Button) root.findViewById(R.id.cancel_note);
        cancelButton.setOnClickListener(getCancelClickListener());

        // The button's selected state tracks whether the popup is open. The first tap opens it and
        // the next tap dismisses it; the popup's dismiss listener clears the selection again.
        menuButton = (Button) root.findViewById(R.id.note_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!menuButton.isSelected()) {
                    menuButton.setSelected(true);
                    showPopupMenu();
                }
                else if (popup != null) {
                    popup.dismiss();
                }
            }
        });

        // The dialog has no title and cannot be closed by back or by touching outside, so it is
        // left only through Save, Cancel or a confirmed delete.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return root;
    }

    protected android.view.View.OnClickListener getCancelClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rows of images attached in this session are removed first, while imageIds still
                // lists them.
                deleteCapturedImages();

                // Any note carrying a database id is deleted here. This includes the row that
                // SaveImageToDatabaseTask or the delete menu item insert for a new note, and also
                // a note that already had an id.
                if (note != null) {

                    if (note.getId() != null) {

                        note.delete();
                    }
                }

                // The delegate is optional here; without one the dialog just closes.
                if (noteSaveDelegate != null) {

                    noteSaveDelegate.handleNoteCancelled();
                }

                dismiss();
            }
        };
    }

    /**
     * Rebuilds the thumbnail strip from the rows returned by note.getAssociatedImages, decoding
     * them off the UI thread.
     */
    protected void loadNoteImages() {

        // Load up images
        AsyncTask<Void, Void, List<NoteImage>> task = new AsyncTask<Void, Void, List<NoteImage>>() {

            // Decoded bitmaps are collected here and only moved into the shared bitmaps list in
            // onPostExecute, so that list is changed only on the UI thread.
            private final List<Bitmap> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {

                // Old thumbnails and bitmaps are cleared and recycled before decoding, so a reload
                // does not duplicate views or keep the previous pixels alive.
                imageContainer.removeAllViews();

                for(Bitmap bm : bitmaps) {

                    bm.recycle();
                }

                bitmaps.clear();
            }

            @Override
            protected List<NoteImage> doInBackground(Void... params) {

                List<NoteImage> images = note.getAssociatedImages();

                for (NoteImage entry : images) {

                    // ARGB_8888 with no dithering and no density scaling, so the bitmap has
                    // exactly the pixel size of the stored JPEG.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inDither = false;
                    options.inScaled = false;

                    Bitmap bitmap = BitmapFactory.decodeByteArray(entry.imageData, 0, entry.imageData.length, options);
                    // Data that cannot be decoded yields null and is left out of loaded.
                    if (bitmap != null) {
                        loaded.add(bitmap);
                    }
                }

                return images;
            }

            @Override
            protected void onPostExecute(List<NoteImage> noteImages) {
                super.onPostExecute(noteImages);
                bitmaps.addAll(loaded);

                Activity activity = getActivity();

                // Bitmaps and rows are paired by index, and each thumbnail gets a listener that
                // opens that image in NoteImageDialogFragment.
                for (int i = 0; i < noteImages.size(); i++) {

                    Bitmap bitmap = bitmaps.get(i);
                    NoteImage noteImage = noteImages.get(i);

                    ImageView imageView = (ImageView) (LayoutInflater.from(activity)
                            .inflate(R.layout.note_image, null));

                    imageView.setImageBitmap(bitmap);
                    imageView.setOnClickListener(new ImageClickListener(bitmap, noteImage));

                    imageContainer.addView(imageView);
                }

                // The scroller is hidden when no image was decoded and shown otherwise.
                if (bitmaps.size() == 0) {

                    imageScroller.setVisibility(View.GONE);
                }
                else {

                    imageScroller.setVisibility(View.VISIBLE);
                }
            }
        };

        task.execute();
    }

    /**
     * Uses an ActiveAndroid Delete query per id. Images stored before this session are not in
     * imageIds and are kept, and the list itself is not cleared.
     */
    protected void deleteCapturedImages() {

        // If user cancels, delete images added while editing
        for (Long id : imageIds) {

            new Delete().from(NoteImage.class).where("id = ?", id).execute();
        }
    }

    protected void showPopupMenu() {

        // A new popup anchored to the menu button is built on every open.
        popup = new PopupMenu(getActivity(), menuButton);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.note_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Attach returns true; email and delete return false after doing their work.
                boolean handled = false;

                if (item.getItemId() == R.id.attach_image) {

                    handled = true;

                    // Opens the image chooser and closes the menu; the picked image arrives later
                    // in onActivityResult.
                    requestAttachImage();
                    popup.dismiss();
                }
                else if (item.getItemId() == R.id.email_note) {

                    handled = false;
                    emailNote();
                }
                else if (item.getItemId() == R.id.delete_note) {

                    handled = false;

                    // The note has to be "saved" to the database before we can actually make the delete stick
                    // so we have to actually "update" note to get into the database
                    note.updated = (new Date()).getTime();
                    // Both timestamps become the same current time, replacing any earlier created
                    // value.
                    note.created = note.updated;
                    note.save();

                    // The confirmation dialog gets the note and the location. If the user
                    // confirms, this dialog closes and the delegate is informed through
                    // handleNoteSaved.
                    final NoteDeleteConfirmationDialogFragment confirmationDialog = new NoteDeleteConfirmationDialogFragment();
                    confirmationDialog.setNoteToDelete(note);
                    confirmationDialog.setLocation(location);
                    confirmationDialog.setDismissListener(new NoteDeleteConfirmationDialogFragment.DismissListener() {

                        @Override
                        public void onConfirmationDismiss(boolean userDeleted) {

                            if (userDeleted) {

                                dismiss();
                                noteSaveDelegate.handleNoteSaved();
                            }
                        }
                    });

                    popup.dismiss();
                    confirmationDialog.show(getActivity().getFragmentManager(), "NoteDeleteConfirmationDialogFragment");
                }

                return handled;
            }
        });

        // Clearing popup and the button's selection lets the next tap on the menu button open a
        // fresh popup.
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {

            @Override
            public void onDismiss(PopupMenu menu) {

                menuButton.setSelected(false);
                popup = null;
            }
        });

        popup.show();
    }

    /**
     * Runs after Save, Cancel and a confirmed delete, since each calls dismiss. It drops the
     * thumbnails and recycles every bitmap, so the list is empty before the dialog could be shown
     * again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        imageContainer.removeAllViews();

        for(Bitmap bm : bitmaps) {

            bm.recycle();
        }

        bitmaps.clear();
    }

    /**
     * With images, the attachments are first written to external storage by a background task,
     * which then sends the email; without a mounted volume, a toast is shown instead. Without
     * images, the email is sent at once with no attachments.
     */
    protected void emailNote() {
        if(bitmaps != null && bitmaps.size() > 0) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                //External storage is available to use as a temporary store for attachments being sent via email.
                new StoreImagesExternallyForEmailTask().execute();
            } else {

                //No external storage, so warn the user that the images cannot be attached.
                Toast.makeText(
                        getActivity(),
                        this.getString(R.string.send_email_no_attach),
                        Toast.LENGTH_SHORT).show();
            }
        } else {

            // Just email the note, delegate this to utility
            emailedImageUris = null;
            EmailUtility.sendEmail(this,
                    this.subjectForEmail(), this.htmlBodyForEmail(), emailedImageUris, true, NewNoteDialogFragment.RESULT_CODE_EMAIL_SENT);
        }
    }

    /**
     * Builds a chooser whose main choice is a gallery GET_CONTENT for images and whose extra
     * initial choice is a camera capture that writes to the temporary file.
     */
    protected void requestAttachImage() {

        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT, null);
        gallery.setType("image/*");
        gallery.addCategory(Intent.CATEGORY_OPENABLE);

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File path = new File(Environment.getExternalStorageDirectory() + File.separator + TEMP_IMAGE_FILE);
        Uri photoLocation = Uri.fromFile(path);
        com.activeandroid.util.Log.d(photoLocation.toString());
        try {
            // The sequence ends with delete, so nothing is left at the temporary path before the
            // camera writes there. An IOException returns without opening the chooser.
            path.mkdirs();
            path.createNewFile();
            path.delete();
        }
        catch(IOException e) {
            e.printStackTrace();
            // Just don't add the image
            return;
        }

        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoLocation);

        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INTENT, gallery);
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { camera });

        // The chooser's result comes back to onActivityResult under RESULT_CODE_IMAGE_REQUESTED.
        startActivityForResult(intent, RESULT_CODE_IMAGE_REQUESTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful image results are handled. data may be null after a camera capture, and
        // loadBitmapFromIntent then falls back to the temporary file.
        if (requestCode == RESULT_CODE_IMAGE_REQUESTED && resultCode == Activity.RESULT_OK) {

            SaveImageToDatabaseTask imageTask = new SaveImageToDatabaseTask();
            imageTask.execute(new Intent[] { data });
        }
    }

    protected View.OnClickListener getSaveClickListener() {

        return new SaveButtonClickListener();
    }

    /**
     * Copies title, body, location and cardId into the note, sets both created and updated to now,
     * saves, tells the delegate and reports the body length under NEW_NOTE_ANALYTICS_ITEM. created
     * is overwritten on every save.
     */
    private class SaveButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Update note with title, body, and location.
            note.title = titleEdit.getText().toString();
            note.body = bodyEdit.getText().toString();
            note.location = location;
            note.cardId = cardId;
            Date now = new Date();
            note.created = now.getTime();
            note.updated = now.getTime();
            note.save();
            if (noteSaveDelegate != null) {

                noteSaveDelegate.handleNoteSaved();
            }

            Analytics.reportNotebookEvent(
                    NEW_NOTE_ANALYTICS_ITEM,
                    location,
                    (long) note.body.length());

            dismiss();
        }
    }

    public void setLocation(String location) {

        this.location = location;
    }

    public void setNoteSaveDelegate(NoteSaveDelegate delegate) {

        this.noteSaveDelegate = delegate;
    }

    /**
     * Called on a background thread from SaveImageToDatabaseTask. It tries, in order, the
     * MediaStore file path for the returned URI, a content stream for that URI, or, when no URI
     * came back, the temporary camera file. It returns null if nothing decodes.
     */
    protected Bitmap loadBitmapFromIntent(Intent data, ContentResolver resolver) {

        Uri selectedImage = null;

        // If user selected an image, it'll be in data
        if (data != null) {

            selectedImage = data.getData();
        }

        Bitmap bitmap = null;

        // If we have some data to load
        if (selectedImage != null) {

            // Asks the provider for the MediaStore DATA column, which holds a file path.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Grab the file path from the data URI
            Cursor c = resolver.query(selectedImage, filePathColumn, null, null, null);
            if (c != null) {

                if (c.moveToFirst()) {

                    // Index 0 picks the only requested column name, which getColumnIndex then
                    // resolves to its position in the cursor.
                    int columnIndex = 0;

                    // Grab the column for file path
                    columnIndex = c.getColumnIndex(filePathColumn[columnIndex]);
                    String filePath = c.getString(columnIndex);

                    // If we have a path, decode the bitmap from the file
                    if (filePath != null && filePath.length() > 0) {

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                        bitmap = BitmapFactory.decodeFile(filePath, options);
                    }
                    else {

                        // Somehow we don't have a file path, try and decode the
                        // stream (not recommended!)

                        try {

                            // Make Options Again
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inDither = false;
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                            // Open the stream fresh
                            InputStream is = resolver.openInputStream(selectedImage);
                            Rect outPadding = new Rect();
                            bitmap = BitmapFactory.decodeStream(is, outPadding, options);
                            is.close();
                        }
                        catch (FileNotFoundException e) {

                            e.printStackTrace();
                        }
                        catch (IOException e) {

                            e.printStackTrace();
                        }
                    }
                }

                // The cursor is closed whether or not a row was found.
                c.close();
            }
            else {

                // We should never be here but the cursor is null so we'll try and stream
                // instead. Not recommended!

                InputStream is = null;
                try {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    is = resolver.openInputStream(selectedImage);
                    bitmap = BitmapFactory.decodeStream(is, new Rect(), options);
                    is.close();
                }
                catch (FileNotFoundException e) {

                    e.printStackTrace();
                }
                catch (IOException e) {

                    e.printStackTrace();
                }
                finally {

                    // The finally block closes the stream on the exception paths as well, and
                    // ignores a failing close.
                    if (is != null) {
                        try {
                            is.close();
                        }
                        catch (IOException e) {}
                    }
                }
            }
        }
        else {

            // Check if this wasn't just a bad selection and we have a created temp file
            File path = new File(Environment.getExternalStorageDirectory() + File.separator + TEMP_IMAGE_FILE);
            Uri photoLocation = Uri.fromFile(path);

            // When no URI was returned, the picture is read from the path the camera intent was
            // given as EXTRA_OUTPUT; a missing file leaves bitmap null.
            try {

                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoLocation);
            }
            catch (FileNotFoundException e) {

                e.printStackTrace();
            }
            catch (IOException e) {

                e.printStackTrace();
            }
        }

        // Every source failed, so there is nothing to scale, rotate or store.
        if (bitmap == null) {
            return null;
        }

        // Halve the bitmap until neither side exceeds 2048
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // Integer halving until both sides are at most 2048. For example, 5000x3000 becomes
        // 2500x1500 and then 1250x750, where the loop stops. Each replaced bitmap is recycled at
        // once.
        while (height > 2048 || width > 2048) {

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width / 2, height / 2, false);
            bitmap.recycle();
            bitmap = scaledBitmap;

            height = bitmap.getHeight();
            width = bitmap.getWidth();
        }

        // Check the temporary file to answer an issue with the orientation of images taken with the
        // camera by rotating them to be correct.
        String curImagePath = Environment.getExternalStorageDirectory() + File.separator + TEMP_IMAGE_FILE;
        // EXIF orientation is always read from the temporary camera file, whatever the image
        // source. An IOException leaves the bitmap unrotated.
        File curImageFile = new File(curImagePath);
        try {
            ExifInterface ei = new ExifInterface(curImageFile.getPath());

            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are applied; normal and mirrored orientations leave
            // the bitmap as it is.
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateBitmap(bitmap, 270);
                    break;
            }
        } catch(IOException e) {
            e.printStackTrace();
        }

        // Check if this is a temporary camera image and if so, delete it once its orientation is read
        if (selectedImage != null && selectedImage.toString().endsWith(TEMP_IMAGE_FILE)) {
            new File(selectedImage.getPath()).delete();
        }

        return bitmap;
    }

    // Rotate an image
    private Bitmap rotateBitmap(Bitmap source, int orientation) {
        // Creates a destination with width and height swapped for 90 and 270 degrees. The source
        // is rotated about its own centre, then shifted by half the size difference. For example,
        // 400x300 at 90 degrees gives a 300x400 destination and a shift of (-50, 50), which maps
        // the rotated extent x 50..350, y -50..350 onto 0..300, 0..400. The source is recycled.
        Bitmap.Config config = source.getConfig();
        boolean swap = orientation == 90 || orientation == 270;
        int destWidth = swap ? source.getHeight() : source.getWidth();
        int destHeight = swap ? source.getWidth() : source.getHeight();
        Bitmap dest = Bitmap.createBitmap(destWidth, destHeight, config);
        Canvas canvas = new Canvas(dest);

        Matrix matrix = new Matrix();
        matrix.setRotate(orientation, source.getWidth() / 2f, source.getHeight() / 2f);
        matrix.postTranslate((destWidth - source.getWidth()) / 2f, (destHeight - source.getHeight()) / 2f);

        canvas.drawBitmap(source, matrix, new Paint());

        source.recycle();
        return dest;
    }

    /**
     * Builds the email HTML: a salutation, a header naming the app, and a quoted block with title,
     * body, date and location. Empty fields are replaced by a placeholder, and newlines become
     * breaks at the end, so multi-line bodies keep their layout.
     */
    protected String htmlBodyForEmail() {
        Locale deviceLocale = ManualApplication.getDeviceLocale();
        StringBuilder html = new StringBuilder("<html></head><body>");
        String actualTitle = getFormattedEmailField(titleEdit.getText().toString());
        String actualBody = getFormattedEmailField(bodyEdit.getText().toString());
        String actualLocation = originalLocation; // Location as it was when the dialog view was created
        String appName = this.getString(R.string.app_name);
        html.append(
                String.format(deviceLocale,
                        "%s<br /><br />%s",
                        this.getString(R.string.email_note_salutation),
                        String.format(deviceLocale,
                                this.getString(R.string.email_note_header_text),
                                appName)));
        html.append("<br /><br />");
        html.append("<blockquote style='border-left:1px solid #ccc; padding-left:1ex'>");
        SimpleDateFormat dateFormat = new SimpleDateFormat(this.getString(R.string.email_note_date_format));
        // A created value of zero or less means the note has no stored time, so today's date is
        // shown instead; the pattern comes from a string resource.
        String noteDate = (note.created > 0) ?
                getFormattedEmailField(dateFormat.format(note.created)) :
                getFormattedEmailField(dateFormat.format(new Date()));
        html.append(String.format(deviceLocale, "<b>%s</b> %s <br />", this.getString(R.string.email_note_title_label), actualTitle));
        html.append(String.format(deviceLocale, "<b>%s</b> %s <br />", this.getString(R.string.email_note_description), actualBody));
        html.append(String.format(deviceLocale, "<b>%s</b> %s <br />", this.getString(R.string.email_note_date_label), noteDate));
        html.append(String.format(deviceLocale, "<b>%s</b> %s <br />", this.getString(R.string.email_note_about), actualLocation));
        html.append("</blockquote>");
        html.append("</body></html>");
        return EmailUtility.convertNewlinesToBreaks(html.toString());
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, and both give the placeholder string.
     */
    protected String getFormattedEmailField(String origField) {
        return (TextUtils.isEmpty(origField)) ?
                this.getString(R.string.email_note_empty_field) :
                origField;
    }

    /**
     * The subject string resource is formatted with the app name using the device locale.
     */
    protected String subjectForEmail() {
        String appName = getString(R.string.app_name);
        return String.format(ManualApplication.getDeviceLocale(), this.getString(R.string.email_note_subject), appName);
    }

    /**
     * handleNoteSaved is called after Save and after a confirmed delete; handleNoteCancelled is
     * called after Cancel.
     */
    public interface NoteSaveDelegate {

        public void handleNoteSaved();

        public void handleNoteCancelled();
    }

    /**
     * In the background it saves the note first if it has no id, so the NoteImage can point at it.
     * It then loads the bitmap, compresses it as JPEG at quality 100, saves the row and records
     * its id. The decoded bitmap is kept in a field so onPostExecute can show it on the UI thread.
     */
    private class SaveImageToDatabaseTask extends AsyncTask<Intent, Void, NoteImage> {

        private Bitmap bitmap;

        @Override
        protected NoteImage doInBackground(Intent... data) {

            Intent intent = null;
            if (data.length > 0) {

                intent = data[0];
            }

            // Save bitmap
            NoteImage noteImage = null;
            // When the fragment is detached, nothing is loaded or saved and null is returned.
            if (getActivity() != null) {

                // If Note has been saved before, saving will just update id
                // but if not, a new row will be inserted so don't save the
                // bitmap until it's been saved
                if (note.getId() == null) {

                    note.updated = (new Date()).getTime();
                    note.created = note.updated;
                    note.save();
                }

                bitmap = loadBitmapFromIntent(intent, getActivity().getContentResolver());
                if (bitmap != null) {


                    noteImage = new NoteImage();
                    noteImage.note = note;

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    noteImage.imageData = bos.toByteArray();

                    long imageId = noteImage.save();
                    // Only positive ids are recorded for deletion on cancel.
                    if (imageId > 0) {

                        // Remember the id so the image can be deleted on cancel
                        imageIds.add(imageId);
                    }
                }
            }

            return noteImage;
        }

        @Override
        protected void onPostExecute(NoteImage noteImage) {
            super.onPostExecute(noteImage);


            // Should never be null
            if (bitmap != null && noteImage != null) {

                ImageView imageView = (ImageView) (LayoutInflater.from(imageContainer.getContext()).inflate(R.layout.note_image, null));
                imageView.setImageBitmap(bitmap);
                imageView.setOnClickListener(new ImageClickListener(bitmap, noteImage));

                imageContainer.addView(imageView);
                bitmaps.add(bitmap);
            }

            // This only ever shows the scroller; an image that failed to load does not hide it.
            if (bitmaps.size() > 0) {

                imageScroller.setVisibility(View.VISIBLE);
            }

            // Requests a new layout so the dialog measures again with the added thumbnail.
            View view = getView();
            if (view != null) {
                view.requestLayout();
            }
            // The note's id is reported as the event's numeric value.
            if (note.getId() != null) {
                Analytics.reportNotebookEvent(
                        ATTACH_IMAGE_ANALYTICS_ITEM,
                        location,
                        note.getId().longValue());
            }
        }
    }

    /**
     * Deletes the row, removes the thumbnail and list entry, then recycles the bitmap. Removing it
     * from bitmaps before recycling keeps onDismiss from recycling it a second time. If its id is
     * in imageIds, a later cancel just matches no row.
     */
    private class NoteImageDeleteDelegate implements NoteImageDialogFragment.DeleteNoteImageDelegate {

        private View imageView;
        private Bitmap bitmap;

        public NoteImageDeleteDelegate(View imageView, Bitmap bitmap) {

            this.imageView = imageView;
            this.bitmap = bitmap;
        }


        @Override
        public void deleteNoteImage(NoteImage noteImage) {

            noteImage.delete();

            imageContainer.removeView(imageView);
            bitmaps.remove(bitmap);
            bitmap.recycle();

            Analytics.reportNotebookEvent(
                    DELETE_IMAGE_ANALYTICS_ITEM,
                    location,
                    note.getId().longValue());
        }
    }

    /**
     * Opens NoteImageDialogFragment with the shared bitmap and row; the clicked view becomes the
     * view removed if the user deletes the image.
     */
    private class ImageClickListener implements View.OnClickListener {

        private Bitmap bitmap;
        private NoteImage noteImage;

        public ImageClickListener(Bitmap bitmap, NoteImage noteImage) {

            this.bitmap = bitmap;
            this.noteImage = noteImage;
        }

        @Override
        public void onClick(View v) {

            NoteImageDialogFragment noteImageDialog = new NoteImageDialogFragment();
            noteImageDialog.setNoteBitmap(bitmap);
            noteImageDialog.setNoteImage(noteImage);
            noteImageDialog.setDeleteDelegate(new NoteImageDeleteDelegate(v, bitmap));
            noteImageDialog.show(getFragmentManager(), "NoteImageDialogFragment");
        }
    }

    /**
     * Writes the current bitmaps to external storage, then opens the email with their URIs. The
     * copy of bitmaps is taken when the task is constructed on the UI thread, so the background
     * loop does not see later list changes.
     */
    private class StoreImagesExternallyForEmailTask extends AsyncTask<Void, Void, Void> {

        private final List<Bitmap> toStore = new ArrayList<>(bitmaps);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(getActivity(), getString(R.string.send_email_attaching_wait), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The URIs are assigned on the background thread and read in onPostExecute, which
            // AsyncTask runs after doInBackground completes.
            emailedImageUris = EmailUtility.saveBitmapsForUris(toStore);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the fragment has been detached by then, no email is sent.
            if(getActivity() != null) {
                String html = htmlBodyForEmail();
                String subj = subjectForEmail();
                EmailUtility.sendEmail(NewNoteDialogFragment.this,
                        subj, html, emailedImageUris, true, NewNoteDialogFragment.RESULT_CODE_EMAIL_SENT);
            }
        }
    }

    /**
     * The value is written into note.cardId on the next save.
     */
    public void setCardId(String id) {
        this.cardId = id;
    }
}
