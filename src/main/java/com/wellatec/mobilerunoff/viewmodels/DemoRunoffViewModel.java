/*
 * Backs a data-bound demo runoff screen with display strings, visibility flags and editable
 * targets, pulling live values from the DemoStateManager singleton and writing target set points
 * back to it. A start click sets STARTING and begins a one-second Handler loop that sends
 * "updateData" events to updateViewModel; the first tick moves the state to RUNNING and swaps the
 * swipe button for the stop button. A stop click cancels the loop and sets STOPPING, and a single
 * delayed updateData completes the move to NOT_RUNNING before the row signals are blanked. Targets
 * change either through +/- buttons in onSetConfigParameters or through keypad entry, which runs
 * onControlSelected, then onManualControlUpdateDone. A delegate hears start, stop and vacuum setup
 * presses, and static binding adapters attach the swipe, IME back and editor listeners and
 * position the row spinner.
 */
package com.wellatec.mobilerunoff.viewmodels;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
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
import com.wellatec.mobilerunoff.managers.DemoStateManager;
import com.wellatec.mobilerunoff.managers.state.displayadapters.DisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.displayadapters.MeterQualificationDisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.displayadapters.RowRunoffDisplayAdapter;
import com.wellatec.mobilerunoff.utilities.AdjustmentUtilities;
import com.wellatec.mobilerunoff.utilities.control.KeyPadEditText;
import com.wellatec.mobilerunoff.utilities.units.UnitConversions;
import com.wellatec.mobilerunoff.widgets.SwipeButton;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters;

import java.beans.PropertyChangeEvent;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Bound views only refresh when notifyPropertyChanged is called with the matching BR id, so any
 * new assignment to a bound field needs its own notification. The constructor is the exception and
 * refreshes everything at once with notifyChange.
 */
public class DemoRunoffViewModel extends BaseObservable implements VacuumDisplayable {
    public static final String SELECTED_VACUUM_KEY = "selected vacuum key";

