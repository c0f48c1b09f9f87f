/*
 * Binds the vacuum setup screen's layout to a VacuumSetupViewModel. It looks up every view once,
 * then on each rebind copies the view model's properties into four rows of the same shape (target
 * pressure field, units text, status icon, two step buttons, done button) and into an included
 * pressure display panel. A long bit mask of dirty flags links the two halves: setViewModel and
 * onFieldChange set bits when properties change, and executeBindings takes and clears the mask,
 * then refreshes only the views whose bits are set. Clicks and IME back presses arrive through
 * numbered callback objects, which look up the current view model when the event fires and pass it
 * the row number 1 to 4 or the text field involved. Instances come from the static inflate and
 * bind factories, and the constructor ends with invalidateAll so that the first pass refreshes
 * everything and attaches all listeners.
 */
package com.wellatec.goplant.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.BackPressedListener;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel;
import com.wellatec.planter.RunoffApplicationOuterClass;

/**
 * Implementing both listener interfaces lets each callback object created in the constructor call
 * back into this binding with its own source id, where _internalCallbackOnClick and
 * _internalCallbackOnImeBack switch on that id.
 */
public class ActivityVacuumSetupBinding extends ViewDataBinding implements OnClickListener.Listener, BackPressedListener.Listener {

    /**
     * Describes the single included layout so mapBindings can create its binding while walking the
     * view tree.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(45);
        // The display panel sits inside view index 1, the LinearLayout kept as mboundView1, and
        // its binding fills slot 40 of the 45-slot array that mapBindings returns.
        sIncludes.setIncludes(1, 
            new String[] {"vacuum_display_panel"},
            new int[] {40},
            new int[] {com.wellatec.goplant.R.layout.vacuum_display_panel});
        // Views that carry an id but no binding expression; mapBindings finds them by id and
        // stores them in slots 41 to 44, after the 41 tagged slots 0 to 40.
        sViewsWithIds = new android.util.SparseIntArray();
        // The four button containers are stored but never bound, so the constructor does not clear
        // their tags.
        sViewsWithIds.put(com.wellatec.goplant.R.id.target_vacuum_setup_1_button_container, 41);
        sViewsWithIds.put(com.wellatec.goplant.R.id.target_vacuum_setup_2_button_container, 42);
        sViewsWithIds.put(com.wellatec.goplant.R.id.target_vacuum_setup_3_button_container, 43);
        sViewsWithIds.put(com.wellatec.goplant.R.id.target_vacuum_setup_4_button_container, 44);
    }
    // views
    @Nullable
    public final com.wellatec.goplant.databinding.VacuumDisplayPanelBinding actualPressureInclude;
    /**
     * Visible only while the view model is in edit mode, and always the opposite of
     * vacuumSetupLabel: edit mode gives VISIBLE here and GONE there.
     */
    @NonNull
    public final android.view.View editmodeKeyboardAdjustmentView;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    /**
     * Parent of the included display panel; it takes part in the include mapping but no property
     * is bound to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Done button of row 1: its visibility is donesVisibility[0], and clicking it calls
     * onManualVacuumControlUpdateDone with vacuumSetup1Text and 1.
     */
    @NonNull
    private final android.widget.Button mboundView11;
    /**
     * Status icon of row 2: it shows vacuumStatusCodes[1], and clicking it calls
     * showVacuumErrorMessage(2).
     */
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView13;
    /**
     * Units text of row 2; all four units views get the same vacuumUnits string.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Row 2 body, shown only while donesVisibility[1] is GONE.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView16;
    /**
     * Row 2 step button that calls onSetConfigParameters(vacuumSetup2Text, true), the counterpart
     * of targetVacuumSetup2Minus, which passes false.
     */
    @NonNull
    private final android.widget.ImageButton mboundView18;
    /**
     * Done button of row 2, driven by donesVisibility[1].
     */
    @NonNull
    private final android.widget.Button mboundView20;
    /**
     * Row 3 icon, vacuumStatusCodes[2]; a click shows error message 3.
     */
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView22;
    @NonNull
    private final android.widget.TextView mboundView24;
    /**
     * Row 3 body, visible only while the row 3 done button is GONE.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView25;
    /**
     * Row 3 step button, onSetConfigParameters(vacuumSetup3Text, true).
     */
    @NonNull
    private final android.widget.ImageButton mboundView27;
    @NonNull
    private final android.widget.Button mboundView29;
    /**
     * Row 4 icon, vacuumStatusCodes[3]; a click shows error message 4.
     */
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView31;
    @NonNull
    private final android.widget.TextView mboundView33;
    /**
     * Row 4 body, tied to donesVisibility[3].
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView34;
    /**
     * Row 4 step button, onSetConfigParameters(vacuumSetup4Text, true); row 4's done button
     * follows.
     */
    @NonNull
    private final android.widget.ImageButton mboundView36;
    @NonNull
    private final android.widget.Button mboundView38;
    /**
     * Row 1 icon, vacuumStatusCodes[0]; a click shows error message 1.
     */
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Row 1 body, shown only while donesVisibility[0] is GONE.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    /**
     * Row 1 step button, onSetConfigParameters(vacuumSetup1Text, true).
     */
    @NonNull
    private final android.widget.ImageButton mboundView9;
    /**
     * Id-only container from slot 41; no binding writes to it.
     */
    @NonNull
    public final android.widget.LinearLayout targetVacuumSetup1ButtonContainer;
    /**
     * Clicking calls onSetConfigParameters with vacuumSetup1Text and false, the opposite flag to
     * the row's other step button.
     */
    @NonNull
    public final android.widget.ImageButton targetVacuumSetup1Minus;
    @NonNull
    public final android.widget.LinearLayout targetVacuumSetup2ButtonContainer;
    @NonNull
    public final android.widget.ImageButton targetVacuumSetup2Minus;
    @NonNull
    public final android.widget.LinearLayout targetVacuumSetup3ButtonContainer;
    @NonNull
    public final android.widget.ImageButton targetVacuumSetup3Minus;
    @NonNull
    public final android.widget.LinearLayout targetVacuumSetup4ButtonContainer;
    @NonNull
    public final android.widget.ImageButton targetVacuumSetup4Minus;
    /**
     * All four offset texts show the same targetVacuumResolution string, refreshed together when
     * bit 0x200 is set.
     */
    @NonNull
    public final android.widget.TextView vacuumPressure1Offset;
    @NonNull
    public final android.widget.TextView vacuumPressure2Offset;
    @NonNull
    public final android.widget.TextView vacuumPressure3Offset;
    @NonNull
    public final android.widget.TextView vacuumPressure4Offset;
    /**
     * Row 1 outer container, whose visibility is vacuumsVisiblity[0]; rows 2 to 4 use indices 1 to
     * 3.
     */
    @NonNull
    public final android.widget.LinearLayout vacuumSetup1;
    /**
     * Row 1 target pressure field: its text is vacuumOneTargetPressure, a click calls
     * onManualVacuumControlClicked(view, 1), and it also carries a back-pressed listener and the
     * shared editor action listener.
     */
    @NonNull
    public final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText vacuumSetup1Text;
    @NonNull
    public final android.widget.LinearLayout vacuumSetup2;
    @NonNull
    public final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText vacuumSetup2Text;
    @NonNull
    public final android.widget.LinearLayout vacuumSetup3;
    @NonNull
    public final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText vacuumSetup3Text;
    @NonNull
    public final android.widget.LinearLayout vacuumSetup4;
    @NonNull
    public final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText vacuumSetup4Text;
    /**
     * Hidden while the view model is in edit mode, visible otherwise, including when no view model
     * is set.
     */
    @NonNull
    public final android.widget.TextView vacuumSetupLabel;
    // variables
    @Nullable
    private VacuumSetupViewModel mViewModel;
    // listeners
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback101;
    /**
     * Each of these holds the BackPressedListener last passed to one text field, so that
     * setBackPressedListener receives both the old and the new value; all are null on the first
     * full pass and afterwards equal the matching final mCallback field.
     */
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback83;
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback89;
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback95;
    /**
     * A single old value serves all four text fields because executeBindings gives every field the
     * same editor action listener.
     */
    private android.widget.TextView.OnEditorActionListener mOldViewModelEditorActionListener;

