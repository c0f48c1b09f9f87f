/*
 * Keeps the views of activity_demo_runoff in step with a DemoRunoffViewModel and a row-unit
 * ArrayAdapter. Setters and observed property changes each set one bit in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits, calls only the getters whose bits
 * are set and writes their values into the views, finishing with the included vacuum panel, which
 * is handed the same view model. The highest bit, set by invalidateAll, is part of every mask and
 * also attaches the one-time listeners and the swipe styling. User events reach whatever view
 * model is set when they arrive, and are dropped when none is.
 */
package com.wellatec.goplant.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.generated.callback.BackPressedListener;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnConfirmedSwipeListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel;

/**
 * Binds activity_demo_runoff to one DemoRunoffViewModel and the row spinner's adapter. Slot numbers are those of the
 * binding_N tags in the layout; the included vacuum control panel shares the view model. Clicks,
 * IME back presses and the swipe come back through the _internalCallback methods with the id each
 * listener was created with.
 */
public class ActivityDemoRunoffBinding extends ViewDataBinding implements OnClickListener.Listener, BackPressedListener.Listener, OnConfirmedSwipeListener.Listener {

    /**
     * Holds one include entry, and slot 1 is mainRunoffEditableContainer, so hiding that container
     * through displayShowButton hides the vacuum panel as well.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * With null here, mapBindings fills slots only from binding tags and includes, and no view is
     * looked up by id alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    static {
        // 56 slots: 0 to 54 are the root and the tagged views, 55 is the included panel, a direct
        // child of slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(56);
        sIncludes.setIncludes(1, 
            new String[] {"demo_runoff_basic_vacuum_control_panel"},
            new int[] {55},
            new int[] {R.layout.demo_runoff_basic_vacuum_control_panel});
    }
    // views
    @NonNull
    public final android.widget.TextView averageSeedSpacingText;
    /**
     * Each public view field is filled once in the constructor from the slot numbered by its
     * binding tag and never reassigned.
     */
    @NonNull
    public final android.widget.TextView brushSpeedText;
    @NonNull
    public final android.widget.LinearLayout groundSpeedControlLayout;
    @NonNull
    public final android.widget.ImageButton groundSpeedControlRunningEditButton;
    @NonNull
    public final android.widget.TextView groundSpeedControlRunningTargetText;
    @NonNull
    public final android.widget.Button hideControlsButton;
    @NonNull
    public final android.widget.LinearLayout mainRunoffEditableContainer;
    @NonNull
    public final android.widget.TextView manualEditValueText;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Population step button, attached to callback 5, which passes true to onSetConfigParameters
     * where targetPopulationMinus passes false.
     */
    @NonNull
    private final android.widget.ImageButton mboundView11;
    /**
     * Shows populationUnits, the same string as mboundView38. Both labels update under dirty bit
     * 0x2000.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    /**
     * Ground speed step button, attached to callback 10, which passes true to
     * onSetConfigParameters.
     */
    @NonNull
    private final android.widget.ImageButton mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    /**
     * Shown only while targetSeedsIsEditable is true. Unlike the population and ground speed rows,
     * no running edit button is toggled with it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView26;
    /**
     * Seed count step button, attached to callback 14, which passes true to onSetConfigParameters.
     */
    @NonNull
    private final android.widget.ImageButton mboundView28;
    @NonNull
    private final android.widget.TextView mboundView29;
    /**
     * Visible only while inManualEditMode is true. The same flag hides the rows of the controls
     * that are not selected.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView30;
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final android.widget.TextView mboundView33;
    @NonNull
    private final android.widget.TextView mboundView38;
    @NonNull
    private final android.widget.LinearLayout mboundView40;
    @NonNull
    private final android.widget.LinearLayout mboundView42;
    @NonNull
    private final android.widget.LinearLayout mboundView44;
    @NonNull
    private final android.widget.TextView mboundView46;
    @NonNull
    private final android.widget.LinearLayout mboundView47;
    @NonNull
    private final android.widget.TextView mboundView49;
    /**
     * Together with mboundView16 and targetSeedCountRunningText, shown only while runoffState
     * differs from NOT_RUNNING. The three KeyPadEditText inputs get the opposite state.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    public final android.widget.TextView meterSpeedText;
    @NonNull
    public final android.widget.TextView multiplesText;
    @NonNull
    public final android.widget.LinearLayout populationControlLayout;
    @NonNull
    public final android.widget.ImageButton populationControlRunningEditButton;
    @NonNull
    public final android.widget.TextView populationControlRunningTargetText;
    @NonNull
    public final android.widget.TextView populationOffset;
    @NonNull
    public final android.widget.TextView populationSignalText;
    /**
     * Receives its adapter, its selected row and its item listener in three separate steps of
     * executeBindings. The selection is applied after the adapter whenever either of them changes.
     */
    @NonNull
    public final android.widget.Spinner rowUnitSpinner;
    @NonNull
    public final android.widget.TextView rowUnitText;
    @NonNull
    public final android.widget.LinearLayout seedCountControlLayout;
    @NonNull
    public final android.widget.TextView seedCountText;
    @NonNull
    public final android.widget.TextView seedSpacingText;
    @NonNull
    public final android.widget.Button showControlsButton;
    @NonNull
    public final android.widget.TextView singulationText;
    @NonNull
    public final android.widget.TextView skipsText;
    @NonNull
    public final android.widget.Button stopButton;
    /**
     * Styled from string and color resources only on a full rebind. Its confirmed swipe arrives as
     * callback 15 and calls onClickStartTest.
     */
    @NonNull
    public final com.wellatec.mobilerunoff.widgets.SwipeButton swipeButton;
    @NonNull
    public final android.widget.ImageButton targetGroundSpeedMinus;
    @NonNull
    public final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText targetGroundSpeedText;
    @NonNull
    public final android.widget.ImageButton targetPopulationMinus;
    @NonNull
    public final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText targetPopulationText;
    @NonNull
    public final android.widget.ImageButton targetSeedCountMinus;
    @NonNull
    public final android.widget.TextView targetSeedCountRunningText;
    @NonNull
    public final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText targetSeedCountText;
    /**
     * Visibility, maximum and progress are three separate model values, each with its own dirty
     * bit.
     */
    @NonNull
    public final android.widget.ProgressBar testProgressBar;
    /**
     * Slot 55 holds the panel's own binding object rather than a view. Each pass here ends by
     * running that binding's pending work.
     */
    @Nullable
    public final com.wellatec.goplant.databinding.DemoRunoffBasicVacuumControlPanelBinding vacuumControlInclude;
    // variables
    @Nullable
    private com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel mViewModel;
    /**
     * Not registered for observation, unlike mViewModel. Only setRowSpinnerAdapter marks it dirty,
     * with bit 0x1000000000000, and that bit also makes the row unit selection be applied again.
     */
    @Nullable
    private ArrayAdapter<String> mRowSpinnerAdapter;
    // values last handed to the listener adapters, which remove the old listener first
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback3;
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback8;
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback12;
    private com.wellatec.mobilerunoff.widgets.SwipeButton.OnConfirmedSwipeListener mOldCallback15;
    /**
     * Copied from the model's editorActionListener after each pass that rebinds it. The next swap
     * can then tell the adapter which listener to remove from the three key pad fields.
     */
    private android.widget.TextView.OnEditorActionListener mOldViewModelEditorActionListener;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each listener's id equals its name's number. Ids 3, 8 and 12 are BackPressedListener, 15 is
     * OnConfirmedSwipeListener and the rest are click listeners. All are created once in the
     * constructor and attached only when the full-rebind bit is set.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback11;
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    private final com.wellatec.mobilerunoff.widgets.SwipeButton.OnConfirmedSwipeListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Created on the first pass that has a view model, then reused. Later passes only point it at
     * the current model through setValue.
     */
    private OnItemSelectedImpl mViewModelOnSpinnerRowSelectedAdapterViewBindingAdapterOnItemSelected;