    // 0-none, 1-vacuum1, 2-vacuum2, 3-vacuum3, 4-vacuum4
    @IntDef({NO_VACUUM, VACUUM_1, VACUUM_2, VACUUM_3, VACUUM_4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedVacuumStates {
    }

    /**
     * Vacuum numbers are one-based. Setpoint storage in DemoStateManager is indexed with the
     * number minus one, while getVacuumPressureForDisplay and the switch in updateVaccumPressure
     * take the number as is. NO_VACUUM means nothing is chosen yet.
     */
    public static final int NO_VACUUM = 0;
    public static final int VACUUM_1 = 1;
    public static final int VACUUM_2 = 2;
    public static final int VACUUM_3 = 3;
    public static final int VACUUM_4 = 4;

    // 100: starting -> 101: running -> 102: stopping -> 103: not running
    @IntDef({STARTING, RUNNING, STOPPING, NOT_RUNNING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RunoffStates {
    }
    /**
     * Only updateData moves the state on from STARTING and STOPPING, so each of those states lasts
     * until the next timer tick or the delayed stop refresh.
     */
    public static final int STARTING = 100;
    public static final int RUNNING = 101;
    public static final int STOPPING = 102;
    public static final int NOT_RUNNING = 103;

    // 50: vacuum, 51: population, 52: ground speed, 53: seeds, 54: none
    @IntDef({CONTROL_VACUUM, CONTROL_POPULATION, CONTROL_GROUND_SPEED, CONTROL_SEEDS, NO_CONTORL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedControlStates {
    }
    /**
     * onControlSelected sets these codes, and updateFromManualEntry reads them to decide which
     * target a typed value replaces. NO_CONTORL makes a manual entry change nothing.
     */
    public static final int CONTROL_VACUUM = 50;
    public static final int CONTROL_POPULATION = 51;
    public static final int CONTROL_GROUND_SPEED = 52;
    public static final int CONTROL_SEEDS = 53;
    public static final int NO_CONTORL = 54;

    public static int CONTROL_UPDATE_TIMEOUT = 2000;

    // data
    private int mRowUnit;
    /**
     * Built from the R.string.row format with mRowUnit as its argument, in
     * setInitialTargetControlValues and again on each accepted spinner selection.
     */
    private String mRowUnitString;
    /**
     * Read once in the constructor and not refreshed afterwards; setRowUnitNumber reads the row
     * count directly from DemoStateManager instead.
     */
    private int mRowCount;

    /**
     * These hold DisplayValue text for the current row. "---" marks a missing reading and is shown
     * without units; any other value gets its units appended.
     */
    private String mSingulation;
    private String mMultiples;
    private String mSkips;

    /**
     * Population is stored without units, because the layout shows populationUnits separately.
     */
    private String mPopulation;
    private String mPopulationUnits;

    /**
     * mSeedSpacing holds the coefficient-of-variation display for the row, and mAverageSeedSpacing
     * holds the value from getSeedSpacingActualForDisplay.
     */
    private String mSeedSpacing;
    private String mAverageSeedSpacing;
    private String mAverageSeedSpacingUnits;
    private String mMeterSpeed;

    /**
     * One display string per vacuum, filled by updateVaccumPressure for vacuums 1 through
     * mNumberOfVaccums; strings for higher numbers stay null.
     */
    private String mVaccumOneActualPressure;
    private String mVaccumTwoActualPressure;
    private String mVaccumThreeActualPressure;
    private String mVaccumFourActualPressure;

    /**
     * First set from a DisplayAdapter constant in the constructor, then replaced with a resource
     * string by updateUnitsOfMeasure.
     */
    private String mVacuumUnits;

    /**
     * Set only by updateSeedCount, which reads MeterQualificationDisplayAdapter instead of
     * DemoStateManager.
     */
    private String mSeedCount;
    private String mSeedCountUnits;

    /**
     * Changes only in row runoff and only once RowRunoffDisplayAdapter reports that it has a brush
     * speed.
     */
    private String mBrushSpeed;

    // target
    private String mTargetPopulation;
    /**
     * Step-size labels for the +/- controls, loaded from the US resource strings.
     */
    private String mTargetPopulationResolution;
    /**
     * Kept in "#0.0" form, for example "5.0", in both the +/- path and the manual entry path.
     */
    private String mTargetGroundSpeed;
    private String mSpeedUnits;
    /**
     * Starts as "0" and is only ever text: neither the +/- path nor manual entry sends it to
     * DemoStateManager.
     */
    private String mTargetSeedCount;
    private String mTargetVacuumResolution;
    /**
     * The selected vacuum's setpoint in "#0.0" form. It is left unchanged while no vacuum is
     * selected.
     */
    private String mSelectedVacuumTargetString;

    /**
     * Supplies strings, drawables, colours, the input method service and the dialog builder.
     */
    private Context mContext;

    /**
     * Called without a null check on start, stop and vacuum setup, so it must be non-null.
     */
    private DemoRunoffViewModelDelegate mDelegate;
    /**
     * Fixed at construction. It chooses between the row runoff and meter runoff layouts and gates
     * the row-only edit features.
     */
    private TestType mTestType;

    private int mSelectedControlState;
    private int mRunoffState;

    /**
     * Read from DemoStateManager in the constructor and again on every updateViewModel call.
     * Pressure polling loops from 1 up to this count.
     */
    private int mNumberOfVaccums;
    private int mSelectedVacuum;

    /**
     * True while several vacuums exist and none has been chosen, which shows the vacuum picker.
     */
    private boolean mShowMultiSelectVacuumControl;
    /**
     * The int visibility fields hold View.VISIBLE, View.INVISIBLE or View.GONE, ready to bind to
     * android:visibility.
     */
    private int mShowProgressBar;
    /**
     * Not set in the constructor, so it starts at 0, which is the value of View.VISIBLE.
     */
    private int mShowRowUnitSpinner;

    private int mShowAdditionalVacuumControls;


    /**
     * Also starts at 0 (View.VISIBLE). It is hidden on start and shown again when the test stops.
     */
    private int mShowEditableVacuumTargetControl;
    private int mShowVacuumTargetControlEditButton;
    /**
     * Stays at 0 (View.VISIBLE) when the vacuum count is zero, because the constructor only sets
     * it for one vacuum or more.
     */
    private int mShowVacuumTargetControlIncDecButtons;

    /**
     * The constructor sets these from the test type. Brush speed starts INVISIBLE rather than
     * GONE, which keeps its place in the layout.
     */
    private int mShowMeterSpeedSignal;
    private int mShowBrushSpeedSignal;
    private int mShowAverageSeedSpacingSignal;
    private int mShowSeedCountSignal;

    /**
     * All true while idle and all false after start. While running, onEditPressed turns on exactly
     * one target at a time.
     */
    private boolean mTargetPopulationIsEditable;
    private boolean mTargetGroundSpeedIsEditable;
    private boolean mTargetSeedsIsEditable;

    private boolean mHideTargetControlsWhileRunning;

    /**
     * The swipe button and the stop button swap visibility as the test starts and ends. Show and
     * Hide toggle which one of the two is offered while the controls are hidden or shown.
     */
    private int mSwipeButtonVisibility;
    private int mStopButtonVisibility;
    private int mShowControlButtonVisibility;
    private int mHideControlButtonVisibility;
    /**
     * True only while the running controls are hidden behind the "Show" button.
     */
    private boolean mdisplayShowButton;

    /**
     * Bound above the field it returns. This is legal Java because fields are initialized whatever
     * their textual position.
     */
    @Bindable
    public int getTotalTestTime() {
        return mTotalTestTime;
    }

    @Bindable
    public int getCurrentTestTime() {
        return mCurrentTestTime;
    }

    /**
     * Meter runoff resets both values to zero at construction and on start.
     */
    private int mTotalTestTime;
    private int mCurrentTestTime;

    /**
     * Switched between the stop_runoff and stopping_runoff resources as the test runs and then
     * stops.
     */
    private String mStopButtonText;
    private String mHideButtonText;

    /**
     * When true, a stop click goes straight to defaultStopActions and a hide click is ignored.
     */
    private boolean mMeterQualSummaryMode;
    /**
     * True from onControlSelected until the keypad reports done or back.
     */
    private boolean mInManualEditMode;

    /**
     * Gates onSpinnerRowSelected. showVacuumSetup clears it, so spinner callbacks are ignored
     * until shouldUpdateSpinnerRow(true) is called.
     */
    private boolean mUpdateRow;

    /**
     * The running target row currently highlighted by onEditPressed. A stop click resets its
     * background to transparent.
     */
    private LinearLayout mCurrentFocusedTargetLayout;
    /**
     * Must be set before a test starts or stops, because toggleToolBarActions looks up the back
     * action in it.
     */
    private Toolbar mToolBar;
    private Drawable mStopButtonBackgroundDrawable;
    private int mStopButtonBackgroundColor;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Created lazily by startTest and reused for later tests. The delayed stop refresh uses a
     * separate Handler.
     */
    private Handler mRunoffTimerHandler;
    /**
     * The current target value and its unit, shown next to the keypad while a manual edit is open.
     */
    private String mManualEditValue;
    private String mManualEditUnit;

    public void setToolBar(Toolbar toolBar) {
        mToolBar = toolBar;
    }

    public interface DemoRunoffViewModelDelegate {
        /**
         * Receives the selected vacuum number, or 0 when the caller of showVacuumSetup passes
         * false.
         */
        void onVacuumSetupPressed(int selectedVacuum);

        void onStartPressed();

        void onStopPressed();
    }

    /**
     * The vacuum selection is set up before setInitialTargetControlValues because that method
     * calls updateTargetVacuumControl, which reads mSelectedVacuum.
     */
    public DemoRunoffViewModel(Context context, TestType testType, DemoRunoffViewModelDelegate delegate) {

        mContext = context;
        mDelegate = delegate;
        mTestType = testType;
        // Starts idle: no target is focused, the swipe-to-start button is shown, and the stop,
        // show and hide buttons are hidden.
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

        // Population, speed and vacuum units are overwritten moments later by
        // updateUnitsOfMeasure. Seed spacing and seed count keep these values.
        mPopulationUnits = DisplayAdapter.SEEDS_ACRE;
        mSeedCountUnits = mContext.getString(R.string.unit_seeds);
        mAverageSeedSpacingUnits = DisplayAdapter.INCHES;
        mSpeedUnits = DisplayAdapter.MILES_PER_HOUR;
        mVacuumUnits = DisplayAdapter.INCHES_H20;
        mRowCount = DemoStateManager.getInstance().getNumberOfRows();
        mNumberOfVaccums = DemoStateManager.getInstance().getVacuumCount();
        mMeterQualSummaryMode = false;

        // With several vacuums, none is preselected and the picker is shown instead of the +/-
        // buttons. With exactly one, vacuum 1 is chosen automatically. With zero, mSelectedVacuum
        // keeps its default of 0, which is NO_VACUUM.
        if (mNumberOfVaccums > 1) {
            mSelectedVacuum = NO_VACUUM;
            mShowMultiSelectVacuumControl = true;
            mShowAdditionalVacuumControls = View.VISIBLE;
            mShowVacuumTargetControlIncDecButtons = View.GONE;

        }

        if (mNumberOfVaccums == 1) {
            mSelectedVacuum = VACUUM_1;
            mShowVacuumTargetControlIncDecButtons = View.VISIBLE;
        }

        // Row runoff shows meter speed. Any other test type shows the progress bar, seed count and
        // average spacing instead.
        if (mTestType == TestType.TESTTYPE_ROW_RUNOFF) {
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

        // Fills the target strings and the row label before the units and pressures are read.
        setInitialTargetControlValues();
        updateUnitsOfMeasure();
        // Skipped entirely when the vacuum count is zero.
        for (int i = 1; i <= mNumberOfVaccums; i++) {
            updateVaccumPressure(i);
        }
        // Bindings attached after construction read every getter at once through this single
        // notification, in place of the per-id notifications sent above.
        notifyChange();
    }

    /**
     * Defaults to a row runoff test.
     */
    public DemoRunoffViewModel(Context context, DemoRunoffViewModelDelegate delegate) {
       this(context, TestType.TESTTYPE_ROW_RUNOFF, delegate);
    }

    /**
     * Formats the DemoStateManager set points for display. Population uses US grouping, so 32000
     * becomes "32,000". Ground speed uses "#0.0", so 4.56 becomes "4.6" and 0.5 stays "0.5".
     */
    private void setInitialTargetControlValues() {
        DemoStateManager demoStateManager = DemoStateManager.getInstance();
        mTargetPopulation = NumberFormat.getNumberInstance(Locale.US).format(demoStateManager.getPopulationSetPoint());

        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        ((DecimalFormat) numberFormat).applyPattern("#0.0");
        mTargetGroundSpeed = numberFormat.format(demoStateManager.getGroundSpeedSetPoint());

        mTargetSeedCount = String.valueOf(0);
        mRowUnit = demoStateManager.getRowId();
        mRowUnitString = String.format(mContext.getString(R.string.row), mRowUnit);

        // Stays INVISIBLE until updateBrushMotorSpeed finds a brush speed reading.
        mShowBrushSpeedSignal = View.INVISIBLE;

        updateTargetVacuumControl();
    }

    @Bindable
    public TestType getTestType() {
        return mTestType;
    }

    @Bindable
    public String getSingulation() {
        return mSingulation;
    }

    @Bindable
    public String getMultiples() {
        return mMultiples;
    }

    @Bindable
    public String getSkips() {
        return mSkips;
    }

    @Bindable
    public String getPopulation() {
        return mPopulation;
    }

    @Bindable
    public String getPopulationUnits() {
        return mPopulationUnits;
    }

    @Bindable
    @Override
    public String getVaccumOneActualPressure() {
        return mVaccumOneActualPressure;
    }

    @Bindable
    @Override
    public String getVaccumTwoActualPressure() {
        return mVaccumTwoActualPressure;
    }

    @Bindable
    @Override
    public String getVaccumThreeActualPressure() {
        return mVaccumThreeActualPressure;
    }

    @Bindable
    @Override
    public String getVaccumFourActualPressure() {
        return mVaccumFourActualPressure;
    }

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
    public String getSeedCount() {
        return mSeedCount;
    }

    @Bindable
    public String getSeedCountUnits() {
        return mSeedCountUnits;
    }

    @Bindable
    public String getAverageSeedSpacing() {
        return mAverageSeedSpacing;
    }

    @Bindable
    public String getAverageSeedSpacingUnits() {
        return mAverageSeedSpacingUnits;
    }

    @Bindable
    @Override
    public int getNumberOfVaccums() {
        return mNumberOfVaccums;
    }

    @Bindable
    public String getTargetPopulation() {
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

    @Bindable
    public String getTargetGroundSpeed() {
        if (mTargetGroundSpeed == null) {
            return "5.0";
        }
        return mTargetGroundSpeed;
    }

    @Bindable
    public String getSpeedUnits() {
        return mSpeedUnits;
    }

    @Bindable
    public String getTargetSeedCount() {
        return mTargetSeedCount;
    }

    @Bindable
    public int getRowUnit() {
        return mRowUnit;
    }

    @Bindable
    public String getRowUnitString() {
        return mRowUnitString;
    }

    public int getRowCount() {
        return mRowCount;
    }

    @Bindable
    @SelectedControlStates
    public int getSelectedControlState() {
        return mSelectedControlState;
    }

    @Bindable
    @RunoffStates
    public int getRunoffState() {
        return mRunoffState;
    }

    @Bindable
    @Override
    public int getSelectedVacuum() {
        return mSelectedVacuum;
    }

    @Bindable
    @Override
    public String getVacuumUnits() {
        return mVacuumUnits;
    }

    /**
     * Gives "0" while no vacuum is chosen.
     */
    @Bindable
    public String getSelectedVacuumString() {
        return Integer.toString(mSelectedVacuum);
    }

    /**
     * Returns "" when no vacuum is chosen, otherwise that vacuum's actual pressure string.
     * updateVaccumPressure notifies this property after every poll.
     */
    @Bindable
    public String getSelectedVacuumPresureString() {
        String tmp = "";
        switch (mSelectedVacuum) {
            case VACUUM_1:
                tmp = getVaccumOneActualPressure();
                break;
            case VACUUM_2:
                tmp = getVaccumTwoActualPressure();
                break;
            case VACUUM_3:
                tmp = getVaccumThreeActualPressure();
                break;
            case VACUUM_4:
                tmp = getVaccumFourActualPressure();
                break;
            default:
                break;
        }
        return tmp;
    }

    @Bindable
    public String getSelectedVacuumTargetString() {
        return mSelectedVacuumTargetString;
    }

    @Bindable
    public boolean isDisplayShowButton() {
        return mdisplayShowButton;
    }

    /**
     * Derived from mRunoffState rather than stored, so every state change must also notify
     * BR.showRunningControls for views bound to it to update.
     */
    @Bindable
    public boolean isShowRunningControls() {
        return mRunoffState == RUNNING;
    }

    @Bindable
    public boolean isShowMultiSelectVacuumControl() {
        return mShowMultiSelectVacuumControl;
    }

    @Bindable
    public int getShowProgressBar() {
        return mShowProgressBar;
    }

    @Bindable
    public int getShowRowUnitSpinner() {
        return mShowRowUnitSpinner;
    }

    @Bindable
    public int getShowAdditionalVacuumControls() {
        return mShowAdditionalVacuumControls;
    }

    @Bindable
    public int getShowEditableVacuumTargetControl() {
        return mShowEditableVacuumTargetControl;
    }

    @Bindable
    public int getShowVacuumTargetControlEditButton() {
        return mShowVacuumTargetControlEditButton;
    }

    @Bindable
    public int getShowVacuumTargetControlIncDecButtons() {
        return mShowVacuumTargetControlIncDecButtons;
    }

    @Bindable
    public int getShowMeterSpeedSignal() {
        return mShowMeterSpeedSignal;
    }

    @Bindable
    public int getShowBrushSpeedSignal() {
        return mShowBrushSpeedSignal;
    }

    @Bindable
    public int getShowAverageSeedSpacingSignal() {
        return mShowAverageSeedSpacingSignal;
    }

    @Bindable
    public int getShowSeedCountSignal() {
        return mShowSeedCountSignal;
    }

    @Bindable
    public boolean isTargetPopulationIsEditable() {
        return mTargetPopulationIsEditable;
    }

    @Bindable
    public boolean isTargetGroundSpeedIsEditable() {
        return mTargetGroundSpeedIsEditable;
    }

    @Bindable
    public boolean isTargetSeedsIsEditable() {
        return mTargetSeedsIsEditable;
    }

    @Bindable
    public boolean isHideTargetControlsWhileRunning() {
        return mHideTargetControlsWhileRunning;
    }

    /**
     * True in STARTING, RUNNING and STOPPING whenever no vacuum has been chosen.
     */
    @Bindable
    public boolean isHideVacuumTargetWhileRunning() {
        return mRunoffState != NOT_RUNNING && mSelectedVacuum == NO_VACUUM;
    }

    /**
     * Depends only on whether a vacuum is chosen; it gives VERC_SETUP_NOT_COMPLETE for none and
     * VERC_NOT_AVAILABLE otherwise, without consulting DemoStateManager.
     */
    @Bindable
    public VacuumParameters.VacuumExitReasonCode getStatusCodeOfSelectedVacuum() {
        if (mSelectedVacuum == NO_VACUUM) {
            return VacuumParameters.VacuumExitReasonCode.VERC_SETUP_NOT_COMPLETE;
        } else {
            return VacuumParameters.VacuumExitReasonCode.VERC_NOT_AVAILABLE;
        }
    }

    @Bindable
    public boolean isInManualEditMode() {
        return mInManualEditMode;
    }

    @Bindable
    public String getManualEditValue() {
        return mManualEditValue;
    }

    @Bindable
    public String getManualEditUnit() {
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
    public int getHideControlButtonVisibility() {
        return mHideControlButtonVisibility;
    }

    @Bindable
    public boolean isMeterQualSummaryMode() {
        return mMeterQualSummaryMode;
    }

    @Bindable
    public String getHideButtonText() {
        return mHideButtonText;
    }

    @Bindable
    public String getStopButtonText() {
        return mStopButtonText;
    }

    @Bindable
    public int getStopButtonBackgroundColor() {
        return mStopButtonBackgroundColor;
    }

    @Bindable
    public Drawable getStopButtonBackgroundDrawable() {
        return mStopButtonBackgroundDrawable;
    }


    /**
     * Both getters are constant, yet onVacuumSelected still notifies them, so any binding
     * expressions that use them are evaluated again.
     */
    @Bindable
    public boolean getAutomationSetupVisibility() {
        return true;
    }

    @Bindable
    public boolean getVacuumControlVisiblity() {
        return true;
    }

    /**
     * Passing true hides the toolbar back action while a test runs, and false shows it again. The
     * toolbar must already have been set.
     */
    private void toggleToolBarActions(boolean visible) {
        ImageView toolbarBackAction = mToolBar.findViewById(R.id.action_back);
        toolbarBackAction.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    // click listeners
    // The ids passed to notifyPropertyChanged are the generated data binding property ids.
    public void onClickStartTest(View view) {
        // STARTING lasts until the first timer tick, when updateData switches to RUNNING and shows
        // the stop and hide buttons.
        mRunoffState = STARTING;
        toggleToolBarActions(true);
        mShowAdditionalVacuumControls = View.GONE;
        mShowEditableVacuumTargetControl = View.GONE;

        // The edit target values button is only meant for the row runoff
        mShowVacuumTargetControlEditButton = mTestType == TestType.TESTTYPE_ROW_RUNOFF ? View.VISIBLE : View.GONE;

        mShowVacuumTargetControlIncDecButtons = View.GONE;
        mShowRowUnitSpinner = View.GONE;
        mTargetGroundSpeedIsEditable = false;
        mTargetPopulationIsEditable = false;
        mTargetSeedsIsEditable = false;

        // The picker closes only when a vacuum is chosen. With none chosen it stays as it was, and
        // isHideVacuumTargetWhileRunning becomes true.
        if (mSelectedVacuum != NO_VACUUM) {
            mShowMultiSelectVacuumControl = false;
            notifyPropertyChanged(BR.showMultiSelectVacuumControl);
        }

        // Meter runoff resets its progress counters to zero for the new test.
        if (mTestType == TestType.TESTTYPE_METER_RUNOFF) {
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

        // Runs last, so the delegate and the poll loop start only after the bound UI shows the
        // starting layout.
        startTest();
    }

    // bind this to the stop button
    public void onClickStopTest(View view) {
        // The delegate hears the stop first. Removing mRunoffRunnable ends the one-second poll,
        // and the delayed runnable below then performs one last refresh.
        mDelegate.onStopPressed();
        mRunoffTimerHandler.removeCallbacks(mRunoffRunnable);

        // Summary mode skips STOPPING and goes straight to the idle layout through
        // defaultStopActions.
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
            // STOPPING shows a grey "stopping" button. The delayed updateData below sees this
            // state and restores the idle layout.
            mRunoffState = STOPPING;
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

        // After one second, updateData either finishes a STOPPING test or, in summary mode, just
        // refreshes values. resetSignals then blanks the six row signals, so the last readings do
        // not stay on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateData();
                resetSignals();
            }
        }, 1000);
    }

    /**
     * Clicking on the "Show" button displays the hidden controls.
     *
     * @param view Button
     */
    public void onClickShowControls(View view) {
        // Shows the running controls again and offers "Hide" in place of "Show".
        mShowControlButtonVisibility = View.GONE;
        mHideControlButtonVisibility = View.VISIBLE;
        mdisplayShowButton = false;

        notifyPropertyChanged(BR.displayShowButton);
        notifyPropertyChanged(BR.showRunningControls);
        notifyPropertyChanged(BR.showControlButtonVisibility);
        notifyPropertyChanged(BR.hideControlButtonVisibility);
    }

    /**
     * Clicking on the "Hide" button hides the controls from the UI.
     *
     * @param view Button
     */
    public void onClickHideControls(View view) {
        // Hiding is ignored in summary mode, so the summary controls stay visible.
        if (mMeterQualSummaryMode) {
            return;
        }
        mShowControlButtonVisibility = View.VISIBLE;
        mHideControlButtonVisibility = View.GONE;
        mdisplayShowButton = true;

        notifyPropertyChanged(BR.displayShowButton);
        notifyPropertyChanged(BR.showRunningControls);
        notifyPropertyChanged(BR.showControlButtonVisibility);
        notifyPropertyChanged(BR.hideControlButtonVisibility);
    }

    /**
     * Updates the data
     *
     * @param propertyChangeEvent event naming the kind of update
     */
    public void updateViewModel(PropertyChangeEvent propertyChangeEvent) {
        // Every update reads the vacuum count again from DemoStateManager, as the constructor
        // does. It notifies only when the value actually changes. From here on updateData polls
        // vacuums 1 to that count.
        int vacuumCount = DemoStateManager.getInstance().getVacuumCount();
        if (vacuumCount != mNumberOfVaccums) {
            mNumberOfVaccums = vacuumCount;
            notifyPropertyChanged(BR.numberOfVaccums);
        }

        // The one-second runnable sends "updateData". "updateControls" and any unknown name change
        // nothing beyond the vacuum count check above.
        if (propertyChangeEvent.getPropertyName().equals("updateControls")) {
            // nothing to update for control changes
        } else if (propertyChangeEvent.getPropertyName().equals("updateData")) {
            updateData();
        } else if (propertyChangeEvent.getPropertyName().equals("updateDisplayPreferences")) {
            updateUnitsOfMeasure();
        }
    }


    /**
     * The view id picks the target. AdjustmentUtilities changes the view's text in place and
     * returns the new number, which is copied back into the bound string and, for most targets,
     * into DemoStateManager. oper is +1 for increase and -1 for decrease.
     */
    public void onSetConfigParameters(TextView view, boolean isInc) {
        // making a new refernece to view for improved visiblity of incrementing or decrementing the value
        TextView viewLocal = view;
        int oper = 1; // 1 is inc, -1 is dec
        if (!isInc) {
            oper = -1;
        }

        // Implement the functionality for the contorls from the view
        float updatedValue;
        int updatedPopulation;
        switch (viewLocal.getId()) {
            // The idle and running population buttons do the same work, so both screens and the
            // set point stay in step.
            case R.id.target_population_text:
                updatedPopulation = AdjustmentUtilities.adjustPopulationForDemo(view, oper);
                mTargetPopulation = view.getText().toString();
                notifyPropertyChanged(BR.targetPopulation);
                DemoStateManager.getInstance().setPopulationSetPoint(updatedPopulation);
                break;
            case R.id.population_control_running_target_text:
                updatedPopulation = AdjustmentUtilities.adjustPopulationForDemo(view, oper);

                DemoStateManager.getInstance().setPopulationSetPoint(updatedPopulation);
                mTargetPopulation = view.getText().toString();
                notifyPropertyChanged(BR.targetPopulation);
                break;
            case R.id.target_ground_speed_text:
                updatedValue = AdjustmentUtilities.adjustGroundSpeed(view, oper);

                mTargetGroundSpeed = view.getText().toString();
                notifyPropertyChanged(BR.targetGroundSpeed);

                DemoStateManager.getInstance().setGroundSpeedSetPoint(updatedValue);
                break;
            case R.id.ground_speed_control_running_target_text:

                updatedValue = AdjustmentUtilities.adjustGroundSpeed(view, oper);

                DemoStateManager.getInstance().setGroundSpeedSetPoint(updatedValue);
                mTargetGroundSpeed = view.getText().toString();
                notifyPropertyChanged(BR.targetGroundSpeed);
                break;
            // The idle vacuum target only changes the view text; neither DemoStateManager nor
            // mSelectedVacuumTargetString is updated on this path.
            case R.id.vacuum_control_target_text:
                AdjustmentUtilities.adjustVacuumForDemo(view, oper);
                break;
            case R.id.vacuum_control_running_target_text:
                // Vacuum numbers are one-based and storage is zero-based, so vacuum 2 writes index
                // 1.
                updatedValue = AdjustmentUtilities.adjustVacuumForDemo(view, oper);
                // Update state to match the adjusted value
                DemoStateManager.getInstance().setVacuumPressureSetpoints(mSelectedVacuum - 1, updatedValue);
                // Update the showing value if this is target
                DemoStateManager.getInstance().setVacuumPressure(mSelectedVacuum - 1, updatedValue);

                mSelectedVacuumTargetString = view.getText().toString();
                notifyPropertyChanged(BR.selectedVacuumTargetString);

                break;
            // The idle seed count is mirrored into the bound string only; no set point is stored.
            case R.id.target_seed_count_text:
                AdjustmentUtilities.adjustSeedCount(view, oper);
                mTargetSeedCount = view.getText().toString();
                notifyPropertyChanged(BR.targetSeedCount);
                break;
            // The running seed count changes only the view text.
            case R.id.target_seed_count_running_text:
                AdjustmentUtilities.adjustSeedCount(view, oper);
                break;
        }
    }

    /**
     * Updates the view data with the current values in the demo state manager.
     */
    private void updateData() {
        // The first tick after a start lands here and switches the screen to the running layout
        // with a red Stop button.
        if (mRunoffState == STARTING) {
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
        } else if (mRunoffState == STOPPING) {
            // reset the runoff
            mRunoffState = NOT_RUNNING;
            // Reached once from the delayed refresh after a stop, and restores the idle layout the
            // constructor built.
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

            // Restores the same vacuum control visibility rules as the constructor.
            if (mNumberOfVaccums > 1) {
                mShowAdditionalVacuumControls = View.VISIBLE;
                // Hide the +/- for most vacuum scenarios
                mShowVacuumTargetControlIncDecButtons = View.GONE;
            }
            if (mNumberOfVaccums == 1) {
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
        }

        // Polls the six row signals for the current row unit on every tick. Each update method
        // notifies only when its value changed. Brush speed, seed count and average spacing are
        // not refreshed here.
        updateSignulation(mRowUnit);
        updateMultiples(mRowUnit);
        updateSkips(mRowUnit);
        updatePopulation(mRowUnit);
        updateSeedSpacingCV(mRowUnit);
        updateMeterMotorSpeed(mRowUnit);

        for (int i = 1; i <= mNumberOfVaccums; i++) {
            updateVaccumPressure(i);
        }
    }

    /**
     * Replaces each signal with the value of a fresh DisplayAdapter.DisplayValue and notifies
     * every one, whether or not it changed.
     */
    private void resetSignals() {
        DisplayAdapter.DisplayValue value = new DisplayAdapter.DisplayValue();
        mSingulation = value.value;
        mMultiples = value.value;
        mSkips = value.value;
        mPopulation = value.value;
        mSeedSpacing = value.value;
        mMeterSpeed = value.value;
        notifyPropertyChanged(BR.singulation);
        notifyPropertyChanged(BR.multiples);
        notifyPropertyChanged(BR.skips);
        notifyPropertyChanged(BR.population);
        notifyPropertyChanged(BR.seedSpacing);
        notifyPropertyChanged(BR.meterSpeed);
    }

    /**
     * Default actions for stopping the runoff.
     */
    private void defaultStopActions() {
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

        if (mNumberOfVaccums > 1) {
            mShowAdditionalVacuumControls = View.VISIBLE;
            mShowVacuumTargetControlIncDecButtons = View.GONE;
        }
        if (mNumberOfVaccums == 1) {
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

    // Update signals
    @VisibleForTesting
    public void updateSignulation(int row) {
        // The comparison uses the raw value. A "---" reading is stored without units; any other
        // value gets its units appended.
        DisplayAdapter.DisplayValue displayValue = DemoStateManager.getInstance().getSingulationPercentageforDisplay(row);
        if (!displayValue.value.equals(mSingulation)) {
            mSingulation = displayValue.value;
            if (!mSingulation.equals("---")) {
                mSingulation = mSingulation + displayValue.units;
            }
            notifyPropertyChanged(BR.singulation);
        }
    }

    @VisibleForTesting
    public void updateMultiples(int row) {
        DisplayAdapter.DisplayValue displayValue = DemoStateManager.getInstance().getSingulationMultiplePercentageforDisplay(row);
        if (!displayValue.value.equals(mMultiples)) {
            mMultiples = displayValue.value;
            if (!mMultiples.equals("---")) {
                mMultiples = mMultiples + displayValue.units;
            }
            notifyPropertyChanged(BR.multiples);
        }
    }

    @VisibleForTesting
    public void updateSkips(int row) {
        DisplayAdapter.DisplayValue displayValue = DemoStateManager.getInstance().getSingulationSkipPercentageforDisplay(row);
        if (!displayValue.value.equals(mSkips)) {
            mSkips = displayValue.value;
            if (!mSkips.equals("---")) {
                mSkips = mSkips + displayValue.units;
            }
            notifyPropertyChanged(BR.skips);
        }
    }

    /**
     * Units are not appended here, because population units have their own bound property.
     */
    @VisibleForTesting
    public void updatePopulation(int row) {
        DisplayAdapter.DisplayValue displayValue = DemoStateManager.getInstance().getPopulationPerAcreforDisplay(row);
        if (!displayValue.value.equals(mPopulation)) {
            mPopulation = displayValue.value;
            notifyPropertyChanged(BR.population);
        }
    }

    @VisibleForTesting
    public void updateSeedSpacingCV(int row) {
        DisplayAdapter.DisplayValue displayValue = DemoStateManager.getInstance().getSeedSpacingCoefficientOfVarianceforDisplay(row);
        if (!displayValue.value.equals(mSeedSpacing)) {
            mSeedSpacing = displayValue.value;
            notifyPropertyChanged(BR.seedSpacing);
        }
    }

    @VisibleForTesting
    public void updateMeterMotorSpeed(int row) {
        DisplayAdapter.DisplayValue displayValue = DemoStateManager.getInstance().getMeterMotorSpeedforDisplay(row);
        if (!displayValue.value.equals(mMeterSpeed)) {
            mMeterSpeed = displayValue.value;
            notifyPropertyChanged(BR.meterSpeed);
        }
    }

    /**
     * Reads RowRunoffDisplayAdapter rather than DemoStateManager. The signal is switched from
     * INVISIBLE to VISIBLE once and is not hidden again here; other test types, or an adapter
     * without brush speed, leave everything unchanged.
     */
    @VisibleForTesting
    public void updateBrushMotorSpeed(int row) {
        RowRunoffDisplayAdapter adapter = RowRunoffDisplayAdapter.getInstance();
        DisplayAdapter.DisplayValue displayValue = adapter.getBrushMotorSpeedforDisplay(row);
        if (mTestType == TestType.TESTTYPE_ROW_RUNOFF && adapter.isHasBrushSpeed()) {
            if (mShowBrushSpeedSignal == View.INVISIBLE) {
                mShowBrushSpeedSignal = View.VISIBLE;
                notifyPropertyChanged(BR.showBrushSpeedSignal);
            }
            if (!displayValue.value.equals(mBrushSpeed)) {
                mBrushSpeed = displayValue.value;
                notifyPropertyChanged(BR.brushSpeed);
            }
        }
    }

    /**
     * Takes no row argument, because the meter qualification adapter reports a single seed count.
     */
    @VisibleForTesting
    public void updateSeedCount() {
        DisplayAdapter.DisplayValue displayValue = MeterQualificationDisplayAdapter.getInstance().getSeedCountForDisplay();
        if (!displayValue.value.equals(mSeedCount)) {
            mSeedCount = displayValue.value;
            notifyPropertyChanged(BR.seedCount);
        }
    }

    public void updateAverageSeedSpacing() {
        DisplayAdapter.DisplayValue displayValue = DemoStateManager.getInstance().getSeedSpacingActualForDisplay();
        if (!displayValue.value.equals(mAverageSeedSpacing)) {
            mAverageSeedSpacing = displayValue.value;
            notifyPropertyChanged(BR.averageSeedSpacing);
        }
    }

    /**
     * Any vacuum number outside 1 to 4 still fetches a display value but stores nothing. The
     * selected-pressure string is notified after every call, so the vacuum shown as selected
     * follows each poll.
     */
    @VisibleForTesting
    public void updateVaccumPressure(int vacuum) {
        DisplayAdapter.DisplayValue displayValue = DemoStateManager.getInstance().getVacuumPressureForDisplay(vacuum);
        switch (vacuum) {
            case VACUUM_1:
                if (!displayValue.value.equals(mVaccumOneActualPressure)) {
                    mVaccumOneActualPressure = displayValue.value;
                    notifyPropertyChanged(BR.vaccumOneActualPressure);
                }
                break;
            case VACUUM_2:
                if (!displayValue.value.equals(mVaccumTwoActualPressure)) {
                    mVaccumTwoActualPressure = displayValue.value;
                    notifyPropertyChanged(BR.vaccumTwoActualPressure);
                }
                break;
            case VACUUM_3:
                if (!displayValue.value.equals(mVaccumThreeActualPressure)) {
                    mVaccumThreeActualPressure = displayValue.value;
                    notifyPropertyChanged(BR.vaccumThreeActualPressure);
                }
                break;
            case VACUUM_4:
                if (!displayValue.value.equals(mVaccumFourActualPressure)) {
                    mVaccumFourActualPressure = displayValue.value;
                    notifyPropertyChanged(BR.vaccumFourActualPressure);
                }
                break;
        }

        notifyPropertyChanged(BR.selectedVacuumPresureString);
    }

    /**
     * Always loads the US resources, so an "updateDisplayPreferences" event reapplies the same
     * strings and notifications.
     */
    private void updateUnitsOfMeasure() {
        // Use US units for the demo

        mTargetPopulationResolution = mContext.getString(R.string.target_population_inc_dec_resolution_us);
        mTargetVacuumResolution = mContext.getString(R.string.vacuum_increment_us);

        mPopulationUnits = mContext.getString(R.string.unit_seeds_acre);
        mVacuumUnits = mContext.getString(R.string.unit_inches_h20);
        mSpeedUnits = mContext.getString(R.string.unit_miles_per_hour);

        notifyPropertyChanged(BR.targetPopulationResolution);
        notifyPropertyChanged(BR.targetVacuumResolution);
        notifyPropertyChanged(BR.populationUnits);
        notifyPropertyChanged(BR.vacuumUnits);
        notifyPropertyChanged(BR.speedUnits);
    }

    public void shouldUpdateSpinnerRow(boolean updateRow) {
        mUpdateRow = updateRow;
    }

    /**
     * Spinner positions are zero-based and rows are one-based, so position 2 selects row 3. After
     * a row change, a single vacuum stays selected, while with several vacuums any selection is
     * cleared and the picker is shown again.
     */
    public void onSpinnerRowSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        if (mUpdateRow) {
            String format = mContext.getString(R.string.row);
            mRowUnit = position + 1;
            mRowUnitString = String.format(format, mRowUnit);

            notifyPropertyChanged(BR.rowUnitString);
            // A zero vacuum count falls to the last branch, which clears the selection and hides
            // the picker.
            if (mNumberOfVaccums == 1) {
                mSelectedVacuum = VACUUM_1;
                mShowMultiSelectVacuumControl = false;
            } else if (mNumberOfVaccums > 1) {
                //reset vacuum selections
                if (mSelectedVacuum != NO_VACUUM) {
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
        }
    }

    // If the selected vaccuum changes then target value needs to be updated.
    public void updateTargetVacuumControl() {
        if (mSelectedVacuum != NO_VACUUM) {
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
            ((DecimalFormat) numberFormat).applyPattern("#0.0");
            mSelectedVacuumTargetString = numberFormat.format(DemoStateManager.getInstance().getVacuumPressureSetpoints(mSelectedVacuum - 1));
            notifyPropertyChanged(BR.selectedVacuumTargetString);
        }
    }

    public void setmBottomSheetBehavior(BottomSheetBehavior bottomSheetBehavior) {
        mBottomSheetBehavior = bottomSheetBehavior;
    }


    /**
     * Clears the entry field so the keypad starts empty, while the current value and unit appear
     * through manualEditValue and manualEditUnit. Population and seeds accept whole numbers only,
     * and ground speed also allows a decimal point. An unknown id sets NO_CONTORL but leaves the
     * previous edit value and unit in place.
     */
    public void onControlSelected(View focusedTargetView, EditText editText) {

        // Updates bound property based on selected control
        editText.setText("");
        switch (focusedTargetView.getId()) {
            case R.id.target_population_text:
                mSelectedControlState = CONTROL_POPULATION;
                mManualEditValue = mTargetPopulation;
                mManualEditUnit = mPopulationUnits;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.target_ground_speed_text:
                mSelectedControlState = CONTROL_GROUND_SPEED;
                mManualEditValue = mTargetGroundSpeed;
                mManualEditUnit = mSpeedUnits;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.target_seed_count_text:
                mSelectedControlState = CONTROL_SEEDS;
                mManualEditValue = mTargetSeedCount;
                mManualEditUnit = mSeedCountUnits;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                mSelectedControlState = NO_CONTORL;
                break;
        }

        notifyPropertyChanged(BR.selectedControlState);
        notifyPropertyChanged(BR.manualEditValue);
        notifyPropertyChanged(BR.manualEditUnit);

        // showSoftInput needs the field to hold focus, so the focus request must come first.
        editText.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);

        // The progress bar is hidden during the edit and comes back only for meter runoff, on done
        // or back.
        mShowProgressBar = View.GONE;
        mInManualEditMode = true;
        notifyPropertyChanged(BR.showProgressBar);
        notifyPropertyChanged(BR.inManualEditMode);
    }

    /**
     * Leaves edit mode and hides the keyboard before reading the text. An empty entry leaves every
     * target unchanged.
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

        String entryValue = editText.getText().toString();
        if (!entryValue.isEmpty()) {
            updateFromManualEntry(entryValue);
        }
    }

    /**
     * Ground speed parses the text and stores the full float, but shows it in "#0.0" form, so
     * "6.78" stores 6.78 and shows "6.8". Population is parsed as an integer, passed through
     * UnitConversions.roundToNearesHundred, then stored and shown with US grouping. Seeds keep the
     * raw text.
     */
    private void updateFromManualEntry(String value) {
        try {
            if (mSelectedControlState == CONTROL_GROUND_SPEED) {
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
                ((DecimalFormat) numberFormat).applyPattern("#0.0");
                float targetGroundSpeed = numberFormat.parse(value).floatValue();
                DemoStateManager.getInstance().setGroundSpeedSetPoint(targetGroundSpeed);
                mTargetGroundSpeed = numberFormat.format(targetGroundSpeed);
                notifyPropertyChanged(BR.targetGroundSpeed);
            } else if (mSelectedControlState == CONTROL_POPULATION) {
                // An integer parse stops at the first character it cannot use, so "1234.5" reads
                // as 1234, and the US grouping in "32,450" is accepted as 32450.
                int population = UnitConversions.roundToNearesHundred(NumberFormat.getIntegerInstance(Locale.US).parse(value).intValue());

                mTargetPopulation = NumberFormat.getInstance(Locale.US).format(population);
                DemoStateManager.getInstance().setPopulationSetPoint(population);
                notifyPropertyChanged(BR.targetPopulation);
            } else if (mSelectedControlState == CONTROL_SEEDS) {
                mTargetSeedCount = value;
                notifyPropertyChanged(BR.targetSeedCount);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves edit mode without applying the typed text, and unlike the done path does not hide the
     * keyboard itself.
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
     * Takes the number without a range check. The target string is refreshed afterwards, and is
     * skipped when the number is NO_VACUUM.
     */
    public void onVacuumSelected(int selectedVacuum) {
        mSelectedVacuum = selectedVacuum;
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
     * Clearing mUpdateRow makes any spinner selection that fires during the setup flow be ignored
     * until shouldUpdateSpinnerRow(true). The delegate gets the selected vacuum, or 0 when the
     * caller passes false.
     */
    public void showVacuumSetup(boolean vacuumSetupPressed) {
        mUpdateRow = false;
        mDelegate.onVacuumSetupPressed(vacuumSetupPressed ? mSelectedVacuum : 0);
    }

    /**
     * Only a running row runoff reacts. The pressed row is highlighted and the previous highlight
     * cleared, then exactly one target becomes editable. An unrecognised id moves the highlight
     * but leaves the flags as they were, though they are still notified.
     */
    public void onEditPressed(View view, View focusedTargetView) {
        if (mRunoffState == RUNNING && mTestType == TestType.TESTTYPE_ROW_RUNOFF) {
            if (mCurrentFocusedTargetLayout != null) {
                mCurrentFocusedTargetLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            }
            mCurrentFocusedTargetLayout = (LinearLayout) view;
            mCurrentFocusedTargetLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.launcherGray));

            // Update the view visablity that used by the layout to switch the +/- on the focused control
            switch (focusedTargetView.getId()) {
                case R.id.ground_speed_control_running_edit_button:
                    // Show the +/- for the focus control and set Enable
                    mTargetGroundSpeedIsEditable = true;
                    mTargetPopulationIsEditable = false;
                    mTargetSeedsIsEditable = false;
                    mShowVacuumTargetControlIncDecButtons = View.GONE;
                    mShowVacuumTargetControlEditButton = View.VISIBLE;

                    break;
                case R.id.population_control_running_edit_button:
                    // Show the +/- for the focus control and set Enable
                    mTargetPopulationIsEditable = true;
                    mTargetGroundSpeedIsEditable = false;
                    mTargetSeedsIsEditable = false;
                    mShowVacuumTargetControlIncDecButtons = View.GONE;
                    mShowVacuumTargetControlEditButton = View.VISIBLE;
                    break;
                case R.id.vacuum_control_running_edit_button:
                    // Show the +/- for the focus control and set Enable
                    mShowVacuumTargetControlIncDecButtons = View.VISIBLE;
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
    }

    /**
     * Builds an "updateData" event with a fresh Object as its source, since PropertyChangeEvent
     * rejects a null source. It then reposts itself every 1000 ms until onClickStopTest removes
     * it.
     */
    private Runnable mRunoffRunnable = new Runnable() {
        @Override
        public void run() {
            PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(new Object(), "updateData", null, null);
            updateViewModel(propertyChangeEvent);
            mRunoffTimerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The delegate is told first, then the first poll is scheduled one second later on the
     * Handler, which is created only once.
     */
    protected void startTest() {
        mDelegate.onStartPressed();
        if (mRunoffTimerHandler == null) {
            mRunoffTimerHandler = new Handler();
        }
        mRunoffTimerHandler.postDelayed(mRunoffRunnable, 1000);
    }

    /**
     * Acts only while idle. The title and message are formatted with the selected vacuum number.
     * Only the sensor fault, SCV not engaged and meter not primed codes open a dialog; other codes
     * show nothing.
     */
    public void showVacuumErrorMessage() {
        if (mRunoffState == NOT_RUNNING) {
            VacuumParameters.VacuumExitReasonCode vacuumStatusCode = getStatusCodeOfSelectedVacuum();
            String title = String.format(mContext.getString(R.string.vacuum_error_dialog_title), mSelectedVacuum);
            String message;
            switch (vacuumStatusCode) {
                case VERC_SENSOR_FAULT:
                    message = String.format(mContext.getString(R.string.sensor_error_full), mSelectedVacuum);
                    showErrorDialog(title, message);
                    break;
                case VERC_SCV_NOT_ENGAGED:
                    message = String.format(mContext.getString(R.string.scv_not_engage_full), mSelectedVacuum);
                    showErrorDialog(title, message);
                    break;
                case VERC_METER_NOT_PRIMED:
                    message = String.format(mContext.getString(R.string.meters_not_primed_full), mSelectedVacuum);
                    showErrorDialog(title, message);
                    break;
            }
        }
    }

    /**
     * The OK button has no listener, so pressing it only dismisses the dialog.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_string, null);
        builder.create().show();
    }

    /**
     * Data binding passes both the previous and the new listener. The old one is cleared before
     * the new one is set, and a null new value leaves the button with no listener.
     */
    @BindingAdapter({"onSwipeConfirmed"})
    public static void setSwipeConfirmedListener(SwipeButton swipeButton, SwipeButton.OnConfirmedSwipeListener oldListener, SwipeButton.OnConfirmedSwipeListener newListener) {
        // Remove the old listener
        if (oldListener != null) {
            swipeButton.setSwipeListener(null);
        }
        // Set the new listener
        if (newListener != null) {
            swipeButton.setSwipeListener(newListener);
        }
    }

    /**
     * Writes the bound row into DemoStateManager, then selects the zero-based spinner position,
     * clamped to the last row. For example, row 10 with 8 rows selects index 7.
     */
    @BindingAdapter("onRowUnitUpdate")
    public static void setRowUnitNumber(Spinner spinner, int rowUnit) {
        DemoStateManager.getInstance().setRowId(rowUnit);
        // since the units are not zero based in the APIs will offset the zero based spin position
        int rowCount = DemoStateManager.getInstance().getNumberOfRows();
        int itemIndex = rowUnit - 1;
        if (itemIndex >= rowCount) {
            itemIndex = rowCount - 1;
        }
        spinner.setSelection(itemIndex);
    }

    /**
     * Follows the same clear-then-set pattern as the swipe adapter, for the keypad's back-press
     * listener.
     */
    @BindingAdapter({"onImeBack"})
    public static void setBackPressedListener(KeyPadEditText keyPadEditText, KeyPadEditText.BackPressedListener oldListener, KeyPadEditText.BackPressedListener newListener) {
        // Remove the old listener
        if (oldListener != null) {
            keyPadEditText.setBackPressedListener(null);
        }
        // Set the new listener
        if (newListener != null) {
            keyPadEditText.setBackPressedListener(newListener);
        }
    }

    /**
     * Follows the same clear-then-set pattern, for the keypad's editor action listener.
     */
    @BindingAdapter({"onEditorActionListenerDone"})
    public static void setOnEditorActionListener(KeyPadEditText keyPadEditText, TextView.OnEditorActionListener oldListener, TextView.OnEditorActionListener newListener) {
        // Remove the old listener
        if (oldListener != null) {
            keyPadEditText.setOnEditorActionListener(null);
        }
        // Set the new listener
        if (newListener != null) {
            keyPadEditText.setOnEditorActionListener(newListener);
        }
    }

    /**
     * On IME_ACTION_DONE it applies the typed value through onManualControlUpdateDone, which
     * assumes the view is an EditText. It returns false, so the system still performs its own
     * handling of the action.
     */
    @Bindable
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    onManualControlUpdateDone(view, (EditText) view);
            }
            return false;
        }
    };
}
