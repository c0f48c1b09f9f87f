/*
 * Card that lets the user pick a depth on a RangeSlider whose ranges depend on the value chosen on
 * another, required card. populateForCard reads the stored setting and the special card data and
 * builds the slider. refreshData runs when the card gains focus and brings the slider and the
 * stored setting into line. Slider moves arrive in selectedRangeChanged and pass through
 * setSelectedItem, which shows, stores and reports them. Once a value has come from stored
 * settings, or the card has been navigated away from, a change must first be confirmed in a
 * ValueChangeWarningDialogFragment, whose answer comes back through SliderChangedWarningDelegate.
 */
package com.wellatec.manual.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.fragment.ValueChangeWarningDialogFragment;
import com.wellatec.manual.model.manual.Card;
import com.wellatec.manual.model.manual.SpecialCardData;
import com.wellatec.manual.model.settings.CardSetting;
import com.wellatec.manual.model.settings.SliderData;
import com.wellatec.manual.model.settings.SliderValue;
import com.wellatec.manual.model.settings.TableData;
import com.wellatec.manual.utils.Analytics;

import java.util.List;

public class SetDepthCardView extends CardView implements RangeSlider.RangeChangedDelegate {
    private RangeSlider rangeSlider;
    /**
     * Last value applied by setSelectedItem or read from the stored configuration; null until one
     * of those sets it.
     */
    private SliderValue selection;
    private TextView notRecommended;
    private TextView resultLabel;
    private TextView resultValue;
    private TextView requiredSettingLabel;
    private SetDepthDelegate delegate;
    private SpecialCardData cardData;
    /**
     * True while a change-warning dialog is open, so a second slider move does not open another.
     */
    private boolean showingWarning = false;
    /**
     * True only inside refreshData, so slider values applied there skip the change warning.
     */
    private boolean refreshing = false;
    /**
     * When true, moving the slider to a different value asks for confirmation first. It is set
     * when a stored value is picked up or the card is navigated away from, and cleared when the
     * user confirms a change.
     */
    private boolean valueSetFromSettings = false;

    // Set by refreshData and cleared when navigating away; selections are only saved while this is set.
    private boolean hasReceivedFocus = false;

    public SetDepthCardView(Context context) {
        super(context);
    }