    /**
     * The root must be a view inflated from activity_vacuum_setup, which bind checks by tag; the 2
     * passed to super is the number of observable local fields, 0 for the included panel and 1 for
     * the view model.
     */
    public ActivityVacuumSetupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // mapBindings walks the tree once and returns the 45 slots that the casts below read by
        // index, so each index must match the layout's view order.
        final Object[] bindings = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        this.actualPressureInclude = (com.wellatec.goplant.databinding.VacuumDisplayPanelBinding) bindings[40];
        // Makes the panel a child of this binding, so its own flags count in hasPendingBindings
        // and executeBindingsOn runs it.
        setContainedBinding(this.actualPressureInclude);
        this.editmodeKeyboardAdjustmentView = (android.view.View) bindings[39];
        // Clears the tag that let mapBindings find this view, leaving the tag free once the
        // reference is stored.
        this.editmodeKeyboardAdjustmentView.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (com.wellatec.mobilerunoff.widgets.PieIcon) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.RelativeLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.ImageButton) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (android.widget.Button) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (com.wellatec.mobilerunoff.widgets.PieIcon) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.RelativeLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView27 = (android.widget.ImageButton) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (android.widget.Button) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView31 = (com.wellatec.mobilerunoff.widgets.PieIcon) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.RelativeLayout) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView36 = (android.widget.ImageButton) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView38 = (android.widget.Button) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView4 = (com.wellatec.mobilerunoff.widgets.PieIcon) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageButton) bindings[9];
        this.mboundView9.setTag(null);
        // Containers from sViewsWithIds were found by id, not by tag, so there is no tag to clear.
        this.targetVacuumSetup1ButtonContainer = (android.widget.LinearLayout) bindings[41];
        this.targetVacuumSetup1Minus = (android.widget.ImageButton) bindings[8];
        this.targetVacuumSetup1Minus.setTag(null);
        this.targetVacuumSetup2ButtonContainer = (android.widget.LinearLayout) bindings[42];
        this.targetVacuumSetup2Minus = (android.widget.ImageButton) bindings[17];
        this.targetVacuumSetup2Minus.setTag(null);
        this.targetVacuumSetup3ButtonContainer = (android.widget.LinearLayout) bindings[43];
        this.targetVacuumSetup3Minus = (android.widget.ImageButton) bindings[26];
        this.targetVacuumSetup3Minus.setTag(null);
        this.targetVacuumSetup4ButtonContainer = (android.widget.LinearLayout) bindings[44];
        this.targetVacuumSetup4Minus = (android.widget.ImageButton) bindings[35];
        this.targetVacuumSetup4Minus.setTag(null);
        this.vacuumPressure1Offset = (android.widget.TextView) bindings[10];
        this.vacuumPressure1Offset.setTag(null);
        this.vacuumPressure2Offset = (android.widget.TextView) bindings[19];
        this.vacuumPressure2Offset.setTag(null);
        this.vacuumPressure3Offset = (android.widget.TextView) bindings[28];
        this.vacuumPressure3Offset.setTag(null);
        this.vacuumPressure4Offset = (android.widget.TextView) bindings[37];
        this.vacuumPressure4Offset.setTag(null);
        this.vacuumSetup1 = (android.widget.LinearLayout) bindings[3];
        this.vacuumSetup1.setTag(null);
        this.vacuumSetup1Text = (com.wellatec.mobilerunoff.utilities.control.KeyPadEditText) bindings[5];
        this.vacuumSetup1Text.setTag(null);
        this.vacuumSetup2 = (android.widget.LinearLayout) bindings[12];
        this.vacuumSetup2.setTag(null);
        this.vacuumSetup2Text = (com.wellatec.mobilerunoff.utilities.control.KeyPadEditText) bindings[14];
        this.vacuumSetup2Text.setTag(null);
        this.vacuumSetup3 = (android.widget.LinearLayout) bindings[21];
        this.vacuumSetup3.setTag(null);
        this.vacuumSetup3Text = (com.wellatec.mobilerunoff.utilities.control.KeyPadEditText) bindings[23];
        this.vacuumSetup3Text.setTag(null);
        this.vacuumSetup4 = (android.widget.LinearLayout) bindings[30];
        this.vacuumSetup4.setTag(null);
        this.vacuumSetup4Text = (com.wellatec.mobilerunoff.utilities.control.KeyPadEditText) bindings[32];
        this.vacuumSetup4Text.setTag(null);
        this.vacuumSetupLabel = (android.widget.TextView) bindings[2];
        this.vacuumSetupLabel.setTag(null);
        // Stores this binding on the root view so the root can later be mapped back to it.
        setRootTag(root);
        // listeners
        mCallback100 = new OnClickListener(this, 20);
        // Each callback pairs this binding with a source id equal to the field number minus 80, so
        // mCallback94 gets 14; the ids are what the callback switches match against.
        mCallback94 = new OnClickListener(this, 14);
        mCallback82 = new OnClickListener(this, 2);
        // Back-press ids 3, 9, 15 and 21, one per text field, are handled only by
        // _internalCallbackOnImeBack.
        mCallback101 = new BackPressedListener(this, 21);
        mCallback83 = new BackPressedListener(this, 3);
        mCallback95 = new BackPressedListener(this, 15);
        mCallback89 = new BackPressedListener(this, 9);
        mCallback92 = new OnClickListener(this, 12);
        mCallback81 = new OnClickListener(this, 1);
        mCallback93 = new OnClickListener(this, 13);
        mCallback104 = new OnClickListener(this, 24);
        mCallback87 = new OnClickListener(this, 7);
        mCallback99 = new OnClickListener(this, 19);
        mCallback86 = new OnClickListener(this, 6);
        mCallback90 = new OnClickListener(this, 10);
        mCallback88 = new OnClickListener(this, 8);
        mCallback91 = new OnClickListener(this, 11);
        mCallback102 = new OnClickListener(this, 22);
        mCallback96 = new OnClickListener(this, 16);
        mCallback84 = new OnClickListener(this, 4);
        mCallback103 = new OnClickListener(this, 23);
        mCallback98 = new OnClickListener(this, 18);
        mCallback85 = new OnClickListener(this, 5);
        mCallback97 = new OnClickListener(this, 17);
        // Runs after every callback exists, because the full pass it schedules attaches them to
        // the views.
        invalidateAll();
    }

    /**
     * Schedules a full refresh of this binding and of the included panel.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0x2000 appears in every mask that
                // executeBindings tests, so it alone selects every refresh, including the listener
                // block that tests only 0x2000; it also replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x2000L;
        }
        // The panel has its own dirty flags and must be invalidated separately.
        actualPressureInclude.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame lead to one pass.
        requestRebind();
    }

    /**
     * True while this binding or the included panel still has pending bits; the lock matches every
     * writer of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actualPressureInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 93 is accepted and passed to setViewModel; any other id returns false and
     * changes nothing, and an object of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (93 == variableId) {
                setViewModel((VacuumSetupViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Null is accepted: every property read below is skipped, text fields get null text, and
     * callbacks ignore events until a view model is set again.
     */
    public void setViewModel(@Nullable VacuumSetupViewModel ViewModel) {
        // Watches the new view model as local field 1, so its property changes reach onFieldChange
        // as case 1; the previously registered view model is replaced in that slot.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every property mask but not in the listener block that tests only
            // 0x2000, so a new view model re-reads all properties while the listeners stay
            // attached; they look up mViewModel when an event fires.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its view model variable, id 93, changed.
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Nullable
    public VacuumSetupViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Passes the owner on to the included panel so both bindings share the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.actualPressureInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returning true makes the base class schedule a rebind; local id 0 is the panel, 1 is the
     * view model, and any other id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActualPressureInclude((com.wellatec.goplant.databinding.VacuumDisplayPanelBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((VacuumSetupViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks anything here; any other field id of the panel returns false.
     */
    private boolean onChangeActualPressureInclude(com.wellatec.goplant.databinding.VacuumDisplayPanelBinding ActualPressureInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is outside the 0x3ffe mask, so a pass caused only by the panel reads
                    // nothing from the view model and just runs executeBindingsOn for the panel.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each watched property id to one dirty bit; returning true asks for a rebind, and ids
     * with no mapping return false without a pass.
     */
    private boolean onChangeViewModel(VacuumSetupViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Field id 0 means the whole object changed, so it sets the same bit as
                    // replacing the view model and every property is re-read.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    // Id 13 drives only the inEditMode read (mask 0x2006), which switches the
                    // keyboard adjustment view and the label.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    // Id 92 re-reads vacuumsVisiblity for the four row containers (mask 0x200a).
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    // Id 88 re-reads vacuumStatusCodes for the four status icons (mask 0x2012).
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    // Id 87 refreshes only row 1's target pressure text (mask 0x2022).
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    // Id 8 re-reads editorActionListener and reattaches it to all four text fields
                    // (mask 0x2042).
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    // Id 91 re-reads vacuumUnits for all four units texts (mask 0x2082).
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    // Id 7 re-reads donesVisibility, which drives both the done buttons and the
                    // rows (mask 0x2102).
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    // Id 77 re-reads targetVacuumResolution for the four offset texts (mask
                    // 0x2202).
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    // Id 90 refreshes row 2's target text (mask 0x2402).
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    // Id 89 refreshes row 3's target text (mask 0x2802).
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    // Id 86 refreshes row 4's target text (mask 0x3002).
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each property's mask combines its own bit, 0x2 for a new view model and 0x2000 for a full
     * pass, so each block below runs when any one of the three is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so a setViewModel call on another thread cannot switch objects in the middle
        // of a pass.
        VacuumSetupViewModel viewModel = mViewModel;
        RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode arrayVmVacuumStatusCodes0 = null;
        RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode arrayVmVacuumStatusCodes1 = null;
        RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode arrayVmVacuumStatusCodes2 = null;
        RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode arrayVmVacuumStatusCodes3 = null;
        java.lang.String vmVacuumOneTargetPressure = null;
        java.lang.String vmVacuumTwoTargetPressure = null;
        java.lang.String vmVacuumThreeTargetPressure = null;
        java.lang.String vmVacuumFourTargetPressure = null;
        java.lang.String vmTargetVacuumResolution = null;
        java.lang.String vmVacuumUnits = null;
        android.widget.TextView.OnEditorActionListener vmViewModelEditorActionListener = null;
        // Zero equals View.VISIBLE, so every visibility below stays VISIBLE unless the view model
        // supplies a value.
        int editmodeKeyboardAdjustmentViewVisibility = 0;
        int vacuumSetupLabelVisibility = 0;
        int vacuumVisibility0 = 0;
        int vacuumVisibility1 = 0;
        int vacuumVisibility2 = 0;
        int vacuumVisibility3 = 0;
        int doneVisibility0 = 0;
        int doneVisibility1 = 0;
        int doneVisibility2 = 0;
        int doneVisibility3 = 0;
        int rowVisibility0 = 0;
        int rowVisibility1 = 0;
        int rowVisibility2 = 0;
        int rowVisibility3 = 0;

        // Mask 0x3ffe covers bits 0x2 to 0x2000, so a pass triggered only by the panel (0x1) skips
        // every read.
        if ((dirtyFlags & 0x3ffeL) != 0) {

            // Example: bit 0x400 from field 90 matches 0x2402, so only vacuumTwoTargetPressure is
            // read, and only vacuumSetup2Text is updated further down.
            if ((dirtyFlags & 0x2402L) != 0) {
                if (viewModel != null) {
                    // read vm.vacuumTwoTargetPressure
                    vmVacuumTwoTargetPressure = viewModel.getVacuumTwoTargetPressure();
                }
            }
            if ((dirtyFlags & 0x2012L) != 0) {
                RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode[] vmVacuumStatusCodes = null;
                if (viewModel != null) {
                    // read vm.vacuumStatusCodes
                    vmVacuumStatusCodes = viewModel.getVacuumStatusCodes();
                }
                // With no array the four codes stay null, and setVacuumStatus is still called with
                // null for each icon.
                if (vmVacuumStatusCodes != null) {
                    // Index i feeds row i + 1, so codes[0] goes to mboundView4 and codes[3] to
                    // mboundView31.
                    arrayVmVacuumStatusCodes0 = getFromArray(vmVacuumStatusCodes, 0);
                    arrayVmVacuumStatusCodes2 = getFromArray(vmVacuumStatusCodes, 2);
                    arrayVmVacuumStatusCodes1 = getFromArray(vmVacuumStatusCodes, 1);
                    arrayVmVacuumStatusCodes3 = getFromArray(vmVacuumStatusCodes, 3);
                }
            }
            if ((dirtyFlags & 0x2022L) != 0) {
                if (viewModel != null) {
                    // read vm.vacuumOneTargetPressure
                    vmVacuumOneTargetPressure = viewModel.getVacuumOneTargetPressure();
                }
            }
            if ((dirtyFlags & 0x2202L) != 0) {
                if (viewModel != null) {
                    // read vm.targetVacuumResolution
                    vmTargetVacuumResolution = viewModel.getTargetVacuumResolution();
                }
            }
            if ((dirtyFlags & 0x2006L) != 0) {
                boolean vmIsInEditMode = false;
                if (viewModel != null) {
                    // read vm.inEditMode
                    vmIsInEditMode = viewModel.isInEditMode();
                }
                // These branch bits are set only on the local copy, which is discarded when the
                // method returns, so they never reach mDirtyFlags.
                if ((dirtyFlags & 0x2006L) != 0) {
                    if (vmIsInEditMode) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                    }
                }
                // Example: inEditMode true gives the adjustment view VISIBLE and the label GONE; a
                // null view model reads as false and gives the reverse.
                editmodeKeyboardAdjustmentViewVisibility = ((vmIsInEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                vacuumSetupLabelVisibility = ((vmIsInEditMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x2042L) != 0) {
                if (viewModel != null) {
                    // read vm.editorActionListener
                    vmViewModelEditorActionListener = viewModel.editorActionListener;
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                if (viewModel != null) {
                    // read vm.vacuumFourTargetPressure
                    vmVacuumFourTargetPressure = viewModel.getVacuumFourTargetPressure();
                }
            }
            if ((dirtyFlags & 0x200aL) != 0) {
                int[] vmVacuumsVisiblity = null;
                if (viewModel != null) {
                    // read vm.vacuumsVisiblity
                    vmVacuumsVisiblity = viewModel.getVacuumsVisiblity();
                }
                // A null array leaves all four at 0, so every row container stays VISIBLE.
                if (vmVacuumsVisiblity != null) {
                    vacuumVisibility2 = getFromArray(vmVacuumsVisiblity, 2);
                    vacuumVisibility0 = getFromArray(vmVacuumsVisiblity, 0);
                    vacuumVisibility3 = getFromArray(vmVacuumsVisiblity, 3);
                    vacuumVisibility1 = getFromArray(vmVacuumsVisiblity, 1);
                }
            }
            if ((dirtyFlags & 0x2802L) != 0) {
                if (viewModel != null) {
                    // read vm.vacuumThreeTargetPressure
                    vmVacuumThreeTargetPressure = viewModel.getVacuumThreeTargetPressure();
                }
            }
            if ((dirtyFlags & 0x2082L) != 0) {
                if (viewModel != null) {
                    // read vm.vacuumUnits
                    vmVacuumUnits = viewModel.getVacuumUnits();
                }
            }
            if ((dirtyFlags & 0x2102L) != 0) {
                int[] vmDonesVisibility = null;
                if (viewModel != null) {
                    // read vm.donesVisibility
                    vmDonesVisibility = viewModel.getDonesVisibility();
                }
                if (vmDonesVisibility != null) {
                    doneVisibility3 = getFromArray(vmDonesVisibility, 3);
                    doneVisibility0 = getFromArray(vmDonesVisibility, 0);
                    doneVisibility2 = getFromArray(vmDonesVisibility, 2);
                    doneVisibility1 = getFromArray(vmDonesVisibility, 1);
                }
                // Example: donesVisibility {GONE, VISIBLE, GONE, GONE} makes doneGone0 true, so
                // row 1 is VISIBLE with its done button hidden, while row 2 is GONE with its done
                // button shown.
                boolean doneGone3 = (doneVisibility3) == (android.view.View.GONE);
                boolean doneGone0 = (doneVisibility0) == (android.view.View.GONE);
                boolean doneGone2 = (doneVisibility2) == (android.view.View.GONE);
                boolean doneGone1 = (doneVisibility1) == (android.view.View.GONE);
                // As with the edit mode bits, these bits affect only the local copy of the flags.
                if ((dirtyFlags & 0x2102L) != 0) {
                    if (doneGone3) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x2102L) != 0) {
                    if (doneGone0) {
                        dirtyFlags |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0x2102L) != 0) {
                    if (doneGone2) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x2102L) != 0) {
                    if (doneGone1) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // a row is shown only while its done button is hidden
                rowVisibility0 = ((doneGone0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                rowVisibility2 = ((doneGone2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                rowVisibility1 = ((doneGone1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                rowVisibility3 = ((doneGone3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The panel receives this same view model, including null, whenever the view model is
        // replaced or a full pass runs.
        if ((dirtyFlags & 0x2002L) != 0) {
            this.actualPressureInclude.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2006L) != 0) {
            this.editmodeKeyboardAdjustmentView.setVisibility(editmodeKeyboardAdjustmentViewVisibility);
            this.vacuumSetupLabel.setVisibility(vacuumSetupLabelVisibility);
        }
        // Listeners are attached only when 0x2000 is set, that is after invalidateAll; they are
        // fixed objects that fetch the view model when an event fires, so they never need
        // replacing.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.mboundView11.setOnClickListener(mCallback86);
            this.mboundView13.setOnClickListener(mCallback87);
            this.mboundView18.setOnClickListener(mCallback91);
            this.mboundView20.setOnClickListener(mCallback92);
            this.mboundView22.setOnClickListener(mCallback93);
            this.mboundView27.setOnClickListener(mCallback97);
            this.mboundView29.setOnClickListener(mCallback98);
            this.mboundView31.setOnClickListener(mCallback99);
            this.mboundView36.setOnClickListener(mCallback103);
            this.mboundView38.setOnClickListener(mCallback104);
            this.mboundView4.setOnClickListener(mCallback81);
            this.mboundView9.setOnClickListener(mCallback85);
            this.targetVacuumSetup1Minus.setOnClickListener(mCallback84);
            this.targetVacuumSetup2Minus.setOnClickListener(mCallback90);
            this.targetVacuumSetup3Minus.setOnClickListener(mCallback96);
            this.targetVacuumSetup4Minus.setOnClickListener(mCallback102);
            this.vacuumSetup1Text.setOnClickListener(mCallback82);
            // The adapter receives the previously installed listener (null on the first pass) and
            // the new one; the old values are saved near the end of this method.
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setBackPressedListener(this.vacuumSetup1Text, mOldCallback83, mCallback83);
            this.vacuumSetup2Text.setOnClickListener(mCallback88);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setBackPressedListener(this.vacuumSetup2Text, mOldCallback89, mCallback89);
            this.vacuumSetup3Text.setOnClickListener(mCallback94);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setBackPressedListener(this.vacuumSetup3Text, mOldCallback95, mCallback95);
            this.vacuumSetup4Text.setOnClickListener(mCallback100);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setBackPressedListener(this.vacuumSetup4Text, mOldCallback101, mCallback101);
        }
        // Each row and its done button take opposite visibilities from the same donesVisibility
        // entry; mboundView7 and mboundView11 are row 1.
        if ((dirtyFlags & 0x2102L) != 0) {
            this.mboundView11.setVisibility(doneVisibility0);
            this.mboundView16.setVisibility(rowVisibility1);
            this.mboundView20.setVisibility(doneVisibility1);
            this.mboundView25.setVisibility(rowVisibility2);
            this.mboundView29.setVisibility(doneVisibility2);
            this.mboundView34.setVisibility(rowVisibility3);
            this.mboundView38.setVisibility(doneVisibility3);
            this.mboundView7.setVisibility(rowVisibility0);
        }
        // Row 1's icon is mboundView4, so the indices in this block run 1, 2, 3, 0 only because of
        // the order of the calls.
        if ((dirtyFlags & 0x2012L) != 0) {
            VacuumSetupViewModel.setVacuumStatus(this.mboundView13, arrayVmVacuumStatusCodes1);
            VacuumSetupViewModel.setVacuumStatus(this.mboundView22, arrayVmVacuumStatusCodes2);
            VacuumSetupViewModel.setVacuumStatus(this.mboundView31, arrayVmVacuumStatusCodes3);
            VacuumSetupViewModel.setVacuumStatus(this.mboundView4, arrayVmVacuumStatusCodes0);
        }
        // One units string is shared by all four rows.
        if ((dirtyFlags & 0x2082L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, vmVacuumUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, vmVacuumUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView33, vmVacuumUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmVacuumUnits);
        }
        if ((dirtyFlags & 0x2202L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressure1Offset, vmTargetVacuumResolution);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressure2Offset, vmTargetVacuumResolution);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressure3Offset, vmTargetVacuumResolution);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressure4Offset, vmTargetVacuumResolution);
        }
        if ((dirtyFlags & 0x200aL) != 0) {
            this.vacuumSetup1.setVisibility(vacuumVisibility0);
            this.vacuumSetup2.setVisibility(vacuumVisibility1);
            this.vacuumSetup3.setVisibility(vacuumVisibility2);
            this.vacuumSetup4.setVisibility(vacuumVisibility3);
        }
        // Each target field has its own property and bit, so a change to one pressure rewrites
        // only that field's text.
        if ((dirtyFlags & 0x2022L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumSetup1Text, vmVacuumOneTargetPressure);
        }
        if ((dirtyFlags & 0x2042L) != 0) {
            // All four fields get the same listener with the same old value; the old value is
            // saved only after all four calls.
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setOnEditorActionListener(this.vacuumSetup1Text, mOldViewModelEditorActionListener, vmViewModelEditorActionListener);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setOnEditorActionListener(this.vacuumSetup2Text, mOldViewModelEditorActionListener, vmViewModelEditorActionListener);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setOnEditorActionListener(this.vacuumSetup3Text, mOldViewModelEditorActionListener, vmViewModelEditorActionListener);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setOnEditorActionListener(this.vacuumSetup4Text, mOldViewModelEditorActionListener, vmViewModelEditorActionListener);
        }
        if ((dirtyFlags & 0x2402L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumSetup2Text, vmVacuumTwoTargetPressure);
        }
        if ((dirtyFlags & 0x2802L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumSetup3Text, vmVacuumThreeTargetPressure);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumSetup4Text, vmVacuumFourTargetPressure);
        }
        // Saved after the adapters have run, so the next full pass hands each adapter the listener
        // it installed this time.
        if ((dirtyFlags & 0x2000L) != 0) {
            mOldCallback83 = mCallback83;
            mOldCallback89 = mCallback89;
            mOldCallback95 = mCallback95;
            mOldCallback101 = mCallback101;
        }
        // A null listener read from the view model is saved as well and becomes the old value for
        // the next call.
        if ((dirtyFlags & 0x2042L) != 0) {
            mOldViewModelEditorActionListener = vmViewModelEditorActionListener;
        }
        // Runs on every pass, even one with no bits of its own, so pending bits of the panel are
        // always applied.
        executeBindingsOn(actualPressureInclude);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Source ids come in groups of six per row: for row 1, 1 is the status icon, 2 a click on
        // the text field, 3 the back press (handled elsewhere), 4 the minus button, 5 the other
        // step button and 6 the done button; rows 2 to 4 add 6, 12 and 18. Ids with no case do
        // nothing.
        switch(sourceId) {
            // Row 1 status icon, mCallback81 on mboundView4.
            case 1: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                // With no view model set the click is dropped; the same check guards every case.
                if (vmJavaLangObjectNull) {


                    // vm::showVacuumErrorMessage
                    vm.showVacuumErrorMessage(1);
                }
                break;
            }
            // A click inside row 1's text field; the clicked view is passed along with the row
            // number.
            case 2: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onManualVacuumControlClicked
                    vm.onManualVacuumControlClicked(callbackArg_0, 1);
                }
                break;
            }
            // targetVacuumSetup1Minus: the row 1 field and false are passed.
            case 4: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onSetConfigParameters
                    vm.onSetConfigParameters(this.vacuumSetup1Text, false);
                }
                break;
            }
            // mboundView9: the same call as case 4 but with true.
            case 5: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onSetConfigParameters
                    vm.onSetConfigParameters(this.vacuumSetup1Text, true);
                }
                break;
            }
            // Row 1 done button, mboundView11, passes the row 1 field and the row number.
            case 6: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onManualVacuumControlUpdateDone
                    vm.onManualVacuumControlUpdateDone(this.vacuumSetup1Text, 1);
                }
                break;
            }
            // Row 2 starts here: cases 7 to 12 repeat cases 1 to 6 for vacuumSetup2Text and row
            // number 2.
            case 7: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::showVacuumErrorMessage
                    vm.showVacuumErrorMessage(2);
                }
                break;
            }
            case 8: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onManualVacuumControlClicked
                    vm.onManualVacuumControlClicked(callbackArg_0, 2);
                }
                break;
            }
            case 10: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onSetConfigParameters
                    vm.onSetConfigParameters(this.vacuumSetup2Text, false);
                }
                break;
            }
            case 11: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onSetConfigParameters
                    vm.onSetConfigParameters(this.vacuumSetup2Text, true);
                }
                break;
            }
            case 12: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onManualVacuumControlUpdateDone
                    vm.onManualVacuumControlUpdateDone(this.vacuumSetup2Text, 2);
                }
                break;
            }
            // Row 3: cases 13 to 18 use vacuumSetup3Text and row number 3.
            case 13: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::showVacuumErrorMessage
                    vm.showVacuumErrorMessage(3);
                }
                break;
            }
            case 14: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onManualVacuumControlClicked
                    vm.onManualVacuumControlClicked(callbackArg_0, 3);
                }
                break;
            }
            case 16: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onSetConfigParameters
                    vm.onSetConfigParameters(this.vacuumSetup3Text, false);
                }
                break;
            }
            case 17: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onSetConfigParameters
                    vm.onSetConfigParameters(this.vacuumSetup3Text, true);
                }
                break;
            }
            case 18: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onManualVacuumControlUpdateDone
                    vm.onManualVacuumControlUpdateDone(this.vacuumSetup3Text, 3);
                }
                break;
            }
            // Row 4: cases 19 to 24 use vacuumSetup4Text and row number 4.
            case 19: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::showVacuumErrorMessage
                    vm.showVacuumErrorMessage(4);
                }
                break;
            }
            case 20: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onManualVacuumControlClicked
                    vm.onManualVacuumControlClicked(callbackArg_0, 4);
                }
                break;
            }
            case 22: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onSetConfigParameters
                    vm.onSetConfigParameters(this.vacuumSetup4Text, false);
                }
                break;
            }
            case 23: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onSetConfigParameters
                    vm.onSetConfigParameters(this.vacuumSetup4Text, true);
                }
                break;
            }
            case 24: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onManualVacuumControlUpdateDone
                    vm.onManualVacuumControlUpdateDone(this.vacuumSetup4Text, 4);
                }
                break;
            }
        }
    }
    /**
     * All four back-press ids make the same call with the KeyPadEditText that fired, so the view
     * model tells the rows apart by that view, not by a row number.
     */
    @Override
    public final void _internalCallbackOnImeBack(int sourceId , com.wellatec.mobilerunoff.utilities.control.KeyPadEditText callbackArg_0) {

        switch(sourceId) {
            case 3: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                // As with clicks, a back press with no view model set is ignored.
                if (vmJavaLangObjectNull) {


                    // vm::onImeBackPressed
                    vm.onImeBackPressed(callbackArg_0);
                }
                break;
            }
            case 9: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onImeBackPressed
                    vm.onImeBackPressed(callbackArg_0);
                }
                break;
            }
            case 15: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onImeBackPressed
                    vm.onImeBackPressed(callbackArg_0);
                }
                break;
            }
            case 21: {
                    // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                VacuumSetupViewModel vm = mViewModel;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm::onImeBackPressed
                    vm.onImeBackPressed(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static ActivityVacuumSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets DataBindingUtil inflate activity_vacuum_setup under the given parent, attaching it if
     * asked, and create this binding for the root.
     */
    @NonNull
    public static ActivityVacuumSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityVacuumSetupBinding>inflate(inflater, R.layout.activity_vacuum_setup, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, again using the default component.
     */
    @NonNull
    public static ActivityVacuumSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, then goes through bind, so the root's tag is checked.
     */
    @NonNull
    public static ActivityVacuumSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_vacuum_setup, null, false), bindingComponent);
    }

    /**
     * Wraps a view that is already inflated, using the default component.
     */
    @NonNull
    public static ActivityVacuumSetupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVacuumSetupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root inflated from activity_vacuum_setup carries this tag; any other view,
        // including one with a null tag, fails the equals and throws.
        if (!"layout/activity_vacuum_setup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVacuumSetupBinding(bindingComponent, view);
    }
    // callback bindings
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    /**
     * These listeners are created once in the constructor, never replaced, and attached to their
     * views only on full passes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback82;
    /**
     * Back-press listeners are also saved into the matching mOldCallback field after each full
     * pass.
     */
    @Nullable
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback101;
    @Nullable
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback83;
    @Nullable
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback95;
    @Nullable
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback81;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    @Nullable
    private final android.view.View.OnClickListener mCallback86;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    @Nullable
    private final android.view.View.OnClickListener mCallback84;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback85;
    @Nullable
    private final android.view.View.OnClickListener mCallback97;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
