/*
 * Lists the icon glossary as an expandable list grouped by classification, with every group kept
 * open. setupGlobals loads the glossary and filters it against the setup questions. setupViews and
 * setupListeners then build the adapter and the click handlers from that filtered list, so
 * setupGlobals must run first. Tapping an icon opens IconGlossaryEntryDialogFragment, and the
 * jump-to bar opens JumpToDialogFragment with the classification names. This fragment listens to
 * both dialogs, clearing its open flags when they close and moving the list to the chosen group.
 */
package com.wellatec.manual.fragment;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.model.iconglossary.IconGlossary;
import com.wellatec.manual.model.iconglossary.IconGlossaryEntry;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.manual.utils.IconGlossaryUtility;
import com.wellatec.manual.view.IconGlossaryListAdapter;

import java.util.ArrayList;
import java.util.List;

public class IconGlossaryFragment extends Fragment implements WellatecDialogFragment.WellatecDialogFragmentListener, JumpToDialogFragment.JumpToDialogListener
{
	public static final String TAG = IconGlossaryFragment.class.getSimpleName();
	public static final String ANALYTICS_JUMP_TO = TAG + ".JumpTo";
	
	/**
	 * The filtered glossary. Group positions in the list and indices reported by the jump-to
	 * dialog both refer to this list.
	 */
	List<IconGlossary> glossary;
	ExpandableListView listView;
	/**
	 * Each flag stops a second copy of its dialog from opening, for example on a quick double tap.
	 * Both flags are cleared in didPressBackButton and dismissedDialog.
	 */
	boolean iconDialogOpen = false;
	boolean jumpToDialogOpen = false;
	
	@Override
	public void onStart() 
	{
		super.onStart();
		Analytics.reportScreenToAnalytics(IconGlossaryFragment.class.getCanonicalName());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.icon_glossary_fragment, null);
		
		// While the activity is finishing, nothing is set up and the bare inflated layout is
		// returned, leaving glossary and listView null.
		if (!getActivity().isFinishing())
        {
            setupGlobals();
            setupViews(view);
            setupListeners(view);
        }
        else
        {
            Log.e(IconGlossaryFragment.class.getCanonicalName(),
                  "Main activity is in the process of finishing most likely due to mid-session language change, no fragments may be created at this time");
        }
		
		return view;
	}

    public void setupGlobals()
	{
		ManualModelManager modelManager = ManualApplication.getModelManager();
		glossary = modelManager.getIconGlossary();
		// Replaces the full glossary with the result of filtering it against the model manager's
		// setup questions.
		glossary = IconGlossaryUtility.getFilteredIconGlossary(glossary, modelManager.getSetupQuestions());
	}
	
	public void setupListeners(View view)
	{
		RelativeLayout jumpto = (RelativeLayout)view.findViewById(R.id.icon_glossary_jumpto);
		
		// With one classification or none there is nothing to jump between, so the bar is hidden.
		if(glossary.size() > 1)
		{
			jumpto.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					openJumpToDialog();
				}
			});
		}
		else
		{
			jumpto.setVisibility(View.GONE);
		}
		
		listView = (ExpandableListView)view.findViewById(R.id.icon_glossary_list);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// Returning true consumes the group click, so tapping a header never collapses its
				// group.
				listView.expandGroup(groupPosition);
				return true;
			}
		});
		
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				// Group and child positions index straight into glossary and its icon lists,
				// because the adapter was built from this same list.
				IconGlossary iconGlossary = glossary.get(groupPosition);
				List<IconGlossaryEntry> iconList = iconGlossary.getIconList();
				IconGlossaryEntry iconGlossaryEntry = iconList.get(childPosition);
				openIconGlossaryEntryDialog(iconGlossaryEntry);
				return false;
			}
    	});
	}
	
	public void setupViews(View view)
	{
		MainActivity act = (MainActivity)getActivity();
		act.showActionBar();
		getActivity().setTitle(getString(R.string.icon_glossary));
		
		// set jumpto icon font
		TextView jumpToOpenIcon = (TextView)view.findViewById(R.id.jumpto_container_open_icon);
		Typeface jumpToOpenIconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/mjd_icons.ttf");
		jumpToOpenIcon.setTypeface(jumpToOpenIconTypeface);
		
		
		// setupListeners looks up this same view again and assigns it to the field, so both
		// references point to one list.
		listView = (ExpandableListView)view.findViewById(R.id.icon_glossary_list);
		IconGlossaryListAdapter adapter = new IconGlossaryListAdapter(getActivity(), glossary);
		listView.setAdapter(adapter);
		
		listView.setGroupIndicator(null);
		// Expands every group once at the start; the group click handler keeps them open.
		for(int i = 0; i < adapter.getGroupCount(); i++)
		{
			listView.expandGroup(i);
		}
		
	}
	
	private void openIconGlossaryEntryDialog(IconGlossaryEntry entry)
	{
		if(!iconDialogOpen)
		{
			iconDialogOpen = true;
			IconGlossaryEntryDialogFragment fragment = IconGlossaryEntryDialogFragment.newInstance(entry);
			fragment.setWellatecDialogListener(this);
			fragment.show(getFragmentManager(), null);
		}
	}
	
	private void openJumpToDialog()
	{
		if(!jumpToDialogOpen)
		{
			jumpToDialogOpen = true;
			
			// Titles are added in glossary order, so the index the dialog reports equals the group
			// position.
			ArrayList<String> sections = new ArrayList<String>();
			
			for(IconGlossary classification : glossary)
			{
				sections.add(classification.getClassification());
			}
			
			JumpToDialogFragment fragment = JumpToDialogFragment.newInstance(sections);
			fragment.setWellatecDialogListener(this);
			fragment.setJumpToListener(this);
			fragment.show(getFragmentManager(), null);
		}
	}

	@Override
	public void didPressBackButton()
	{
		iconDialogOpen = false;
		jumpToDialogOpen = false;
	}

	@Override
	public void dismissedDialog()
	{
		iconDialogOpen = false;
		jumpToDialogOpen = false;
	}

	@Override
	public void didJumpToPosition(int index)
	{
		// Logs the chosen classification, then scrolls the list so that group is at the top.
		Analytics.reportEventToAnalytics(ANALYTICS_JUMP_TO, glossary.get(index).getClassification());
		listView.setSelectedGroup(index);
	}
}
