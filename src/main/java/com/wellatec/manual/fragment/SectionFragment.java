/*
 * Shows one manual section as an expandable list, with chapters as groups, subchapters as children
 * and a section header image above them. Tapping a group checks the chapter's unmet requirement.
 * Only NONE and DECISION let it expand, which collapses the other groups and scrolls the list.
 * Tapping a child opens a CardFlipperFragment and records the chapter, the subchapter and card 0
 * in the model manager; if setup is required, the setup dialog comes first and the delegate
 * continues afterwards. The section must be set, or restored from saved state, before onStart,
 * which reads its title and re-expands the model manager's current chapter.
 */
package com.wellatec.manual.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.adapter.ChapterExpandableAdapter;
import com.wellatec.manual.model.QuestionSaveObserver;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.Chapter;
import com.wellatec.manual.model.manual.Section;
import com.wellatec.manual.model.manual.SubChapter;
import com.wellatec.manual.model.settings.Question;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.utils.DPCalculator;
import com.wellatec.manual.utils.IndustryUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Class to display subchapters, in the manual hierarchy.
 * 
 * <br>
 * <br>
 * 
 * Displays subchapters in an expandable list (accordion). Tapping on the subchapter or card expands the object. (The accordion view is mutually exclusive over each 
 * of the work areas for the user. Tapping any of the subchapters shows the first card for that subchapter.)
 * 
 *
 */
public class SectionFragment extends Fragment {

	/** 
	 * The logging TAG for use in this class only
	 */
	public static final String TAG = "SectionFragment";

	/**
	 * Height in dp; onCreateView converts it to pixels for the header image.
	 */
	public static final int HEADER_HEIGHT = 100;
	
	/** 
	 * The current section being shown
	 */
	private Section section;

    /**
     * Bundle key for the Parcelable section saved in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String SECTION_KEY = "section";

	/** 
	 * The list of chapters (expandable chapters) to show
	 */
	private final List<Chapter> chapters = new ArrayList<Chapter>();
	
	/** 
	 * The list of chapters (sub chapters that are nested in chapters)
	 */
	private ExpandableListView chapterList;
	
	/** 
	 * The adapter for the expandable list view
	 */
	private ChapterExpandableAdapter adapter;
	
	
	

	/**
	 * The click listener for sub chapters.
	 * 
	 * Open the tapped subchapter at its first card, asking for setup first if required.
	 * 
	 */
	private class SubChapterClickListener implements ExpandableListView.OnChildClickListener {


