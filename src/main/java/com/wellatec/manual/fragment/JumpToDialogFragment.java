/*
 * Shows a list of section titles in a dialog and reports the tapped position to a
 * JumpToDialogListener before dismissing itself. newInstance stores the titles in the arguments,
 * so onCreate can rebuild them after recreation. The listener is set separately with
 * setJumpToListener.
 */
package com.wellatec.manual.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellatec.manual.R;

import java.util.ArrayList;

/**
 * This dialog shows a list of glossary sections that the user can jump to in the list
 * 
 */
public class JumpToDialogFragment extends WellatecDialogFragment
{
	public static final String TAG = "JumpToDialogFragment";
	
	private static final String EXTRA_SECTION_LIST = "keySectionList";
	
	private ArrayList<String> sections;
	/**
	 * Held only in a field and not in the arguments; the click handler checks it for null before
	 * calling it.
	 */
	private JumpToDialogListener listener;
	
	/**
	 * new instance constructor
	 * 
	 * @param sections arraylist of string section titles
	 * @return JumpToDialogFragment
	 */
	public static JumpToDialogFragment newInstance(ArrayList<String> sections)
	{
		JumpToDialogFragment fragment = new JumpToDialogFragment();
		Bundle args = new Bundle();
		args.putStringArrayList(EXTRA_SECTION_LIST, sections);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * The framework uses this no-argument constructor when it recreates the fragment; the data
	 * comes from the arguments instead.
	 */
	public JumpToDialogFragment() {}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		sections = bundle.getStringArrayList(EXTRA_SECTION_LIST);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.jump_to_dialog, container, false);
		
		super.onCreateView(view);
		setupListeners(view);
		
		return view;
	}
	
	private void setupListeners(View view)
	{
		ListView listView = (ListView)view.findViewById(R.id.jump_to_dialog_listview);
		listView.setDividerHeight(0);
		// One row per title. The index the click reports is the row's position in the list as it
		// was passed to newInstance.
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.jump_to_list_item, sections));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long itemID)
			{
				// The dialog is dismissed after a row tap whether or not a listener is set.
				if (listener != null)
                {
					listener.didJumpToPosition(index);
				}
				dismiss();
			}
		});
		
		ImageView close = (ImageView) view.findViewById(R.id.jump_to_dialog_close);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
	
	public void setJumpToListener(JumpToDialogListener listener)
	{
		this.listener = listener;
	}
	
	public interface JumpToDialogListener
	{
		void didJumpToPosition(int position);
	}
}
