/*
 * Drives a data-bound runoff-test screen, for either a row runoff or a meter runoff. It holds
 * display strings, visibility flags and editability flags that layouts read through @Bindable
 * getters, and it raises a change notification for each one it alters. Shared state comes from the
 * StateManager singleton: incoming and outgoing control values, vacuum status and display
 * preferences. Targets the user picks are written back into the outgoing control values.
 * updateViewModel receives state events and routes them to syncControlValues for targets or to
 * updateData for run mode and measurements, while the delegate receives start, stop, vacuum-setup
 * and share requests.
 */
package com.wellatec.mobilerunoff.viewmodels;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellatec.goplant.BR;
import com.wellatec.goplant.R;
import com.wellatec.manual.utils.Analytics;
import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.mobilerunoff.managers.state.RUCStateMeterQualification;
import com.wellatec.mobilerunoff.managers.state.control.ControlValues;
import com.wellatec.mobilerunoff.managers.state.displayadapters.DisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.displayadapters.MeterQualificationDisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.displayadapters.RowRunoffDisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.preferences.DisplayPreferences;
import com.wellatec.mobilerunoff.managers.state.vacuum.VacuumStatus;
import com.wellatec.mobilerunoff.utilities.AdjustmentUtilities;
import com.wellatec.mobilerunoff.utilities.control.KeyPadEditText;
import com.wellatec.mobilerunoff.utilities.units.UnitConversions;
import com.wellatec.mobilerunoff.widgets.SwipeButton;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.SplitRowState;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.UserDisplayPreferences;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.UserDisplayPreferences.UnitRegion;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode;
import com.squareup.phrase.Phrase;

