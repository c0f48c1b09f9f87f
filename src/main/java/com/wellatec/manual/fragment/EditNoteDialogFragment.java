/*
 * Reuses the new-note dialog to edit an existing note. setNote must be called before the view is
 * created, because onCreateView copies the note's title, body, location and updated date into the
 * inherited widgets and loads its images. Save overwrites the note in place; cancel calls
 * deleteCapturedImages and closes without saving.
 */
package com.wellatec.manual.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.manual.model.notebook.Note;
import com.wellatec.manual.utils.Analytics;

import java.text.DateFormat;
import java.util.Date;

public class EditNoteDialogFragment extends NewNoteDialogFragment {

    private class EditSaveButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            note.title = titleEdit.getText().toString();
            note.body = bodyEdit.getText().toString();

            // The updated field holds epoch milliseconds, so saving stamps the current time before
            // note.save() stores it.
            Date date = new Date();
            note.updated = date.getTime();
            note.save();

            // The delegate is called only after save() returns, so it sees the stored values.
            if (noteSaveDelegate != null) {
                noteSaveDelegate.handleNoteSaved();
            }

            // report to analytics
            Analytics.reportNotebookEvent("Edit Note", location,  (long) note.body.length());

            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        titleEdit.setText(note.title);
        bodyEdit.setText(note.body);
        locationLabel.setText(note.location);
        originalLocation = note.location;
        updatedLabel.setText(DateFormat.getDateInstance().format(note.updated));

        loadNoteImages();

        return view;
    }

    public void setNote(Note note) {
        this.note = note;
    }

    @Override
    protected View.OnClickListener getCancelClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCapturedImages();
                dismiss();
            }

        };
    }

    @Override
    protected View.OnClickListener getSaveClickListener() {
        return new EditSaveButtonClickListener();
    }
}
