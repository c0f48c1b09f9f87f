/*
 * Lists every stored Note as a NoteItemView row. The notes are queried in the constructor and
 * again in refreshNotes, which also redraws the list.
 */
package com.wellatec.manual.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.activeandroid.query.Select;
import com.wellatec.manual.model.notebook.Note;
import com.wellatec.manual.view.NoteItemView;

import java.util.List;

/**
 * Every saved note, one NoteItemView a row. refreshNotes reads them again after a save or delete.
 */
public class AllNoteAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * This is a snapshot of the table; it changes only when refreshNotes runs again.
     */
    private List<Note> notes;
    private NoteItemView.NoteInteractionDelegate interactionDelegate;

    public AllNoteAdapter(Activity activity) {
        this.activity = activity;
        notes = new Select().from(Note.class).execute();
    }

    public void setInteractionDelegate(NoteItemView.NoteInteractionDelegate delegate) {
        interactionDelegate = delegate;
    }

    public void refreshNotes() {
        notes = new Select().from(Note.class).execute();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Note getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the note's id, so the ids shift when a note is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a NoteItemView is reused. The delegate is set on every call because a recycled view
        // may still hold one from earlier.
        NoteItemView view = convertView instanceof NoteItemView ? (NoteItemView) convertView : new NoteItemView(activity);
        view.setInteractionDelegate(interactionDelegate);
        view.populateForNote(getItem(position));
        return view;
    }
}
