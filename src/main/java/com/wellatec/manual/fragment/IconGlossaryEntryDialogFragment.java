/*
 * Shows one icon glossary entry in a dialog: a title, a main icon, body text, and an optional
 * secondary block of up to three small icons, extra text and a footer naming an operator's manual
 * section. newInstance flattens the entry into argument strings. onCreate reads them back and
 * loads the drawables from assets by name, and onCreateView fills the layout, hiding each part
 * that has no data. Because all state lives in the arguments, a recreated dialog rebuilds the same
 * content. onStart reports the entry title to analytics.
 */
package com.wellatec.manual.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.iconglossary.IconGlossaryEntry;
import com.wellatec.manual.utils.Analytics;

import java.util.List;

public class IconGlossaryEntryDialogFragment extends WellatecDialogFragment
{
	public static final String TAG =  DTCLookupEntryDialogFragment.class.getSimpleName();

	// bundle keys
	private static final String EXTRA_ICON_NAME = "keyIconName";
	private static final String EXTRA_ICON_TEXT = "keyCardText";
	private static final String EXTRA_ICON_TITLE = "keyCardTitle";
	private static final String EXTRA_SECONDARY_ICON_ONE = "keySecNameOne";
	private static final String EXTRA_SECONDARY_ICON_TWO = "keySecNameTwo";
	private static final String EXTRA_SECONDARY_ICON_THREE = "keySecNameThree";
	private static final String EXTRA_SECONDARY_ICON_TEXT = "keySecText";
	private static final String EXTRA_MANUAL_SECTION = "opManualSection";
	
	// glossary vars
	private String iconText;
	private String cardTitle;
	private Drawable iconDrawable;
	/**
	 * Secondary icons; each is null when the entry named fewer icons or when its asset name was
	 * empty.
	 */
	private Drawable secondaryIconOne;
	private Drawable secondaryIconTwo;
	private Drawable secondaryIconThree;
	private String secondaryIconText;
	private String operatorsManualSection;

	/**
	 * New Instance constructor that expects icon glossary card data to be passed in
	 * 
	 * @param iconGlossaryEntry the entry to show
	 * @return IconGlossaryEntryDialogFragment
	 */
	public static IconGlossaryEntryDialogFragment newInstance(IconGlossaryEntry iconGlossaryEntry) 
	{
		IconGlossaryEntryDialogFragment fragment = new IconGlossaryEntryDialogFragment();
		Bundle args = new Bundle();
		
		args.putString(EXTRA_ICON_NAME, iconGlossaryEntry.getImage());
		args.putString(EXTRA_ICON_TEXT, iconGlossaryEntry.getIconText());
		args.putString(EXTRA_ICON_TITLE, iconGlossaryEntry.getIconName());
		
		// Only the first three secondary names are kept. For example, a list of two sets keys one
		// and two and leaves key three absent; onCreate then reads key three as "" and turns it
		// into a null drawable. Names beyond the third are dropped.
		List<String> secondaryIcons = iconGlossaryEntry.getSecondaryIconList();
		if(secondaryIcons != null)
		{
			if(secondaryIcons.size() > 0)
			{
				args.putString(EXTRA_SECONDARY_ICON_ONE, iconGlossaryEntry.getSecondaryIconList().get(0));
			}
			
			if(secondaryIcons.size() > 1)
			{
				args.putString(EXTRA_SECONDARY_ICON_TWO, iconGlossaryEntry.getSecondaryIconList().get(1));
			}
			
			if(secondaryIcons.size() > 2)
			{
				args.putString(EXTRA_SECONDARY_ICON_THREE, iconGlossaryEntry.getSecondaryIconList().get(2));
			}
		}		
		
		args.putString(EXTRA_SECONDARY_ICON_TEXT, iconGlossaryEntry.getSecondaryText());
		args.putString(EXTRA_MANUAL_SECTION, iconGlossaryEntry.getOperatorsManual());
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// cardTitle is filled in onCreate, which always runs before onStart.
		Analytics.reportEventToAnalytics(IconGlossaryEntryDialogFragment.class.getCanonicalName(), cardTitle);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Requires the arguments that newInstance sets; every value falls back to "" when its key
		// is absent.
		Bundle bundle = getArguments();
		iconText = bundle.getString(EXTRA_ICON_TEXT, "");
		cardTitle = bundle.getString(EXTRA_ICON_TITLE, "");
		String imageName = bundle.getString(EXTRA_ICON_NAME, "");
		iconDrawable = populateDrawable(imageName);
		
		secondaryIconOne = populateDrawable(bundle.getString(EXTRA_SECONDARY_ICON_ONE, ""));
		secondaryIconTwo = populateDrawable(bundle.getString(EXTRA_SECONDARY_ICON_TWO, ""));
		secondaryIconThree = populateDrawable(bundle.getString(EXTRA_SECONDARY_ICON_THREE, ""));

		secondaryIconText = bundle.getString(EXTRA_SECONDARY_ICON_TEXT, "");
		operatorsManualSection = bundle.getString(EXTRA_MANUAL_SECTION, "");
	}
	