import java.beans.PropertyChangeEvent;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainRunoffViewModel extends BaseObservable implements VacuumDisplayable {

    public static final String SELECTED_VACUUM_KEY = "selected vacuum key";

    /**
     * Vacuum ids are 1-based. Wherever they index ControlValues, the code subtracts one, so
     * VACUUM_3 reads and writes target index 2.
     */
    public static final int VACUUM_1 = 1;
    public static final int VACUUM_2 = 2;
    public static final int VACUUM_3 = 3;
    public static final int VACUUM_4 = 4;
    /**
     * Means no vacuum is chosen. It is the starting selection when more than one vacuum exists,
     * and it stays in place when the count is zero, because neither constructor branch runs then.
     */
    public static final int NO_VACUUM = 0;

    /**
     * SOURCE retention lets lint check int arguments against the listed values at build time.
     * Nothing of the annotation survives at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VACUUM_1, VACUUM_2, VACUUM_3, VACUUM_4, NO_VACUUM})
    public @interface SelectedVacuumStates{}

    /**
     * Run life cycle held in mRunoffState. A swipe moves the screen from NOT_RUNNING to STARTING.
     * updateData promotes STARTING to RUNNING once the mode reports running. A stop press sets
     * STOPPING, and updateData drops to NOT_RUNNING once the mode is no longer running.
     */
    public static final int STARTING = 100;
    public static final int RUNNING = 101;
    public static final int STOPPING = 102;
    public static final int NOT_RUNNING = 103;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STARTING, RUNNING, STOPPING, NOT_RUNNING})
    public @interface RunoffStates{}

    /**
     * Records which target field opened the manual entry editor. onControlSelected sets it and
     * updateFromManualEntry reads it to choose how the typed text is parsed.
     */
    public static final int CONTROL_VACUUM = 50;
    public static final int CONTROL_POPULATION = 51;
    public static final int CONTROL_GROUND_SPEED = 52;
    public static final int CONTROL_SEEDS = 53;
    public static final int NO_CONTORL = 54;



    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CONTROL_VACUUM, CONTROL_POPULATION, CONTROL_GROUND_SPEED, CONTROL_SEEDS, NO_CONTORL})
    public @interface SelectedControlStates{}

    /**
     * Incoming target values replace the displayed ones only when their last-update stamp leads
     * the outgoing stamp for the same field by more than this amount. For example, an incoming
     * stamp of 10500 against an outgoing stamp of 8000 gives an offset of 2500, so the value is
     * applied; an incoming stamp of 9500 gives 1500, so it is ignored.
     */
    public static int CONTROL_UPDATE_TIMEOUT = 2000;


    /**
     * Used to resolve strings and drawables, to reach the input method service and to build
     * dialogs.
     */
    private Context mContext;
    /**
     * Receives the start, stop, vacuum-setup and share callbacks. The constructor stores it
     * without a null check.
     */
    private MainRunoffViewModelDelegate mDelegate;

    /**
     * Must be set through setToolBar before a test is started or stopped, because
     * toggleToolBarActions dereferences it.
     */
    private Toolbar mToolBar;

    /**
     * Chooses which display adapter supplies the measurements and which signals and buttons are
     * shown.
     */
    private TestType mTestType;
    private boolean mTargetSeedsIsEditable;
    /**
     * The int fields named mShow... hold View.VISIBLE, View.INVISIBLE or View.GONE. Because
     * View.VISIBLE is 0, any of them the constructor leaves unset starts out visible.
     */
    private int mShowBrushSpeedSignal;
    private int mShowMeterSpeedSignal;
    private int mShowSeedCountSignal;
    private int mShowAverageSeedSpacingSignal;
    /**
     * Visible for a meter runoff. It is hidden while a manual entry is being typed and restored
     * when that entry ends.
     */
    private int mShowProgressBar;
    /**
     * True while the vacuum picker is shown. It starts true only when more than one vacuum exists,
     * so that the user must pick one.
     */
    private boolean mShowMultiSelectVacuumControl;
    private int mShowAdditionalVacuumControls;
    private boolean mTargetGroundSpeedIsEditable;
    private boolean mTargetPopulationIsEditable;
    private int mShowEditableVacuumTargetControl;
    private int mShowVacuumTargetControlEditButton;
    private int mShowVacuumTargetControlIncDecButtons;
    /**
     * Never assigned in the constructor, so it starts at 0, which is View.VISIBLE. It is hidden
     * while a test runs and shown again when the test stops.
     */
    private int mShowRowUnitSpinner;
    private int mSelectedControlState;
    /**
     * Progress bar values. mTotalTestTime grows to the largest remaining time reported, and
     * mCurrentTestTime is that total minus the latest remaining time.
     */
    private int mCurrentTestTime;
    private int mTotalTestTime;
    /**
     * One of the SelectedVacuumStates values: 1 to 4 for a chosen vacuum, or 0 for none.
     */
    private int mSelectedVacuum;
    /**
     * Current value and unit shown beside the manual entry editor. onControlSelected copies them
     * from the chosen target.
     */
    private String mManualEditUnit;
    private String mManualEditValue;

    /**
     * Target pressure of the selected vacuum, in display units, formatted with one decimal place.
     */
    private String mSelectedVacuumTargetString;
    /**
     * 1-based row unit number, mapped from the spinner position in onSpinnerRowSelected. It is
     * also the value the onRowUnitUpdate adapter turns back into a position.
     */
    private int mRowUnit;
    private String mRowUnitString;
    private String mTargetPopulation;
    private String mTargetSeedCount;
    private String mSeedCount;
    private String mSeedSpacing;
    private String mTargetGroundSpeed;
    private String mAverageSeedSpacing;
    private String mSingulation;
    private String mSkips;
    private String mMultiples;
    private String mPopulation;
    private String mMeterSpeed;
    private String mBrushSpeed;
    /**
     * True between onControlSelected and either Done or IME back. The layout uses it to show the
     * manual entry editor.
     */
    private boolean mInManualEditMode;



    private @RunoffStates int mRunoffState;
    private int mSwipeButtonVisibility;
    private int mStopButtonVisibility;
    private int mShowControlButtonVisibility;
    private int mHideControlButtonVisibility;


    private boolean mHideTargetControlsWhileRunning;
    private int mStopButtonBackgroundColor;
    private String mStopButtonText;
    /**
     * True while the running controls are hidden and the show button is offered. It is cleared
     * whenever the run state changes.
     */
    private boolean mdisplayShowButton;
    /**
     * Row layout currently highlighted by onEditPressed. It is reset to transparent when a
     * different target is edited or when a stop is pressed.
     */
    private LinearLayout mCurrentFocusedTargetLayout;
    private String mSeedCountUnits;
    private String mAverageSeedSpacingUnits;
    private String mHideButtonText;
    private String mPopulationUnits;
    private String mSpeedUnits;
    private String mVacuumUnits;
    private Drawable mStopButtonBackgroundDrawable;

    private BottomSheetBehavior mBottomSheetBehavior;

    /**
     * Row count captured at construction, used to map spinner positions. The static
     * onRowUnitUpdate adapter reads the live count instead.
     */
    private int mRowCount;
    /**
     * Gate for spinner callbacks. While it is false, onSpinnerRowSelected returns at once.
     * showVacuumSetup and shareMeterQualSummary clear it, and only shouldUpdateSpinnerRow sets it
     * again.
     */
    private boolean mUpdateRow;
    /**
     * Step labels for the population and vacuum increment buttons. updateUnitsOfMeasure fills them
     * from the display preferences.
     */
    private String mTargetPopulationResolution;
    private String mTargetVacuumResolution;
    /**
     * True after a meter runoff ends on its own. While it is true, the stop button reads as run
     * again and the hide button reads as save, which makes it share the summary.
     */
    private boolean mMeterQualSummaryMode;
    /**
     * Latest actual pressure display strings for vacuums 1 to 4. They stay null until the first
     * measurement update for that vacuum.
     */
    private String mVaccumOneActualPressure;
    private String mVaccumTwoActualPressure;
    private String mVaccumThreeActualPressure;
    private String mVaccumFourActualPressure;
    /**
     * Vacuum count from StateManager. updateViewModel refreshes it on every event, so loops over
     * vacuums follow the current configuration.
     */
    private int mNumberOfVaccums;

    /**
     * On the IME Done action, this applies the typed entry. It passes the same view as both
     * arguments, so it expects to be bound to an EditText. Returning false leaves the event
     * unconsumed, so the default handling still runs.
     */
    @Bindable
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
            if(actionId == EditorInfo.IME_ACTION_DONE){
                onManualControlUpdateDone(v, (EditText) v);
            }
            return false;
        }
    };

    /**
     * Builds the idle, not-running screen state. The vacuum count must be read before the vacuum
     * branches, and mSelectedVacuum must be set before setInitialTargetControlValues, which shows
     * the selected vacuum's target. notifyChange at the end makes every bound view re-read every
     * property.
     */
    public MainRunoffViewModel(Context context, TestType type, MainRunoffViewModelDelegate delegate) {
        mContext = context;
        mDelegate = delegate;
        mTestType = type;

        // set Initial State
        mSelectedControlState = NO_CONTORL;
        mRunoffState = NOT_RUNNING;
        mShowMultiSelectVacuumControl = false;
        mShowAdditionalVacuumControls = View.GONE;
        mShowVacuumTargetControlEditButton = View.GONE;
        mSwipeButtonVisibility = View.VISIBLE;
        mStopButtonVisibility = View.GONE;
        mShowControlButtonVisibility = View.GONE;
        mHideControlButtonVisibility = View.GONE;
        mTargetPopulationIsEditable = true;
        mTargetGroundSpeedIsEditable = true;
        mTargetSeedsIsEditable = true;
        // Initial unit labels. updateUnitsOfMeasure, called below, fetches them again together
        // with the increment resolutions.
        mPopulationUnits = UnitConversions.getPopulationUnits();
        mSeedCountUnits = context.getString(R.string.unit_seeds);
        mAverageSeedSpacingUnits = UnitConversions.getSeedSpacingUnits();
        mSpeedUnits = UnitConversions.getSpeedUnits();
        mVacuumUnits = UnitConversions.getVacuumUnits();
        mRowCount = StateManager.getInstance().getRowCount();
        mNumberOfVaccums = StateManager.getInstance().getVacuumCount();
        mMeterQualSummaryMode = false;

        // initial state for multi vacuum
        if(mNumberOfVaccums > 1){
            mSelectedVacuum = NO_VACUUM;
            mShowMultiSelectVacuumControl = true;
            mShowAdditionalVacuumControls = View.VISIBLE;
            mShowVacuumTargetControlIncDecButtons = View.GONE;
        }
        // initial state for single vacuum
        if(mNumberOfVaccums == 1){
            mSelectedVacuum = VACUUM_1;
            mShowVacuumTargetControlIncDecButtons = View.VISIBLE;
        }


        // A row runoff shows meter speed. A meter runoff instead shows the progress bar, the seed
        // count and the average seed spacing, and starts with a total test time of 0.
        if(type == TestType.TESTTYPE_ROW_RUNOFF){
            mShowMeterSpeedSignal = View.VISIBLE;
            mShowProgressBar = View.GONE;
            mShowSeedCountSignal = View.GONE;
            mShowAverageSeedSpacingSignal = View.GONE;
        } else {
            mTotalTestTime = 0;
            mShowMeterSpeedSignal = View.GONE;
            mShowProgressBar = View.VISIBLE;
            mShowSeedCountSignal = View.VISIBLE;
            mShowAverageSeedSpacingSignal = View.VISIBLE;
        }

        setInitialTargetControlValues();
        updateUnitsOfMeasure();

        notifyChange();
    }

    /**
     * Convenience constructor that defaults the test type to a row runoff.
     */
    public MainRunoffViewModel(Context context, MainRunoffViewModelDelegate delegate){
        this(context, TestType.TESTTYPE_ROW_RUNOFF, delegate);
    }

    /**
     * Seeds the target display strings from the incoming control values and copies the same
     * engineering values into the outgoing ones, so both sides agree before the first timestamp
     * comparison. Targets that have no incoming value keep a null display string. The exception is
     * ground speed, whose getter falls back to "5.0".
     */
    private void setInitialTargetControlValues() {
        ControlValues incomingControlValues = StateManager.getInstance().getIncomingControlValues();
        ControlValues outgoingControlValues = StateManager.getInstance().getOutgoingControlValues();

        if (incomingControlValues.hasTargetPopulation()) {
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
            int enginePopResult = incomingControlValues.getTargetPopulation();
            int targetPopulationConverted = UnitConversions.getPopulationPerAcreCoverted(enginePopResult);

            String popString = String.valueOf(targetPopulationConverted);
            // Converted populations above MAX_VALUE_NO_SEPARATOR get US grouping commas, so 34000
            // would print as "34,000" in that case. Values at or below the threshold print as
            // plain digits.
            mTargetPopulation = targetPopulationConverted > AdjustmentUtilities.MAX_VALUE_NO_SEPARATOR ? formatter.format(targetPopulationConverted) : popString;
            outgoingControlValues.setTargetPopulation(enginePopResult);
        }

        if (incomingControlValues.hasTargetGroundSpeed()){
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
            ((DecimalFormat)formatter).applyPattern("#0.0");
            float engineSpeedResult = incomingControlValues.getTargetGroundSpeed();
            float targetgroundSpeedConverted = UnitConversions.getSpeedConverted(engineSpeedResult);
            mTargetGroundSpeed = formatter.format(targetgroundSpeedConverted);
            outgoingControlValues.setTargetGroundSpeed(engineSpeedResult);
        }

        // Seed count needs no unit conversion, so the same int is shown and stored.
        if (incomingControlValues.hasTargetSeedCount()){
            int targetSeedCount = incomingControlValues.getTargetSeedCount();
            mTargetSeedCount = String.valueOf(targetSeedCount);
            outgoingControlValues.setTargetSeedCount(targetSeedCount);
        }

        // The brush speed field keeps its space (INVISIBLE, not GONE) when hidden.
        // updateBrushMotorSpeed can later make it visible but never hides it again.
        if (incomingControlValues.hasRowUnitId()){
            mRowUnit = incomingControlValues.getRowUnitId();
            mRowUnitString = String.format(mContext.getString(R.string.row), mRowUnit);
            if (RowRunoffDisplayAdapter.getInstance().isHasBrushSpeed()) {

                mShowBrushSpeedSignal = View.VISIBLE;
            } else {
                mShowBrushSpeedSignal = View.INVISIBLE;
            }

        }else {
            mShowBrushSpeedSignal = View.INVISIBLE;
        }

        // Needs mSelectedVacuum to be set already. With NO_VACUUM, the vacuum target string stays
        // unset.
        updateTargetVacuumControl();

    }

    public void setToolBar(Toolbar toolBar) {
        mToolBar = toolBar;
    }

    @Bindable
    public TestType getTestType(){
        return mTestType;
    }

    @Bindable
    public String getSingulation(){
        return mSingulation;
    }

    @Bindable
    public String getMultiples(){
        return mMultiples;
    }

    @Bindable
    public String getSkips(){
        return mSkips;
    }

    @Bindable
    public String getPopulation() {
        return mPopulation;
    }

    @Bindable
    public String getPopulationUnits(){
        return mPopulationUnits;
    }

    @Override
    @Bindable
    public String getVaccumOneActualPressure() { return mVaccumOneActualPressure; }

    @Override
    @Bindable
    public String getVaccumTwoActualPressure() { return mVaccumTwoActualPressure; }

    @Override
    @Bindable
    public String getVaccumThreeActualPressure() { return mVaccumThreeActualPressure; }

    @Override
    @Bindable
    public String getVaccumFourActualPressure() { return mVaccumFourActualPressure; }

    @Bindable
    public String getSeedSpacing() {
        return mSeedSpacing;
    }

    @Bindable
    public String getMeterSpeed() {
        return mMeterSpeed;
    }

    @Bindable
    public String getBrushSpeed() {
        return mBrushSpeed;
    }

    @Bindable
    public String getSeedCount() { return mSeedCount; }

    @Bindable
    public String getSeedCountUnits() { return mSeedCountUnits; }

    @Bindable
    public String getAverageSeedSpacing() { return mAverageSeedSpacing; }

    @Bindable
    public String getAverageSeedSpacingUnits() { return mAverageSeedSpacingUnits; }

    @Override
    @Bindable
    public int getNumberOfVaccums() {
        return mNumberOfVaccums;
    }

    @Bindable
    public String getTargetPopulation(){
        return mTargetPopulation;
    }

    @Bindable
    public String getTargetPopulationResolution() {
        return mTargetPopulationResolution;
    }

    @Bindable
    public String getTargetVacuumResolution() {
        return mTargetVacuumResolution;
    }

    /**
     * Falls back to "5.0" when no target speed is known. startTest parses this string, so a start
     * made before any speed arrives sends that default.
     */
    @Bindable
    public String getTargetGroundSpeed() {
        if (mTargetGroundSpeed == null){
            return "5.0";
        }else {
            return mTargetGroundSpeed;
        }
    }

    @Bindable
    public String getSpeedUnits(){
        return mSpeedUnits;
    }

    @Bindable
    public String getTargetSeedCount() {
        return mTargetSeedCount;
    }

    @Bindable
    public int getRowUnit(){
        return mRowUnit;
    }

    @Bindable
    public String getRowUnitString(){
        return mRowUnitString;
    }

    public int getRowCount() {
        return mRowCount;
    }

    @Bindable
    public @SelectedControlStates int getSelectedControlState(){
        return mSelectedControlState;
    }

    @Bindable
    public @RunoffStates int getRunoffState(){
        return mRunoffState;
    }

    @Override
    @Bindable
    public @SelectedVacuumStates int getSelectedVacuum() {
        return mSelectedVacuum;
    }

    @Override
    @Bindable
    public String getVacuumUnits() {
        return mVacuumUnits;
    }

    /**
     * Gives "0" when no vacuum is selected.
     */
    @Bindable
    public String getSelectedVacuumString(){
        return Integer.toString(mSelectedVacuum);
    }

    /**
     * Picks the actual pressure string of the selected vacuum. It gives an empty string for
     * NO_VACUUM and null for a vacuum whose pressure has not arrived yet.
     */
    @Bindable
    public String getSelectedVacuumPresureString(){
        String presureString = "";

        switch (mSelectedVacuum){
            case VACUUM_1:
                presureString = getVaccumOneActualPressure();
                break;
            case VACUUM_2:
                presureString = getVaccumTwoActualPressure();
                break;
            case VACUUM_3:
                presureString = getVaccumThreeActualPressure();
                break;
            case VACUUM_4:
                presureString = getVaccumFourActualPressure();
                break;
        }

        return presureString;

    }

    @Bindable
    public String getSelectedVacuumTargetString() {
        return mSelectedVacuumTargetString;
    }

    @Bindable
    public int getTotalTestTime() {
        return mTotalTestTime;
    }

    @Bindable
    public int getCurrentTestTime() {
        return mCurrentTestTime;
    }

    @Bindable
    public boolean isDisplayShowButton() {
        return mdisplayShowButton;
    }

    /**
     * Derived from the run state rather than stored. That is why every run state change also
     * notifies showRunningControls.
     */
    @Bindable
    public boolean isShowRunningControls() { return mRunoffState == RUNNING; }

    @Bindable
    public boolean isShowMultiSelectVacuumControl() {
        return mShowMultiSelectVacuumControl;
    }

    @Bindable
    public int getShowProgressBar() {
        return mShowProgressBar;
    }

    @Bindable
    public int getShowRowUnitSpinner() { return mShowRowUnitSpinner; }

    @Bindable
    public int getShowAdditionalVacuumControls() { return mShowAdditionalVacuumControls; }

    @Bindable
    public int getShowEditableVacuumTargetControl() { return mShowEditableVacuumTargetControl; }

    @Bindable
    public int getShowVacuumTargetControlEditButton() { return mShowVacuumTargetControlEditButton; }

    @Bindable
    public int getShowVacuumTargetControlIncDecButtons() { return mShowVacuumTargetControlIncDecButtons; }


    @Bindable
    public int getShowMeterSpeedSignal() {
        return mShowMeterSpeedSignal;
    }

    @Bindable
    public int getShowBrushSpeedSignal() {
        return mShowBrushSpeedSignal;
    }

    @Bindable
    public int getShowAverageSeedSpacingSignal() { return mShowAverageSeedSpacingSignal; }

    @Bindable
    public int getShowSeedCountSignal() { return mShowSeedCountSignal; }

    @Bindable
    public boolean isTargetPopulationIsEditable() { return mTargetPopulationIsEditable; }

    @Bindable
    public boolean isTargetGroundSpeedIsEditable() { return mTargetGroundSpeedIsEditable; }

    @Bindable
    public boolean isTargetSeedsIsEditable() { return mTargetSeedsIsEditable; }

    @Bindable
    public boolean isHideTargetControlsWhileRunning(){
        return mHideTargetControlsWhileRunning;
    }

    /**
     * True during STARTING, RUNNING or STOPPING when no vacuum was chosen. In that case the vacuum
     * target is hidden, since there is no single target to show.
     */
    @Bindable
    public boolean isHideVacuumTargetWhileRunning() {
        return mRunoffState != NOT_RUNNING && mSelectedVacuum == NO_VACUUM;
    }

    /**
     * Without a selection, this reports VERC_SETUP_NOT_COMPLETE. For a selected vacuum whose
     * status carries no exit code, it reports VERC_NOT_AVAILABLE.
     */
    @Bindable
    public VacuumExitReasonCode getStatusCodeOfSelectedVacuum() {
        if (mSelectedVacuum == NO_VACUUM){
            return VacuumExitReasonCode.VERC_SETUP_NOT_COMPLETE;
        }
        VacuumStatus status = StateManager.getInstance().getVacuumStatus(mSelectedVacuum);

        if (status.hasExitReasonCode()){
            return status.getExitReasonCode();
        }

        return VacuumExitReasonCode.VERC_NOT_AVAILABLE;
    }

    /**
     * Scans vacuums 1 to N and stops at the first one whose exit code is SCV not available, sensor
     * not configured or setup not complete; that case returns false. A vacuum with any other code,
     * or with no code, does not change the result. Zero vacuums return true. For example, codes of
     * sensor fault then setup not complete return false at the second vacuum.
     */
    @Bindable
    public boolean getAutomationSetupVisibility() {
        boolean result = true;
        for (int ii = 1; ii <= mNumberOfVaccums; ii++){
            VacuumStatus status = StateManager.getInstance().getVacuumStatus(ii);
            if (status.hasExitReasonCode()) {
                switch (status.getExitReasonCode()) {
                    case VERC_SCV_NOT_AVAILABLE:
                    case VERC_SENSOR_NOT_CONFIGURED:
                    case VERC_SETUP_NOT_COMPLETE:
                        result = false;
                        break;
                    default:
                        result = true;
                        break;
                }
            }
            if (!result){
                break;
            }
        }

        return result;

    }

    /**
     * Same scan as getAutomationSetupVisibility, but it hides on the not-defined, PAC-not-enabled
     * or TECU-not-available codes. The first vacuum with such a code ends the loop with false.
     */
    @Bindable
    public boolean getVacuumControlVisiblity() {
        boolean result = true;
        for (int ii = 1; ii <= mNumberOfVaccums; ii++){
            VacuumStatus status = StateManager.getInstance().getVacuumStatus(ii);
            if (status.hasExitReasonCode()) {
                switch (status.getExitReasonCode()) {
                    case VERC_NOT_DEFINED_0:
                        result = false;
                        break;
                    case VERC_PAC_NOT_ENABLED:
                        result = false;
                        break;
                    case VERC_TECU_NOT_AVAILABLE:
                        result = false;
                        break;
                    default:
                        result = true;
                        break;
                }
            }
            if (!result){
                break;
            }
        }

        return result;
    }

    @Bindable
    public boolean isInManualEditMode() {
        return mInManualEditMode;
    }

    @Bindable
    public String getManualEditValue(){
        return mManualEditValue;
    }

    @Bindable
    public String getManualEditUnit(){
        return mManualEditUnit;
    }

    @Bindable
    public int getSwipeButtonVisibility() {
        return mSwipeButtonVisibility;
    }

    @Bindable
    public int getStopButtonVisibility() {
        return mStopButtonVisibility;
    }

    @Bindable
    public int getShowControlButtonVisibility() {
        return mShowControlButtonVisibility;
    }

    @Bindable
    public int getHideControlButtonVisibility() { return mHideControlButtonVisibility; }

    @Bindable
    public boolean isMeterQualSummaryMode() {
        return mMeterQualSummaryMode;
    }

    @Bindable
    public String getHideButtonText() {
        return mHideButtonText;
    }

    @Bindable
    public String getStopButtonText() { return mStopButtonText; }

    @Bindable
    public int getStopButtonBackgroundColor() { return mStopButtonBackgroundColor; }

    @Bindable
    public Drawable getStopButtonBackgroundDrawable() { return mStopButtonBackgroundDrawable;}

    /**
     * Hides the toolbar back icon while a test is active. INVISIBLE keeps its space, so the
     * toolbar layout does not shift.
     */
    private void toggleToolBarActions(boolean isHidden) {
        ImageView backIcon = mToolBar.findViewById(R.id.action_back);
        backIcon.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
    }

    /*** Interaction Methods ***/

    public void onClickStartTest(View view){
        // Moves to STARTING, locks the target fields and hides the pre-run vacuum and row
        // controls. startTest then sends the request. The view argument is never read; updateData
        // calls this method with null when a test is found running that this screen did not start.
        mRunoffState = STARTING;
        toggleToolBarActions(true);
        mShowAdditionalVacuumControls = View.GONE;
        mShowEditableVacuumTargetControl = View.GONE;
        // The running edit button exists only for a row runoff, the only test type onEditPressed
        // acts on.
        mShowVacuumTargetControlEditButton = mTestType == TestType.TESTTYPE_ROW_RUNOFF ? View.VISIBLE : View.GONE;
        mShowVacuumTargetControlIncDecButtons = View.GONE;
        mShowRowUnitSpinner = View.GONE;
        mTargetGroundSpeedIsEditable = false;
        mTargetPopulationIsEditable = false;
        mTargetSeedsIsEditable = false;

        // The picker closes only if a vacuum was chosen. With NO_VACUUM it stays open, and
        // hideVacuumTargetWhileRunning turns true.
        if(mSelectedVacuum != NO_VACUUM){
            mShowMultiSelectVacuumControl = false;
            notifyPropertyChanged(BR.showMultiSelectVacuumControl);
        }

        // A meter runoff restarts its progress from zero. updateProgressBar then rebuilds the
        // total from the first remaining time it sees.
        if(mTestType == TestType.TESTTYPE_METER_RUNOFF){
            mTotalTestTime = 0;
            mCurrentTestTime = 0;
            notifyPropertyChanged(BR.totalTestTime);
            notifyPropertyChanged(BR.currentTestTime);
        }

        notifyPropertyChanged(BR.targetGroundSpeedIsEditable);
        notifyPropertyChanged(BR.targetPopulationIsEditable);
        notifyPropertyChanged(BR.targetSeedsIsEditable);
        notifyPropertyChanged(BR.showRunningControls);
        notifyPropertyChanged(BR.showRowUnitSpinner);
        notifyPropertyChanged(BR.runoffState);
        notifyPropertyChanged(BR.showAdditionalVacuumControls);
        notifyPropertyChanged(BR.showEditableVacuumTargetControl);
        notifyPropertyChanged(BR.showVacuumTargetControlEditButton);
        notifyPropertyChanged(BR.showVacuumTargetControlIncDecButtons);
        notifyPropertyChanged(BR.hideVacuumTargetWhileRunning);


        Analytics.reportEventToAnalytics("MobileRunoff","Start Test", "Requested");

        // Called last, so the UI already reflects STARTING before the delegate and the outgoing
        // values are touched.
        startTest();
    }

    /**
     * Always writes OPERATE_STOP and tells the delegate. In meter summary mode the run has already
     * ended, so the screen goes straight back to idle through defaultStopActions. Otherwise it
     * enters STOPPING and greys the stop button, and updateData finishes the transition once the
     * mode is no longer running.
     */
    public void onClickStopTest(View view) {
        ControlValues values = StateManager.getInstance().getOutgoingControlValues();
        values.setOperationState(OperationState.OPERATE_STOP);

        Analytics.reportEventToAnalytics("MobileRunoff","Stop Test", "Requested");

        mDelegate.onStopPressed();

        if (mMeterQualSummaryMode) {
            mMeterQualSummaryMode = false;
            mSwipeButtonVisibility = View.VISIBLE;
            mHideControlButtonVisibility = View.GONE;
            mStopButtonVisibility = View.GONE;
            notifyPropertyChanged(BR.meterQualSummaryMode);
            notifyPropertyChanged(BR.swipeButtonVisibility);
            notifyPropertyChanged(BR.hideControlButtonVisibility);
            notifyPropertyChanged(BR.stopButtonVisibility);
            defaultStopActions();
        } else {
            mRunoffState = STOPPING;
            // Clears the highlight left by onEditPressed so that no target looks selected while
            // stopping.
            if (mCurrentFocusedTargetLayout != null) {
                mCurrentFocusedTargetLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            }
            mStopButtonText = mContext.getString(R.string.stopping_runoff);
            mStopButtonBackgroundDrawable = ContextCompat.getDrawable(mContext, R.drawable.runoff_control_grey_background);
            mHideControlButtonVisibility = View.GONE;
            mShowControlButtonVisibility = View.GONE;
            notifyPropertyChanged(BR.runoffState);
            notifyPropertyChanged(BR.showRunningControls);
            notifyPropertyChanged(BR.stopButtonText);
            notifyPropertyChanged(BR.stopButtonBackgroundDrawable);
            notifyPropertyChanged(BR.showControlButtonVisibility);
            notifyPropertyChanged(BR.hideControlButtonVisibility);
        }

    }

    /**
     * Reveals the running controls. The show button hides and the hide button appears.
     */
    public void onClickShowControls(View view){
        mShowControlButtonVisibility = View.GONE;
        mHideControlButtonVisibility = View.VISIBLE;
        mdisplayShowButton = false;
        notifyPropertyChanged(BR.displayShowButton);
        notifyPropertyChanged(BR.showRunningControls);
        notifyPropertyChanged(BR.showControlButtonVisibility);
        notifyPropertyChanged(BR.hideControlButtonVisibility);
        Analytics.reportEventToAnalytics("MobileRunoff","Toggled", "Controls Visibility");
    }

    /**
     * In summary mode the hide button is labelled save, so a press shares the summary and leaves
     * the controls as they are. Both paths report the same analytics event.
     */
    public void onClickHideControls(View view){
        if (mMeterQualSummaryMode) {
            shareMeterQualSummary();
        } else {
            mShowControlButtonVisibility = View.VISIBLE;
            mHideControlButtonVisibility = View.GONE;
            mdisplayShowButton = true;
            notifyPropertyChanged(BR.displayShowButton);
            notifyPropertyChanged(BR.showRunningControls);
            notifyPropertyChanged(BR.showControlButtonVisibility);
            notifyPropertyChanged(BR.hideControlButtonVisibility);
        }
        Analytics.reportEventToAnalytics("MobileRunoff","Toggled", "Controls Visibility");
    }

    /**
     * Vacuum count is refreshed before dispatching, so updateData and defaultStopActions loop over
     * the current count. Display preference changes update the units first, then re-sync the
     * targets. Any other property name only refreshes the count.
     */
    public void updateViewModel(PropertyChangeEvent event) {
        int vacuumCount = StateManager.getInstance().getVacuumCount();
        if (vacuumCount != mNumberOfVaccums) {
            mNumberOfVaccums = vacuumCount;
            notifyPropertyChanged(BR.numberOfVaccums);
        }

        if("updateControls".equals(event.getPropertyName())){
            syncControlValues();
        } else if("updateData".equals(event.getPropertyName())){
            updateData();
        } else if("updateDisplayPreferences".equals(event.getPropertyName())){
            updateUnitsOfMeasure();
            syncControlValues();
        }
    }
    /**
     * Handles the increment and decrement buttons. AdjustmentUtilities changes the text view and
     * returns the new display value, which is converted to engineering units for the outgoing
     * values. Idle fields also copy the new text into their bound string. Running fields write
     * only the outgoing values, because their text view already shows the change.
     */
    public void onSetConfigParameters(TextView textView, boolean shouldIncrement){
        ControlValues values = StateManager.getInstance().getOutgoingControlValues();
        int multiplier = shouldIncrement ? 1 : -1;

        switch (textView.getId()){
            case R.id.target_population_text:
                int offsetpop = AdjustmentUtilities.adjustPopulation(textView, multiplier);
                mTargetPopulation = textView.getText().toString();
                notifyPropertyChanged(BR.targetPopulation);
                values.setTargetPopulation(UnitConversions.getPopulationPerUnitAreaEngineeringUnits(offsetpop));
                Log.d("offsetediting", "target population");
                break;
            case R.id.target_ground_speed_text:
                float offsetSpeed = AdjustmentUtilities.adjustGroundSpeed(textView, multiplier);
                mTargetGroundSpeed = textView.getText().toString();
                notifyPropertyChanged(BR.targetGroundSpeed);
                values.setTargetGroundSpeed(UnitConversions.getSpeedEngineeringUnits(offsetSpeed));
                Log.d("offsetediting", "target ground speed");
                break;
            case R.id.target_seed_count_text:
                int offsetSeed = AdjustmentUtilities.adjustSeedCount(textView, multiplier);
                mTargetSeedCount = textView.getText().toString();
                notifyPropertyChanged(BR.targetSeedCount);
                values.setTargetSeedCount(offsetSeed);
                break;
            case R.id.population_control_running_target_text:
                int offsetrunpop = AdjustmentUtilities.adjustPopulation(textView, multiplier);
                values.setTargetPopulation(UnitConversions.getPopulationPerUnitAreaEngineeringUnits(offsetrunpop));
                Log.d("offsetediting", "target population running");
                break;
            case R.id.ground_speed_control_running_target_text:
                float offsetrunSpeed = AdjustmentUtilities.adjustGroundSpeed(textView, multiplier);
                values.setTargetGroundSpeed(UnitConversions.getSpeedEngineeringUnits(offsetrunSpeed));
                Log.d("offsetediting", "target ground speed running");
                break;
            case R.id.target_seed_count_running_text:
                int offsetrunSeed = AdjustmentUtilities.adjustSeedCount(textView, multiplier);
                values.setTargetSeedCount(offsetrunSeed);
                break;
            case R.id.vacuum_control_running_target_text:
                float vacuumValue = AdjustmentUtilities.adjustVacuum(textView, multiplier);
                float individualVacuumValue = UnitConversions.getVacuumEngineeringUnits(vacuumValue);
                // The vacuum index is the selected id minus one, so VACUUM_2 writes target index
                // 1.
                values.setTargetVacuum(getSelectedVacuum() - 1, individualVacuumValue);
                break;
            case R.id.vacuum_control_target_text:
                float vacuumTargetValue = AdjustmentUtilities.adjustVacuum(textView, multiplier);
                float vacuumTargetEngineeredUnits = UnitConversions.getVacuumEngineeringUnits(vacuumTargetValue);
                values.setTargetVacuum(getSelectedVacuum() - 1, vacuumTargetEngineeredUnits);
                break;
        }

        // Re-syncs afterwards. An incoming value only replaces the display when its stamp leads
        // the outgoing stamp by more than CONTROL_UPDATE_TIMEOUT.
        syncControlValues();
    }

    /**
     * Pulls each target that has an incoming value into the display, under the same timestamp
     * rule. All four vacuum indices are checked whatever the vacuum count is.
     */
    public void syncControlValues(){
        ControlValues incomingValues = StateManager.getInstance().getIncomingControlValues();
        ControlValues outgoingControlValues = StateManager.getInstance().getOutgoingControlValues();

        // handle row unit
        if (incomingValues.hasRowUnitId()){
            int incomingRowUnitID = incomingValues.getRowUnitId();
            long rowUnitTimeOffset = incomingValues.getRowUnitIDLastUpdate() - outgoingControlValues.getRowUnitIDLastUpdate();

            // rowUnit is notified only when it changes, which drives the spinner through
            // onRowUnitUpdate. The row label is rebuilt every time but notified only while
            // RUNNING.
            if (rowUnitTimeOffset > CONTROL_UPDATE_TIMEOUT ){
                if (mRowUnit != incomingRowUnitID) {
                    mRowUnit = incomingRowUnitID;
                    notifyPropertyChanged(BR.rowUnit);
                }
                mRowUnitString = String.format(mContext.getString(R.string.row), mRowUnit);
                if (mRunoffState == RUNNING) {
                    notifyPropertyChanged(BR.rowUnitString);
                }
            }
        }

        // handle target population
        if (incomingValues.hasTargetPopulation()){
            updateIncomingTargetPopulation(incomingValues, outgoingControlValues);
        }
        // handle target ground speed update
        if(incomingValues.hasTargetGroundSpeed()){
            updateIncomingTargetGroundSpeed(incomingValues, outgoingControlValues);
        }
        // handle target seed count update
        if (incomingValues.hasTargetSeedCount()){
            updateIncomingTargetSeedCount(incomingValues, outgoingControlValues);
        }

        // handle target vacuum update
        if (incomingValues.hasTargetVacuum(0)) {
            updateIncomingTargetVacuumPressure(incomingValues, outgoingControlValues, 0);
        }

        if (incomingValues.hasTargetVacuum(1)) {
            updateIncomingTargetVacuumPressure(incomingValues, outgoingControlValues, 1);
        }

        if (incomingValues.hasTargetVacuum(2)) {
            updateIncomingTargetVacuumPressure(incomingValues, outgoingControlValues, 2);
        }

        if (incomingValues.hasTargetVacuum(3)) {
            updateIncomingTargetVacuumPressure(incomingValues, outgoingControlValues, 3);
        }


    }

    /**
     * Incoming population is converted for display and formatted with the same threshold rule as
     * at construction. It is applied only when newer than the outgoing value by more than the
     * timeout. The engineering value is then stored as the outgoing target.
     */
    private void updateIncomingTargetPopulation(ControlValues incomingValues, ControlValues outgoingControlValues) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        int enginePopResult = incomingValues.getTargetPopulation();
        Log.d("targetpop", "INCOMING ----- Target pop enginerring: " +enginePopResult);
        int targetPopulationConverted = UnitConversions.getPopulationPerAcreCoverted(enginePopResult);
        Log.d("targetpop", "INCOMING ----- Target pop converted: " +targetPopulationConverted);

        long populationTimeOffset = incomingValues.getTargetPopulationLastUpdate() - outgoingControlValues.getTargetPopulationLastUpdate();
        if ( populationTimeOffset > CONTROL_UPDATE_TIMEOUT){
            outgoingControlValues.getTargetPopulation(); // get stored target population

            outgoingControlValues.setTargetPopulation(enginePopResult);
            String popString = String.valueOf(targetPopulationConverted);
            mTargetPopulation = targetPopulationConverted > AdjustmentUtilities.MAX_VALUE_NO_SEPARATOR ? formatter.format(targetPopulationConverted) : popString;
            notifyPropertyChanged(BR.targetPopulation);
        }
    }

    /**
     * Same timestamp rule as population. The speed is shown with one decimal, and the unconverted
     * engineering value is stored as the outgoing target.
     */
    private void updateIncomingTargetGroundSpeed(ControlValues incomingValues, ControlValues outgoingControlValues) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        ((DecimalFormat)formatter).applyPattern("#0.0");
        float engineSpeedResult = incomingValues.getTargetGroundSpeed();
        float targetgroundSpeedConverted = UnitConversions.getSpeedConverted(engineSpeedResult);

        long groundSpeedTimeOffset = incomingValues.getTargetGroundSpeedLastUpdate() - outgoingControlValues.getTargetGroundSpeedLastUpdate();
        if (groundSpeedTimeOffset > CONTROL_UPDATE_TIMEOUT){
            outgoingControlValues.getTargetGroundSpeed(); // get stored target ground speed
            mTargetGroundSpeed = formatter.format(targetgroundSpeedConverted);
            notifyPropertyChanged(BR.targetGroundSpeed);
            outgoingControlValues.setTargetGroundSpeed(engineSpeedResult);
        }
    }

    /**
     * Applied only when the incoming value is newer by more than the timeout and also differs from
     * the stored outgoing count. This avoids a notification when the value is unchanged.
     */
    private void updateIncomingTargetSeedCount(ControlValues incomingValues, ControlValues outgoingControlValues) {
        int targetSeedCount = incomingValues.getTargetSeedCount();
        long targetSeedCountTimeOffset = incomingValues.getTargetSeedCountLastUpdate() - outgoingControlValues.getTargetSeedCountLastUpdate();
        if (targetSeedCountTimeOffset > CONTROL_UPDATE_TIMEOUT){
            Log.d("TargetSeed", " last update is greater then 2 seconds");
            int displayTargetSeedCount = outgoingControlValues.getTargetSeedCount(); // get stored target seed count
            Log.d("TargetSeed", " displayed target is: " + displayTargetSeedCount);

            if (displayTargetSeedCount != targetSeedCount){ // if value not equal update UI and store value
                Log.d("TargetSeed", " displayed target is not the same as recieved target");
                mTargetSeedCount = String.valueOf(targetSeedCount);
                notifyPropertyChanged(BR.targetSeedCount);
                outgoingControlValues.setTargetSeedCount(targetSeedCount);
            }
        }
    }

    /**
     * The three vacuum status properties are notified on every call, since any target update may
     * come with a status change. The display string changes only for the vacuum currently
     * selected, only when its stored outgoing target differs from the incoming engineering value,
     * and only under the timestamp rule. For example, index 1 matches only when VACUUM_2 is
     * selected.
     */
    private void updateIncomingTargetVacuumPressure(ControlValues incomingValues, ControlValues outgoingControlValues, int vacuumIndex) {
        notifyPropertyChanged(BR.statusCodeOfSelectedVacuum);
        notifyPropertyChanged(BR.automationSetupVisibility);
        notifyPropertyChanged(BR.vacuumControlVisiblity);

        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        ((DecimalFormat)formatter).applyPattern("#0.0");
        float engineVacuumResult = incomingValues.getTargetVacuum(vacuumIndex);
        float vacuumConverted = UnitConversions.getVacuumConverted(engineVacuumResult);

        long targetVacuumOffset = incomingValues.getTargetVacuumLastUpdate(vacuumIndex) - outgoingControlValues.getTargetVacuumLastUpdate(vacuumIndex);
        if ( targetVacuumOffset > CONTROL_UPDATE_TIMEOUT){
            float displayTargetVacuum = outgoingControlValues.getTargetVacuum(vacuumIndex);
            int selectedVacuum = mSelectedVacuum;
            if (displayTargetVacuum != engineVacuumResult && selectedVacuum == vacuumIndex + 1) {
                mSelectedVacuumTargetString = formatter.format(vacuumConverted);
                notifyPropertyChanged(BR.selectedVacuumTargetString);


            }
        }



    }

    /**
     * Applies run mode transitions first, then refreshes the measurements. The row used for
     * measurements is the outgoing row unit id.
     */
    private void updateData() {
        StateManager state = StateManager.getInstance();
        Mode runState = state.getMode();
        int rowUnitId = state.getOutgoingControlValues().getRowUnitId();

        // a test started outside this screen
        if(mRunoffState == NOT_RUNNING && runState == Mode.MODE_RUNNING){
            // onClickStartTest sets STARTING and also sends OPERATE_START through startTest. The
            // next check then promotes STARTING to RUNNING within this same call.
            onClickStartTest(null);
        }

        // Confirmation that the start took effect. The swipe button gives way to a red stop button
        // and the hide-controls button.
        if(mRunoffState == STARTING && runState == Mode.MODE_RUNNING){
            mRunoffState = RUNNING;
            mdisplayShowButton = false;
            mSwipeButtonVisibility = View.GONE;
            mStopButtonVisibility = View.VISIBLE;
            mHideControlButtonVisibility = View.VISIBLE;
            mStopButtonText = mContext.getString(R.string.stop_runoff);
            mHideButtonText = mContext.getString(R.string.hide_controls);
            mStopButtonBackgroundDrawable = ContextCompat.getDrawable(mContext, R.drawable.runoff_control_red_background);

            notifyPropertyChanged(BR.displayShowButton);
            notifyPropertyChanged(BR.runoffState);
            notifyPropertyChanged(BR.swipeButtonVisibility);
            notifyPropertyChanged(BR.stopButtonVisibility);
            notifyPropertyChanged(BR.hideControlButtonVisibility);
            notifyPropertyChanged(BR.stopButtonText);
            notifyPropertyChanged(BR.stopButtonBackgroundDrawable);
            notifyPropertyChanged(BR.hideButtonText);


            Analytics.reportEventToAnalytics("MobileRunoff","Start Test", "Succeeded");

        }

        // Completes a stop the user requested. It matches defaultStopActions except that it leaves
        // the hide-controls visibility untouched.
        if(mRunoffState == STOPPING && runState != Mode.MODE_RUNNING){
            mRunoffState = NOT_RUNNING;
            toggleToolBarActions(false);
            mdisplayShowButton = false;
            mShowRowUnitSpinner = View.VISIBLE;
            mShowEditableVacuumTargetControl = View.VISIBLE;
            mShowVacuumTargetControlEditButton = View.GONE;
            mTargetPopulationIsEditable = true;
            mTargetGroundSpeedIsEditable = true;
            mTargetSeedsIsEditable = true;
            mSwipeButtonVisibility = View.VISIBLE;
            mStopButtonVisibility = View.GONE;


            // Restores the pre-run vacuum controls: extra controls for several vacuums, or
            // stepping buttons for one.
            if(mNumberOfVaccums > 1){
                mShowAdditionalVacuumControls = View.VISIBLE;
                mShowVacuumTargetControlIncDecButtons = View.GONE;
            }
            if(mNumberOfVaccums == 1){
                mShowVacuumTargetControlIncDecButtons = View.VISIBLE;
            }

            notifyPropertyChanged(BR.targetPopulationIsEditable);
            notifyPropertyChanged(BR.targetGroundSpeedIsEditable);
            notifyPropertyChanged(BR.targetSeedsIsEditable);
            notifyPropertyChanged(BR.runoffState);
            notifyPropertyChanged(BR.displayShowButton);
            notifyPropertyChanged(BR.showRunningControls);
            notifyPropertyChanged(BR.showRowUnitSpinner);
            notifyPropertyChanged(BR.showAdditionalVacuumControls);
            notifyPropertyChanged(BR.showEditableVacuumTargetControl);
            notifyPropertyChanged(BR.showVacuumTargetControlEditButton);
            notifyPropertyChanged(BR.showVacuumTargetControlIncDecButtons);
            notifyPropertyChanged(BR.hideVacuumTargetWhileRunning);
            notifyPropertyChanged(BR.swipeButtonVisibility);
            notifyPropertyChanged(BR.stopButtonVisibility);

            Analytics.reportEventToAnalytics("MobileRunoff","Stop Test", "Succeeded");
        }

        // The test ended while the screen still showed RUNNING, so OPERATE_STOP is written. A
        // meter runoff enters summary mode and keeps mRunoffState at RUNNING, so each later update
        // repeats this branch until a stop press calls defaultStopActions. A row runoff returns to
        // idle at once.
        if(mRunoffState == RUNNING && runState != Mode.MODE_RUNNING){
            StateManager.getInstance().getOutgoingControlValues().setOperationState(OperationState.OPERATE_STOP);
            if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
                // Shows the controls again if they were hidden when the test ended, so the summary
                // and its buttons are visible.
                if (mdisplayShowButton) { // controls were hidden when the test stopped, show them again
                    onClickShowControls(null);
                }
                mMeterQualSummaryMode = true;
                mSwipeButtonVisibility = View.GONE;
                mStopButtonVisibility = View.VISIBLE;
                mStopButtonText = mContext.getString(R.string.run_again);
                mHideButtonText = mContext.getString(com.wellatec.manual.R.string.save);
                mStopButtonBackgroundDrawable = ContextCompat.getDrawable(mContext, R.drawable.runoff_swipe_button_border_yellow_background);
                notifyPropertyChanged(BR.meterQualSummaryMode);
                notifyPropertyChanged(BR.swipeButtonVisibility);
                notifyPropertyChanged(BR.stopButtonVisibility);
                notifyPropertyChanged(BR.stopButtonText);
                notifyPropertyChanged(BR.stopButtonBackgroundDrawable);
                notifyPropertyChanged(BR.hideButtonText);
            } else {
                defaultStopActions();
            }
        }

        // Measurements refresh only when StateManager holds row runoff state for the outgoing row
        // unit, and this gate also applies to meter runoffs.
        if (StateManager.getInstance().getRUCStateRowRunoff(rowUnitId) != null){

            if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
                updateProgressBar();
            }

            updateSignulation(rowUnitId);
            updateMultiples(rowUnitId);
            updateSkips(rowUnitId);
            updatePopulation(rowUnitId);
            updateSeedSpacingCV(rowUnitId);
            updateMeterMotorSpeed(rowUnitId);
            updateBrushMotorSpeed(rowUnitId);


            // Seed count and average spacing come from the meter qualification adapter and update
            // for both test types. A row runoff simply leaves them hidden.
            updateSeedCount();
            updateAverageSeedSpacing();

            // Vacuum ids run from VACUUM_1 up to the current count.
            for (int ii = VACUUM_1; ii <= mNumberOfVaccums; ii++) {
                updateVaccumPressure(ii);
            }
        }
    }

    /**
     * Returns the screen to idle: it sets NOT_RUNNING, shows the back icon, makes targets
     * editable, shows the swipe button, hides the stop and hide buttons, and restores the vacuum
     * controls. It is used when a row runoff ends on its own and when summary mode is left.
     */
    private void defaultStopActions(){
        mRunoffState = NOT_RUNNING;
        toggleToolBarActions(false);
        mdisplayShowButton = false;
        mShowRowUnitSpinner = View.VISIBLE;
        mShowEditableVacuumTargetControl = View.VISIBLE;
        mShowVacuumTargetControlEditButton = View.GONE;
        mShowVacuumTargetControlEditButton = View.GONE;
        mTargetPopulationIsEditable = true;
        mTargetGroundSpeedIsEditable = true;
        mTargetSeedsIsEditable = true;
        mSwipeButtonVisibility = View.VISIBLE;
        mStopButtonVisibility = View.GONE;
        mHideControlButtonVisibility = View.GONE;

        if(mNumberOfVaccums > 1){
            mShowAdditionalVacuumControls = View.VISIBLE;
            mShowVacuumTargetControlIncDecButtons = View.GONE;
        }
        if(mNumberOfVaccums == 1){
            mShowVacuumTargetControlIncDecButtons = View.VISIBLE;
        }

        notifyPropertyChanged(BR.showAdditionalVacuumControls);
        notifyPropertyChanged(BR.targetPopulationIsEditable);
        notifyPropertyChanged(BR.targetGroundSpeedIsEditable);
        notifyPropertyChanged(BR.targetSeedsIsEditable);
        notifyPropertyChanged(BR.runoffState);
        notifyPropertyChanged(BR.displayShowButton);
        notifyPropertyChanged(BR.swipeButtonVisibility);
        notifyPropertyChanged(BR.stopButtonVisibility);
        notifyPropertyChanged(BR.showRunningControls);
        notifyPropertyChanged(BR.showRowUnitSpinner);
        notifyPropertyChanged(BR.showEditableVacuumTargetControl);
        notifyPropertyChanged(BR.showVacuumTargetControlEditButton);
        notifyPropertyChanged(BR.showVacuumTargetControlIncDecButtons);
        notifyPropertyChanged(BR.hideVacuumTargetWhileRunning);
        notifyPropertyChanged(BR.hideControlButtonVisibility);
    }

    /**
     * Treats the largest remaining time seen as the total. For example, a first report of 60 sets
     * the total to 60 and the current time to 0, and a later report of 45 sets the current time to
     * 15. Reports that lack a valid remaining time change nothing.
     */
    public void updateProgressBar(){
        RUCStateMeterQualification rucStateMeterQualification = StateManager.getInstance().getRucStateMeterQualification();
        if (rucStateMeterQualification.hasValidTimeRemaining()) {
            int timeRemaining = rucStateMeterQualification.getTimeRemaining();
            if (timeRemaining > mTotalTestTime) {
                mTotalTestTime = timeRemaining;
                notifyPropertyChanged(BR.totalTestTime);
            }
            mCurrentTestTime = mTotalTestTime - timeRemaining;
            notifyPropertyChanged(BR.currentTestTime);
        }
    }

    /**
     * The meter adapter gives one overall singulation value, while the row adapter gives it per
     * row unit. The placeholder "---" is shown alone, and any other value gets its units appended,
     * so a value "97.2" with units "%" displays as "97.2%".
     */
    @VisibleForTesting
    public void updateSignulation(int rowUnitId){
        String signaultionPercentageString;
        DisplayAdapter.DisplayValue signulationPercentage;
        if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
            signulationPercentage = MeterQualificationDisplayAdapter.getInstance().getSingulationPercentageForDisplay();
        }else {
            signulationPercentage = RowRunoffDisplayAdapter.getInstance().getSingulationPercentageforDisplay(rowUnitId);
        }
        if (!signulationPercentage.value.equals(mSingulation)) {
            signaultionPercentageString = signulationPercentage.value;
            if (!signaultionPercentageString.equals("---")) {
                signaultionPercentageString += signulationPercentage.units;
            }
            mSingulation = signaultionPercentageString;
            notifyPropertyChanged(BR.singulation);
        }
    }

    /**
     * Same source choice and "---" handling as updateSignulation, for the multiples percentage.
     */
    @VisibleForTesting
    public void updateMultiples(int rowUnitId){
        String multiplePercentageString;
        DisplayAdapter.DisplayValue multiplePercentage;
        if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
            multiplePercentage = MeterQualificationDisplayAdapter.getInstance().getSingulationMultiplePercentageForDisplay();
        }else {
            multiplePercentage = RowRunoffDisplayAdapter.getInstance().getSingulationMultiplePercentageforDisplay(rowUnitId);
        }
        if (!multiplePercentage.value.equals(mMultiples)) {
            multiplePercentageString = multiplePercentage.value;
            if (!multiplePercentageString.equals("---")) {
                multiplePercentageString += multiplePercentage.units;
            }
            mMultiples = multiplePercentageString;
            notifyPropertyChanged(BR.multiples);
        }
    }

    /**
     * Same source choice and "---" handling as updateSignulation, for the skips percentage.
     */
    @VisibleForTesting
    public void updateSkips(int rowUnitId){
        String skipsPercentageString;
        DisplayAdapter.DisplayValue skipsPercentage;
        if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
            skipsPercentage = MeterQualificationDisplayAdapter.getInstance().getSingulationSkipPercentageForDisplay();
        }else {
            skipsPercentage = RowRunoffDisplayAdapter.getInstance().getSingulationSkipPercentageforDisplay(rowUnitId);
        }
        if (!skipsPercentage.value.equals(mSkips)) {
            skipsPercentageString = skipsPercentage.value;
            if (!skipsPercentageString.equals("---")) {
                skipsPercentageString += skipsPercentage.units;
            }
            mSkips = skipsPercentageString;
            notifyPropertyChanged(BR.skips);
        }
    }

    /**
     * Stores only the value. Units come separately through getPopulationUnits.
     */
    @VisibleForTesting
    public void updatePopulation(int rowUnitId) {
        DisplayAdapter.DisplayValue populationSeedsPerAcre;
        if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
            populationSeedsPerAcre = MeterQualificationDisplayAdapter.getInstance().getPopulationPerAcreForDisplay();
        }else {
            populationSeedsPerAcre = RowRunoffDisplayAdapter.getInstance().getPopulationPerAcreforDisplay(rowUnitId);
        }
        if (!populationSeedsPerAcre.value.equals(mPopulation)) {
            mPopulation = populationSeedsPerAcre.value;
            notifyPropertyChanged(BR.population);
        }
    }

    /**
     * Coefficient of variance of seed spacing, stored without units. A notification fires only
     * when the value text changes.
     */
    @VisibleForTesting
    public void updateSeedSpacingCV(int rowUnitId) {
        DisplayAdapter.DisplayValue seedSpacingCV;

        if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
            seedSpacingCV = MeterQualificationDisplayAdapter.getInstance().getSeedSpacingCoefficientOfVarianceForDisplay();
        }else {
            seedSpacingCV = RowRunoffDisplayAdapter.getInstance().getSeedSpacingCoefficientOfVarianceforDisplay(rowUnitId);
        }

        if (!seedSpacingCV.value.equals(mSeedSpacing) ) {
            mSeedSpacing = seedSpacingCV.value;
            notifyPropertyChanged(BR.seedSpacing);
        }
    }

    /**
     * Always read from the row runoff adapter, whatever the test type.
     */
    @VisibleForTesting
    public void updateMeterMotorSpeed(int rowUnitId) {
        DisplayAdapter.DisplayValue meterMotorSpeed = RowRunoffDisplayAdapter.getInstance().getMeterMotorSpeedforDisplay(rowUnitId);

        if (!meterMotorSpeed.value.equals(mMeterSpeed)) {
            mMeterSpeed = meterMotorSpeed.value;
            notifyPropertyChanged(BR.meterSpeed);
        }
    }

    /**
     * Acts only for a row runoff whose adapter reports a brush speed. The first such update turns
     * an INVISIBLE brush field visible, and nothing here hides it again.
     */
    @VisibleForTesting
    public void updateBrushMotorSpeed(int rowUnitId) {
        RowRunoffDisplayAdapter adapter = RowRunoffDisplayAdapter.getInstance();
        DisplayAdapter.DisplayValue brushSpeed = adapter.getBrushMotorSpeedforDisplay(rowUnitId);

        if(mTestType == TestType.TESTTYPE_ROW_RUNOFF && adapter.isHasBrushSpeed()){
            if (mShowBrushSpeedSignal == View.INVISIBLE){
                mShowBrushSpeedSignal = View.VISIBLE;
                notifyPropertyChanged(BR.showBrushSpeedSignal);
            }
            if (!brushSpeed.value.equals(mBrushSpeed)){
                mBrushSpeed = brushSpeed.value;
                notifyPropertyChanged(BR.brushSpeed);
            }
        }
    }

    /**
     * Read from the meter qualification adapter and notified only when the text changes.
     */
    @VisibleForTesting
    public void updateSeedCount() {
        DisplayAdapter.DisplayValue seedCount = MeterQualificationDisplayAdapter.getInstance().getSeedCountForDisplay();

        if (!seedCount.value.equals(mSeedCount) ) {
            mSeedCount = seedCount.value;
            notifyPropertyChanged(BR.seedCount);
        }
    }

    public void updateAverageSeedSpacing() {
        DisplayAdapter.DisplayValue averageSeedSpacing = MeterQualificationDisplayAdapter.getInstance().getSeedSpacingActualForDisplay();

        if (!averageSeedSpacing.value.equals(mAverageSeedSpacing) ) {
            mAverageSeedSpacing = averageSeedSpacing.value;
            notifyPropertyChanged(BR.averageSeedSpacing);
        }
    }

    /**
     * Ids 1 to 4 each update their own pressure string. The selected vacuum's pressure string is
     * notified on every call, because it follows whichever vacuum is selected.
     */
    @VisibleForTesting
    public void updateVaccumPressure(int vacuumIndex){
        DisplayAdapter.DisplayValue vaccumPressure;
        if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
            vaccumPressure = MeterQualificationDisplayAdapter.getInstance().getVacuumPressureForDisplay(vacuumIndex);
        } else {
            vaccumPressure = RowRunoffDisplayAdapter.getInstance().getVacuumPressureForDisplay(vacuumIndex);
        }
        switch (vacuumIndex) {
            case VACUUM_1:
                if (!vaccumPressure.value.equals(mVaccumOneActualPressure) ) {
                    mVaccumOneActualPressure = vaccumPressure.value;
                    notifyPropertyChanged(BR.vaccumOneActualPressure);
                }
                break;
            case VACUUM_2:
                if (!vaccumPressure.value.equals(mVaccumTwoActualPressure) ) {
                    mVaccumTwoActualPressure = vaccumPressure.value;
                    notifyPropertyChanged(BR.vaccumTwoActualPressure);
                }
                break;
            case VACUUM_3:
                if (!vaccumPressure.value.equals(mVaccumThreeActualPressure) ) {
                    mVaccumThreeActualPressure = vaccumPressure.value;
                    notifyPropertyChanged(BR.vaccumThreeActualPressure);
                }
                break;
            case VACUUM_4:
                if (!vaccumPressure.value.equals(mVaccumFourActualPressure) ) {
                    mVaccumFourActualPressure = vaccumPressure.value;
                    notifyPropertyChanged(BR.vaccumFourActualPressure);
                }
                break;
        }

        notifyPropertyChanged(BR.selectedVacuumPresureString);
    }


    /**
     * Population step labels follow the area region. US and standard share one label; any region
     * not listed keeps the previous label. Vacuum resolution and unit labels come from
     * UnitConversions.
     */
    private void updateUnitsOfMeasure() {
        DisplayPreferences prefs = StateManager.getInstance().getDisplayPreferences();
        UnitRegion region = prefs.getAreaRegion();

        switch (region){

            case UNITREGION_US:
            case UNITREGION_STANDARD:
                mTargetPopulationResolution = mContext.getString(R.string.target_population_inc_dec_resolution_us);
                break;
            case UNITREGION_METRIC:
                mTargetPopulationResolution = mContext.getString(R.string.target_population_inc_dec_resolution_metric);
                break;
        }

        mTargetVacuumResolution = UnitConversions.getVacuumIncrement();
        mPopulationUnits = UnitConversions.getPopulationUnits();
        mVacuumUnits = UnitConversions.getVacuumUnits();
        mSpeedUnits = UnitConversions.getSpeedUnits();
        notifyPropertyChanged(BR.targetPopulationResolution);
        notifyPropertyChanged(BR.targetVacuumResolution);
        notifyPropertyChanged(BR.populationUnits);
        notifyPropertyChanged(BR.vacuumUnits);
        notifyPropertyChanged(BR.speedUnits);

    }

    public void shouldUpdateSpinnerRow(boolean shouldUpdate) {
        mUpdateRow = shouldUpdate;
    }

    /**
     * Maps a 0-based spinner position to a row unit. In split-row mode with an even row count,
     * only even rows are offered: position 0 gives row 2 and position 1 gives row 4. With an odd
     * count only odd rows are offered, so position 1 gives row 3. Otherwise the row is the
     * position plus one. The vacuum selection is then reset and the new row is written to the
     * outgoing values last.
     */
    public void onSpinnerRowSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        if (!mUpdateRow){
            return;
        }
        int rowUnit;
        boolean isSplitRowMode = StateManager.getInstance().getSplitRowState() == SplitRowState.SPLITROW_ENABLED;

        if (isSplitRowMode && mRowCount % 2 == 0){
            rowUnit = (position + 1) * 2;
        }else if (isSplitRowMode && mRowCount % 2 != 0){
            rowUnit = position + position +1;
        }else {
            rowUnit = position + 1;
        }

        String rowDisplayField = mContext.getString(R.string.row);
        mRowUnit = rowUnit;
        mRowUnitString = String.format(rowDisplayField, mRowUnit);
        notifyPropertyChanged(BR.rowUnitString);
        // One vacuum is reselected automatically. With several, any earlier choice is cleared and
        // the picker reopens. With none, the selection is NO_VACUUM.
        if (mNumberOfVaccums == 1){
            mSelectedVacuum = VACUUM_1;
            mShowMultiSelectVacuumControl = false;
        } else if(mNumberOfVaccums > 1){
            if (mSelectedVacuum != NO_VACUUM){
                mSelectedVacuum = NO_VACUUM;
                mShowMultiSelectVacuumControl = true;
                notifyPropertyChanged(BR.showMultiSelectVacuumControl);
            }
        } else {
            mSelectedVacuum = NO_VACUUM;
            mShowMultiSelectVacuumControl = false;
            notifyPropertyChanged(BR.showMultiSelectVacuumControl);
        }
        notifyPropertyChanged(BR.selectedVacuum);
        StateManager.getInstance().getOutgoingControlValues().setRowUnitId(rowUnit);
    }

    /**
     * Refreshes the displayed target of the selected vacuum from its incoming value. When nothing
     * is selected, or no incoming target exists, the previous string stays.
     */
    private void updateTargetVacuumControl(){
        ControlValues incomingValues = StateManager.getInstance().getIncomingControlValues();
        if (mSelectedVacuum != NO_VACUUM){ // if vacuum not set to none
            int selectedVacuumPressure = mSelectedVacuum - 1;

            if (incomingValues.hasTargetVacuum(selectedVacuumPressure)){
                NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
                ((DecimalFormat)formatter).applyPattern("#0.0");
                float targetvacuum = incomingValues.getTargetVacuum(selectedVacuumPressure);
                float targetvacuumConverted = UnitConversions.getVacuumConverted(targetvacuum);
                mSelectedVacuumTargetString = formatter.format(targetvacuumConverted);
                notifyPropertyChanged(BR.selectedVacuumTargetString);


            }
        }
    }

    public void setmBottomSheetBehavior(BottomSheetBehavior behavior) {
        mBottomSheetBehavior = behavior;
    }

    /**
     * Opens the manual entry editor for one target. It clears old text, records the chosen
     * control, prefills the value and unit shown, and picks the keyboard: whole numbers for
     * population and seeds, decimals for speed. An unknown view sets NO_CONTORL, so a later Done
     * applies nothing.
     */
    public void onControlSelected(View view, EditText text) {
        text.setText(""); /*clear out any previous entry*/
        switch (view.getId()){
            case R.id.target_population_text:
                mSelectedControlState = CONTROL_POPULATION;
                mManualEditValue = mTargetPopulation;
                mManualEditUnit = mPopulationUnits;
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.target_ground_speed_text:
                mSelectedControlState = CONTROL_GROUND_SPEED;
                mManualEditValue = mTargetGroundSpeed;
                mManualEditUnit = mSpeedUnits;
                text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.target_seed_count_text:
                mSelectedControlState = CONTROL_SEEDS;
                mManualEditValue = mTargetSeedCount;
                mManualEditUnit = mSeedCountUnits;
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                mSelectedControlState = NO_CONTORL;
        }

        notifyPropertyChanged(BR.selectedControlState);
        notifyPropertyChanged(BR.manualEditValue);
        notifyPropertyChanged(BR.manualEditUnit);
        Log.d("ControlSelected", "selected control");
        text.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so that the soft keyboard attaches to this EditText.
        imm.showSoftInput(text, 0);
        mShowProgressBar = View.GONE;
        mInManualEditMode = true;
        notifyPropertyChanged(BR.showProgressBar);
        notifyPropertyChanged(BR.inManualEditMode);
    }

    /**
     * Ends the edit and hides the keyboard using the view's window token. A non-empty entry is
     * then applied, while an empty one keeps the current target.
     */
    public void onManualControlUpdateDone(View view, EditText editText) {

        mInManualEditMode = false;
        notifyPropertyChanged(BR.inManualEditMode);
        if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
            mShowProgressBar = View.VISIBLE;
            notifyPropertyChanged(BR.showProgressBar);
        }

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        String enteredString = editText.getText().toString();

        if (!enteredString.isEmpty()){
            updateFromManualEntry(enteredString);
        }
    }

    /**
     * Parses the entry according to the control that opened the editor. NumberFormat.parse reads a
     * leading number and ignores trailing text, so "7x" reads as 7. Text with no leading number
     * throws ParseException, which is printed and changes nothing.
     */
    private void updateFromManualEntry(String value){
        ControlValues values = StateManager.getInstance().getOutgoingControlValues();

        try {
            if(mSelectedControlState == CONTROL_GROUND_SPEED){
                NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
                ((DecimalFormat)formatter).applyPattern("#0.0");
                // The outgoing speed uses the full parsed value, while the display is rounded to
                // one decimal with half-even rounding. An entry of 6.25 sends 6.25 converted but
                // shows "6.2".
                float speed = formatter.parse(value).floatValue();
                values.setTargetGroundSpeed(UnitConversions.getSpeedEngineeringUnits(speed));
                mTargetGroundSpeed = formatter.format(speed);
                notifyPropertyChanged(BR.targetGroundSpeed);
            }else if(mSelectedControlState == CONTROL_POPULATION){
                NumberFormat formatter = NumberFormat.getIntegerInstance(Locale.US);
                int value1 = formatter.parse(value).intValue();
                // Population is rounded through roundToNearesHundred for display. When the
                // distance region is metric, the engineering value is taken from the unrounded
                // entry; otherwise it is taken from the rounded one.
                int roundedPopulation = UnitConversions.roundToNearesHundred(value1);
                int popInEng = 0;
                DisplayPreferences displayPreferences = StateManager.getInstance().getDisplayPreferences();
                if (displayPreferences.getDistanceRegion() == UserDisplayPreferences.UnitRegion.UNITREGION_METRIC){
                    popInEng = UnitConversions.getPopulationPerUnitAreaEngineeringUnits(value1);
                }else{
                    popInEng = UnitConversions.getPopulationPerUnitAreaEngineeringUnits(roundedPopulation);
                }

                values.setTargetPopulation(popInEng);
                // Always formatted with US grouping here, unlike the threshold rule used for
                // incoming values.
                mTargetPopulation = NumberFormat.getInstance(Locale.US).format(roundedPopulation);
                notifyPropertyChanged(BR.targetPopulation);
            }else if(mSelectedControlState == CONTROL_SEEDS){
                NumberFormat formatter = NumberFormat.getIntegerInstance(Locale.US);
                int value1 = formatter.parse(value).intValue();

                // The parsed integer is sent, while the display keeps the text exactly as typed.
                values.setTargetSeedCount(value1);
                mTargetSeedCount = value;
                notifyPropertyChanged(BR.targetSeedCount);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the editor without applying the typed text. A meter runoff gets its progress bar
     * back.
     */
    public void onImeBackPressed(View view) {
        mInManualEditMode = false;
        notifyPropertyChanged(BR.inManualEditMode);
        if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
            mShowProgressBar = View.VISIBLE;
            notifyPropertyChanged(BR.showProgressBar);
        }
    }

    /**
     * Selects a vacuum, refreshes everything that depends on the selection and then loads its
     * target pressure.
     */
    public void onVacuumSelected(@SelectedVacuumStates int vacuumSelected) {
        mSelectedVacuum = vacuumSelected;
        notifyPropertyChanged(BR.selectedVacuum);
        notifyPropertyChanged(BR.selectedVacuumString);
        notifyPropertyChanged(BR.statusCodeOfSelectedVacuum);
        notifyPropertyChanged(BR.automationSetupVisibility);
        notifyPropertyChanged(BR.vacuumControlVisiblity);
        updateTargetVacuumControl();
    }

    public void onDoneVacuumSelectedClicked() {
        mShowMultiSelectVacuumControl = false;
        notifyPropertyChanged(BR.showMultiSelectVacuumControl);
    }

    public void showVacuumSelection() {
        mShowMultiSelectVacuumControl = true;
        notifyPropertyChanged(BR.showMultiSelectVacuumControl);
    }

    /**
     * Passes the selected vacuum id when vacuumSetupPressed is true and 0 otherwise.
     */
    public void showVacuumSetup(boolean vacuumSetupPressed) {
        // Spinner callbacks are ignored from here until shouldUpdateSpinnerRow(true).
        mUpdateRow = false;
        mDelegate.onVacuumSetupPressed(vacuumSetupPressed ? mSelectedVacuum : 0);
    }

    /**
     * During a row runoff, this highlights the tapped target's row layout and makes that one
     * target adjustable, locking the others. The parent must be a LinearLayout. Choosing vacuum
     * swaps its edit button for the stepping buttons, and choosing population or speed swaps them
     * back.
     */
    public void onEditPressed(View parent, View view) {
        if (mRunoffState != RUNNING || mTestType != TestType.TESTTYPE_ROW_RUNOFF){
            // running targets can only be edited during a row runoff
            return;
        }

        if (mCurrentFocusedTargetLayout != null) {
            mCurrentFocusedTargetLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }
        mCurrentFocusedTargetLayout = (LinearLayout)parent;
        mCurrentFocusedTargetLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.launcherGray));

        switch (view.getId()){
            case R.id.population_control_running_edit_button:
                mTargetPopulationIsEditable = true;
                mTargetGroundSpeedIsEditable = false;
                mTargetSeedsIsEditable = false;
                mShowVacuumTargetControlIncDecButtons = View.GONE;
                mShowVacuumTargetControlEditButton = View.VISIBLE;
                break;
            case R.id.ground_speed_control_running_edit_button:
                mTargetGroundSpeedIsEditable = true;
                mTargetPopulationIsEditable = false;
                mTargetSeedsIsEditable = false;
                mShowVacuumTargetControlIncDecButtons = View.GONE;
                mShowVacuumTargetControlEditButton = View.VISIBLE;
                break;
            case R.id.vacuum_control_running_edit_button:
                mShowVacuumTargetControlIncDecButtons= View.VISIBLE;
                mShowVacuumTargetControlEditButton = View.GONE;
                mTargetPopulationIsEditable = false;
                mTargetGroundSpeedIsEditable = false;
                mTargetSeedsIsEditable = false;
                break;
        }

        notifyPropertyChanged(BR.targetSeedsIsEditable);
        notifyPropertyChanged(BR.targetGroundSpeedIsEditable);
        notifyPropertyChanged(BR.targetPopulationIsEditable);
        notifyPropertyChanged(BR.showVacuumTargetControlIncDecButtons);
        notifyPropertyChanged(BR.showVacuumTargetControlEditButton);

    }

    /**
     * Notifies the delegate and keeps mobile control alive, then writes the start request. The
     * display strings for population and speed are parsed back into numbers and converted to
     * engineering units. A null population returns before OPERATE_START is written, although the
     * delegate and keep-alive calls have already run. Grouped text such as "34,000" parses as
     * 34000.
     */
    protected void startTest(){
        mDelegate.onStartPressed();
        StateManager.getInstance().setKeepMobileControlAlive(true);

        ControlValues values = StateManager.getInstance().getOutgoingControlValues();
        int populationEng = 0;
        int speedEng = 0;
        try {
            String targetPopulationString = getTargetPopulation();
            String targetSpeedString = getTargetGroundSpeed();
            if (targetPopulationString == null) {
                return;
            }

            NumberFormat populationFormatter = NumberFormat.getIntegerInstance(Locale.US);
            int targetPopulation = populationFormatter.parse(targetPopulationString).intValue();
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
            float targetSpeed = formatter.parse(targetSpeedString).floatValue();

            populationEng = UnitConversions.getPopulationPerUnitAreaEngineeringUnits(targetPopulation);
            speedEng = UnitConversions.getSpeedEngineeringUnits(targetSpeed);

            // All four start values are written together only after both parses succeed.
            values.setOperationState(OperationState.OPERATE_START);
            values.setRowUnitId(mRowUnit);
            values.setTargetPopulation(populationEng);
            values.setTargetGroundSpeed(speedEng);
        } catch (ParseException e) {
            // unparsable targets leave the outgoing values untouched
        }
    }

    /**
     * Builds the summary text and hands it to the delegate. Spinner updates are gated off first,
     * the same way as for vacuum setup.
     */
    public void shareMeterQualSummary() {
        mUpdateRow = false;
        CharSequence fullSummary = buildSummary();
        mDelegate.onShareSummaryPressed(fullSummary.toString());
    }

    /**
     * Assembles the meter summary: title, current date from Date.toString, row, targets, one line
     * for each vacuum that has an incoming target, then the actual results. Each key put must
     * appear in its Phrase template, and each template placeholder needs a value, or Phrase
     * throws.
     */
    private CharSequence buildSummary() {
        String summaryTitle = mContext.getString(R.string.meter_qual_summary_title);

        Date currentDate = new Date();
        String currentDateStr = currentDate.toString();

        CharSequence rowIDStr = Phrase.from(mContext, R.string.meter_qual_summary_rowid)
                .put("row_id", mRowUnit)
                .format();

        CharSequence targetSeedCountStr = Phrase.from(mContext, R.string.meter_qual_summary_duration)
                .put("target_seed_count", mTargetSeedCount)
                .format();

        CharSequence groundSpeedStr = Phrase.from(mContext, R.string.meter_qual_summary_ground_speed)
                .put("ground_speed", mTargetGroundSpeed)
                .put("ground_speed_unit", mSpeedUnits)
                .format();

        CharSequence targetPopulationStr = Phrase.from(mContext, R.string.meter_qual_summary_target_population)
                .put("target_population", mTargetPopulation)
                .put("population_unit", mPopulationUnits)
                .format();

        ArrayList<CharSequence> vacuumSummary = new ArrayList<>();
        ControlValues incomingValues = StateManager.getInstance().getIncomingControlValues();
        // Loops over 0-based target indices. A vacuum with no incoming target is left out of the
        // summary.
        for (int ii = 0; ii < mNumberOfVaccums; ii++) {
            if (incomingValues.hasTargetVacuum(ii)) {
                float targetvacuum = incomingValues.getTargetVacuum(ii);
                float targetvacuumConverted = UnitConversions.getVacuumConverted(targetvacuum);
                NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
                ((DecimalFormat)formatter).applyPattern("#0.0");
                String targetPressure = formatter.format(targetvacuumConverted);
                CharSequence tmp = Phrase.from(mContext, R.string.meter_qual_summary_target_pressure)
                        .put("vacuum_id", ii + 1) // displayed vacuum ids are 1 based
                        .put("target_vacuum_pressure", targetPressure)
                        .put("vacuum_unit",  UnitConversions.getVacuumUnits())
                        .format();
                vacuumSummary.add(tmp);
            }
        }

        CharSequence singulationStr = Phrase.from(mContext, R.string.meter_qual_summary_actual_singulation)
                .put("actual_singulation", mSingulation)
                .put("actual_multiples", mMultiples)
                .put("actual_skips", mSkips)
                .format();

        CharSequence actualPopulationStr = Phrase.from(mContext, R.string.meter_qual_summary_actual_population)
                .put("actual_population", mPopulation)
                .put("population_unit", mPopulationUnits)
                .format();

        CharSequence seedSpacingStr = Phrase.from(mContext, R.string.meter_qual_summary_actual_seed_spacing)
                .put("seed_spacing", mAverageSeedSpacing)
                .put("distance_unit", mAverageSeedSpacingUnits)
                .format();

        CharSequence seedSpacingCVStr = Phrase.from(mContext, R.string.meter_qual_summary_seed_spacing_cv)
                .put("seed_spacing_cv", mSeedSpacing)
                .format();

        CharSequence seedCountStr = Phrase.from(mContext, R.string.meter_qual_summary_total_seeds)
                .put("actual_seed_count", mSeedCount)
                .format();


        StringBuilder sb = new StringBuilder();
        sb.append(summaryTitle)
                .append("\n")
                .append(currentDateStr)
                .append("\n")
                .append("\n")
                .append(rowIDStr)
                .append("\n")
                .append("\n")
                .append(targetSeedCountStr)
                .append("\n")
                .append(groundSpeedStr)
                .append("\n")
                .append(targetPopulationStr)
                .append("\n");
        for (CharSequence tmp: vacuumSummary
             ) {
            sb.append(tmp)
                    .append("\n");
        }

        sb.append("\n")
                .append(singulationStr)
                .append("\n")
                .append(actualPopulationStr)
                .append("\n")
                .append(seedSpacingStr)
                .append("\n")
                .append(seedSpacingCVStr)
                .append("\n")
                .append(seedCountStr);

        return sb.toString();
    }

    /**
     * Only acts while idle. A sensor fault, an SCV not engaged or a meter not primed each open a
     * dialog titled with the selected vacuum's number. Any other status shows nothing.
     */
    public void showVacuumErrorMessage() {
        if (mRunoffState != NOT_RUNNING) {
            return;
        }

        VacuumExitReasonCode exitCode = getStatusCodeOfSelectedVacuum();

        String vacuumError = String.format(mContext.getString(R.string.vacuum_error_dialog_title), mSelectedVacuum);
        switch (exitCode) {
            case VERC_SENSOR_FAULT:
                String sensorError = String.format(mContext.getString(R.string.sensor_error_full), mSelectedVacuum);
                showErrorDialog(vacuumError, sensorError);
                break;
            case VERC_SCV_NOT_ENGAGED:
                String scvError = String.format(mContext.getString(R.string.scv_not_engage_full), mSelectedVacuum);
                showErrorDialog(vacuumError, scvError);
                break;
            case VERC_METER_NOT_PRIMED:
                String meterPrimeError = String.format(mContext.getString(R.string.meters_not_primed_full), mSelectedVacuum);
                showErrorDialog(vacuumError, meterPrimeError);
                break;
        }
    }

    /**
     * The OK button has no listener, so pressing it only dismisses the dialog.
     */
    private void showErrorDialog(String vacuumError, String error) {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        aBuilder.setTitle(vacuumError)
                .setMessage(error)
                .setPositiveButton(R.string.ok_string, null);

        AlertDialog dialog = aBuilder.create();
        dialog.show();
    }

    /**
     * Binding adapter that drops the previous swipe listener before attaching the new one. A null
     * new listener leaves the button with none.
     */
    @BindingAdapter("onSwipeConfirmed")
    public static void setSwipeConfirmedListener(SwipeButton view, SwipeButton.OnConfirmedSwipeListener oldListener, SwipeButton.OnConfirmedSwipeListener listener){
        if (oldListener != null) {
            view.setSwipeListener((SwipeButton.OnConfirmedSwipeListener) null);
        }
        if(listener != null){
            view.setSwipeListener(listener);
        }
    }

    /**
     * Inverse of the mapping in onSpinnerRowSelected, using the live row count. In split-row mode
     * with an even count, row 4 maps to position 1; with an odd count, row 3 maps to position 1;
     * otherwise the position is the row minus one. Positions past the last row are clamped to
     * rowcount minus one.
     */
    @BindingAdapter("onRowUnitUpdate")
    public static void setRowUnitNumber(Spinner view, int rowUnitUpdate){
        int rowcount = StateManager.getInstance().getRowCount();
        boolean isSplitRowMode = StateManager.getInstance().getSplitRowState() == SplitRowState.SPLITROW_ENABLED;
        int position = 0;


        if (isSplitRowMode && rowcount % 2 == 0){
            position = rowUnitUpdate / 2 -1;
        }else if(isSplitRowMode){
            position = (rowUnitUpdate -1) / 2;
        } else {
            position = rowUnitUpdate - 1;
        }

        if (position >= rowcount) {
            position = rowcount - 1;
        }
        view.setSelection(position);

    }


    /**
     * Same replace-then-set pattern as the swipe adapter, for the keypad back listener.
     */
    @BindingAdapter("onImeBack")
    public static void setBackPressedListener(KeyPadEditText editText, KeyPadEditText.BackPressedListener oldListener, KeyPadEditText.BackPressedListener listener){
        if (oldListener != null){
            editText.setBackPressedListener(null);
        }
        if (listener != null){
            editText.setBackPressedListener(listener);
        }
    }

    /**
     * Same replace-then-set pattern, for the editor action listener, which is typically
     * editorActionListener above.
     */
    @BindingAdapter("onEditorActionListenerDone")
    public static void setOnEditorActionListener(KeyPadEditText editText, TextView.OnEditorActionListener oldListener, TextView.OnEditorActionListener listener){
        if (oldListener != null){
            editText.setOnEditorActionListener(null);
        }
        if (listener != null){
            editText.setOnEditorActionListener(listener);
        }
    }


    /**
     * Callbacks to the hosting screen. onVacuumSetupPressed receives the selected vacuum id or 0,
     * and onShareSummaryPressed receives the full summary text.
     */
    public interface MainRunoffViewModelDelegate {
        void onStartPressed();
        void onStopPressed();
        void onVacuumSetupPressed(int vacuumId);
        void onShareSummaryPressed(String summary);
    }
}