    /**
     * Fills the fields from the 56 slots that mapBindings resolves by binding tag, links the
     * included panel, creates the 18 id-tagged listeners and ends with invalidateAll, so the first
     * executeBindings sees only the full-rebind bit. The view passed in must be the inflated
     * activity_demo_runoff root; bind checks its tag before getting here.
     */
    public ActivityDemoRunoffBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: 0 is the included panel, 1 the view model.
        super(bindingComponent, root, 2);
        // The array is indexed by each tagged view's binding number. A cast below throws
        // ClassCastException if the layout puts a different view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds);
        this.averageSeedSpacingText = (android.widget.TextView) bindings[48];
        // mapBindings has already used the binding tag to find the view, so clearing it leaves the
        // view's tag free.
        this.averageSeedSpacingText.setTag(null);
        this.brushSpeedText = (android.widget.TextView) bindings[43];
        this.brushSpeedText.setTag(null);
        this.groundSpeedControlLayout = (android.widget.LinearLayout) bindings[14];
        this.groundSpeedControlLayout.setTag(null);
        this.groundSpeedControlRunningEditButton = (android.widget.ImageButton) bindings[18];
        this.groundSpeedControlRunningEditButton.setTag(null);
        this.groundSpeedControlRunningTargetText = (android.widget.TextView) bindings[17];
        this.groundSpeedControlRunningTargetText.setTag(null);
        this.hideControlsButton = (android.widget.Button) bindings[53];
        this.hideControlsButton.setTag(null);
        this.mainRunoffEditableContainer = (android.widget.LinearLayout) bindings[1];
        this.mainRunoffEditableContainer.setTag(null);
        this.manualEditValueText = (android.widget.TextView) bindings[31];
        this.manualEditValueText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.ImageButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (android.widget.ImageButton) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView26 = (android.widget.LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (android.widget.ImageButton) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (android.widget.LinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView38 = (android.widget.TextView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView40 = (android.widget.LinearLayout) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView42 = (android.widget.LinearLayout) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView44 = (android.widget.LinearLayout) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView46 = (android.widget.TextView) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (android.widget.LinearLayout) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView49 = (android.widget.TextView) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.meterSpeedText = (android.widget.TextView) bindings[41];
        this.meterSpeedText.setTag(null);
        this.multiplesText = (android.widget.TextView) bindings[35];
        this.multiplesText.setTag(null);
        this.populationControlLayout = (android.widget.LinearLayout) bindings[4];
        this.populationControlLayout.setTag(null);
        this.populationControlRunningEditButton = (android.widget.ImageButton) bindings[8];
        this.populationControlRunningEditButton.setTag(null);
        this.populationControlRunningTargetText = (android.widget.TextView) bindings[7];
        this.populationControlRunningTargetText.setTag(null);
        this.populationOffset = (android.widget.TextView) bindings[12];
        this.populationOffset.setTag(null);
        this.populationSignalText = (android.widget.TextView) bindings[37];
        this.populationSignalText.setTag(null);
        this.rowUnitSpinner = (android.widget.Spinner) bindings[2];
        this.rowUnitSpinner.setTag(null);
        this.rowUnitText = (android.widget.TextView) bindings[3];
        this.rowUnitText.setTag(null);
        this.seedCountControlLayout = (android.widget.LinearLayout) bindings[23];
        this.seedCountControlLayout.setTag(null);
        this.seedCountText = (android.widget.TextView) bindings[45];
        this.seedCountText.setTag(null);
        this.seedSpacingText = (android.widget.TextView) bindings[39];
        this.seedSpacingText.setTag(null);
        this.showControlsButton = (android.widget.Button) bindings[54];
        this.showControlsButton.setTag(null);
        this.singulationText = (android.widget.TextView) bindings[34];
        this.singulationText.setTag(null);
        this.skipsText = (android.widget.TextView) bindings[36];
        this.skipsText.setTag(null);
        this.stopButton = (android.widget.Button) bindings[52];
        this.stopButton.setTag(null);
        this.swipeButton = (com.wellatec.mobilerunoff.widgets.SwipeButton) bindings[51];
        this.swipeButton.setTag(null);
        this.targetGroundSpeedMinus = (android.widget.ImageButton) bindings[20];
        this.targetGroundSpeedMinus.setTag(null);
        this.targetGroundSpeedText = (com.wellatec.mobilerunoff.utilities.control.KeyPadEditText) bindings[15];
        this.targetGroundSpeedText.setTag(null);
        this.targetPopulationMinus = (android.widget.ImageButton) bindings[10];
        this.targetPopulationMinus.setTag(null);
        this.targetPopulationText = (com.wellatec.mobilerunoff.utilities.control.KeyPadEditText) bindings[5];
        this.targetPopulationText.setTag(null);
        this.targetSeedCountMinus = (android.widget.ImageButton) bindings[27];
        this.targetSeedCountMinus.setTag(null);
        this.targetSeedCountRunningText = (android.widget.TextView) bindings[25];
        this.targetSeedCountRunningText.setTag(null);
        this.targetSeedCountText = (com.wellatec.mobilerunoff.utilities.control.KeyPadEditText) bindings[24];
        this.targetSeedCountText.setTag(null);
        this.testProgressBar = (android.widget.ProgressBar) bindings[50];
        this.testProgressBar.setTag(null);
        // Slot 55 holds a binding object, not a view, as set up in sIncludes.
        this.vacuumControlInclude = (com.wellatec.goplant.databinding.DemoRunoffBasicVacuumControlPanelBinding) bindings[55];
        // Records this binding as the container of the panel's binding, and the panel is then
        // driven from here through executeBindingsOn.
        setContainedBinding(this.vacuumControlInclude);
        // Stores this binding on the root view, where DataBindingUtil.getBinding looks for it.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // These listeners are built with this binding as receiver in the same way as the click
        // listeners. Ids 3, 8 and 12 are served by _internalCallbackOnImeBack and 15 by
        // _internalCallbackOnSwipeConfirmed, never by the click switch.
        mCallback3 = new BackPressedListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        mCallback7 = new OnClickListener(this, 7);
        mCallback8 = new BackPressedListener(this, 8);
        mCallback9 = new OnClickListener(this, 9);
        mCallback10 = new OnClickListener(this, 10);
        mCallback11 = new OnClickListener(this, 11);
        mCallback12 = new BackPressedListener(this, 12);
        mCallback13 = new OnClickListener(this, 13);
        mCallback14 = new OnClickListener(this, 14);
        mCallback15 = new OnConfirmedSwipeListener(this, 15);
        mCallback16 = new OnClickListener(this, 16);
        mCallback17 = new OnClickListener(this, 17);
        mCallback18 = new OnClickListener(this, 18);
        // Sets only the full-rebind bit and schedules the first pass. No view shows model data
        // until executeBindings runs.
        invalidateAll();
    }

    /**
     * Assigns the full-rebind bit rather than OR-ing it in. That one bit is in every mask of
     * executeBindings, so it alone makes every step run and covers any bits set before. The panel
     * is invalidated as well, then a pass is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000000000000L;
        }
        vacuumControlInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding has any dirty bit or the included panel reports pending
     * work. Returns false only when both are idle.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vacuumControlInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Lets callers set variables by BR id without knowing this class, and returns false for any
     * other id. A value of the wrong class for 93 or 32 makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 93 is viewModel and 32 rowSpinnerAdapter; any other id is not handled.
        if (93 == variableId) {
            setViewModel((com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel) variable);
        }
        else if (32 == variableId) {
            setRowSpinnerAdapter((ArrayAdapter<String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves observation to the new model under local field 1 before storing it, so later property
     * changes of the old model no longer reach onChangeViewModel. Bit 0x2 makes every getter be
     * read again. With null, the next pass writes the defaults: null texts, false flags and 0 for
     * ints.
     */
    public void setViewModel(@Nullable com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Nullable
    public com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Stores the adapter without observing it and sets bit 0x1000000000000. The next pass calls
     * setAdapter and then applies the row unit selection again, because that step's mask includes
     * the same bit.
     */
    public void setRowSpinnerAdapter(@Nullable ArrayAdapter<String> RowSpinnerAdapter) {
        this.mRowSpinnerAdapter = RowSpinnerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1000000000000L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Nullable
    public ArrayAdapter<String> getRowSpinnerAdapter() {
        return mRowSpinnerAdapter;
    }

    /**
     * Passes the owner on to the included panel, so both bindings follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.vacuumControlInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by registration slot: 0 is the included panel and 1 the current view model. Each
     * handler returns true only when it set a dirty bit, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVacuumControlInclude((com.wellatec.goplant.databinding.DemoRunoffBasicVacuumControlPanelBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the panel as a whole changed, marks bit 0x1. No step in
     * executeBindings tests that bit, so its only effect is the pass itself, which ends by running
     * the panel's bindings.
     */
    private boolean onChangeVacuumControlInclude(com.wellatec.goplant.databinding.DemoRunoffBasicVacuumControlPanelBinding VacuumControlInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // fieldId values are the BR ids of the view model's properties; each has its own dirty bit
    private boolean onChangeViewModel(com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel ViewModel, int fieldId) {
        // fieldId 0 stands for every property and sets the same bit as assigning a model, so all
        // getters are read again. For example, a change reported as 53 (showRowUnitSpinner) sets
        // 0x8, and the next pass reads only getShowRowUnitSpinner and updates the spinner and
        // rowUnitText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 14) {
            // inManualEditMode (0x40), selectedControlState (0x80) and testType (0x20000) share
            // one read mask in executeBindings. A change to any one of them rereads all three
            // before the control rows are shown or hidden.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // For example, a change reported as 5 sets 0x10000000000, and the next pass reads
            // getCurrentTestTime and calls only setProgress on the bar.
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        // Ids not listed here, such as 54 (showRunningControls), return false and cause no rebind.
        // The click handlers read that property when the click arrives instead.
        return false;
    }

    /**
     * Every getter mask is the property's own bit plus 0x2 (new view model) plus 0x2000000000000
     * (full rebind). For example, with only 0x400 (targetPopulation) dirty, only
     * getTargetPopulation runs, both population target texts are set and every other view keeps
     * its value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives while the views are
        // being written then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields once, and the whole pass works from these locals even if a setter runs
        // meanwhile.
        com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
        ArrayAdapter<String> rowSpinnerAdapter = mRowSpinnerAdapter;
        // These defaults are what the views receive when no model is set: null text, false, and 0
        // for ints. For a visibility value, 0 is View.VISIBLE, so without a model the progress
        // bar, swipe and stop buttons are visible.
        OnItemSelectedImpl viewModelOnSpinnerRowSelected = null;
        boolean viewModelDisplayShowButton = false;
        int viewModelShowRowUnitSpinner = 0;
        int viewModelRowUnit = 0;
        java.lang.String viewModelRowUnitString = null;
        boolean viewModelInManualEditMode = false;
        int viewModelSelectedControlState = 0;
        int viewModelRunoffState = 0;
        android.widget.TextView.OnEditorActionListener viewModelEditorActionListener = null;
        java.lang.String viewModelTargetPopulation = null;
        boolean viewModelTargetPopulationIsEditable = false;
        java.lang.String viewModelTargetPopulationResolution = null;
        java.lang.String viewModelPopulationUnits = null;
        java.lang.String viewModelTargetGroundSpeed = null;
        boolean viewModelTargetGroundSpeedIsEditable = false;
        java.lang.String viewModelSpeedUnits = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType viewModelTestType = null;
        java.lang.String viewModelTargetSeedCount = null;
        boolean viewModelTargetSeedsIsEditable = false;
        java.lang.String viewModelSeedCountUnits = null;
        java.lang.String viewModelManualEditValue = null;
        java.lang.String viewModelManualEditUnit = null;
        boolean viewModelMeterQualSummaryMode = false;
        java.lang.String viewModelSingulation = null;
        java.lang.String viewModelMultiples = null;
        java.lang.String viewModelSkips = null;
        java.lang.String viewModelPopulation = null;
        java.lang.String viewModelSeedSpacing = null;
        int viewModelShowMeterSpeedSignal = 0;
        java.lang.String viewModelMeterSpeed = null;
        int viewModelShowBrushSpeedSignal = 0;
        java.lang.String viewModelBrushSpeed = null;
        int viewModelShowSeedCountSignal = 0;
        java.lang.String viewModelSeedCount = null;
        int viewModelShowAverageSeedSpacingSignal = 0;
        java.lang.String viewModelAverageSeedSpacing = null;
        java.lang.String viewModelAverageSeedSpacingUnits = null;
        int viewModelShowProgressBar = 0;
        int viewModelTotalTestTime = 0;
        int viewModelCurrentTestTime = 0;
        int viewModelSwipeButtonVisibility = 0;
        int viewModelStopButtonVisibility = 0;
        java.lang.String viewModelStopButtonText = null;
        android.graphics.drawable.Drawable viewModelStopButtonBackgroundDrawable = null;
        int viewModelHideControlButtonVisibility = 0;
        java.lang.String viewModelHideButtonText = null;
        int viewModelShowControlButtonVisibility = 0;

        // Each getter runs only when a value that depends on it is dirty.
        if ((dirtyFlags & 0x3fffffffffffeL) != 0) {

            // read viewModel.displayShowButton
            viewModelDisplayShowButton = (((dirtyFlags & 0x2000000000006L) != 0 && viewModel != null) ? viewModel.isDisplayShowButton() : false);
            // read viewModel.showRowUnitSpinner
            viewModelShowRowUnitSpinner = (((dirtyFlags & 0x200000000000aL) != 0 && viewModel != null) ? viewModel.getShowRowUnitSpinner() : 0);
            // read viewModel.rowUnit
            viewModelRowUnit = (((dirtyFlags & 0x3000000000012L) != 0 && viewModel != null) ? viewModel.getRowUnit() : 0);
            // read viewModel.rowUnitString
            viewModelRowUnitString = (((dirtyFlags & 0x2000000000022L) != 0 && viewModel != null) ? viewModel.getRowUnitString() : null);
            // read viewModel.inManualEditMode
            viewModelInManualEditMode = (((dirtyFlags & 0x20000000200c2L) != 0 && viewModel != null) ? viewModel.isInManualEditMode() : false);
            // read viewModel.selectedControlState
            viewModelSelectedControlState = (((dirtyFlags & 0x20000000200c2L) != 0 && viewModel != null) ? viewModel.getSelectedControlState() : 0);
            // read viewModel.runoffState
            viewModelRunoffState = (((dirtyFlags & 0x2000000000102L) != 0 && viewModel != null) ? viewModel.getRunoffState() : 0);
            // read viewModel.editorActionListener
            viewModelEditorActionListener = (((dirtyFlags & 0x2000000000202L) != 0 && viewModel != null) ? viewModel.editorActionListener : null);
            // read viewModel.targetPopulation
            viewModelTargetPopulation = (((dirtyFlags & 0x2000000000402L) != 0 && viewModel != null) ? viewModel.getTargetPopulation() : null);
            // read viewModel.targetPopulationIsEditable
            viewModelTargetPopulationIsEditable = (((dirtyFlags & 0x2000000000802L) != 0 && viewModel != null) ? viewModel.isTargetPopulationIsEditable() : false);
            // read viewModel.targetPopulationResolution
            viewModelTargetPopulationResolution = (((dirtyFlags & 0x2000000001002L) != 0 && viewModel != null) ? viewModel.getTargetPopulationResolution() : null);
            // read viewModel.populationUnits
            viewModelPopulationUnits = (((dirtyFlags & 0x2000000002002L) != 0 && viewModel != null) ? viewModel.getPopulationUnits() : null);
            // read viewModel.targetGroundSpeed
            viewModelTargetGroundSpeed = (((dirtyFlags & 0x2000000004002L) != 0 && viewModel != null) ? viewModel.getTargetGroundSpeed() : null);
            // read viewModel.targetGroundSpeedIsEditable
            viewModelTargetGroundSpeedIsEditable = (((dirtyFlags & 0x2000000008002L) != 0 && viewModel != null) ? viewModel.isTargetGroundSpeedIsEditable() : false);
            // read viewModel.speedUnits
            viewModelSpeedUnits = (((dirtyFlags & 0x2000000010002L) != 0 && viewModel != null) ? viewModel.getSpeedUnits() : null);
            // read viewModel.testType
            viewModelTestType = (((dirtyFlags & 0x20000000200c2L) != 0 && viewModel != null) ? viewModel.getTestType() : null);
            // read viewModel.targetSeedCount
            viewModelTargetSeedCount = (((dirtyFlags & 0x2000000040002L) != 0 && viewModel != null) ? viewModel.getTargetSeedCount() : null);
            // read viewModel.targetSeedsIsEditable
            viewModelTargetSeedsIsEditable = (((dirtyFlags & 0x2000000080002L) != 0 && viewModel != null) ? viewModel.isTargetSeedsIsEditable() : false);
            // read viewModel.seedCountUnits
            viewModelSeedCountUnits = (((dirtyFlags & 0x2000000100002L) != 0 && viewModel != null) ? viewModel.getSeedCountUnits() : null);
            // read viewModel.manualEditValue
            viewModelManualEditValue = (((dirtyFlags & 0x2000000200002L) != 0 && viewModel != null) ? viewModel.getManualEditValue() : null);
            // read viewModel.manualEditUnit
            viewModelManualEditUnit = (((dirtyFlags & 0x2000000400002L) != 0 && viewModel != null) ? viewModel.getManualEditUnit() : null);
            // read viewModel.meterQualSummaryMode
            viewModelMeterQualSummaryMode = (((dirtyFlags & 0x2000000800002L) != 0 && viewModel != null) ? viewModel.isMeterQualSummaryMode() : false);
            // read viewModel.singulation
            viewModelSingulation = (((dirtyFlags & 0x2000001000002L) != 0 && viewModel != null) ? viewModel.getSingulation() : null);
            // read viewModel.multiples
            viewModelMultiples = (((dirtyFlags & 0x2000002000002L) != 0 && viewModel != null) ? viewModel.getMultiples() : null);
            // read viewModel.skips
            viewModelSkips = (((dirtyFlags & 0x2000004000002L) != 0 && viewModel != null) ? viewModel.getSkips() : null);
            // read viewModel.population
            viewModelPopulation = (((dirtyFlags & 0x2000008000002L) != 0 && viewModel != null) ? viewModel.getPopulation() : null);
            // read viewModel.seedSpacing
            viewModelSeedSpacing = (((dirtyFlags & 0x2000010000002L) != 0 && viewModel != null) ? viewModel.getSeedSpacing() : null);
            // read viewModel.showMeterSpeedSignal
            viewModelShowMeterSpeedSignal = (((dirtyFlags & 0x2000020000002L) != 0 && viewModel != null) ? viewModel.getShowMeterSpeedSignal() : 0);
            // read viewModel.meterSpeed
            viewModelMeterSpeed = (((dirtyFlags & 0x2000040000002L) != 0 && viewModel != null) ? viewModel.getMeterSpeed() : null);
            // read viewModel.showBrushSpeedSignal
            viewModelShowBrushSpeedSignal = (((dirtyFlags & 0x2000080000002L) != 0 && viewModel != null) ? viewModel.getShowBrushSpeedSignal() : 0);
            // read viewModel.brushSpeed
            viewModelBrushSpeed = (((dirtyFlags & 0x2000100000002L) != 0 && viewModel != null) ? viewModel.getBrushSpeed() : null);
            // read viewModel.showSeedCountSignal
            viewModelShowSeedCountSignal = (((dirtyFlags & 0x2000200000002L) != 0 && viewModel != null) ? viewModel.getShowSeedCountSignal() : 0);
            // read viewModel.seedCount
            viewModelSeedCount = (((dirtyFlags & 0x2000400000002L) != 0 && viewModel != null) ? viewModel.getSeedCount() : null);
            // read viewModel.showAverageSeedSpacingSignal
            viewModelShowAverageSeedSpacingSignal = (((dirtyFlags & 0x2000800000002L) != 0 && viewModel != null) ? viewModel.getShowAverageSeedSpacingSignal() : 0);
            // read viewModel.averageSeedSpacing
            viewModelAverageSeedSpacing = (((dirtyFlags & 0x2001000000002L) != 0 && viewModel != null) ? viewModel.getAverageSeedSpacing() : null);
            // read viewModel.averageSeedSpacingUnits
            viewModelAverageSeedSpacingUnits = (((dirtyFlags & 0x2002000000002L) != 0 && viewModel != null) ? viewModel.getAverageSeedSpacingUnits() : null);
            // read viewModel.showProgressBar
            viewModelShowProgressBar = (((dirtyFlags & 0x2004000000002L) != 0 && viewModel != null) ? viewModel.getShowProgressBar() : 0);
            // read viewModel.totalTestTime
            viewModelTotalTestTime = (((dirtyFlags & 0x2008000000002L) != 0 && viewModel != null) ? viewModel.getTotalTestTime() : 0);
            // read viewModel.currentTestTime
            viewModelCurrentTestTime = (((dirtyFlags & 0x2010000000002L) != 0 && viewModel != null) ? viewModel.getCurrentTestTime() : 0);
            // read viewModel.swipeButtonVisibility
            viewModelSwipeButtonVisibility = (((dirtyFlags & 0x2020000000002L) != 0 && viewModel != null) ? viewModel.getSwipeButtonVisibility() : 0);
            // read viewModel.stopButtonVisibility
            viewModelStopButtonVisibility = (((dirtyFlags & 0x2040000000002L) != 0 && viewModel != null) ? viewModel.getStopButtonVisibility() : 0);
            // read viewModel.stopButtonText
            viewModelStopButtonText = (((dirtyFlags & 0x2080000000002L) != 0 && viewModel != null) ? viewModel.getStopButtonText() : null);
            // read viewModel.stopButtonBackgroundDrawable
            viewModelStopButtonBackgroundDrawable = (((dirtyFlags & 0x2100000000002L) != 0 && viewModel != null) ? viewModel.getStopButtonBackgroundDrawable() : null);
            // read viewModel.hideControlButtonVisibility
            viewModelHideControlButtonVisibility = (((dirtyFlags & 0x2200000000002L) != 0 && viewModel != null) ? viewModel.getHideControlButtonVisibility() : 0);
            // read viewModel.hideButtonText
            viewModelHideButtonText = (((dirtyFlags & 0x2400000000002L) != 0 && viewModel != null) ? viewModel.getHideButtonText() : null);
            // read viewModel.showControlButtonVisibility
            viewModelShowControlButtonVisibility = (((dirtyFlags & 0x2800000000002L) != 0 && viewModel != null) ? viewModel.getShowControlButtonVisibility() : 0);
            // Only the model bit or the full-rebind bit retargets the spinner's item listener. The
            // cached OnItemSelectedImpl is created on first use and afterwards only pointed at the
            // current model.
            if ((dirtyFlags & 0x2000000000002L) != 0 && viewModel != null) {
                // viewModel::onSpinnerRowSelected
                viewModelOnSpinnerRowSelected = (((mViewModelOnSpinnerRowSelectedAdapterViewBindingAdapterOnItemSelected == null) ? (mViewModelOnSpinnerRowSelectedAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl()) : mViewModelOnSpinnerRowSelectedAdapterViewBindingAdapterOnItemSelected).setValue(viewModel));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2000000000006L) != 0) {

            // The read block's guard 0x3fffffffffffe covers every bit except 0x1, so a pass with
            // only the panel bit set reads nothing. Here the editable container is shown only
            // while displayShowButton is false, and true hides the vacuum panel inside it too.
            this.mainRunoffEditableContainer.setVisibility(((viewModelDisplayShowButton) ? android.view.View.GONE : android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x200000000000aL) != 0) {

            // The int from getShowRowUnitSpinner goes to setVisibility unchanged, so it must be
            // VISIBLE, INVISIBLE or GONE. rowUnitText takes the other role: a spinner that is GONE
            // or INVISIBLE leaves the text VISIBLE, while a VISIBLE spinner, or 0 from a missing
            // model, hides the text.
            this.rowUnitSpinner.setVisibility(viewModelShowRowUnitSpinner);
            this.rowUnitText.setVisibility(((viewModelShowRowUnitSpinner == android.view.View.VISIBLE) ? android.view.View.GONE : android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x2000000000022L) != 0) {

            // This is the text shown whenever the spinner is not VISIBLE.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rowUnitText, viewModelRowUnitString);
        }
        if ((dirtyFlags & 0x20000000000c2L) != 0) {

            // In manual edit mode only the selected control's row stays visible, and outside it
            // both rows show. For example, manual mode with CONTROL_GROUND_SPEED selected hides
            // the population row and keeps the ground speed row.
            this.populationControlLayout.setVisibility(((viewModelInManualEditMode && viewModelSelectedControlState != DemoRunoffViewModel.CONTROL_POPULATION) ? android.view.View.GONE : android.view.View.VISIBLE));
            this.groundSpeedControlLayout.setVisibility(((viewModelInManualEditMode && viewModelSelectedControlState != DemoRunoffViewModel.CONTROL_GROUND_SPEED) ? android.view.View.GONE : android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x20000000200c2L) != 0) {

            // The seed count row appears only for TESTTYPE_METER_RUNOFF, so a null testType, as
            // with no model, hides it too. Within that test type it follows the same manual edit
            // rule as the other rows, with CONTROL_SEEDS.
            this.seedCountControlLayout.setVisibility(((viewModelTestType != com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_METER_RUNOFF) ? android.view.View.GONE : ((viewModelInManualEditMode && viewModelSelectedControlState != DemoRunoffViewModel.CONTROL_SEEDS) ? android.view.View.GONE : android.view.View.VISIBLE)));
        }
        if ((dirtyFlags & 0x2000000000102L) != 0) {

            // While runoffState equals NOT_RUNNING the three KeyPadEditText inputs show and their
            // running counterparts are gone. Any other state swaps the two sets.
            this.targetPopulationText.setVisibility(((viewModelRunoffState == DemoRunoffViewModel.NOT_RUNNING) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.targetGroundSpeedText.setVisibility(((viewModelRunoffState == DemoRunoffViewModel.NOT_RUNNING) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.targetSeedCountText.setVisibility(((viewModelRunoffState == DemoRunoffViewModel.NOT_RUNNING) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.mboundView6.setVisibility(((viewModelRunoffState != DemoRunoffViewModel.NOT_RUNNING) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.mboundView16.setVisibility(((viewModelRunoffState != DemoRunoffViewModel.NOT_RUNNING) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.targetSeedCountRunningText.setVisibility(((viewModelRunoffState != DemoRunoffViewModel.NOT_RUNNING) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2000000000402L) != 0) {

            // One target value feeds both the editable field and the running display, so the two
            // always show the same string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.targetPopulationText, viewModelTargetPopulation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.populationControlRunningTargetText, viewModelTargetPopulation);
        }
        if ((dirtyFlags & 0x2000000000802L) != 0) {

            // When the population target is editable, the field is enabled, mboundView9 shows and
            // the running edit button hides. A value of false reverses all three.
            this.targetPopulationText.setEnabled(viewModelTargetPopulationIsEditable);
            this.populationControlRunningEditButton.setVisibility(((viewModelTargetPopulationIsEditable) ? android.view.View.GONE : android.view.View.VISIBLE));
            this.mboundView9.setVisibility(((viewModelTargetPopulationIsEditable) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2000000001002L) != 0) {

            // populationOffset shows the target population resolution string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.populationOffset, viewModelTargetPopulationResolution);
        }
        if ((dirtyFlags & 0x2000000002002L) != 0) {

            // The same units string goes to both population labels.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelPopulationUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView38, viewModelPopulationUnits);
        }
        if ((dirtyFlags & 0x2000000004002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.targetGroundSpeedText, viewModelTargetGroundSpeed);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.groundSpeedControlRunningTargetText, viewModelTargetGroundSpeed);
        }
        if ((dirtyFlags & 0x2000000008002L) != 0) {

            // The ground speed rule matches the population one, with mboundView19 in place of
            // mboundView9.
            this.targetGroundSpeedText.setEnabled(viewModelTargetGroundSpeedIsEditable);
            this.groundSpeedControlRunningEditButton.setVisibility(((viewModelTargetGroundSpeedIsEditable) ? android.view.View.GONE : android.view.View.VISIBLE));
            this.mboundView19.setVisibility(((viewModelTargetGroundSpeedIsEditable) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2000000010002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, viewModelSpeedUnits);
        }
        if ((dirtyFlags & 0x2000000040002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.targetSeedCountText, viewModelTargetSeedCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.targetSeedCountRunningText, viewModelTargetSeedCount);
        }
        if ((dirtyFlags & 0x2000000080002L) != 0) {

            // Seed count has no running edit button, so only the field and mboundView26 follow
            // this flag.
            this.targetSeedCountText.setEnabled(viewModelTargetSeedsIsEditable);
            this.mboundView26.setVisibility(((viewModelTargetSeedsIsEditable) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2000000100002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView29, viewModelSeedCountUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView46, viewModelSeedCountUnits);
        }
        if ((dirtyFlags & 0x2000000000042L) != 0) {

            // This step depends on inManualEditMode alone, so its mask is narrower than the
            // control rows' mask, though the value was read under the shared three-property mask.
            this.mboundView30.setVisibility(((viewModelInManualEditMode) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2000000200002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.manualEditValueText, viewModelManualEditValue);
        }
        if ((dirtyFlags & 0x2000000400002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView32, viewModelManualEditUnit);
        }
        if ((dirtyFlags & 0x2000000800002L) != 0) {

            // mboundView33 is visible only in meter qual summary mode.
            this.mboundView33.setVisibility(((viewModelMeterQualSummaryMode) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2000001000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.singulationText, viewModelSingulation);
        }
        if ((dirtyFlags & 0x2000002000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.multiplesText, viewModelMultiples);
        }
        if ((dirtyFlags & 0x2000004000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.skipsText, viewModelSkips);
        }
        if ((dirtyFlags & 0x2000008000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.populationSignalText, viewModelPopulation);
        }
        if ((dirtyFlags & 0x2000010000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.seedSpacingText, viewModelSeedSpacing);
        }
        if ((dirtyFlags & 0x2000020000002L) != 0) {

            // The signal rows mboundView40, 42, 44 and 47 take their int visibility straight from
            // the model, each under its own bit, so those getters must return View visibility
            // constants.
            this.mboundView40.setVisibility(viewModelShowMeterSpeedSignal);
        }
        if ((dirtyFlags & 0x2000040000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.meterSpeedText, viewModelMeterSpeed);
        }
        if ((dirtyFlags & 0x2000080000002L) != 0) {

            this.mboundView42.setVisibility(viewModelShowBrushSpeedSignal);
        }
        if ((dirtyFlags & 0x2000100000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.brushSpeedText, viewModelBrushSpeed);
        }
        if ((dirtyFlags & 0x2000200000002L) != 0) {

            this.mboundView44.setVisibility(viewModelShowSeedCountSignal);
        }
        if ((dirtyFlags & 0x2000400000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.seedCountText, viewModelSeedCount);
        }
        if ((dirtyFlags & 0x2000800000002L) != 0) {

            this.mboundView47.setVisibility(viewModelShowAverageSeedSpacingSignal);
        }
        if ((dirtyFlags & 0x2001000000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.averageSeedSpacingText, viewModelAverageSeedSpacing);
        }
        if ((dirtyFlags & 0x2002000000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView49, viewModelAverageSeedSpacingUnits);
        }
        if ((dirtyFlags & 0x2004000000002L) != 0) {

            // A model value of 0 here means View.VISIBLE.
            this.testProgressBar.setVisibility(viewModelShowProgressBar);
        }
        if ((dirtyFlags & 0x2008000000002L) != 0) {

            // setMax runs before setProgress, so when both change in one pass the new progress is
            // measured against the new maximum, since ProgressBar clamps progress to its range.
            // For example, going from max 60 to 120 with progress 90 keeps 90, where the reverse
            // order would first clamp it to 60.
            this.testProgressBar.setMax(viewModelTotalTestTime);
        }
        if ((dirtyFlags & 0x2010000000002L) != 0) {

            this.testProgressBar.setProgress(viewModelCurrentTestTime);
        }
        if ((dirtyFlags & 0x2020000000002L) != 0) {

            // The start-by-swipe control and the stop button each get their own visibility value
            // from the model.
            this.swipeButton.setVisibility(viewModelSwipeButtonVisibility);
        }
        if ((dirtyFlags & 0x2040000000002L) != 0) {

            this.stopButton.setVisibility(viewModelStopButtonVisibility);
        }
        if ((dirtyFlags & 0x2080000000002L) != 0) {

            // The stop button's text and background drawable are model values too, each with its
            // own bit.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stopButton, viewModelStopButtonText);
        }
        if ((dirtyFlags & 0x2100000000002L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.stopButton, viewModelStopButtonBackgroundDrawable);
        }
        if ((dirtyFlags & 0x2200000000002L) != 0) {

            this.hideControlsButton.setVisibility(viewModelHideControlButtonVisibility);
        }
        if ((dirtyFlags & 0x2400000000002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.hideControlsButton, viewModelHideButtonText);
        }
        if ((dirtyFlags & 0x2800000000002L) != 0) {

            this.showControlsButton.setVisibility(viewModelShowControlButtonVisibility);
        }
        if ((dirtyFlags & 0x3000000000000L) != 0) {

            // Runs when a new adapter is set or on a full rebind, even with a null adapter.
            this.rowUnitSpinner.setAdapter(rowSpinnerAdapter);
        }
        // The mask joins rowUnit (0x10), the model bit, the adapter bit and the full-rebind bit.
        if ((dirtyFlags & 0x3000000000012L) != 0) {

            // after the adapter, which resets the selection
            com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel.setRowUnitNumber(this.rowUnitSpinner, viewModelRowUnit);
        }
        if ((dirtyFlags & 0x2000000000002L) != 0) {

            // The listener passes item selections to onSpinnerRowSelected and is null when there
            // is no model. The included panel is handed the same model here, so both layouts
            // always bind one instance.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.rowUnitSpinner, viewModelOnSpinnerRowSelected, (AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
            this.vacuumControlInclude.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2000000000202L) != 0) {

            // Each adapter call gets the previous listener so it can take that listener off before
            // adding the new one, and all three key pad fields share one listener.
            // mOldViewModelEditorActionListener is updated only afterwards, further down.
            com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel.setOnEditorActionListener(this.targetPopulationText, mOldViewModelEditorActionListener, viewModelEditorActionListener);
            com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel.setOnEditorActionListener(this.targetGroundSpeedText, mOldViewModelEditorActionListener, viewModelEditorActionListener);
            com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel.setOnEditorActionListener(this.targetSeedCountText, mOldViewModelEditorActionListener, viewModelEditorActionListener);
        }
        // Only invalidateAll sets this bit. This step styles the swipe button from resources and
        // attaches every listener, and because the listener fields are final, later passes have
        // nothing new to attach.
        if ((dirtyFlags & 0x2000000000000L) != 0) {

            this.swipeButton.setDefaultText(this.swipeButton.getResources().getString(R.string.runoff_swipe_to_start));
            this.swipeButton.setConfirmationText(this.swipeButton.getResources().getString(R.string.starting_runoff));
            this.swipeButton.setDefaultBackgroundColor(getColorFromResource(this.swipeButton, R.color.jdYellow));
            this.swipeButton.setSwipeColor(getColorFromResource(this.swipeButton, R.color.jdGreen));
            this.swipeButton.setConfirmationBackgroundColor(getColorFromResource(this.swipeButton, R.color.dkGreen));
            this.populationControlLayout.setOnClickListener(mCallback1);
            this.targetPopulationText.setOnClickListener(mCallback2);
            // On the first pass mOldCallback3 is still null. After that it equals mCallback3, so a
            // second full rebind swaps the listener for itself.
            com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel.setBackPressedListener(this.targetPopulationText, mOldCallback3, mCallback3);
            this.targetPopulationMinus.setOnClickListener(mCallback4);
            this.mboundView11.setOnClickListener(mCallback5);
            this.groundSpeedControlLayout.setOnClickListener(mCallback6);
            this.targetGroundSpeedText.setOnClickListener(mCallback7);
            com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel.setBackPressedListener(this.targetGroundSpeedText, mOldCallback8, mCallback8);
            this.targetGroundSpeedMinus.setOnClickListener(mCallback9);
            this.mboundView21.setOnClickListener(mCallback10);
            this.targetSeedCountText.setOnClickListener(mCallback11);
            com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel.setBackPressedListener(this.targetSeedCountText, mOldCallback12, mCallback12);
            this.targetSeedCountMinus.setOnClickListener(mCallback13);
            this.mboundView28.setOnClickListener(mCallback14);
            // The confirmed swipe comes back through _internalCallbackOnSwipeConfirmed with id 15.
            com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel.setSwipeConfirmedListener(this.swipeButton, mOldCallback15, mCallback15);
            this.stopButton.setOnClickListener(mCallback16);
            this.hideControlsButton.setOnClickListener(mCallback17);
            this.showControlsButton.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x2000000000202L) != 0) {

            // The listener is remembered only after the adapter calls above, because they needed
            // the previous value.
            this.mOldViewModelEditorActionListener = viewModelEditorActionListener;
        }
        if ((dirtyFlags & 0x2000000000000L) != 0) {

            // The back-pressed and swipe listeners are remembered the same way, after their
            // adapter calls.
            this.mOldCallback3 = mCallback3;
            this.mOldCallback8 = mCallback8;
            this.mOldCallback12 = mCallback12;
            this.mOldCallback15 = mCallback15;
        }
        // Runs on every pass, including one started only by the panel's bit 0x1.
        executeBindingsOn(vacuumControlInclude);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches by the id each OnClickListener was built with. Ids 3, 8, 12 and 15, and any
        // unknown id, match no case and do nothing. Each case copies mViewModel into a local
        // before the null check, so a setViewModel(null) between check and call cannot cause a
        // NullPointerException, and a click with no model is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Tapping the population row passes the tapped view and the running edit
                    // button to onEditPressed.
                    viewModel.onEditPressed(callbackArg_0, this.populationControlRunningEditButton);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Tapping the population field itself passes that field to onControlSelected.
                    viewModel.onControlSelected(callbackArg_0, this.targetPopulationText);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The target view is chosen from isShowRunningControls when the click arrives,
                    // not from a bound value: the running target text when true, otherwise the
                    // editable field. The minus button passes false. For example, with running
                    // controls shown, targetPopulationMinus sends
                    // populationControlRunningTargetText and false.
                    viewModel.onSetConfigParameters((viewModel.isShowRunningControls() ? this.populationControlRunningTargetText : this.targetPopulationText), false);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetConfigParameters((viewModel.isShowRunningControls() ? this.populationControlRunningTargetText : this.targetPopulationText), true);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Ground speed cases 6, 7, 9 and 10 mirror population cases 1, 2, 4 and 5 with
                    // the ground speed views.
                    viewModel.onEditPressed(callbackArg_0, this.groundSpeedControlRunningEditButton);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onControlSelected(callbackArg_0, this.targetGroundSpeedText);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetConfigParameters((viewModel.isShowRunningControls() ? this.groundSpeedControlRunningTargetText : this.targetGroundSpeedText), false);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetConfigParameters((viewModel.isShowRunningControls() ? this.groundSpeedControlRunningTargetText : this.targetGroundSpeedText), true);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Seed count has no row-level case. 11 selects the field, and 13 and 14 step
                    // it like the other controls.
                    viewModel.onControlSelected(callbackArg_0, this.targetSeedCountText);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetConfigParameters((viewModel.isShowRunningControls() ? this.targetSeedCountRunningText : this.targetSeedCountText), false);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSetConfigParameters((viewModel.isShowRunningControls() ? this.targetSeedCountRunningText : this.targetSeedCountText), true);
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The stop, hide and show buttons (ids 16 to 18) pass only the clicked view.
                    viewModel.onClickStopTest(callbackArg_0);
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickHideControls(callbackArg_0);
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickShowControls(callbackArg_0);
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnImeBack(int sourceId , com.wellatec.mobilerunoff.utilities.control.KeyPadEditText callbackArg_0) {
        // Ids 3, 8 and 12 belong to targetPopulationText, targetGroundSpeedText and
        // targetSeedCountText. All three call the same onImeBackPressed, so the field passed in is
        // the only thing that tells them apart.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onImeBackPressed(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onImeBackPressed(callbackArg_0);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onImeBackPressed(callbackArg_0);
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnSwipeConfirmed(int sourceId , android.view.View callbackArg_0) {
        // Only id 15 exists here. A confirmed swipe calls onClickStartTest with the swipe view, or
        // does nothing when no model is set.
        switch(sourceId) {
            case 15: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickStartTest(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Same as the four-argument form, using DataBindingUtil's default component.
     */
    @NonNull
    public static ActivityDemoRunoffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds this class for it, and attachToRoot has the
     * usual LayoutInflater meaning.
     */
    @NonNull
    public static ActivityDemoRunoffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDemoRunoffBinding>inflate(inflater, R.layout.activity_demo_runoff, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDemoRunoffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the root's layout_ attributes are not applied against any
     * container, then binds the result.
     */
    @NonNull
    public static ActivityDemoRunoffBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_demo_runoff, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDemoRunoffBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not the layout marker for activity_demo_runoff, throwing
     * RuntimeException with the tag it found, so a view from another layout cannot be bound here.
     */
    @NonNull
    public static ActivityDemoRunoffBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_demo_runoff_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDemoRunoffBinding(bindingComponent, view);
    }
    /**
     * Spinner item listener that forwards to the model's onSpinnerRowSelected. One instance per
     * binding is retargeted by setValue on each pass, and setValue returns null for a null model,
     * so the spinner then gets no listener from it.
     */
    public static class OnItemSelectedImpl implements AdapterViewBindingAdapter.OnItemSelected{
        private com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel value;
        public OnItemSelectedImpl setValue(com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
            // executeBindings calls setValue only with a non-null model, so value is set whenever
            // the spinner holds this instance.
            this.value.onSpinnerRowSelected(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
