/*
 * Shows a card as a list of table options, lets the user pick one and stores the pick in the app
 * configuration under the upper-cased card id. populateForCard binds the card, inflates the views
 * on first use and fills the option list from the card's special data or from the model manager's
 * special card data; loadCurrentSetting then marks any stored completed pick. A tap goes through
 * OptionSelectedListener: with no earlier value it selects directly, otherwise a
 * ValueChangeWarningDialogFragment asks first and its delegate selects on yes. Selecting saves the
 * option, clears completion of later cards, reports analytics and tells the
 * TableSelectionDelegate.
 */
package com.wellatec.manual.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.adapter.TableOptionAdapter;
import com.wellatec.manual.fragment.ValueChangeWarningDialogFragment;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.SpecialCardData;
import com.wellatec.manual.model.settings.TableData;
import com.wellatec.manual.utils.Analytics;

import java.util.ArrayList;
import java.util.List;

public class TableCardView extends CardView {
    // ********
    // Types
    // ********

    public interface TableSelectionDelegate {
        /**
         * Called after every pick; the flag is false for a direct first pick and true when a
         * change was confirmed in the warning dialog.
         */
        public void depthSelected(boolean triggerNextCardAnimation);
    }

    // ******************
    // Protected Members
    // ******************

    protected ListView depthOptionsListView;
    protected List<TableData> tableDataList;
    protected TableOptionAdapter adapter;
    /**
     * True once a completed setting was loaded; while true, tapping a row opens the warning dialog
     * instead of selecting.
     */
    protected boolean valuePreviouslySet = false;
    // *****************
    // Private Members
    // *****************
    private TableSelectionDelegate delegate;

    // *************
    // Constructors
    // *************

    public TableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableCardView(Context context) {
        super(context);
    }

    // *****************************************
    // Inherited / Overridden (Public & Package)
    // *****************************************
    @Override
    protected void instantiateViews(Context context) {
        // Inflates the layout into this view and wires the option list to an adapter built on
        // tableDataList, which starts empty and is filled by populateForCard.
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.depth_range_card, this);

        title = (TextView) this.findViewById(R.id.card_title);
        description = (TextView) this.findViewById(R.id.question_label);

        depthOptionsListView = (ListView) this.findViewById(R.id.option_list);
        depthOptionsListView.setOnItemClickListener(new OptionSelectedListener());
        tableDataList = new ArrayList<>();
        adapter = new TableOptionAdapter(getContext(), tableDataList);
        depthOptionsListView.setAdapter(adapter);

        setClipChildren(false);
        setClipToPadding(false);
    }


    @Override
    public void populateForCard(Card card) {
        // The card must be set before loadCurrentSetting, which reads its id; views are inflated
        // only on first use, detected by a null title.
        setCard(card);
        if (title == null) {
            instantiateViews(getContext());
        }
        setDescription(card.getCardText());
        List<SpecialCardData> specialCardDataList = ManualApplication.getModelManager().getSpecialCardData().getCardData();
        SpecialCardData cardData = card.getSpecialData();
        // Falls back to the global special data list, taking the first entry whose id matches
        // ignoring case; if none matches, the option list keeps its previous contents.
        if (cardData == null) {
            for (SpecialCardData scData : specialCardDataList) {
                if (scData.getCardId().equalsIgnoreCase(card.getCardId())) {
                    cardData = scData;
                    break;
                }
            }
        }

        if (cardData != null) {
            // Swap in the special table data
            tableDataList.clear();
            TableData[] options = cardData.getTableData();
            // A matched entry with null options leaves the list empty.
            if (options != null) {
                for (TableData option : options) {
                    tableDataList.add(option);
                }
            }
            adapter.notifyDataSetChanged();
        }

        loadCurrentSetting();
    }

    protected void loadCurrentSetting() {
        // Settings are keyed by the upper-cased card id; indexOf gives -1 when the stored option
        // is not in the current list, so no row is marked.
        TableData selection = (TableData) ManualApplication.getModelManager().getConfiguration().getCardSetting(getCard().getCardId().toUpperCase());
        if (selection != null && selection.isCompleted()) {
            adapter.setSelectedIndex(tableDataList.indexOf(selection));
            valuePreviouslySet = true;
        } else {
            adapter.setSelectedIndex(-1);
            valuePreviouslySet = false;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {

    }

    @Override
    public void setCheckboxChecked(boolean checked) {

    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Re-reads the stored pick after the base refresh so the marked row and valuePreviouslySet
        // match the configuration.
        loadCurrentSetting();
    }

    // **************
    // Public Methods
    // **************

    public void setDepthSelectionDelegate(TableSelectionDelegate forward) {
        delegate = forward;
    }

    protected void saveSelection(TableData data) {
        ManualApplication.getModelManager().getConfiguration().setCardSetting(getCard().getCardId().toUpperCase(), data);
    }

    private void setItemSelected(int position, boolean triggerNextCardAnimation) {
        adapter.setSelectedIndex(position);

        // The adapter is marked first, then the option is saved before later cards lose their
        // completion, analytics is reported and the delegate is told last.
        TableData data = adapter.getItem(position);
        saveSelection(data);

        // Clear out the completion for all cards after this one if they exist
        ManualApplication.getModelManager().unCompleteCardsAfter(getCard().getCardId().toUpperCase());

        Analytics.reportCardCompletion(getCard().getCardId(), data.getOptionText());

        if (delegate != null) {
            delegate.depthSelected(triggerNextCardAnimation);
        }
    }


    private class OptionSelectedListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The flag is only set to true by loadCurrentSetting, so after a pick in this view
            // later taps select without a dialog until the setting is reloaded.
            if (valuePreviouslySet) {
                showValueChangeWarningDialog(position);
            } else {
                setItemSelected(position, false);
            }
        }
    }

    // ******************
    // Private Methods
    // ******************

    private void showValueChangeWarningDialog(int position) {
        // Ask the user if they want to change it
        Activity activity = (Activity) getContext();
        if (activity != null) {
            ValueChangeWarningDialogFragment changeWarning = new ValueChangeWarningDialogFragment();
            // The delegate keeps the tapped position so a yes can apply it after the dialog
            // closes.
            changeWarning.setChangeWarningDelegate(new ValueChangedWarningDelegate(position));
            FragmentManager fm = activity.getFragmentManager();
            changeWarning.show(fm, ValueChangeWarningDialogFragment.class.getCanonicalName());
        }
    }

    private class ValueChangedWarningDelegate implements ValueChangeWarningDialogFragment.ChangeWarningDelegate {
        private int position;

        public ValueChangedWarningDelegate(int position) {
            this.position = position;
        }


        /**
         * Re-applies the adapter's current index, leaving the earlier pick marked and nothing
         * saved.
         */
        @Override
        public void handleNoDontChange() {
            //user decided to leave old value so reset view adapter to old selectedIndex
            adapter.setSelectedIndex(adapter.getSelectedIndex());
        }

        @Override
        public void handleYesChange() {
            // Cleared before selecting; a confirmed change asks the delegate to run the next-card
            // animation.
            valuePreviouslySet = false;
            setItemSelected(position, true);
        }
    }
}
