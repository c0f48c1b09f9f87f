/*
 * Backs a demo vacuum setup screen through data binding: it reads the vacuum count, setpoints and
 * display pressures from the DemoStateManager singleton and exposes them as bindable strings and
 * per-slot visibility arrays. Target changes arrive either as plus/minus steps on an EditText or
 * as typed values. Both paths write the new value into the state manager as setpoint and as
 * current pressure, then refresh the displayed actual pressure. Typed editing runs in a fixed
 * order: onManualVacuumControlClicked enters edit mode and remembers the old text, then either the
 * keyboard's done action or onImeBackPressed leaves it. Both exits share mCurrentEditingControl
 * and mValueOfEditingTextView. Actual pressures and editing number slots 1 to 4, while setpoints
 * and array indexes use 0 to 3.
 */
package com.wellatec.mobilerunoff.viewmodels;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatec.goplant.BR;
import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.managers.DemoStateManager;
import com.wellatec.mobilerunoff.managers.state.displayadapters.DisplayAdapter;
import com.wellatec.mobilerunoff.utilities.AdjustmentUtilities;
import com.wellatec.mobilerunoff.widgets.PieIcon;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;

import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DemoVacuumSetupViewModel extends BaseObservable implements VacuumDisplayable {

    public static int CONTROL_UPDATE_TIMEOUT = 2000;
    private Context mContext;
    private boolean shouldNotify = true;
    /**
     * Read once from the state manager in the constructor; every loop over active slots is bounded
     * by it.
     */
    private int mNumberOfVaccums;
    private int mSelectedVacuum;
    private String mVaccumOneActualPressure;
    private String mVaccumTwoActualPressure;
    private String mVaccumThreeActualPressure;
    private String mVaccumFourActualPressure;
    private String mVacuumOneTargetPressure;
    private String mVacuumTwoTargetPressure;
    private String mVacuumThreeTargetPressure;
    private String mVacuumFourTargetPressure;
    private String mTargetVacuumResolution;
    private String mVacuumUnits;
    /**
     * Indexed 0 to 3 by slot. The array starts as zeros, which equals View.VISIBLE, so every slot
     * shows until hideControlViews or an edit hides it.
     */
    private int[] mVacuumsVisiblity;
    /**
     * Visibility of each slot's done button, indexed 0 to 3; only the slot being edited is made
     * visible.
     */
    private int[] mDonesVisibility;
    /**
     * Allocated with four null entries and not filled anywhere in this class, so a binding reading
     * it gets null per slot.
     */
    private RunoffApplication.VacuumParameters.VacuumExitReasonCode[] mVacuumStatusCodes;
    private boolean inEditMode = false;
    /**
     * Text the edit box held before editing started; restored on back and used when done is
     * pressed with an empty box.
     */
    private String mValueOfEditingTextView;
    /**
     * 1-based number of the slot being typed into, or -1 when no edit is in progress; read by the
     * editor action listener.
     */
    private int mCurrentEditingControl = -1;



    public DemoVacuumSetupViewModel(Context context) {
        this(context, 0);
    }

    public DemoVacuumSetupViewModel(Context context, int selectedVacuum) {
        mContext = context;
        mSelectedVacuum = selectedVacuum;
        // The count must be known before the visibility helpers below run, because both use it as
        // their bound.
        mNumberOfVaccums = DemoStateManager.getInstance().getVacuumCount();
        mVacuumsVisiblity = new int[4];
        mDonesVisibility = new int[4];
        mVacuumStatusCodes = new RunoffApplication.VacuumParameters.VacuumExitReasonCode[4];
        mTargetVacuumResolution = mContext.getString(R.string.vacuum_increment_us);
        mVacuumUnits = mContext.getString(R.string.unit_inches_h20);

        notifyPropertyChanged(BR.vacuumUnits);
        // Hides the unused slots first; the toggle call then forces the active ones visible, so
        // the result is active slots shown and the rest gone.
        hideControlViews();
        toggleActiveVacuumsVisiblitity(true);
        setInitialControlValues();

        // Slots are 1-based here because updateVaccumPressure expects the vacuum number rather
        // than an index.
        for(int i = 1; i <= mNumberOfVaccums; i++){
            updateVaccumPressure(i);
        }

    }


    /**
     * Opens typed editing on the slot given by vacuumSelected (1 to 4). A value of 0 or a null
     * root does nothing, and any other number finds no view and also does nothing.
     */
    public void showInitialKeyboard(View rootView, int vacuumSelected){
        if (rootView != null) {
            if (vacuumSelected == 0) return;
            View selectedVacuum = null;
            switch (vacuumSelected) {
                case 1:
                    selectedVacuum = rootView.findViewById(R.id.vacuum_setup_1_text);
                    break;
                case 2:
                    selectedVacuum = rootView.findViewById(R.id.vacuum_setup_2_text);
                    break;
                case 3:
                    selectedVacuum = rootView.findViewById(R.id.vacuum_setup_3_text);
                    break;
                case 4:
                    selectedVacuum = rootView.findViewById(R.id.vacuum_setup_4_text);
                    break;
            }
            if (selectedVacuum != null) {
                onManualVacuumControlClicked(selectedVacuum, vacuumSelected);
            }
        }
    }


    private void hideControlViews() {
        hideDonesButtons();
        // Counts down from the last index to the vacuum count. For example, a count of 2 hides
        // indexes 3 and 2, and a count of 4 runs no iterations.
        for(int i = 3; i >= mNumberOfVaccums; i--){
            mVacuumsVisiblity[i] =  View.GONE;
        }
        notifyPropertyChanged(BR.vacuumsVisiblity);
    }

    /**
     * Fills the target display strings from the stored setpoints, using 0-based indexes. The loop
     * bound is the length of vacuumTargets, which is 3, so it covers indexes 0 to 2.
     */
    private void setInitialControlValues() {
        DemoStateManager stateManager = DemoStateManager.getInstance();
        float[] vacuumTargets = new float[3];
        for (int i = 0; i < vacuumTargets.length; i++) {
            updateTargetControlDisplay(i,stateManager.getVacuumPressureSetpoints(i));
        }
    }

    /**
     * Reacts to change events by property name. Only "updateData" does work: it re-reads each
     * active slot's actual pressure. The other named branches are empty, and unknown names are
     * ignored.
     */
    public void updateViewModel(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("updateControls")) {
        } else if (event.getPropertyName().equals("updateData")) {
            for(int i = 1; i <= mNumberOfVaccums; i++){
                updateVaccumPressure(i);
            }


        } else if (event.getPropertyName().equals("updateDisplayPreferences")) {
        }
    }

    /**
     * Reloads the resolution and unit strings, notifies the bindings, then re-renders every active
     * target so the bindings reflect the current setpoints.
     */
    private void updateUnitsOfMeasure() {
        mTargetVacuumResolution = mContext.getString(R.string.vacuum_increment_us);
        mVacuumUnits = mContext.getString(R.string.unit_inches_h20);
        notifyPropertyChanged(BR.targetVacuumResolution);
        notifyPropertyChanged(BR.vacuumUnits);
        refreshTargets();
    }

    /**
     * Uses 0-based indexes up to the vacuum count, so only active slots are re-rendered.
     */
    private void refreshTargets() {
        for (int i = 0; i < mNumberOfVaccums; i++) {
            DemoStateManager stateManager = DemoStateManager.getInstance();
            updateTargetControlDisplay(i, stateManager.getVacuumPressureSetpoints(i));
        }
    }

    /**
     * Steps a slot's target by one increment in the direction given by isAdding: the operator is
     * +1 when adding and -1 otherwise. The view id chooses the slot. The adjusted value becomes
     * both setpoint and current pressure, so the actual display matches the target at once. An
     * unrecognised id changes nothing.
     */
    public void onSetConfigParameters(EditText editText, boolean isAdding) {
        int operator = -1;
        if (isAdding) {
            operator = 1;
        }
        int vacuumNumber = editText.getId();
        switch (vacuumNumber) {
            case R.id.vacuum_setup_1_text:
                float control1NewValue = AdjustmentUtilities.adjustVacuumForDemo(editText, operator);
                DemoStateManager.getInstance().setVacuumPressureSetpoints(0, control1NewValue) ;
                DemoStateManager.getInstance().setVacuumPressure(0, control1NewValue);
                // Actual-pressure refresh takes the 1-based number, so index 0 here maps to vacuum
                // 1.
                updateVaccumPressure(1);
                break;
            case R.id.vacuum_setup_2_text:
                float control2NewValue = AdjustmentUtilities.adjustVacuumForDemo(editText, operator);
                DemoStateManager.getInstance().setVacuumPressureSetpoints(1, control2NewValue) ;
                DemoStateManager.getInstance().setVacuumPressure(1, control2NewValue);
                updateVaccumPressure(2);
                break;
            case R.id.vacuum_setup_3_text:
                float control3NewValue = AdjustmentUtilities.adjustVacuumForDemo(editText, operator);
                DemoStateManager.getInstance().setVacuumPressureSetpoints(2, control3NewValue) ;
                DemoStateManager.getInstance().setVacuumPressure(2, control3NewValue);
                updateVaccumPressure(3);
                break;
            case R.id.vacuum_setup_4_text:
                float control4NewValue = AdjustmentUtilities.adjustVacuumForDemo(editText, operator);
                DemoStateManager.getInstance().setVacuumPressureSetpoints(3, control4NewValue) ;
                DemoStateManager.getInstance().setVacuumPressure(3, control4NewValue);
                updateVaccumPressure(4);
                break;
        }
    }


    private void updateVacuumExitReasonCodes(int vacuumNumber) {
    }
    /**
     * Renders a setpoint with one decimal place in US format, so the separator is always a dot.
     * For example, 3.14159 becomes "3.1" and 12 becomes "12.0". An index outside 0 to 3 is
     * ignored.
     */
    private void updateTargetControlDisplay(int index, float pressure) {

        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        format.applyPattern("#0.0");
        switch(index){
            case 0:
                mVacuumOneTargetPressure = format.format(pressure);
                notifyPropertyChanged(BR.vacuumOneTargetPressure);
                break;
            case 1:
                mVacuumTwoTargetPressure = format.format(pressure);
                notifyPropertyChanged(BR.vacuumTwoTargetPressure);
                break;
            case 2:
                mVacuumThreeTargetPressure = format.format(pressure);
                notifyPropertyChanged(BR.vacuumThreeTargetPressure);
                break;
            case 3:
                mVacuumFourTargetPressure = format.format(pressure);
                notifyPropertyChanged(BR.vacuumFourTargetPressure);
                break;
        }
    }


    @VisibleForTesting
    public void updateOutgoingTargetVacuumPressure(final int vacuumNumber, String outgoingPressure) {

        // Text that does not parse becomes 0.0, so a bad entry sets the target to zero rather than
        // failing.
        float newPressure = formatDisplayedTargetVacuumControl(outgoingPressure);
        switch(vacuumNumber) {
            case 0:
                 mVacuumOneTargetPressure = String.format(mContext.getString(R.string.vacuum_display), newPressure);
                notifyPropertyChanged(BR.vacuumOneTargetPressure);
                break;
            case 1:
                 mVacuumTwoTargetPressure = String.format(mContext.getString(R.string.vacuum_display), newPressure );
                notifyPropertyChanged(BR.vacuumTwoTargetPressure);
                break;
            case 2:
                mVacuumThreeTargetPressure = String.format(mContext.getString(R.string.vacuum_display), newPressure);
                notifyPropertyChanged(BR.vacuumThreeTargetPressure);
                break;
            case 3:
                 mVacuumFourTargetPressure = String.format(mContext.getString(R.string.vacuum_display), newPressure);
                notifyPropertyChanged(BR.vacuumFourTargetPressure);
                break;
        }
        DemoStateManager.getInstance().setVacuumPressure(vacuumNumber, newPressure);
        DemoStateManager.getInstance().setVacuumPressureSetpoints(vacuumNumber, newPressure);
        // A no-argument Handler binds to the calling thread's Looper, so this method must be
        // called on a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Runs one second later and converts back to the 1-based number the refresh
                // expects; for example, slot index 2 refreshes vacuum 3.
                updateVaccumPressure(vacuumNumber + 1);
            }
        }, 1000);
    }

    /**
     * Parses the text as a float and returns 0.0 on a NumberFormatException. For example, "12.5"
     * gives 12.5 and "abc" gives 0.0.
     */
    public float formatDisplayedTargetVacuumControl(String vacuumPressureText){
        float newPressure = 0.0f;
        try {
            newPressure = Float.valueOf(vacuumPressureText);
        } catch (NumberFormatException ignore) {
        }
        return newPressure;
    }


    @VisibleForTesting
    public void updateVaccumPressure(int vacuumNumber){
        DisplayAdapter.DisplayValue  pressureDisplayValue = DemoStateManager.getInstance().getVacuumPressureForDisplay(vacuumNumber);

        switch(vacuumNumber){
            case 1:
                if(!pressureDisplayValue.value.equals(mVaccumOneActualPressure)) {
                    mVaccumOneActualPressure = pressureDisplayValue.value;
                    notifyPropertyChanged(BR.vaccumOneActualPressure);
                }
                break;
            case 2:
                if(!pressureDisplayValue.value.equals(mVaccumTwoActualPressure)) {
                    mVaccumTwoActualPressure = pressureDisplayValue.value;
                    notifyPropertyChanged(BR.vaccumTwoActualPressure);
                }
                break;
            case 3:
                if(!pressureDisplayValue.value.equals(mVaccumThreeActualPressure)) {
                    mVaccumThreeActualPressure = pressureDisplayValue.value;
                    notifyPropertyChanged(BR.vaccumThreeActualPressure);
                }
                break;
            case 4:
                if(!pressureDisplayValue.value.equals(mVaccumFourActualPressure)) {
                    mVaccumFourActualPressure = pressureDisplayValue.value;
                    notifyPropertyChanged(BR.vaccumFourActualPressure);
                }
                break;
        }



    }


    @Bindable
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int id, KeyEvent event) {
            if (id == EditorInfo.IME_ACTION_DONE) {
                onManualVacuumControlUpdateDone( (EditText) view, mCurrentEditingControl);
            }
            // Returning false leaves the event unconsumed, so the default handling for the action
            // still runs after the update.
            return false;
        }
    };



    /**
     * Ends a typed edit for the 1-based vacuumNum. It leaves edit mode, hides the keyboard, locks
     * the box against focus, restores all active slots and hides the done buttons. It then commits
     * the text as the new target at the 0-based index.
     */
    public void onManualVacuumControlUpdateDone(EditText editbox, final int vacuumNum) {

        String newPressureText;

        // An empty box falls back to the text saved when editing began, so the target is rewritten
        // with its previous value instead of becoming 0.
        if(editbox.getText().toString().isEmpty()){ //could happen if the user hits enter button without typing anything
            newPressureText = mValueOfEditingTextView;
        }else{
            newPressureText = editbox.getText().toString();
        }

        shouldNotify = true;
        inEditMode = false;
        notifyPropertyChanged(BR.inEditMode);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editbox.getWindowToken(), 0);
        editbox.clearFocus();
        editbox.setFocusable(false);
        editbox.setFocusableInTouchMode(false);
        toggleActiveVacuumsVisiblitity(true);
        hideDonesButtons();
        switch(vacuumNum) {
            case 1:
                updateOutgoingTargetVacuumPressure(0, newPressureText);
                break;
            case 2:
                updateOutgoingTargetVacuumPressure(1, newPressureText);
                break;
            case 3:
                updateOutgoingTargetVacuumPressure(2, newPressureText);
                break;
            case 4:
                updateOutgoingTargetVacuumPressure(3, newPressureText);
                break;
        }

        notifyPropertyChanged(BR.donesVisibility);
        // Cleared last, after the commit has used vacuumNum, so a later editor action no longer
        // refers to this slot.
        mCurrentEditingControl = -1;
    }


    /**
     * Hides all four done buttons, not only the active ones, and notifies the binding once after
     * the loop.
     */
    private void hideDonesButtons() {
        for(int i = 0; i < 4; i++ ) {
            mDonesVisibility[i] = View.GONE;
        }
        notifyPropertyChanged(BR.donesVisibility);
    }

    /**
     * Starts a typed edit on the EditText passed as view; a view of any other type fails the cast.
     * The box is made focusable and focused, and the keyboard is forced open.
     */
    public void onManualVacuumControlClicked(View view, int vacuumNum) {


        mCurrentEditingControl = vacuumNum;
        final EditText editbox = (EditText) view;
        editbox.setFocusableInTouchMode(true);
        editbox.setFocusable(true);
        editbox.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        shouldNotify = false;
        inEditMode = true;
        notifyPropertyChanged(BR.inEditMode);


        // The current text is saved before the box is cleared. The old value then shows as a hint,
        // and back or an empty done can restore it; clearing first would lose it.
        mValueOfEditingTextView = editbox.getText().toString();
        editbox.setHint(mValueOfEditingTextView);
        editbox.setText("");

        // Shows only the edited slot and its done button. The other slots are set to gone
        // regardless of the vacuum count, and a number outside 1 to 4 leaves visibility unchanged.
        switch (vacuumNum) {
            case 1:
                mVacuumsVisiblity[0] = View.VISIBLE;
                mVacuumsVisiblity[1] = View.GONE;
                mVacuumsVisiblity[2] = View.GONE;
                mVacuumsVisiblity[3] = View.GONE;
                mDonesVisibility[0] = View.VISIBLE;
                break;
            case 2:
                mVacuumsVisiblity[0] =  View.GONE;
                mVacuumsVisiblity[1] =  View.VISIBLE;
                mVacuumsVisiblity[2] =  View.GONE;
                mVacuumsVisiblity[3] =  View.GONE;
                mDonesVisibility[1] = View.VISIBLE;
                break;
            case 3:
                mVacuumsVisiblity[0] =  View.GONE;
                mVacuumsVisiblity[1] =  View.GONE;
                mVacuumsVisiblity[2] =  View.VISIBLE;
                mVacuumsVisiblity[3] =  View.GONE;
                mDonesVisibility[2] = View.VISIBLE;
                break;
            case 4:
                mVacuumsVisiblity[0] =  View.GONE;
                mVacuumsVisiblity[1] =  View.GONE;
                mVacuumsVisiblity[2] =  View.GONE;
                mVacuumsVisiblity[3] =  View.VISIBLE;
                mDonesVisibility[3] = View.VISIBLE;
                break;
        }
        notifyPropertyChanged(BR.vacuumsVisiblity);
        notifyPropertyChanged(BR.donesVisibility);
    }


    public void showVacuumErrorMessage(final int vacuumNum) {

    }

    /**
     * Affects only indexes below the vacuum count, so inactive slots keep whatever visibility they
     * had.
     */
    public void toggleActiveVacuumsVisiblitity(boolean isVisible){
        if(isVisible){
            for (int i=0; i<mNumberOfVaccums; i++){
                mVacuumsVisiblity[i] = View.VISIBLE;
            }
        }else {
            for (int i=0; i<mNumberOfVaccums; i++){
                mVacuumsVisiblity[i] =  View.GONE;
            }
        }
        notifyPropertyChanged(BR.vacuumsVisiblity);
    }

    /**
     * Cancels a typed edit by putting the saved text back. It unwinds edit mode, focus and
     * visibility like the done path, but writes nothing to the state manager and leaves
     * mCurrentEditingControl set.
     */
    public void onImeBackPressed(View view){
        Log.d("vacuumbackpressed", "back pressed");

        final EditText editbox = (EditText) view;
        editbox.setText(mValueOfEditingTextView);

        shouldNotify = true;
        inEditMode = false;
        notifyPropertyChanged(BR.inEditMode);
        editbox.clearFocus();
        editbox.setFocusable(false);
        editbox.setFocusableInTouchMode(false);
        toggleActiveVacuumsVisiblitity(true);
        hideDonesButtons();
    }

    /**
     * Binding adapter that draws a status pie from a vacuum exit reason code. The light background
     * is set first, and only the default branch overrides it.
     */
    @BindingAdapter("demoVacuumStatus")
    public static void setVacuumStatus(PieIcon progress, RunoffApplication.VacuumParameters.VacuumExitReasonCode code) {
        progress.setBackgroundColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextLight));
        // A null code draws the same full green pie as the undefined and not-available codes.
        if (code == null) {
            progress.setBorderColor(ContextCompat.getColor(progress.getContext(), R.color.jdGreen));
            progress.setFillColor(ContextCompat.getColor(progress.getContext(), R.color.jdGreen));
            progress.setSwFilled(true);
            progress.setSeFilled(true);
            progress.setNwFilled(true);
            progress.setNeFilled(true);
        } else {
            switch(code) {
                case VERC_METER_NOT_PRIMED:
                    progress.setBorderColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextGray));
                    progress.setFillColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextGray));
                    progress.setNwFilled(true);
                    progress.setSwFilled(true);
                    progress.setSeFilled(true);
                    progress.setNeFilled(true);
                    break;
                case VERC_SCV_NOT_ENGAGED:
                    progress.setBorderColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextGray));
                    progress.setFillColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextGray));
                    progress.setNeFilled(true);
                    progress.setSeFilled(true);
                    progress.setNwFilled(false);
                    progress.setSwFilled(true);
                    break;
                case VERC_SENSOR_FAULT:
                    progress.setBorderColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextGray));
                    progress.setFillColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextGray));
                    progress.setNwFilled(false);
                    progress.setSwFilled(false);
                    progress.setSeFilled(false);
                    progress.setNeFilled(true);
                    break;

                case VERC_NOT_DEFINED_9:
                case VERC_NOT_DEFINED_10:
                case VERC_NOT_DEFINED_11:
                case VERC_NOT_DEFINED_12:
                case VERC_NOT_DEFINED_13:
                case VERC_NOT_DEFINED_14:
                case VERC_NOT_AVAILABLE:
                    progress.setBorderColor(ContextCompat.getColor(progress.getContext(), R.color.jdGreen));
                    progress.setFillColor(ContextCompat.getColor(progress.getContext(), R.color.jdGreen));
                    progress.setSwFilled(true);
                    progress.setSeFilled(true);
                    progress.setNwFilled(true);
                    progress.setNeFilled(true);


                    break;

                // Any other code draws an empty pie: gray border and background, light fill, no
                // quadrant filled.
                default:
                    progress.setBorderColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextGray));
                    progress.setFillColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextLight));
                    progress.setBackgroundColor(ContextCompat.getColor(progress.getContext(), R.color.colorTextGray));
                    progress.setNeFilled(false);
                    progress.setSeFilled( false);
                    progress.setNwFilled( false);
                    progress.setSwFilled( false);
                    break;
            }
        }
        // postInvalidate queues a redraw, so the new colours and quadrants appear even when called
        // off the UI thread.
        progress.postInvalidate();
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
    public RunoffApplication.VacuumParameters.VacuumExitReasonCode[] getVacuumStatusCodes(){return mVacuumStatusCodes;}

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
     * Allows going back only when the input method reports no active view, so a back press while
     * typing is left to the keyboard.
     */
    public boolean shouldGoBack() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        return !imm.isActive();
    }
}