	/**
	 * Loads a drawable by asset name through the model manager. Null or empty names return null
	 * without touching assets, and later code reads null as "no icon".
	 */
	private Drawable populateDrawable(String imageName)
	{
		Drawable drawable = null;
		
		if(!TextUtils.isEmpty(imageName))
		{
			drawable = ManualApplication.getModelManager().loadDrawableFromAssets(getActivity(), imageName);
		}
		
		return drawable;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.icon_glossary_entry_dialog, container, false);
		
		super.onCreateView(view);
		
		setupListeners(view);
		populateViews(view);
		populateSecondaryViews(view);
		
		return view;
	}
	
	private void setupListeners(View view)
	{
		ImageView close = (ImageView) view.findViewById(R.id.icon_glossary_entry_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	
	private void populateViews(View view)
	{
		TextView title = (TextView)view.findViewById(R.id.icon_glossary_entry_title);
		title.setText(cardTitle);
		
		ImageView icon = (ImageView)view.findViewById(R.id.icon_glossary_entry_icon);
		icon.setImageDrawable(iconDrawable);
		
		TextView body = (TextView)view.findViewById(R.id.icon_glossary_entry_body);
		body.setText(iconText);
	}
	
	private void populateSecondaryViews(View view)
	{
		TextView secondaryIconBody = (TextView)view.findViewById(R.id.icon_glossary_entry_secondary_body);
		TextView footer = (TextView)view.findViewById(R.id.icon_glossary_entry_footer);
		
		// When there is no secondary text, manual section or secondary icon, the divider, the icon
		// row and the secondary text are hidden, leaving only the primary card.
		if(!doesSecondaryInfoExist())
		{
			View dividerView = view.findViewById(R.id.icon_glossary_divider);
			dividerView.setVisibility(View.GONE);

			View iconLayout = view.findViewById(R.id.icon_glossary_secondary_icon_container);
			iconLayout.setVisibility(View.GONE);
			
			secondaryIconBody.setVisibility(View.GONE);
			iconLayout.setVisibility(View.GONE);
		}
		else
		{
			// load secondary icons
			populateSecondaryIcons(view);
			
			// Each secondary piece is shown or hidden on its own. For example, an entry with icons
			// but no text shows only the icon row.
			if(!TextUtils.isEmpty(secondaryIconText)) 
			{
				secondaryIconBody.setText(secondaryIconText);
			}
			else
			{
				secondaryIconBody.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(operatorsManualSection))
			{
				// set footer
				String footerString = String.format(getString(R.string.icon_glossary_footer), operatorsManualSection);
				footer.setText(footerString);
				footer.setText(setTextStyleItalic(footer.getText()));
			}
			else
			{
				footer.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Fills three slots according to how many icons exist. One icon goes in the middle slot with
	 * the outer two hidden. Two icons go in the outer slots with the middle one hidden. Three fill
	 * all slots. Any other pattern hides the whole row: for example, an entry with only secondary
	 * text passes doesSecondaryInfoExist, reaches this method with all three icons null, and ends
	 * in the final branch.
	 */
	private void populateSecondaryIcons(View view)
	{
		ImageView iconOne = (ImageView)view.findViewById(R.id.icon_glossary_entry_secondary_01);
		ImageView iconTwo = (ImageView)view.findViewById(R.id.icon_glossary_entry_secondary_02);
		ImageView iconThree = (ImageView)view.findViewById(R.id.icon_glossary_entry_secondary_03);
		
		// one secondary icon
		if(secondaryIconOne != null && secondaryIconTwo == null && secondaryIconThree == null)
		{
			iconOne.setVisibility(View.GONE);
			iconTwo.setImageDrawable(secondaryIconOne);
			iconThree.setVisibility(View.GONE);
		}
		
		// two secondary icons
		else if(secondaryIconOne != null && secondaryIconTwo != null && secondaryIconThree == null)
		{
			iconOne.setImageDrawable(secondaryIconOne);
			iconTwo.setVisibility(View.GONE);
			iconThree.setImageDrawable(secondaryIconTwo);
		}
		
		// three secondary icons
		else if(secondaryIconOne != null && secondaryIconTwo != null && secondaryIconThree != null)
		{
			iconOne.setImageDrawable(secondaryIconOne);
			iconTwo.setImageDrawable(secondaryIconTwo);
			iconThree.setImageDrawable(secondaryIconThree);
		}
		else
		{
			LinearLayout iconsLayout = (LinearLayout)view.findViewById(R.id.icon_glossary_secondary_icon_container);
			iconsLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * True when any piece of secondary content exists; empty strings count as absent.
	 */
	private boolean doesSecondaryInfoExist()
	{
		return (!TextUtils.isEmpty(secondaryIconText) ||
				  !TextUtils.isEmpty(operatorsManualSection) ||
				  secondaryIconOne != null ||
				  secondaryIconTwo != null ||
				  secondaryIconThree != null);
	}
	
	/**
	 * Wraps the text in a SpannableString and applies one italic span over its full length, from 0
	 * to text.length(), with no span flags.
	 */
	private static CharSequence setTextStyleItalic(CharSequence text) 
	{
		StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
		SpannableString textSpan = new SpannableString(text);
		textSpan.setSpan(italicSpan, 0, text.length(), 0);
		
		return textSpan;
	}
}
