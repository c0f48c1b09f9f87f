/*
 * Displays one note as a row whose details panel can be dragged left to reveal a delete button,
 * and reports taps, slides and deletes to an optional NoteInteractionDelegate. The constructors
 * inflate nothing; populateForNote inflates the layout on its first call, so it must run before
 * slideClosed. The touch listener moves the panel with the finger within the range from minus the
 * delete button width to 0. On release it snaps the panel fully open or fully closed.
 */
package com.wellatec.manual.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.manual.R;
import com.wellatec.manual.model.notebook.Note;

import java.text.DateFormat;
import java.util.Date;

public class NoteItemView extends RelativeLayout {
    public interface NoteInteractionDelegate {
        void viewAndEditNote(Note note);
        void handleNoteSlide(Note note);
        void deleteNote(Note note);
    }

    /**
     * The listeners read this when an event happens, so a rebound row reports the note it
     * currently shows.
     */
    private Note note;

    private Button deleteButton;
    private View detailsContainer;

    private TextView titleView;
    private TextView locationView;
    private TextView updatedView;

    private float lastTouchX;
    /**
     * Set once the panel has moved more than 5 px left during a gesture. It turns the following
     * release into a slide rather than a tap, and it is cleared on every release or cancel.
     */
    private boolean slidContent = false;

    private NoteInteractionDelegate delegate;


    public NoteItemView(Context context) {
        super(context);
    }

    public NoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void instantiateViews() {
        inflate(getContext(), R.layout.note_item, this);

        deleteButton = (Button)findViewById(R.id.delete_note);
        detailsContainer = findViewById(R.id.note_details);
        detailsContainer.setOnTouchListener(new ContentSlideListener());

        titleView = (TextView)findViewById(R.id.note_title);
        locationView = (TextView)findViewById(R.id.note_location);
        updatedView = (TextView)findViewById(R.id.note_updated);
    }

    public void populateForNote(Note note) {
        this.note = note;

        if (detailsContainer == null) {
            instantiateViews();
        }

        titleView.setText(note.title);
        locationView.setText(note.location);
        updatedView.setText(DateFormat.getDateInstance().format(new Date(note.updated)));

        deleteButton.setOnClickListener(new DeleteClickListener());

        // A recycled row may still be slid open, so its position is reset.
        detailsContainer.setX(0);
    }

    public void slideClosed() {
        snapDetailsToX(0);
    }

    public void setInteractionDelegate(NoteInteractionDelegate delegate) {
        this.delegate = delegate;
    }

    private void snapDetailsToX(float offset) {
        // Animates the x property from where the panel is now; the overshoot interpolator gives a
        // short bounce past the target.
        ObjectAnimator scrollAnimator = ObjectAnimator.ofFloat(detailsContainer, "x", detailsContainer.getX(), offset);
        scrollAnimator.setDuration(100);
        scrollAnimator.setInterpolator(new OvershootInterpolator());
        scrollAnimator.start();
    }

    private class ContentSlideListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Raw screen coordinates are used because the panel moves under the finger,
                    // and that movement would shift view-relative x values.
                    lastTouchX = event.getRawX();
                    if (delegate != null) {
                        delegate.handleNoteSlide(note);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only ACTION_UP counts as a tap; a cancelled gesture still snaps the panel
                    // but never opens the note.
                    if (!slidContent && delegate != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        delegate.viewAndEditNote(note);
                    }
                    slidContent = false;

                    float snapOffset = 0;
                    // The panel snaps open once it has been dragged at least half the button
                    // width. Example: with a 120 px button, a panel at -60 snaps to -120, while a
                    // panel at -59 returns to 0.
                    if (Math.abs(detailsContainer.getX()) >= deleteButton.getMeasuredWidth() / 2.0F) {
                        snapOffset = -deleteButton.getMeasuredWidth();
                    }

                    snapDetailsToX(snapOffset);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - lastTouchX;
                    lastTouchX = event.getRawX();

                    float deleteButtonWidth = deleteButton.getMeasuredWidth();
                    // Clamps the position between minus the button width and 0. Example: panel at
                    // -100, deltaX -40, width 120: min(-140, 0) = -140, then max(-140, -120) =
                    // -120.
                    float offset = Math.min(detailsContainer.getX() + deltaX, 0);
                    offset = Math.max(offset, -deleteButtonWidth);

                    detailsContainer.setX(offset);
                    if (detailsContainer.getX() < -5) {
                        slidContent = true;
                    }
                    return true;
            }

            // Other actions are not consumed.
            return false;
        }
    }

    private class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (delegate != null) {
                delegate.deleteNote(note);
            }
        }
    }
}