    public SetDepthCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetDepthCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void instantiateViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.set_depth_card, this);

        title = (TextView) findViewById(R.id.card_title);
        description = (TextView) findViewById(R.id.question_label);
        notRecommended = (TextView) findViewById(R.id.not_recommended_label);
        resultLabel = (TextView) findViewById(R.id.result_label);
        resultValue = (TextView) findViewById(R.id.result_value_label);
        requiredSettingLabel = (TextView) findViewById(R.id.shank_setting);

        rangeSlider = (RangeSlider) findViewById(R.id.depth_options);
        rangeSlider.instantiate();
        rangeSlider.setRangeChangedDelegate(this);

        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public void populateForCard(Card card) {
        setCard(card);

        // title is assigned in instantiateViews, so a null title means the views have not been
        // inflated yet.
        if (null == title) {
            instantiateViews(getContext());
        }

        List<SpecialCardData> set_depth_data = ManualApplication.getModelManager().getSpecialCardData().getCardData();

        // Get selected option.
        SliderValue selectedDepth = (SliderValue) ManualApplication.getModelManager().getConfiguration().getCardSetting(card.getCardId().toUpperCase());
        // Example: a stored 5 with selection null gives true; a stored value equal to selection
        // keeps the previous flag; no stored value gives false.
        valueSetFromSettings = selectedDepth != null && (!selectedDepth.equals(selection) || valueSetFromSettings);
        selection = selectedDepth;

        cardData = card.getSpecialData();

        // When the card carries no data itself, the first special card entry whose id matches,
        // ignoring case, is used.
        if (null == cardData) {
            for (SpecialCardData data : set_depth_data) {
                if (!card.getCardId().equalsIgnoreCase(data.getCardId())) {
                    continue;
                }
                cardData = data;
                break;
            }
        }

        // With no matching data the card is left without ranges or texts.
        if (null == cardData) {
            return;
        }

        // The slider ranges come from the data for the value chosen on the required card; if that
        // card has no setting, the ranges and the required-setting label are not updated.
        String requiredSetting = findRequiredSettingValue();
        if (requiredSetting != null) {
            SliderData dataForValue = cardData.getCardDataForValue(requiredSetting);
            if (dataForValue != null) {
                rangeSlider.setRanges(dataForValue, selection);
            }
            requiredSettingLabel.setText(cardData.getRequiredCardText() + requiredSetting);
        }

        description.setText(cardData.getCardTitle());
        resultLabel.setText(cardData.getCardDetails());
        title.setText(card.getSubchapter());
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Focus before this refresh decides whether a differing stored value counts as set from
        // settings.
        boolean previousFocus = hasReceivedFocus;
        refreshing = true;
        hasReceivedFocus = true;

        // Get selected option.
        SliderValue selectedDepth = (SliderValue) ManualApplication.getModelManager().getConfiguration()
                .getCardSetting(getCard().getCardId().toUpperCase());
        // A differing stored value moves the slider to it; a missing one is filled in with the
        // current selection, which may itself be null.
        if (null != selectedDepth) {
            if (!selectedDepth.equals(selection)) {
                if (!previousFocus) {
                    valueSetFromSettings = true;
                }
                rangeSlider.selectForValue(selectedDepth);
            }
        } else if (null != cardData) {
            ManualApplication.getModelManager().getConfiguration()
                    .setCardSetting(cardData.getCardId().toUpperCase(), selection);
        }

        refreshing = false;
    }

    public void setDepthDelegate(SetDepthDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The dialog is tagged with its class name, and its answer goes to a
     * SliderChangedWarningDelegate holding both values.
     */
    private void showValueChangeWarningDialog(SliderValue old, SliderValue newVal) {
        Activity activity = (Activity) getContext();

        if (null != activity) {
            ValueChangeWarningDialogFragment dialogFragment = new ValueChangeWarningDialogFragment();
            dialogFragment.setChangeWarningDelegate(new SliderChangedWarningDelegate(old,newVal));
            dialogFragment.show(activity.getFragmentManager(), ValueChangeWarningDialogFragment.class.getCanonicalName());
            showingWarning = true;
        }
    }

    private void setSelectedItem(SliderValue newSelection) {
        // Only a real change is reported, so reapplying the current value just refreshes the
        // display and the stored setting.
        boolean shouldReport = !newSelection.equals(selection);
        selection = newSelection;
        resultValue.setVisibility(VISIBLE);
        String val = selection.getValue();
        // Example: "2.5" is shown through depth_format as a float and "3" through depth_format_int
        // as an integer; a value that parses as neither throws NumberFormatException.
        if(val.contains(".")){
            resultValue.setText(String.format(getResources().getString(R.string.depth_format),Float.valueOf(val)));
        }
        else{
            resultValue.setText(String.format(getResources().getString(R.string.depth_format_int),Integer.valueOf(val)));
        }
        notRecommended.setVisibility(selection.isNotRecommended() ? View.VISIBLE : INVISIBLE);

        // Storing the value and telling the delegate happen only while the card has focus, so
        // slider values set before refreshData are shown but not saved.
        if(hasReceivedFocus) {
            ManualApplication.getModelManager().getConfiguration().setCardSetting(cardData.getCardId().toUpperCase(), selection);
        }

        if(shouldReport) {
            Analytics.reportCardCompletion(cardData.getCardId(), selection.getValue());
            // Asks the model manager to un-complete the cards after this one, since they may
            // depend on this depth.
            ManualApplication.getModelManager().unCompleteCardsAfter(cardData.getCardId().toUpperCase());
            if (delegate != null && hasReceivedFocus) {
                delegate.updateSelectedValue(selection);
            }
        }
    }

    @Override
    public void handleNavigatedAway() {
        super.handleNavigatedAway();
        // Leaving the card sets valueSetFromSettings, so any later change to a different value
        // must be confirmed.
        hasReceivedFocus = false;
        valueSetFromSettings = true;
    }

    @Override
    public void selectedRangeChanged(SliderValue value) {
        if (value == null) {
            return;
        }

        // If setting selection for the first time or we are refreshing the UI then it's OK to change the selection value.
        if (!value.equals(selection) && selection != null && !refreshing && valueSetFromSettings) {
            // A move made while a dialog is already open is dropped, and the selection stays at
            // its old value until the user answers.
            if (!showingWarning) {
                showValueChangeWarningDialog(selection, value);
            }
            return;
        }
        setSelectedItem(value);
    }

    private String findRequiredSettingValue() {
        CardSetting settingMadeOnCard = null;
        // Find the card dependency from the model configuration.
        if (cardData.getRequiredCardId() != null) {
            settingMadeOnCard = ManualApplication.getModelManager().getConfiguration().getCardSetting(cardData.getRequiredCardId().toUpperCase());
        }

        String requiredSetting = null;
        if (settingMadeOnCard != null) {
            if (settingMadeOnCard instanceof TableData) {
                requiredSetting = ((TableData) settingMadeOnCard).getOptionId();
            } else if (settingMadeOnCard instanceof  SliderValue) {
                requiredSetting = ((SliderValue) settingMadeOnCard).getValue();
            }
        }
        return requiredSetting;
    }

    /**
     * Compares the event's raw screen coordinates with the slider's on-screen rectangle built from
     * its measured size. Example: a slider at 100,400 sized 300x50 contains the raw point 250,420.
     */
    public boolean touchOnSlider(MotionEvent event) {
        int[] location = new int[2];
        rangeSlider.getLocationOnScreen(location);
        Rect selfRect = new Rect(location[0], location[1], location[0] +
                rangeSlider.getMeasuredWidth(), location[1] +
                rangeSlider.getMeasuredHeight());
        return selfRect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /* Empty function since this card has no check box */
    @Override
    public void setCheckboxChecked(boolean checked) {}

    /* Empty function since this card has no default click listener */
    @Override
    public void setOnClickListener( OnClickListener listener) {}

    private class SliderChangedWarningDelegate implements  ValueChangeWarningDialogFragment.ChangeWarningDelegate {
        private SliderValue oldValue;
        private SliderValue newValue;

        public SliderChangedWarningDelegate(SliderValue oldValue, SliderValue newValue) {
            this.oldValue = oldValue;
            this.newValue = newValue;
        }

        @Override
        public void handleYesChange() {
            // Cleared first, so later moves to other values are applied without another warning.
            valueSetFromSettings = false;
            rangeSlider.selectForValue(newValue);
            saveShowAgain();
            setSelectedItem(newValue);
            showingWarning = false;
        }

        @Override
        public void handleNoDontChange() {
            // The slider is moved back to the old value; because selection still equals it,
            // setSelectedItem stores and shows it but reports nothing.
            rangeSlider.selectForValue(oldValue);
            saveShowAgain();
            setSelectedItem(oldValue);
            showingWarning = false;
        }

        private void saveShowAgain() {
        }
    }

    public interface SetDepthDelegate {
        void updateSelectedValue(SliderValue value);
    }
}
