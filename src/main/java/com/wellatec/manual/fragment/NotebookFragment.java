/*
 * Shows every note in a list backed by AllNoteAdapter and acts as the delegate for both the note
 * dialogs and each note row. Row actions such as slide, delete and view or edit arrive through
 * NoteInteractionDelegate. The new-note and edit dialogs report back through NoteSaveDelegate, and
 * a save or a closed delete dialog reloads the adapter. Attaching disables the host's notebook bar
 * and destroying the view re-enables it, and both casts require the host to be MainActivity.
 */
package com.wellatec.manual.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.R;
import com.wellatec.manual.adapter.AllNoteAdapter;
import com.wellatec.manual.model.notebook.Note;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.view.NoteItemView;

/**
 * The fragment that shows the notebook screen.
 *
 *
 */
public class NotebookFragment extends Fragment implements NewNoteDialogFragment.NoteSaveDelegate,
        NoteItemView.NoteInteractionDelegate {

    /** 
     * The TAG to use for this class in logging
     */
    public static final String TAG = "NotebookFragment";

    /**
     * Analytics location handed to the edit and delete dialogs; the new-note listener passes the
     * same text as a literal.
     */
    private static final String LOCATION = "Notebook";

    /**
     * The adapter for showing all of the notes.
     */
    private AllNoteAdapter adapter;

    /**
     * The list of all notes
     */
    private ListView noteList;

    /** 
     * Presses of the new note button get handled here.
     * 
     *
     */
    private class NewNoteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Passing null closes every visible row, because no note equals null under the equals
            // contract.
            handleNoteSlide(null);
            NewNoteDialogFragment toShow = new NewNoteDialogFragment();
            toShow.setLocation("Notebook");
            toShow.setNoteSaveDelegate(NotebookFragment.this);
            toShow.show(getFragmentManager(), null);
        }   	
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.notebook, null);

        Button newNote = (Button) v.findViewById(R.id.new_note);
        newNote.setOnClickListener(new NewNoteClickListener());
        
        noteList = (ListView) v.findViewById(R.id.note_list);
        // The list and adapter are only assigned here, so handleNoteSlide and the refresh
        // callbacks need the view to exist first.
        adapter = new AllNoteAdapter(getActivity());
        
        adapter.setInteractionDelegate(this);
        
        noteList.setAdapter(adapter);
        
        ((MainActivity) getActivity()).showActionBar();

        return v;
    }
    
    @Override
    public void onAttach(Activity activity) {
    	// The bar disabled here is turned back on in onDestroyView.
    	super.onAttach(activity);
    	((MainActivity) activity).disableNotebookBar();
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).enableNotebookBar();

    	super.onDestroyView();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Analytics.reportScreenToAnalytics(NotebookFragment.class.getCanonicalName());
    }

    /*
     * (non-Javadoc)
     * @see com.wellatec.manual.fragment.NewNoteDialogFragment.NoteSaveDelegate#handleNoteSaved()
     */
	@Override
	public void handleNoteSaved() {
    	// Reloads the notes so a newly saved or edited note appears in the list.
    	adapter.refreshNotes();
	}

	/*
	 * (non-Javadoc)
	 * @see com.wellatec.manual.fragment.NewNoteDialogFragment.NoteSaveDelegate#handleNoteCancelled()
	 */
	@Override
	public void handleNoteCancelled() {
		/* NOP */
	}

    /**
     * Nothing is deleted here. The confirmation dialog deletes the note when the user taps yes,
     * and this method only wires up the refresh.
     */
    @Override
    public void deleteNote(final Note toDelete) {
        NoteDeleteConfirmationDialogFragment confirmationDialog = new NoteDeleteConfirmationDialogFragment();
        confirmationDialog.setNoteToDelete(toDelete);
        confirmationDialog.setLocation(LOCATION);
        confirmationDialog.setDismissListener(new NoteDeleteConfirmationDialogFragment.DismissListener() {

            @Override
            public void onConfirmationDismiss(boolean deleted) {
                // The deleted flag is ignored, so the list reloads whether the user confirmed or
                // cancelled.
                adapter.refreshNotes();
            }
        });


        confirmationDialog.show(getFragmentManager(), null);

    }

	/**
	 * Closes every on-screen row except the one whose note equals toKeepOpen; rows scrolled off
	 * screen have no child view and are not touched.
	 */
	@Override
	public void handleNoteSlide(Note toKeepOpen) {
		NoteItemView noteItem;
		Note otherNote;
		
		// Child views start at the first visible adapter position
		int firstPosition = noteList.getFirstVisiblePosition();
		for(int i = 0; i < noteList.getChildCount(); i++) {
			// Child i maps to adapter position firstPosition + i; for example, when position 5 is
			// the first visible one, child 2 shows item 7.
			otherNote = adapter.getItem(firstPosition + i);
			if(otherNote.equals(toKeepOpen) == false) {
				// Children that are not NoteItemView are skipped.
				if(noteList.getChildAt(i) instanceof NoteItemView) {
					noteItem = (NoteItemView) noteList.getChildAt(i);
					noteItem.slideClosed();
				}
			}
		}	
	}

    /**
     * Registering this fragment as the save delegate means an edit that is saved reloads the list
     * through handleNoteSaved.
     */
    @Override
	public void viewAndEditNote(Note toEdit) {
		EditNoteDialogFragment viewer = new EditNoteDialogFragment();
		viewer.setNote(toEdit);
        viewer.setLocation(LOCATION);
		viewer.setNoteSaveDelegate(this);
		viewer.show(getFragmentManager(), null);
	}
}
