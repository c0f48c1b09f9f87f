/*
 * Connects the vacuum setup screen's layout to a DemoVacuumSetupViewModel. It looks up the views
 * once, copies view model values into them, and routes their clicks and IME back presses to view
 * model methods. Four similar slots each have a status icon, a target pressure field, a minus
 * button and a second image button, a units text, an offset text, a done button and a done layout.
 * Slot k reads array index k-1 or its own getter. Changes from the view model or the included
 * pressure panel set bits in mDirtyFlags; executeBindings later takes and clears those bits and
 * updates only the views whose bits are set. The included panel binding receives the same view
 * model, lifecycle owner and invalidation.
 */
package com.wellatec.goplant.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.BackPressedListener;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the looked-up views and the current view model, and receives every callback from the
 * OnClickListener and BackPressedListener objects it creates. Each listener carries an integer id
 * and calls back into _internalCallbackOnClick or _internalCallbackOnImeBack with it. One switch
 * per kind of event then decides which view model method runs.
 */
public class ActivityDemoVacuumSetupBinding extends ViewDataBinding implements OnClickListener.Listener, BackPressedListener.Listener {

    /**
     * Describes the one included layout: view index 1 (the LinearLayout mboundView1) contains a
     * vacuum_display_panel. That panel's own binding is stored at index 40 of the 45-entry array
     * that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the four button container ids to array indexes 41 to 44, so mapBindings finds these
     * views by id instead of by a binding tag; executeBindings sets nothing on them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 45 matches the count passed to mapBindings in the constructor. Indexes 0 to 39
        // are tagged views, 40 is the include, and 41 to 44 are the id-only containers.
        sIncludes = new ViewDataBinding.IncludedLayouts(45);
        sIncludes.setIncludes(1, 
            new String[] {"vacuum_display_panel"},
            new int[] {40},
            new int[] {com.wellatec.goplant.R.layout.vacuum_display_panel});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.wellatec.goplant.R.id.target_vacuum_setup_1_button_container, 41);
        sViewsWithIds.put(com.wellatec.goplant.R.id.target_vacuum_setup_2_button_container, 42);
        sViewsWithIds.put(com.wellatec.goplant.R.id.target_vacuum_setup_3_button_container, 43);
        sViewsWithIds.put(com.wellatec.goplant.R.id.target_vacuum_setup_4_button_container, 44);
    }
    // views
    @NonNull
    public final android.view.View editmodeKeyboardAdjustmentView;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Done button of slot 1. Its visibility is donesVisibility[0] taken as-is, and a click calls
     * onManualVacuumControlUpdateDone with vacuumSetup1Text and 1. mboundView20, mboundView29 and
     * mboundView38 are the done buttons of slots 2 to 4.
     */
    @NonNull
    private final android.widget.Button mboundView11;
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView13;
    /**
     * Shows vacuumUnits for slot 2. The four units text views mboundView6, 15, 24 and 33 all
     * receive the same string in one step.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Layout of slot 2 whose visibility is the inverse of its done button: VISIBLE only when
     * donesVisibility[1] is exactly GONE. mboundView7, mboundView25 and mboundView34 do the same
     * for slots 1, 3 and 4.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView16;
    /**
     * Image button of slot 2 that calls onSetConfigParameters with vacuumSetup2Text and true,
     * where the slot's minus button passes false. mboundView9, mboundView27 and mboundView36 are
     * its counterparts in slots 1, 3 and 4.
     */
    @NonNull
    private final android.widget.ImageButton mboundView18;
    @NonNull
    private final android.widget.Button mboundView20;
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView22;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.RelativeLayout mboundView25;
    @NonNull
    private final android.widget.ImageButton mboundView27;
    @NonNull
    private final android.widget.Button mboundView29;
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView31;
    @NonNull
    private final android.widget.TextView mboundView33;
    @NonNull
    private final android.widget.RelativeLayout mboundView34;
    @NonNull
    private final android.widget.ImageButton mboundView36;
    @NonNull
    private final android.widget.Button mboundView38;
    /**
     * Status icon of slot 1. executeBindings passes it vacuumStatusCodes[0], and a click asks the
     * view model for error message 1. mboundView13, mboundView22 and mboundView31 play the same
     * role for slots 2 to 4.
     */
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.ImageButton mboundView9;
    @NonNull
    public final android.widget.LinearLayout targetVacuumSetup1ButtonContainer;
    /**
     * Click id 4 calls onSetConfigParameters(vacuumSetup1Text, false); the other three minus
     * buttons use ids 10, 16 and 22.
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
     * All four offset text views show the same targetVacuumResolution string.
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
     * Container of slot 1, shown or hidden with vacuumsVisiblity[0]; slots 2 to 4 use indexes 1 to
     * 3.
     */
    @NonNull
    public final android.widget.LinearLayout vacuumSetup1;
    /**
     * Target pressure field of slot 1. It shows vacuumOneTargetPressure, gets the shared editor
     * action listener, and reports clicks with id 2 and IME back presses with id 3. The slot's
     * minus, second image and done buttons hand this field to the view model.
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
     * Hidden with GONE while the view model is in edit mode and visible otherwise, the opposite of
     * editmodeKeyboardAdjustmentView.
     */
    @NonNull
    public final android.widget.TextView vacuumSetupLabel;
    /**
     * Binding of the included vacuum_display_panel. It receives the same view model, lifecycle
     * owner and invalidation as this binding, and its pending bindings run at the end of each
     * executeBindings.
     */
    @Nullable
    public final com.wellatec.goplant.databinding.VacuumDisplayPanelBinding actualPressureInclude;
    // variables
    @Nullable
    private com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel mViewModel;
    // listeners
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback18;
    /**
     * Editor action listener applied on the previous pass, handed to setOnEditorActionListener as
     * the old value. One field serves all four pressure fields because executeBindings gives them
     * the same listener.
     */
    private android.widget.TextView.OnEditorActionListener mOldViewModelEditorActionListener;
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback24;
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback30;
    private com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mOldCallback36;
    /**
     * Each listener field below is created once in the constructor with a fixed id and attached
     * only in the 0x2000 block of executeBindings. The same instances stay on the views for the
     * life of the binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback36;
    @Nullable
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final com.wellatec.mobilerunoff.utilities.control.KeyPadEditText.BackPressedListener mCallback18;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Reads the views from the inflated tree in one walk and keeps typed references, then creates
     * the listeners and schedules a first full pass. The count 2 given to super matches the two
     * local field ids that onFieldChange handles: 0 for the include and 1 for the view model.
     */
    public ActivityDemoVacuumSetupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // Fills an array indexed as laid out by sIncludes and sViewsWithIds. Each cast below
        // throws ClassCastException if its index holds a different view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        // The include's binding sits at index 40, as sIncludes declares, and is registered as a
        // contained binding of this one.
        this.actualPressureInclude = (com.wellatec.goplant.databinding.VacuumDisplayPanelBinding) bindings[40];
                setContainedBinding(this.actualPressureInclude);
        this.editmodeKeyboardAdjustmentView = (android.view.View) bindings[39];
        // Clears the tag each bound view carried once it has been read. The id-only containers at
        // 41 to 44 are cast without this step.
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
        // Stores this binding on the root view, which is how a later lookup of the binding from
        // that view finds it.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 12);
        mCallback39 = new OnClickListener(this, 24);
        mCallback30 = new BackPressedListener(this, 15);
        mCallback16 = new OnClickListener(this, 1);
        mCallback28 = new OnClickListener(this, 13);
        mCallback32 = new OnClickListener(this, 17);
        mCallback31 = new OnClickListener(this, 16);
        mCallback25 = new OnClickListener(this, 10);
        mCallback37 = new OnClickListener(this, 22);
        mCallback38 = new OnClickListener(this, 23);
        mCallback26 = new OnClickListener(this, 11);
        mCallback23 = new OnClickListener(this, 8);
        mCallback35 = new OnClickListener(this, 20);
        mCallback19 = new OnClickListener(this, 4);
        mCallback36 = new BackPressedListener(this, 21);
        mCallback24 = new BackPressedListener(this, 9);
        mCallback17 = new OnClickListener(this, 2);
        mCallback21 = new OnClickListener(this, 6);
        mCallback33 = new OnClickListener(this, 18);
        mCallback29 = new OnClickListener(this, 14);
        mCallback20 = new OnClickListener(this, 5);
        mCallback34 = new OnClickListener(this, 19);
        mCallback22 = new OnClickListener(this, 7);
        mCallback18 = new BackPressedListener(this, 3);
        // Replaces the all-ones starting value of mDirtyFlags with the full-refresh bit and
        // requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Marks the included panel for a full refresh as well.
        actualPressureInclude.invalidateAll();
        // Schedules executeBindings instead of running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any bit is still set here or if the included panel has pending
        // bindings of its own. The lock is the same one every writer of mDirtyFlags takes.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of viewModel
        if (93 == variableId) {
            setViewModel((com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters. updateRegistration under local field id 1 makes later property changes of
     * this object arrive in onFieldChange case 1. The 0x2 bit then makes every view model block in
     * executeBindings rerun with the new object, and requestRebind schedules that pass. With null,
     * executeBindings uses defaults: null texts and status codes, VISIBLE (0) slot containers and
     * done buttons, and GONE done layouts and keyboard adjustment view.
     */
    public void setViewModel(@Nullable com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Nullable
    public com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actualPressureInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActualPressureInclude((com.wellatec.goplant.databinding.VacuumDisplayPanelBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change to the included binding as a whole, sets 0x1. That bit lies outside
     * the 0x3ffe mask and every later mask. The next pass therefore reads nothing from the view
     * model and only runs the include's own bindings.
     */
    private boolean onChangeActualPressureInclude(com.wellatec.goplant.databinding.VacuumDisplayPanelBinding ActualPressureInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each view model property id to one bit so executeBindings rereads just that property.
     * fieldId 0 stands for all properties at once and sets 0x2, the same bit as replacing the view
     * model. Example: a vacuumUnits change (91) sets 0x80, so only the blocks masked 0x2082 reread
     * getVacuumUnits and rewrite the four units text views. Ids not listed return false and set
     * nothing.
     */
    private boolean onChangeViewModel(com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // edit mode
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // vacuumsVisiblity
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // vacuumStatusCodes
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // vacuumOneTargetPressure
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // editorActionListener
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // vacuumUnits
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // donesVisibility
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // targetVacuumResolution
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // vacuumTwoTargetPressure
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // vacuumThreeTargetPressure
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // vacuumFourTargetPressure
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. A change reported while the views are
        // being written sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vacuumTwoTargetPressure = null;
        int[] vacuumsVisiblity = null;
        java.lang.String vacuumUnits = null;
        android.widget.TextView.OnEditorActionListener editorActionListener = null;
        int[] donesVisibility = null;
        java.lang.String vacuumThreeTargetPressure = null;
        java.lang.String vacuumFourTargetPressure = null;
        java.lang.String vacuumOneTargetPressure = null;
        java.lang.String targetVacuumResolution = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode[] vacuumStatusCodes = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode vacuumStatusCodes0 = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode vacuumStatusCodes1 = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode vacuumStatusCodes2 = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode vacuumStatusCodes3 = null;
        // These defaults are what the views receive when nothing is read: false means not in edit
        // mode, and 0 equals View.VISIBLE.
        boolean isInEditMode = false;
        int editmodeKeyboardAdjustmentViewVisibility = 0;
        int vacuumSetupLabelVisibility = 0;
        int vacuumsVisiblity0 = 0;
        int vacuumsVisiblity1 = 0;
        int vacuumsVisiblity2 = 0;
        int vacuumsVisiblity3 = 0;
        int donesVisibility0 = 0;
        int donesVisibility1 = 0;
        int donesVisibility2 = 0;
        int donesVisibility3 = 0;
        boolean donesVisibility0Gone = false;
        boolean donesVisibility1Gone = false;
        boolean donesVisibility2Gone = false;
        boolean donesVisibility3Gone = false;
        int doneLayout1Visibility = 0;
        int doneLayout2Visibility = 0;
        int doneLayout3Visibility = 0;
        int doneLayout4Visibility = 0;
        com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

        // 0x3ffe covers bits 0x2 through 0x2000 but not 0x1. When only the included panel changed,
        // the whole read phase is skipped.
        if ((dirtyFlags & 0x3ffeL) != 0) {


            if (((dirtyFlags & 0x2402L) != 0)) {

                    // With no view model the string stays null, and null is what setText receives
                    // for vacuumSetup2Text.
                    if (viewModel != null) {
                        // read viewModel.vacuumTwoTargetPressure
                        vacuumTwoTargetPressure = viewModel.getVacuumTwoTargetPressure();
                    }
            }
            // The whole status array is reread even when a single code changed, because all four
            // share bit 0x10.
            if (((dirtyFlags & 0x2012L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.vacuumStatusCodes
                        vacuumStatusCodes = viewModel.getVacuumStatusCodes();
                    }


                    // A null array leaves all four codes null. Index 0 belongs to slot 1, and the
                    // order of the four reads has no effect.
                    if (vacuumStatusCodes != null) {
                        // read viewModel.vacuumStatusCodes[0]
                        vacuumStatusCodes0 = getFromArray(vacuumStatusCodes, 0);
                        // read viewModel.vacuumStatusCodes[2]
                        vacuumStatusCodes2 = getFromArray(vacuumStatusCodes, 2);
                        // read viewModel.vacuumStatusCodes[1]
                        vacuumStatusCodes1 = getFromArray(vacuumStatusCodes, 1);
                        // read viewModel.vacuumStatusCodes[3]
                        vacuumStatusCodes3 = getFromArray(vacuumStatusCodes, 3);
                    }
            }
            // Slot 1's target pressure uses bit 0x20; slots 2 to 4 have their own getters and bits
            // 0x400, 0x800 and 0x1000.
            if (((dirtyFlags & 0x2022L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.vacuumOneTargetPressure
                        vacuumOneTargetPressure = viewModel.getVacuumOneTargetPressure();
                    }
            }
            // Read once and shown in all four offset text views.
            if (((dirtyFlags & 0x2202L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.targetVacuumResolution
                        targetVacuumResolution = viewModel.getTargetVacuumResolution();
                    }
            }
            if (((dirtyFlags & 0x2006L) != 0)) {

                    // Edit mode moves two views in opposite directions. true shows
                    // editmodeKeyboardAdjustmentView and hides vacuumSetupLabel with GONE; false,
                    // which is also the result with no view model, does the reverse.
                    if (viewModel != null) {
                        // read viewModel.isInEditMode
                        isInEditMode = viewModel.isInEditMode();
                    }
                if((dirtyFlags & 0x2006L) != 0) {
                    if(isInEditMode) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read isInEditMode ? View.VISIBLE : View.GONE
                    editmodeKeyboardAdjustmentViewVisibility = ((isInEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read isInEditMode ? View.GONE : View.VISIBLE
                    vacuumSetupLabelVisibility = ((isInEditMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if (((dirtyFlags & 0x2042L) != 0)) {

                    // Read from a field, not a getter. The one value goes to all four pressure
                    // fields.
                    if (viewModel != null) {
                        // read viewModel.editorActionListener
                        editorActionListener = viewModel.editorActionListener;
                    }
            }
            // vacuumFourTargetPressure uses bit 0x1000, which together with 0x2 and 0x2000 gives
            // the mask 0x3002.
            if (((dirtyFlags & 0x3002L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.vacuumFourTargetPressure
                        vacuumFourTargetPressure = viewModel.getVacuumFourTargetPressure();
                    }
            }
            if (((dirtyFlags & 0x200aL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.vacuumsVisiblity
                        vacuumsVisiblity = viewModel.getVacuumsVisiblity();
                    }


                    // Each vacuumsVisiblity[i] goes unchanged to setVisibility on container
                    // vacuumSetup(i+1). A null array gives 0, View.VISIBLE, for all four.
                    if (vacuumsVisiblity != null) {
                        // read viewModel.vacuumsVisiblity[2]
                        vacuumsVisiblity2 = getFromArray(vacuumsVisiblity, 2);
                        // read viewModel.vacuumsVisiblity[0]
                        vacuumsVisiblity0 = getFromArray(vacuumsVisiblity, 0);
                        // read viewModel.vacuumsVisiblity[3]
                        vacuumsVisiblity3 = getFromArray(vacuumsVisiblity, 3);
                        // read viewModel.vacuumsVisiblity[1]
                        vacuumsVisiblity1 = getFromArray(vacuumsVisiblity, 1);
                    }
            }
            if (((dirtyFlags & 0x2802L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.vacuumThreeTargetPressure
                        vacuumThreeTargetPressure = viewModel.getVacuumThreeTargetPressure();
                    }
            }
            // One vacuumUnits string serves all four slots.
            if (((dirtyFlags & 0x2082L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.vacuumUnits
                        vacuumUnits = viewModel.getVacuumUnits();
                    }
            }
            if (((dirtyFlags & 0x2102L) != 0)) {

                    // Each donesVisibility[i] goes unchanged to the done button of slot i+1, and
                    // the slot's done layout gets the opposite: VISIBLE only when the value is
                    // exactly GONE, else GONE. Example [8, 0, 4, 8]: layouts 1 and 4 show, layouts
                    // 2 and 3 hide, and done buttons 1 to 4 become GONE, VISIBLE, INVISIBLE, GONE.
                    // INVISIBLE counts as not GONE, so it also hides the layout.
                    if (viewModel != null) {
                        // read viewModel.donesVisibility
                        donesVisibility = viewModel.getDonesVisibility();
                    }


                    // A null array leaves all four values at 0, View.VISIBLE. Every done button
                    // then shows and every done layout is GONE.
                    if (donesVisibility != null) {
                        // read viewModel.donesVisibility[3]
                        donesVisibility3 = getFromArray(donesVisibility, 3);
                        // read viewModel.donesVisibility[0]
                        donesVisibility0 = getFromArray(donesVisibility, 0);
                        // read viewModel.donesVisibility[2]
                        donesVisibility2 = getFromArray(donesVisibility, 2);
                        // read viewModel.donesVisibility[1]
                        donesVisibility1 = getFromArray(donesVisibility, 1);
                    }


                    // read viewModel.donesVisibility[3] == View.GONE
                    donesVisibility3Gone = (donesVisibility3) == (android.view.View.GONE);
                    // read viewModel.donesVisibility[0] == View.GONE
                    donesVisibility0Gone = (donesVisibility0) == (android.view.View.GONE);
                    // read viewModel.donesVisibility[2] == View.GONE
                    donesVisibility2Gone = (donesVisibility2) == (android.view.View.GONE);
                    // read viewModel.donesVisibility[1] == View.GONE
                    donesVisibility1Gone = (donesVisibility1) == (android.view.View.GONE);
                if((dirtyFlags & 0x2102L) != 0) {
                    if(donesVisibility3Gone) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x2102L) != 0) {
                    if(donesVisibility0Gone) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x2102L) != 0) {
                    if(donesVisibility2Gone) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x2102L) != 0) {
                    if(donesVisibility1Gone) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read viewModel.donesVisibility[0] == View.GONE ? View.VISIBLE : View.GONE
                    doneLayout1Visibility = ((donesVisibility0Gone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.donesVisibility[2] == View.GONE ? View.VISIBLE : View.GONE
                    doneLayout3Visibility = ((donesVisibility2Gone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.donesVisibility[1] == View.GONE ? View.VISIBLE : View.GONE
                    doneLayout2Visibility = ((donesVisibility1Gone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.donesVisibility[3] == View.GONE ? View.VISIBLE : View.GONE
                    doneLayout4Visibility = ((donesVisibility3Gone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x2002L) != 0) {

                // The include receives the view model only when it is replaced or on a full
                // refresh. The panel and this screen then read from the same object.
                this.actualPressureInclude.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2006L) != 0) {

            // Both edit-mode visibilities are written together, from the one isInEditMode value
            // read above.
            this.editmodeKeyboardAdjustmentView.setVisibility(editmodeKeyboardAdjustmentViewVisibility);
            this.vacuumSetupLabel.setVisibility(vacuumSetupLabelVisibility);
        }
        // Listener wiring happens only on a full refresh (0x2000), which the constructor triggers.
        // Replacing the view model needs no rewiring because the callbacks read mViewModel when
        // they fire instead of keeping a reference.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.mboundView11.setOnClickListener(mCallback21);
            this.mboundView13.setOnClickListener(mCallback22);
            this.mboundView18.setOnClickListener(mCallback26);
            this.mboundView20.setOnClickListener(mCallback27);
            this.mboundView22.setOnClickListener(mCallback28);
            this.mboundView27.setOnClickListener(mCallback32);
            this.mboundView29.setOnClickListener(mCallback33);
            this.mboundView31.setOnClickListener(mCallback34);
            this.mboundView36.setOnClickListener(mCallback38);
            this.mboundView38.setOnClickListener(mCallback39);
            this.mboundView4.setOnClickListener(mCallback16);
            this.mboundView9.setOnClickListener(mCallback20);
            this.targetVacuumSetup1Minus.setOnClickListener(mCallback19);
            this.targetVacuumSetup2Minus.setOnClickListener(mCallback25);
            this.targetVacuumSetup3Minus.setOnClickListener(mCallback31);
            this.targetVacuumSetup4Minus.setOnClickListener(mCallback37);
            this.vacuumSetup1Text.setOnClickListener(mCallback17);
            // The back-press adapter receives the previously applied listener and the new one.
            // mOldCallback18 is null on the first pass and becomes mCallback18 only at the end of
            // that pass.
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setBackPressedListener(this.vacuumSetup1Text, mOldCallback18, mCallback18);
            this.vacuumSetup2Text.setOnClickListener(mCallback23);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setBackPressedListener(this.vacuumSetup2Text, mOldCallback24, mCallback24);
            this.vacuumSetup3Text.setOnClickListener(mCallback29);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setBackPressedListener(this.vacuumSetup3Text, mOldCallback30, mCallback30);
            this.vacuumSetup4Text.setOnClickListener(mCallback35);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setBackPressedListener(this.vacuumSetup4Text, mOldCallback36, mCallback36);
        }
        // Done buttons take donesVisibility values directly and done layouts take the derived
        // inverse, slot by slot: 11 and 7 for slot 1, 20 and 16 for slot 2, 29 and 25 for slot 3,
        // 38 and 34 for slot 4.
        if ((dirtyFlags & 0x2102L) != 0) {

            this.mboundView11.setVisibility(donesVisibility0);
            this.mboundView16.setVisibility(doneLayout2Visibility);
            this.mboundView20.setVisibility(donesVisibility1);
            this.mboundView25.setVisibility(doneLayout3Visibility);
            this.mboundView29.setVisibility(donesVisibility2);
            this.mboundView34.setVisibility(doneLayout4Visibility);
            this.mboundView38.setVisibility(donesVisibility3);
            this.mboundView7.setVisibility(doneLayout1Visibility);
        }
        if ((dirtyFlags & 0x2012L) != 0) {

            // Status code i goes to the icon of slot i+1: index 0 to mboundView4, 1 to
            // mboundView13, 2 to mboundView22, 3 to mboundView31. A null code is passed on as it
            // is.
            com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel.setVacuumStatus(this.mboundView13, vacuumStatusCodes1);
            com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel.setVacuumStatus(this.mboundView22, vacuumStatusCodes2);
            com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel.setVacuumStatus(this.mboundView31, vacuumStatusCodes3);
            com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel.setVacuumStatus(this.mboundView4, vacuumStatusCodes0);
        }
        if ((dirtyFlags & 0x2082L) != 0) {

            // All four units text views receive the same string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, vacuumUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, vacuumUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView33, vacuumUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vacuumUnits);
        }
        if ((dirtyFlags & 0x2202L) != 0) {

            // All four offset text views receive the same resolution string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressure1Offset, targetVacuumResolution);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressure2Offset, targetVacuumResolution);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressure3Offset, targetVacuumResolution);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressure4Offset, targetVacuumResolution);
        }
        if ((dirtyFlags & 0x200aL) != 0) {

            // Slot containers take vacuumsVisiblity indexes 0 to 3 in slot order.
            this.vacuumSetup1.setVisibility(vacuumsVisiblity0);
            this.vacuumSetup2.setVisibility(vacuumsVisiblity1);
            this.vacuumSetup3.setVisibility(vacuumsVisiblity2);
            this.vacuumSetup4.setVisibility(vacuumsVisiblity3);
        }
        if ((dirtyFlags & 0x2022L) != 0) {

            // Each pressure field has its own property bit, so a change to one target pressure
            // rewrites only that field's text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumSetup1Text, vacuumOneTargetPressure);
        }
        if ((dirtyFlags & 0x2042L) != 0) {

            // All four fields get the same new listener and the same old one from
            // mOldViewModelEditorActionListener.
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setOnEditorActionListener(this.vacuumSetup1Text, mOldViewModelEditorActionListener, editorActionListener);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setOnEditorActionListener(this.vacuumSetup2Text, mOldViewModelEditorActionListener, editorActionListener);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setOnEditorActionListener(this.vacuumSetup3Text, mOldViewModelEditorActionListener, editorActionListener);
            com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel.setOnEditorActionListener(this.vacuumSetup4Text, mOldViewModelEditorActionListener, editorActionListener);
        }
        if ((dirtyFlags & 0x2402L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumSetup2Text, vacuumTwoTargetPressure);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumSetup3Text, vacuumThreeTargetPressure);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumSetup4Text, vacuumFourTargetPressure);
        }
        // The old-value fields are updated only after every adapter call above has seen the
        // previous value. The next pass can then hand the adapters what is currently attached.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.mOldCallback18 = mCallback18;
            this.mOldCallback24 = mCallback24;
            this.mOldCallback30 = mCallback30;
            this.mOldCallback36 = mCallback36;
        }
        if ((dirtyFlags & 0x2042L) != 0) {
            // Recorded under the same mask as the writes above, so the old value matches what the
            // four fields last received.
            this.mOldViewModelEditorActionListener = editorActionListener;
        }
        // Runs the included panel's pending bindings last, after it may have received a new view
        // model above, so it binds against that object in the same pass.
        executeBindingsOn(actualPressureInclude);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Status icon mboundView4 of slot 1.
                    viewModel.showVacuumErrorMessage(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Here the view handed over is the one that was clicked, which for id 2 is
                    // vacuumSetup1Text itself.
                    viewModel.onManualVacuumControlClicked(callbackArg_0, 1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Passes the slot's pressure field, not the clicked minus button, together
                    // with false; case 5 passes the same field with true.
                    viewModel.onSetConfigParameters(vacuumSetup1Text, false);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSetConfigParameters(vacuumSetup1Text, true);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The done button reports the slot's field and number, not itself.
                    viewModel.onManualVacuumControlUpdateDone(vacuumSetup1Text, 1);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Status icon mboundView13 of slot 2.
                    viewModel.showVacuumErrorMessage(2);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The clicked view for id 8 is vacuumSetup2Text.
                    viewModel.onManualVacuumControlClicked(callbackArg_0, 2);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Minus button of slot 2: field 2 with false. Case 11 sends the same field
                    // with true.
                    viewModel.onSetConfigParameters(vacuumSetup2Text, false);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSetConfigParameters(vacuumSetup2Text, true);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Done button mboundView20 of slot 2.
                    viewModel.onManualVacuumControlUpdateDone(vacuumSetup2Text, 2);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Status icon mboundView22 of slot 3.
                    viewModel.showVacuumErrorMessage(3);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The clicked view for id 14 is vacuumSetup3Text.
                    viewModel.onManualVacuumControlClicked(callbackArg_0, 3);
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Minus button of slot 3: field 3 with false. Case 17 sends the same field
                    // with true.
                    viewModel.onSetConfigParameters(vacuumSetup3Text, false);
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSetConfigParameters(vacuumSetup3Text, true);
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Done button mboundView29 of slot 3.
                    viewModel.onManualVacuumControlUpdateDone(vacuumSetup3Text, 3);
                }
                break;
            }
            case 19: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Status icon mboundView31 of slot 4.
                    viewModel.showVacuumErrorMessage(4);
                }
                break;
            }
            case 20: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // The clicked view for id 20 is vacuumSetup4Text.
                    viewModel.onManualVacuumControlClicked(callbackArg_0, 4);
                }
                break;
            }
            case 22: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Minus button of slot 4: field 4 with false. Case 23 sends the same field
                    // with true.
                    viewModel.onSetConfigParameters(vacuumSetup4Text, false);
                }
                break;
            }
            case 23: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSetConfigParameters(vacuumSetup4Text, true);
                }
                break;
            }
            case 24: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Done button mboundView38 of slot 4, the last click id.
                    viewModel.onManualVacuumControlUpdateDone(vacuumSetup4Text, 4);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnImeBack(int sourceId , com.wellatec.mobilerunoff.utilities.control.KeyPadEditText callbackArg_0) {
        switch(sourceId) {
            case 21: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;



                // Same local-copy guard as in the click handler, so the null check and the call
                // see one object.
                viewModelJavaLangObjectNull = (viewModel) != (null);if (viewModelJavaLangObjectNull) {



                    viewModel.onImeBackPressed(callbackArg_0);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);if (viewModelJavaLangObjectNull) {



                    viewModel.onImeBackPressed(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);if (viewModelJavaLangObjectNull) {



                    viewModel.onImeBackPressed(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoVacuumSetupViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);if (viewModelJavaLangObjectNull) {



                    viewModel.onImeBackPressed(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityDemoVacuumSetupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDemoVacuumSetupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_demo_vacuum_setup under root and creates the binding;
        // attachToRoot decides whether the new view is added to root.
        return (ActivityDemoVacuumSetupBinding)android.databinding.DataBindingUtil.<ActivityDemoVacuumSetupBinding>inflate(inflater, com.wellatec.goplant.R.layout.activity_demo_vacuum_setup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDemoVacuumSetupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default binding component of DataBindingUtil.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDemoVacuumSetupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // there applies.
        return bind(inflater.inflate(com.wellatec.goplant.R.layout.activity_demo_vacuum_setup, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDemoVacuumSetupBinding bind(@NonNull android.view.View view) {
        // Uses the default binding component of DataBindingUtil.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDemoVacuumSetupBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the expected layout tag and throws RuntimeException.
        // The message includes the actual tag, which may be null.
        if (!"layout/activity_demo_vacuum_setup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding. The constructor walks the tree again and schedules a
        // full refresh.
        return new ActivityDemoVacuumSetupBinding(bindingComponent, view);
    }
}
