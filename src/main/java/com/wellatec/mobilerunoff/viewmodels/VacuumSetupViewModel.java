/*
 * Backs a setup screen for up to four vacuums: it shows each vacuum's actual and target pressure
 * and an exit-reason status icon, and lets the user type a new target. Readings come from
 * StateManager and RowRunoffDisplayAdapter, first in the constructor and then through
 * updateViewModel, which routes on the event's property name. An edit starts in
 * onManualVacuumControlClicked and ends in onManualVacuumControlUpdateDone (via the Done key) or
 * onImeBackPressed. Confirmed values are written to the outgoing ControlValues in engineering
 * units. The shouldNotify flag stops incoming control syncs from overwriting a field while it is
 * being edited.
 */
package com.wellatec.mobilerunoff.viewmodels;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatec.goplant.BR;
import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.control.ControlValues;
import com.wellatec.mobilerunoff.managers.state.displayadapters.DisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.displayadapters.RowRunoffDisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.vacuum.VacuumStatus;
import com.wellatec.mobilerunoff.utilities.AdjustmentUtilities;
import com.wellatec.mobilerunoff.utilities.units.UnitConversions;
import com.wellatec.mobilerunoff.widgets.PieIcon;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode;

import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class VacuumSetupViewModel extends BaseObservable implements VacuumDisplayable {

    /**
     * The incoming last-update time for a target must be greater than the outgoing one by more
     * than this before the incoming target replaces the displayed value. It is public and not
     * final, so other code can change the threshold.
     */
    public static int CONTROL_UPDATE_TIMEOUT = 2000;

    /**
     * Step size text from UnitConversions, read again when display preferences change.
     */
    private String mTargetVacuumResolution;

    /**
     * 1-based number of the vacuum being edited, or -1 when none is; the editor listener passes it
     * on when Done is pressed.
     */
    private int mCurrentEditingControl;

    /**
     * Set only by the constructor (0 through the one-argument form) and only exposed through its
     * getter.
     */
    private int mSelectedVacuum;

    /**
     * Number of active vacuums from StateManager; it bounds the loops over the four-slot arrays,
     * so it is expected to be between 0 and 4.
     */
    private int mNumberOfVaccums;

    /**
     * Display strings for actual pressure, vacuums 1 to 4; each stays null until
     * updateVaccumPressure first sets it.
     */
    private String mVaccumOneActualPressure;
    private String mVaccumTwoActualPressure;
    private String mVaccumThreeActualPressure;
    private String mVaccumFourActualPressure;

    /**
     * Target display strings, filled either from incoming values by updateTargetControlDisplay or
     * from the user's entry by updateOutgoingTargetVacuumPressure.
     */
    private String mVacuumOneTargetPressure;
    private String mVacuumTwoTargetPressure;
    private String mVacuumThreeTargetPressure;
    private String mVacuumFourTargetPressure;


    /**
     * Field text captured when editing starts; it becomes the hint, is restored on back, and is
     * committed if the user confirms an empty field.
     */
    private String mValueOfEditingTextView;

    /**
     * Row visibility, indices 0 to 3; a new int array holds zeros, which equals View.VISIBLE, so
     * every row starts visible. The getter hands out this same array, so changes show only after
     * notifyPropertyChanged.
     */
    private int[] mVacuumsVisiblity;

    /**
     * Done button visibility per row, same indexing; the constructor sets every entry to GONE
     * through hideControlViews.
     */
    private int[] mDonesVisibility;

    /**
     * Stays null for a slot until its exit code is first read; the vacuumStatus binding adapter
     * draws null the same as VERC_NOT_AVAILABLE.
     */
    private VacuumParameters.VacuumExitReasonCode[] mVacuumStatusCodes;

    private String mVacuumUnits;

    private Context mContext;

    /**
     * Cleared while a field is being edited, so "updateControls" events do not resync the targets
     * then.
     */
    private boolean shouldNotify = true;

    private boolean inEditMode = false;

    @Bindable
    public TextView.OnEditorActionListener editorActionListener;


    public VacuumSetupViewModel(Context context) {
        this(context, 0);
    }

    /**
     * The arrays are created before hideControlViews, the visibility toggle and
     * setInitialControlValues, because each of those writes into them.
     */
    public VacuumSetupViewModel(Context context, int selectedVacuum) {
        mCurrentEditingControl = -1;
        editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action commits. Returning false reports the event as not consumed,
                // so the platform's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onManualVacuumControlUpdateDone((EditText) v, mCurrentEditingControl);
                }
                return false;
            }
        };
        mContext = context;
        mSelectedVacuum = selectedVacuum;
        mNumberOfVaccums = StateManager.getInstance().getVacuumCount();
        // These stay four long whatever the vacuum count is.
        mVacuumsVisiblity = new int[4];
        mDonesVisibility = new int[4];
        mVacuumStatusCodes = new VacuumParameters.VacuumExitReasonCode[4];
        StateManager.getInstance().setKeepMobileControlAlive(true);

        mTargetVacuumResolution = UnitConversions.getVacuumIncrement();
        mVacuumUnits = UnitConversions.getVacuumUnits();
        notifyPropertyChanged(BR.vacuumUnits);

        // Together the two calls leave exactly the first count rows visible. hideControlViews sets
        // rows count through 3 to GONE, and the toggle sets rows 0 to count-1 to VISIBLE.
        hideControlViews();
        toggleActiveVacuumsVisiblitity(true);

        setInitialControlValues();

        // The loop is 1-based because updateVaccumPressure switches on vacuum numbers 1 to 4.
        for (int i = 1; i <= mNumberOfVaccums; i++) {
            updateVaccumPressure(i);
        }
    }

    /**
     * Pops up the keyboard for the control of the given vacuum.
     */
    public void showInitialKeyboard(View view, int vacuumNumber) {
        // A vacuumNumber of 0, or one outside 1 to 4, leaves target null and opens no editor.
        if (view != null && vacuumNumber != 0) {
            View target = null;
            switch (vacuumNumber) {
                case 1:
                    target = view.findViewById(R.id.vacuum_setup_1_text);
                    break;
                case 2:
                    target = view.findViewById(R.id.vacuum_setup_2_text);
                    break;
                case 3:
                    target = view.findViewById(R.id.vacuum_setup_3_text);
                    break;
                case 4:
                    target = view.findViewById(R.id.vacuum_setup_4_text);
                    break;
            }

            if (target != null) {
                onManualVacuumControlClicked(target, vacuumNumber);
            }
        }
    }

    /**
     * Hides the controls of the vacuums that are not present.
     */
    private void hideControlViews() {
        hideDonesButtons();

        // The loop runs from the last slot down. For example, with a count of 2, indices 3 and 2
        // become GONE. With a count of 4 the loop body never runs.
        for (int i = 4 - 1; i >= mNumberOfVaccums; --i) {
            mVacuumsVisiblity[i] = View.GONE;
        }

        notifyPropertyChanged(BR.vacuumsVisiblity);
    }

    /**
     * Fills all four target strings no matter how many vacuums are active. A slot without an
     * incoming target shows "0.0". Exit codes are read only for slots that have a target, so the
     * others stay null.
     */
    private void setInitialControlValues() {
        ControlValues setValues = StateManager.getInstance().getIncomingControlValues();
        float value = 0;

        for (int i = 0; i < 4; i++) {
            if(setValues.hasTargetVacuum(i)) {
                value = UnitConversions.getVacuumConverted(setValues.getTargetVacuum(i));
                updateTargetControlDisplay(i, value);
                updateVacuumExitReasonCodes(i);
            } else {
                updateTargetControlDisplay(i, 0);
            }
        }
    }

    /**
     * First handles a change in vacuum count. Rows are hidden using the old count and shown using
     * the new one. For example, going from 4 to 2 sets indices 0 to 3 to GONE and then 0 and 1 to
     * VISIBLE, so the dropped rows stay hidden. An event name not listed below gets only this
     * count check.
     */
    public void updateViewModel(PropertyChangeEvent event) {
        int numNewVacuums = StateManager.getInstance().getVacuumCount();
        if (numNewVacuums != mNumberOfVaccums) {
            toggleActiveVacuumsVisiblitity(false);
            mNumberOfVaccums = numNewVacuums;
            toggleActiveVacuumsVisiblitity(true);

            notifyPropertyChanged(BR.numberOfVaccums);

            syncControlValues();
        }

        String eventName = event.getPropertyName();
        if ("updateControls".equals(eventName)) {
            // Skipped while editing, so a control update cannot replace the text the user is
            // typing.
            if (shouldNotify) {
                syncControlValues();
            }
        } else if ("updateData".equals(eventName)) {
            for (int i = 1; i <= mNumberOfVaccums; i++) {
                updateVaccumPressure(i);
            }
        } else if ("updateDisplayPreferences".equals(eventName)) {
            updateUnitsOfMeasure();
            syncControlValues();
        }
    }

    private void updateUnitsOfMeasure() {
        StateManager.getInstance().getDisplayPreferences();
        mTargetVacuumResolution = UnitConversions.getVacuumIncrement();
        mVacuumUnits = UnitConversions.getVacuumUnits();

        notifyPropertyChanged(BR.targetVacuumResolution);
        notifyPropertyChanged(BR.vacuumUnits);
        refreshTargets();
    }

    /**
     * Unlike syncControlValues, this overwrites each active slot's display from the incoming
     * values without checking hasTargetVacuum or timestamps.
     */
    private void refreshTargets() {
        ControlValues values = StateManager.getInstance().getIncomingControlValues();

        for (int i = 0; i < mNumberOfVaccums; i++) {
            updateTargetControlDisplay(i, UnitConversions.getVacuumConverted(values.getTargetVacuum(i)));
        }
    }

    /**
     * Handles step-up and step-down buttons. AdjustmentUtilities.adjustVacuum applies a direction
     * of +1 or -1 to the field and returns a display-unit value, which is converted to engineering
     * units and stored in the matching 0-based outgoing slot. Display strings are not touched
     * here, and an EditText with another id changes nothing.
     */
    public void onSetConfigParameters(EditText target, boolean increment) {
        ControlValues controlValues = StateManager.getInstance().getOutgoingControlValues();

        int direction = increment ? 1 : -1;

        switch (target.getId()) {
            case R.id.vacuum_setup_1_text:
                controlValues.setTargetVacuum(0, UnitConversions.getVacuumEngineeringUnits(AdjustmentUtilities.adjustVacuum(target, direction)));
                break;
            case R.id.vacuum_setup_2_text:
                controlValues.setTargetVacuum(1, UnitConversions.getVacuumEngineeringUnits(AdjustmentUtilities.adjustVacuum(target, direction)));
                break;
            case R.id.vacuum_setup_3_text:
                controlValues.setTargetVacuum(2, UnitConversions.getVacuumEngineeringUnits(AdjustmentUtilities.adjustVacuum(target, direction)));
                break;
            case R.id.vacuum_setup_4_text:
                controlValues.setTargetVacuum(3, UnitConversions.getVacuumEngineeringUnits(AdjustmentUtilities.adjustVacuum(target, direction)));
                break;
        }
    }

    /**
     * Checks all four slots, not only active ones. Each slot that has an incoming target gets its
     * exit code refreshed, and its display may be updated.
     */
    public void syncControlValues() {
        ControlValues incomingControlValues = StateManager.getInstance().getIncomingControlValues();
        ControlValues outgoingControlValues = StateManager.getInstance().getOutgoingControlValues();

        if(incomingControlValues.hasTargetVacuum(0)) {
            updateIncomingTargetVacuumPressure(incomingControlValues, outgoingControlValues, 0);
        }
        if(incomingControlValues.hasTargetVacuum(1)) {
            updateIncomingTargetVacuumPressure(incomingControlValues, outgoingControlValues, 1);
        }
        if(incomingControlValues.hasTargetVacuum(2)) {
            updateIncomingTargetVacuumPressure(incomingControlValues, outgoingControlValues, 2);
        }
        if(incomingControlValues.hasTargetVacuum(3)) {
            updateIncomingTargetVacuumPressure(incomingControlValues, outgoingControlValues, 3);
        }
    }

    /**
     * Converts the 0-based slot to StateManager's 1-based vacuum number. A present code always
     * triggers a notification. A missing code notifies only when the stored value actually changes
     * to VERC_NOT_AVAILABLE.
     */
    private void updateVacuumExitReasonCodes(int vacuumIndex) {
        // Update the exit reason code if available.  The vacuum status uses a 1 based index.
        VacuumStatus status = StateManager.getInstance().getVacuumStatus(vacuumIndex + 1);
        if (status.hasExitReasonCode()) {
            mVacuumStatusCodes[vacuumIndex] = status.getExitReasonCode();
            Log.d("ControlData", "Exit Code is: " + mVacuumStatusCodes[vacuumIndex]);
            notifyPropertyChanged(BR.vacuumStatusCodes);
        } else {
            if (mVacuumStatusCodes[vacuumIndex] != VacuumExitReasonCode.VERC_NOT_AVAILABLE) {
                mVacuumStatusCodes[vacuumIndex] = VacuumExitReasonCode.VERC_NOT_AVAILABLE;
                notifyPropertyChanged(BR.vacuumStatusCodes);
            }
        }
    }

    /**
     * Example: incoming last update 10000 and outgoing 7500 give a delta of 2500, which is greater
     * than 2000, so the display is replaced if the raw targets differ. With an incoming time of
     * 9000 the delta is 1000, and the user's recent value stays on screen. Both compared targets
     * are raw, before unit conversion. Only the display changes here; the outgoing values are
     * never written.
     */
    private void updateIncomingTargetVacuumPressure(ControlValues incomingControlValues, ControlValues outgoingControlValues, int vacuumIndex) {
        // Always update the status code.
        updateVacuumExitReasonCodes(vacuumIndex);

        float fInValue = incomingControlValues.getTargetVacuum(vacuumIndex);
        float fOutValue = UnitConversions.getVacuumConverted(fInValue);
        long inDeltaUpdateTime = incomingControlValues.getTargetVacuumLastUpdate(vacuumIndex) - outgoingControlValues.getTargetVacuumLastUpdate(vacuumIndex);

        /*
         * Only update the display from the incoming value once it is more than
         * CONTROL_UPDATE_TIMEOUT newer than the outgoing one, and only if the values differ.
         */
        if (inDeltaUpdateTime > CONTROL_UPDATE_TIMEOUT) {
            if (outgoingControlValues.getTargetVacuum(vacuumIndex) != fInValue) {
                updateTargetControlDisplay(vacuumIndex, fOutValue);
            }
        }
    }

    private void updateTargetControlDisplay(int vacuumIndex, float value) {
        // Locale.US keeps '.' as the decimal separator on every device. The "#0.0" pattern gives
        // one decimal and at least one integer digit, so 12.34 becomes "12.3" and 0 becomes "0.0".
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        ((DecimalFormat)format).applyPattern("#0.0");

        switch (vacuumIndex) {
            case 0:
                mVacuumOneTargetPressure = format.format(value);
                notifyPropertyChanged(BR.vacuumOneTargetPressure);
                break;

            case 1:
                mVacuumTwoTargetPressure = format.format(value);
                notifyPropertyChanged(BR.vacuumTwoTargetPressure);
                break;

            case 2:
                mVacuumThreeTargetPressure = format.format(value);
                notifyPropertyChanged(BR.vacuumThreeTargetPressure);
                break;

            case 3:
                mVacuumFourTargetPressure = format.format(value);
                notifyPropertyChanged(BR.vacuumFourTargetPressure);
                break;
        }
    }


    /**
     * Parses the text (anything unparsable becomes 0), formats it with the vacuum_display string
     * resource and notifies the binding. The value is then stored as the outgoing target. An index
     * outside 0 to 3 skips the display update but still reaches setTargetVacuum.
     */
    @VisibleForTesting
    public void updateOutgoingTargetVacuumPressure(int vacuumIndex, String value) {
        ControlValues outgoingControlValues = StateManager.getInstance().getOutgoingControlValues();

        float fParsedValue = formatDisplayedTargetVacuumControl(value);
        switch (vacuumIndex) {

            case 0:
                mVacuumOneTargetPressure = String.format(mContext.getString(R.string.vacuum_display), fParsedValue);
                notifyPropertyChanged(BR.vacuumOneTargetPressure);
                break;

            case 1:
                mVacuumTwoTargetPressure = String.format(mContext.getString(R.string.vacuum_display), fParsedValue);
                notifyPropertyChanged(BR.vacuumTwoTargetPressure);
                break;

            case 2:
                mVacuumThreeTargetPressure = String.format(mContext.getString(R.string.vacuum_display), fParsedValue);
                notifyPropertyChanged(BR.vacuumThreeTargetPressure);
                break;

            case 3:
                mVacuumFourTargetPressure = String.format(mContext.getString(R.string.vacuum_display), fParsedValue);
                notifyPropertyChanged(BR.vacuumFourTargetPressure);
                break;
        }

        // Update your control with the outgoing target vacuum.
        outgoingControlValues.setTargetVacuum(vacuumIndex, UnitConversions.getVacuumEngineeringUnits(fParsedValue));
    }

    /**
     * Parses with Float.valueOf and falls back to 0.0 on a NumberFormatException. For example,
     * "12.5" gives 12.5, but "12,5" and "" give 0.0, because a comma is not accepted as a decimal
     * separator.
     */
    public float formatDisplayedTargetVacuumControl(String value) {
        float fValue;
        try {
            fValue = Float.valueOf(value);
        } catch (NumberFormatException e) {
            fValue = (float) 0.0;
        }
        return fValue;
    }

    @VisibleForTesting
    public void updateVaccumPressure(int vacuumNumber) {
        // Notifies only when the text changes. The first call for a vacuum always notifies,
        // because equals against a null field is false. Numbers outside 1 to 4 fetch a value but
        // store nothing.
        DisplayAdapter.DisplayValue displayValue = RowRunoffDisplayAdapter.getInstance().getVacuumPressureForDisplay(vacuumNumber);

        switch (vacuumNumber) {
            case 1:
                if (!displayValue.value.equals(mVaccumOneActualPressure)) {
                    mVaccumOneActualPressure = displayValue.value;
                    notifyPropertyChanged(BR.vaccumOneActualPressure);
                }
                break;

            case 2:
                if (!displayValue.value.equals(mVaccumTwoActualPressure)) {
                    mVaccumTwoActualPressure = displayValue.value;
                    notifyPropertyChanged(BR.vaccumTwoActualPressure);
                }
                break;

            case 3:
                if (!displayValue.value.equals(mVaccumThreeActualPressure)) {
                    mVaccumThreeActualPressure = displayValue.value;
                    notifyPropertyChanged(BR.vaccumThreeActualPressure);
                }
                break;

            case 4:
                if (!displayValue.value.equals(mVaccumFourActualPressure)) {
                    mVaccumFourActualPressure = displayValue.value;
                    notifyPropertyChanged(BR.vaccumFourActualPressure);
                }
                break;
        }
   }

    /**
     * Ends an edit. Confirming an empty field commits the pre-edit value, so the old target is
     * written again to the outgoing values. Focus and touch focusability are removed so that the
     * field cannot be edited until it is clicked again. If vacum is -1 or outside 1 to 4, no
     * target is written.
     */
    public void onManualVacuumControlUpdateDone(EditText edittext, int vacum) {
        String value;
        if (edittext.getText().toString().isEmpty()) {
            value = mValueOfEditingTextView;
        } else {
            value = edittext.getText().toString();
        }
        shouldNotify = true;
        inEditMode = false;
        notifyPropertyChanged(BR.inEditMode);
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

        edittext.clearFocus();
        edittext.setFocusable(false);
        edittext.setFocusableInTouchMode(false);

        toggleActiveVacuumsVisiblitity(true);
        hideDonesButtons();

        switch (vacum) {
            case 1:
                updateOutgoingTargetVacuumPressure(0, value);
                break;
            case 2:
                updateOutgoingTargetVacuumPressure(1, value);
                break;
            case 3:
                updateOutgoingTargetVacuumPressure(2, value);
                break;
            case 4:
                updateOutgoingTargetVacuumPressure(3, value);
                break;
        }
        notifyPropertyChanged(BR.donesVisibility);
        // Reset last, after the commit has used the old number.
        mCurrentEditingControl = -1;
    }

    private void hideDonesButtons() {
        for (int i = 0; i < 4; i++) {
            mDonesVisibility[i] = View.GONE;
        }
        notifyPropertyChanged(BR.donesVisibility);
    }

    /**
     * vacuumIndex here is the 1-based vacuum number, matching the switch below and the Done
     * handler. The keyboard is forced open on the focused field, and background control syncs are
     * suspended.
     */
    public void onManualVacuumControlClicked(View view, int vacuumIndex) {
        mCurrentEditingControl = vacuumIndex;

        EditText editText = (EditText) view;
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);

        shouldNotify = false;
        inEditMode = true;
        notifyPropertyChanged(BR.inEditMode);

        // The current text becomes the hint and the field is emptied, so the user types a new
        // value over a visible reminder of the old one.
        mValueOfEditingTextView = editText.getText().toString();
        editText.setHint(mValueOfEditingTextView);
        editText.setText("");

        // Only the edited row and its Done button remain visible;
        // toggleActiveVacuumsVisiblitity(true) brings the other active rows back later.
        switch (vacuumIndex) {
            case 1:
                mVacuumsVisiblity[0] = View.VISIBLE;
                mVacuumsVisiblity[1] = View.GONE;
                mVacuumsVisiblity[2] = View.GONE;
                mVacuumsVisiblity[3] = View.GONE;
                mDonesVisibility[0] = View.VISIBLE;
                break;
            case 2:
                mVacuumsVisiblity[0] = View.GONE;
                mVacuumsVisiblity[1] = View.VISIBLE;
                mVacuumsVisiblity[2] = View.GONE;
                mVacuumsVisiblity[3] = View.GONE;
                mDonesVisibility[1] = View.VISIBLE;
                break;
            case 3:
                mVacuumsVisiblity[0] = View.GONE;
                mVacuumsVisiblity[1] = View.GONE;
                mVacuumsVisiblity[2] = View.VISIBLE;
                mVacuumsVisiblity[3] = View.GONE;
                mDonesVisibility[2] = View.VISIBLE;
                break;
            case 4:
                mVacuumsVisiblity[0] = View.GONE;
                mVacuumsVisiblity[1] = View.GONE;
                mVacuumsVisiblity[2] = View.GONE;
                mVacuumsVisiblity[3] = View.VISIBLE;
                mDonesVisibility[3] = View.VISIBLE;
                break;
        }

        notifyPropertyChanged(BR.vacuumsVisiblity);
        notifyPropertyChanged(BR.donesVisibility);
    }


    /**
     * Touches only the first count entries. Rows beyond the count keep whatever visibility they
     * had, which is why hideControlViews covers them.
     */
    public void toggleActiveVacuumsVisiblitity(boolean makeVisible) {

        if (makeVisible) {
            for (int i = 0; i < mNumberOfVaccums; i++) {
                mVacuumsVisiblity[i] = View.VISIBLE;
            }
        } else {
            for (int i = 0; i < mNumberOfVaccums; i++) {
                mVacuumsVisiblity[i] = View.GONE;
            }
        }
        notifyPropertyChanged(BR.vacuumsVisiblity);
    }

    /**
     * Cancels an edit. The captured text is put back and nothing is written to the outgoing
     * values. mCurrentEditingControl is not reset here.
     */
    public void onImeBackPressed(View view) {
        Log.d("vacuumbackpressed","back pressed");
        EditText editText = (EditText) view;
        editText.setText((mValueOfEditingTextView));
        shouldNotify = true;
        inEditMode = false;
        notifyPropertyChanged(BR.inEditMode);
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        toggleActiveVacuumsVisiblitity(true);
        hideDonesButtons();
    }

    /**
     * vacuumNumber is 1-based and is put into both the title and the message format. Only sensor
     * fault, SCV-not-engaged and meter-not-primed codes open a dialog; any other code, or no code,
     * shows nothing.
     */
    public void showVacuumErrorMessage(int vacuumNumber) {
        VacuumStatus status = StateManager.getInstance().getVacuumStatus(vacuumNumber);

        if(status.hasExitReasonCode()) {
            VacuumExitReasonCode exitCode = status.getExitReasonCode();
            String title = String.format(mContext.getString(R.string.vacuum_error_dialog_title), vacuumNumber);
            switch(exitCode) {
                case VERC_SENSOR_FAULT:
                    showErrorDialog(title, String.format(mContext.getString(R.string.sensor_error_full), vacuumNumber));
                    break;

                case VERC_SCV_NOT_ENGAGED:
                    showErrorDialog(title, String.format(mContext.getString(R.string.scv_not_engage_full), vacuumNumber));
                    break;

                case VERC_METER_NOT_PRIMED:
                    showErrorDialog(title, String.format(mContext.getString(R.string.meters_not_primed_full), vacuumNumber));
                    break;
            }
        }
    }

    /**
     * The positive button has no listener, so it only closes the dialog.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_string, null);

        builder.create().show();
    }

    /**
     * The background is reset to the light color first, because only the default branch changes
     * it. Null, VERC_NOT_AVAILABLE and the NOT_DEFINED codes draw a fully filled green icon. The
     * three fault codes draw gray with different quadrants filled: NE only for a sensor fault, all
     * but NW for SCV not engaged, and all four for meter not primed. Any other code gets an empty
     * icon on a gray background.
     */
    @BindingAdapter("vacuumStatus")
    public static void setVacuumStatus(PieIcon icon, VacuumExitReasonCode code) {
        icon.setBackgroundColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextLight));
        if (code == null) {
            icon.setBorderColor(ContextCompat.getColor(icon.getContext(), R.color.jdGreen));
            icon.setFillColor(ContextCompat.getColor(icon.getContext(), R.color.jdGreen));
            icon.setSwFilled(true);
            icon.setSeFilled(true);
            icon.setNwFilled(true);
            icon.setNeFilled(true);
        } else {
            switch (code) {

                case VERC_NOT_DEFINED_9:
                case VERC_NOT_DEFINED_10:
                case VERC_NOT_DEFINED_11:
                case VERC_NOT_DEFINED_12:
                case VERC_NOT_DEFINED_13:
                case VERC_NOT_DEFINED_14:
                case VERC_NOT_AVAILABLE:
                    icon.setBorderColor(ContextCompat.getColor(icon.getContext(), R.color.jdGreen));
                    icon.setFillColor(ContextCompat.getColor(icon.getContext(), R.color.jdGreen));
                    icon.setSwFilled(true);
                    icon.setSeFilled(true);
                    icon.setNwFilled(true);
                    icon.setNeFilled(true);
                    break;
                case VERC_SENSOR_FAULT:
                    icon.setBorderColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextGray));
                    icon.setFillColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextGray));
                    icon.setSwFilled(false);
                    icon.setSeFilled(false);
                    icon.setNwFilled(false);
                    icon.setNeFilled(true);
                    break;
                case VERC_SCV_NOT_ENGAGED:
                    icon.setBorderColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextGray));
                    icon.setFillColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextGray));
                    icon.setNeFilled(true);
                    icon.setSeFilled(true);
                    icon.setNwFilled(false);
                    icon.setSwFilled(true);
                    break;
                case VERC_METER_NOT_PRIMED:
                    icon.setBorderColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextGray));
                    icon.setFillColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextGray));
                    icon.setNeFilled(true);
                    icon.setSeFilled(true);
                    icon.setNwFilled(true);
                    icon.setSwFilled(true);
                    break;
                default:
                    icon.setBorderColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextGray));
                    icon.setFillColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextLight));
                    icon.setBackgroundColor(ContextCompat.getColor(icon.getContext(), R.color.colorTextGray));
                    icon.setNeFilled(false);
                    icon.setSeFilled(false);
                    icon.setNwFilled(false);
                    icon.setSwFilled(false);
                    break;
            }
        }
        // Schedules a redraw so the new colors and fills appear.
        icon.postInvalidate();
    }

    @Override
    @Bindable
    public int getNumberOfVaccums() {

       return mNumberOfVaccums;

    }

    @Override
    @Bindable
    public String getVaccumOneActualPressure() {
       return mVaccumOneActualPressure;
    }

    @Override
    @Bindable
    public String getVaccumTwoActualPressure() {
        return mVaccumTwoActualPressure;
    }

    @Override
    @Bindable
    public String getVaccumThreeActualPressure() {
        return mVaccumThreeActualPressure;
    }

    @Override
    @Bindable
    public String getVaccumFourActualPressure() {
        return mVaccumFourActualPressure;
    }

    @Override
    @Bindable
    public int getSelectedVacuum() {
        return mSelectedVacuum;
    }

    @Bindable
    public String getTargetVacuumResolution() {
        return mTargetVacuumResolution;
    }

    /**
     * Returns the live array rather than a copy; callers see later writes.
     */
    @Bindable
    public int[] getVacuumsVisiblity() {
        return mVacuumsVisiblity;
    }

    @Bindable
    public int[] getDonesVisibility() {
        return mDonesVisibility;
    }

    @Bindable
    public String getVacuumFourTargetPressure() {
        return mVacuumFourTargetPressure;
    }

    @Bindable
    public String getVacuumThreeTargetPressure() {
        return mVacuumThreeTargetPressure;
    }

    @Bindable
    public String getVacuumTwoTargetPressure() {
        return mVacuumTwoTargetPressure;
    }

    @Bindable
    public String getVacuumOneTargetPressure() {
        return mVacuumOneTargetPressure;
    }

    @Bindable
    public VacuumParameters.VacuumExitReasonCode[] getVacuumStatusCodes() {
        return mVacuumStatusCodes;
    }

    @Override
    @Bindable
    public String getVacuumUnits() {
        return mVacuumUnits;
    }

    @Bindable
    public boolean isInEditMode() {
        return inEditMode;
    }

    /**
     * Allows leaving only when InputMethodManager reports no view active for input.
     */
    public boolean shouldGoBack() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        return !imm.isActive();
    }
}
