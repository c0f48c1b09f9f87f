/*
 * Shows, on demand, a white bar over the main screen whose content is rebuilt from the database on
 * each showNotebookBar call, for the card the activity reports as current. Tapping the new-note
 * button or a note row hides the bar and asks the delegate to open the matching dialog, passing
 * this overlay as the save delegate. barShowing and touchWithinBounds let the activity decide
 * whether a touch should close the bar. The overlay must live in a MainActivity, because
 * showNotebookBar casts its context.
 */
package com.wellatec.manual.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.wellatec.manual.MainActivity;
import com.wellatec.manual.R;
import com.wellatec.manual.fragment.NewNoteDialogFragment;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.notebook.Note;

import java.util.List;

/**
 * Overlay over the main screen holding the notebook bar: a bar at the top with a button for a
 * new note on the current card and a row for each note already taken on it. The bar is built
 * each time it is shown; the dialogs are opened through the NoteBarDelegate.
 */
public class NotebookOverlay extends FrameLayout implements NewNoteDialogFragment.NoteSaveDelegate {

    /**
     * Passed to setPadding as pixels, without conversion from dp.
     */
    private static final int ROW_PADDING = 16;

    public interface NoteBarDelegate {
        void showNewNoteDialog(String chapter, String cardId, NewNoteDialogFragment.NoteSaveDelegate delegate);

        void showEditNoteDialog(Note note, NewNoteDialogFragment.NoteSaveDelegate delegate);
    }

    /**
     * May stay null; clicks then only hide the bar.
     */
    private NoteBarDelegate noteBarDelegate;
    private LinearLayout bar;

    public NotebookOverlay(Context context) {
        super(context);
        initialize();
    }

    public NotebookOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public NotebookOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        // A clickable bar consumes taps on its empty parts, so they do not reach views behind it.
        bar.setClickable(true);
        // Starts hidden; it only becomes visible at the end of showNotebookBar.
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setNoteBarDelegate(NoteBarDelegate delegate) {
        noteBarDelegate = delegate;
    }

    public boolean barShowing() {
        return bar.getVisibility() == VISIBLE;
    }

    public void hideNotebookBar() {
        bar.setVisibility(GONE);
    }

    /**
     * Needs a current card in the model.
     */
    public void showNotebookBar() {
        final MainActivity activity = (MainActivity) getContext();
        final Card card = activity.getCurrentCard();
        // Cleared first so showing the bar again does not stack a second set of rows.
        bar.removeAllViews();

        Button newNote = new Button(getContext());
        newNote.setText(R.string.notebook);
        // The card is captured when the bar is built, so the new note goes to that card even if
        // the current card changes before the tap.
        newNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the dialog opens, so the bar is not left over the dialog's result.
                hideNotebookBar();
                if (noteBarDelegate != null) {
                    noteBarDelegate.showNewNoteDialog(activity.getCurrentLocationName(), card.getCardId(), NotebookOverlay.this);
                }
            }
        });
        bar.addView(newNote);

        // All notes are loaded and filtered here rather than in the query; the rows appear in the
        // order the query returns them.
        List<Note> notes = new Select().from(Note.class).execute();
        for (final Note note : notes) {
            // Card ids compare ignoring case; a note with a null cardId never matches.
            if (card.getCardId().equalsIgnoreCase(note.cardId)) {
                TextView row = new TextView(getContext());
                row.setText(note.title);
                row.setTextColor(Color.BLACK);
                row.setPadding(ROW_PADDING, ROW_PADDING, ROW_PADDING, ROW_PADDING);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideNotebookBar();
                        if (noteBarDelegate != null) {
                            noteBarDelegate.showEditNoteDialog(note, NotebookOverlay.this);
                        }
                    }
                });
                bar.addView(row);
            }
        }
        bar.setVisibility(VISIBLE);
    }

    /**
     * event is in the activity window's coordinates.
     */
    public boolean touchWithinBounds(MotionEvent event) {
        Rect bounds = new Rect();
        // The rect is the bar's visible part on screen; when getGlobalVisibleRect reports no
        // visible part, the touch counts as outside.
        return bar.getGlobalVisibleRect(bounds) && bounds.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Nothing to do after a save: the bar stays hidden until shown again, when it reloads the
     * notes.
     */
    @Override
    public void handleNoteSaved() {
    }

    @Override
    public void handleNoteCancelled() {
    }
}