		/**
		 * Only SETUP is handled specially; every other requirement value opens the subchapter at
		 * once. Returning true consumes the click.
		 */
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,	int groupPosition, int childPosition, long id) { 
			
			final Chapter chapter = adapter.getGroup(groupPosition);
			final SubChapter subChapter = adapter.getChild(groupPosition, childPosition);
			
			Card.UnmetRequirement unmetRequirement = subChapter.getUnmetRequirement(true, ManualApplication.getModelManager().getSetupQuestionsAnswered());
			
			switch(unmetRequirement) {
			case SETUP:
				// Opening is deferred until the setup dialog's save observer finds the setup
				// questions answered.
				showSetupForRequirementDialog(new RequiredSetupCompleteDelegate() {
					@Override
					public void handleSetupCompete() {
						CardFlipperFragment flipper = new CardFlipperFragment();
						flipper.setChapter(chapter);
						flipper.setSubChapterIndex(childPosition);
						((MainActivity) getActivity()).replaceFragment(flipper, "CardFlipperFragment");
						
						// The card index is reset to 0 to match the first card of the opened
						// subchapter.
						ManualApplication.getModelManager().setCurrentChapter(groupPosition);
						ManualApplication.getModelManager().setCurrentSubChapter(childPosition);
						ManualApplication.getModelManager().setCurrentCard(0);
					} 
				});
				break;
			default:
				{
					CardFlipperFragment flipper = new CardFlipperFragment();
					flipper.setChapter(chapter);
					flipper.setSubChapterIndex(childPosition);
					((MainActivity) getActivity()).replaceFragment(flipper, "CardFlipperFragment");
					
					ManualApplication.getModelManager().setCurrentChapter(groupPosition);
					ManualApplication.getModelManager().setCurrentSubChapter(childPosition);
					ManualApplication.getModelManager().setCurrentCard(0);
				}
				break;
			
			}
		
			return true;
		}
	}
	
	/**
	 * Click listener for the chapters (subheadings of sections). Expands or
	 * collapses the tapped chapter, or reports a missing requirement first.
	 *
	 */
	private class ChapterClickListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {

			// The chapter is looked up by position in this list, so this relies on the adapter's
			// group positions matching the order of the chapters list.
			final Chapter chapter = chapters.get(groupPosition);
			
			Card.UnmetRequirement unmetRequirement = chapter.getUnmetRequirement(false, true, ManualApplication.getModelManager().getSetupQuestionsAnswered());
			
			// Only NONE and DECISION clear this flag. SETUP and CONTROL_ROD show a dialog or a
			// toast and leave the group as it is, and any other value does nothing.
			boolean disabled = true;
			
			switch(unmetRequirement) {
			case SETUP:
				showSetupForRequirementDialog(new RequiredSetupCompleteDelegate() {
					
					@Override
					public void handleSetupCompete() {
                        // The programmatic expand triggers ChapterExpandListener, which collapses
                        // the other groups.
                        parent.expandGroup(groupPosition);
					}
				});
				break;
			case CONTROL_ROD:
				showControlRodRequiredDialog();
				break;
			case NONE:
				disabled = false;
				break;
			case DECISION:
				disabled = false;
				break;
			default:
				break;
			
			}
			
			if (!disabled) {
				// Collapse all other chapters
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (i != groupPosition) {
						chapterList.collapseGroup(i);
					}
				}

				
				// A second tap on an open chapter closes it.
				if (chapterList.isGroupExpanded(groupPosition)) {
					chapterList.collapseGroup(groupPosition);	
				}
				else {
					chapterList.expandGroup(groupPosition);
					
					// Counts the header rows, then one row per earlier group plus the children of
					// any earlier group that is still expanded.
					int groupTotal = chapterList.getHeaderViewsCount();
					// For example, with one header row, the tapped group at 3 and no earlier group
					// expanded, groupTotal is 1 + 3 = 4, the tapped group's flat row position.
					for (int index = 0; index < groupPosition; index++) {
						groupTotal++;
						if (chapterList.isGroupExpanded(index)) {
							groupTotal += adapter.getChildrenCount(index);
						}
					}
					
					float scaleFactor = 1.5f;
					
					// The offset is the action bar height times 1.5 plus the tapped row's height;
					// for example, a 48 px bar and a 60 px row give 72 + 60 = 132 px from the top.
					int offset = (int) (getActivity().getResources().getDimensionPixelSize(R.dimen.actionbar_height) * scaleFactor) + v.getMeasuredHeight();
					
					chapterList.smoothScrollToPositionFromTop(groupTotal, offset);
				} 
			}
			// Returning true stops ExpandableListView from applying its own toggle on top of the
			// handling above.
			return true;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // After recreation the section comes back from saved state; on a first creation the caller
        // must already have called setSection.
        if(bundle != null){
           setSection(bundle.getParcelable(SECTION_KEY));
        }
        View view = inflater.inflate(R.layout.chapter_list, container, false);
        
        // Unless IndustryUtility.isAg() holds, the list background is black.
        if (!IndustryUtility.isAg()) {
        	view.setBackgroundColor(Color.BLACK);
        }
        
        final ImageView header;
        header = new ImageView(getActivity());
        
		int px = DPCalculator.DPToPixels(HEADER_HEIGHT, getResources().getDisplayMetrics());
        
		// The header image loads off the main thread. Its name comes from the model manager's
		// current section index plus one, so index 0 gives sectionheader_1.jpg, and onPostExecute
		// sets it on the UI thread.
		AsyncTask<Void, Void, Drawable> task = new AsyncTask<Void, Void, Drawable>() {

			@Override
			protected Drawable doInBackground(Void... params) {
				int sectionNumber = ManualApplication.getModelManager().getCurrentSection();
				String res = String.format(Locale.getDefault(), "sectionheader_%d.jpg", sectionNumber + 1); 
				return ManualApplication.getModelManager().loadDrawableFromAssets(getActivity(), res);
			}
			
			@Override
			protected void onPostExecute(Drawable result) {
				header.setImageDrawable(result);
			}
		};
		
		task.execute();
		
		// FIT_XY stretches the image to the full width and the fixed pixel height.
		header.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// A view added as a list header needs AbsListView layout params.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, px);
		
		header.setLayoutParams(params);
		
		adapter = new ChapterExpandableAdapter(getActivity(), chapters);
		
        chapterList = (ExpandableListView) view.findViewById(R.id.chapter_list);
        // The header takes the first flat row, which is why the scroll calculation in
        // ChapterClickListener starts from getHeaderViewsCount.
        chapterList.addHeaderView(header);
        chapterList.setAdapter(adapter);
        chapterList.setOnGroupExpandListener(new ChapterExpandListener());
        chapterList.setOnChildClickListener(new SubChapterClickListener());
        chapterList.setOnGroupClickListener(new ChapterClickListener());
        
        int visibleChapters = 0;
        
        for (Chapter chapter : chapters) {
        	if (chapter.isVisible()) {
        		visibleChapters++;
        	}
        }
        
        // With exactly one visible chapter, chapter 0 is recorded as current so onStart expands
        // it, and the prohibitor keeps it open from then on.
        if (visibleChapters == 1) {
        	ManualApplication.getModelManager().setCurrentChapter(0);
        	chapterList.setOnGroupCollapseListener(new SingleChapterCollapseProhibitor());
        }
        
        setHasOptionsMenu(true);

		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Setting the title requires section to be non-null here.
		Analytics.reportScreenToAnalytics(SectionFragment.class.getCanonicalName());

		((MainActivity) getActivity()).setActionbarStandardMode();
		((MainActivity) getActivity()).showActionBar();
		((MainActivity) getActivity()).disableNotebookBar();
		((MainActivity) getActivity()).showBackButton();
		
		getActivity().setTitle(section.getSection());
		
		// A value of -1 means no chapter is recorded. Expanding a group also triggers
		// ChapterExpandListener, so only this chapter stays open.
		if (ManualApplication.getModelManager().getCurrentChapter() > -1) {
			chapterList.expandGroup(ManualApplication.getModelManager().getCurrentChapter());
		}
	}

	
    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreateView can restore the section after the fragment is recreated.
		outState.putParcelable(SECTION_KEY, section);
		
	}
	
	/**
	 * Mutually exclusive management of chapter expansion
	 * 
	 *
	 */
	private class ChapterExpandListener implements ExpandableListView.OnGroupExpandListener {

		/**
		 * Runs on every expand, including the programmatic ones from onStart and the setup
		 * delegate, so at most one chapter stays open.
		 */
		public void onGroupExpand(int groupPosition) {
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (i != groupPosition) {
					chapterList.collapseGroup(i);
				}
			}
		}
	}
	
	/**
	 * Change the displayed section
	 * 
	 * @param theSection The section to show
	 */
	public void setSection(Section theSection) {
		// The final chapters list is refilled in place, so the adapter built on it sees the new
		// chapters. A null chapters array leaves the list empty, and notify runs only once the
		// adapter exists, that is, after onCreateView.
		section = theSection;
		chapters.clear();
		
		if (theSection.getChapters() != null) {
			chapters.addAll(Arrays.asList(theSection.getChapters()));
		}
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();		
		}
	}

	private class SingleChapterCollapseProhibitor implements ExpandableListView.OnGroupCollapseListener {

		@Override
		public void onGroupCollapse(int groupPosition) {
			// Re-expands group 0 after any collapse, so a single chapter cannot be closed by
			// tapping it.
			chapterList.expandGroup(0);
			
		}
		
	}

	public interface RequiredSetupCompleteDelegate {
		
		/**
		 * Called once the setup questions asked for a requirement have been saved and setup counts
		 * as answered.
		 */
		public void handleSetupCompete();
	}
	
	
	/**
	 * Opens the setup dialog in its requirement mode. It is cancelable, is not the first-time
	 * flow, and has the host activity answering questions.
	 */
	public void showSetupForRequirementDialog(final RequiredSetupCompleteDelegate delegate) {
		SpecifyImplementDialogFragment setup = new SpecifyImplementDialogFragment();
		setup.setFirstTime(false);
		setup.setCancelable(true);
		setup.setForRequirement(true);
		setup.setQuestionAnswerDelegate((MainActivity) getActivity());
		
		setup.setQuestionSaveObserver(new QuestionSaveObserver() {
			
			@Override
			public void notifyQuestionsSaved(Question[] questions) {
				// The setup flag is checked again after saving. If setup is now answered and a
				// delegate was given, the pending action runs; otherwise the adapter redraws with
				// the current requirement state.
				boolean isSetup = ManualApplication.getModelManager().getSetupQuestionsAnswered();
				if (delegate != null && isSetup) {
					delegate.handleSetupCompete();
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		setup.show(getFragmentManager(), null);
	}
	
	public void showControlRodRequiredDialog() {
		String message = getContext().getResources().getString(R.string.set_control_rod_depth);
		// A short toast asks for the control rod depth, and the tapped chapter stays collapsed.
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

}
