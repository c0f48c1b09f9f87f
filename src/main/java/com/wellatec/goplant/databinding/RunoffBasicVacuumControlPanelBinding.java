/*
 * Binds a vacuum control panel layout to a MainRunoffViewModel and routes the panel's clicks back
 * to it. The view model is attached through setViewModel or setVariable, and each property change
 * it reports sets a bit in a shared dirty mask. A later executeBindings pass reads only the
 * properties whose bits are set and writes visibility, text, selection, background and status
 * values into the views. Clicks go the other way: each clickable view gets a callback carrying a
 * numeric id, and _internalCallbackOnClick maps that id to a view model method. Instances come
 * from the static inflate and bind factories, which require the root view to carry this layout's
 * tag.
 */
package com.wellatec.goplant.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel;
import com.wellatec.planter.RunoffApplicationOuterClass;

/**
 * Implements the click callback listener interface so that each of the callbacks created in the
 * constructor reports back to this instance with its own numeric id.
 */
public class RunoffBasicVacuumControlPanelBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the target pressure button container is looked up by resource id, and it lands in
        // slot 31, the last of the 32 binding slots; every other bound view is found through the
        // number in its layout tag.
        sViewsWithIds.put(R.id.target_vacuum_pressure_button_container, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Private bound views are reachable only through the bindings array. They are written only by
     * executeBindings or given click callbacks, and are never exposed to callers.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.ImageButton mboundView12;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    @NonNull
    private final android.widget.ImageButton mboundView16;
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView19;
    @NonNull
    private final android.view.View mboundView21;
    @NonNull
    private final android.view.View mboundView23;
    @NonNull
    private final android.view.View mboundView25;
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.LinearLayout mboundView29;
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView3;
    @NonNull
    private final com.wellatec.mobilerunoff.widgets.PieIcon mboundView30;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Public view fields are open to callers, but all except targetVacuumPressureButtonContainer
     * are also written by executeBindings, so values a caller sets on them can be overwritten on
     * the next pass.
     */
    @NonNull
    public final android.widget.TextView noSelectedVacuumUnitsText;
    /**
     * Found by id rather than by tag, so the constructor leaves its tag untouched and no binding
     * pass ever writes to it.
     */
    @NonNull
    public final android.widget.LinearLayout targetVacuumPressureButtonContainer;
    @NonNull
    public final android.widget.ImageButton targetVacuumPressureMinus;
    @NonNull
    public final android.widget.Button vacuumButton1;
    @NonNull
    public final android.widget.Button vacuumButton2;
    @NonNull
    public final android.widget.Button vacuumButton3;
    @NonNull
    public final android.widget.Button vacuumButton4;
    @NonNull
    public final android.widget.LinearLayout vacuumControlBasicLayout;
    @NonNull
    public final android.widget.LinearLayout vacuumControlContainer;
    @NonNull
    public final android.widget.LinearLayout vacuumControlMultiLayout;
    @NonNull
    public final android.widget.ImageButton vacuumControlRunningEditButton;
    @NonNull
    public final android.widget.TextView vacuumControlRunningTargetText;
    @NonNull
    public final android.widget.Button vacuumControlSelectedVacuumButton;
    @NonNull
    public final android.widget.TextView vacuumControlTargetText;
    @NonNull
    public final android.widget.Button vacuumDoneButton;
    @NonNull
    public final android.widget.TextView vacuumPressureOffset;
    // variables
    @Nullable
    private com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel mViewModel;
    /**
     * Mask of pending work. Bits 0 to 17 mark view model properties that changed, and bit 18
     * (0x40000) requests a full rebind that also attaches the click listeners. Starting at -1
     * makes hasPendingBindings true until the constructor's invalidateAll narrows the mask to bit
     * 18.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    /**
     * Each callback field holds a listener whose id, 1 to 13, selects a case in
     * _internalCallbackOnClick. The field number minus 52 gives the id; for example mCallback59
     * carries id 7 and mCallback65 carries id 13.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    /**
     * Builds the binding for an already inflated root. It maps the tagged views, stores them in
     * fields, creates the thirteen click callbacks and schedules a full first pass.
     */
    public RunoffBasicVacuumControlPanelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed local field, index 0, which setViewModel later fills
        // with the view model.
        super(bindingComponent, root, 1);
        // mapBindings walks the root and returns a 32-slot array indexed by the number in each
        // view's tag, or by sViewsWithIds; the casts below assume each slot holds the view type
        // the layout declares there.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Each found view's binding tag is cleared once the view is stored, so only the root keeps
        // a tag that links it to this binding.
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.ImageButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView19 = (com.wellatec.mobilerunoff.widgets.PieIcon) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (android.view.View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.view.View) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView25 = (android.view.View) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (com.wellatec.mobilerunoff.widgets.PieIcon) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (com.wellatec.mobilerunoff.widgets.PieIcon) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.noSelectedVacuumUnitsText = (android.widget.TextView) bindings[10];
        this.noSelectedVacuumUnitsText.setTag(null);
        // Slot 31 came from the id lookup, so there is no binding tag to clear here.
        this.targetVacuumPressureButtonContainer = (android.widget.LinearLayout) bindings[31];
        this.targetVacuumPressureMinus = (android.widget.ImageButton) bindings[15];
        this.targetVacuumPressureMinus.setTag(null);
        this.vacuumButton1 = (android.widget.Button) bindings[20];
        this.vacuumButton1.setTag(null);
        this.vacuumButton2 = (android.widget.Button) bindings[22];
        this.vacuumButton2.setTag(null);
        this.vacuumButton3 = (android.widget.Button) bindings[24];
        this.vacuumButton3.setTag(null);
        this.vacuumButton4 = (android.widget.Button) bindings[26];
        this.vacuumButton4.setTag(null);
        this.vacuumControlBasicLayout = (android.widget.LinearLayout) bindings[2];
        this.vacuumControlBasicLayout.setTag(null);
        this.vacuumControlContainer = (android.widget.LinearLayout) bindings[0];
        this.vacuumControlContainer.setTag(null);
        this.vacuumControlMultiLayout = (android.widget.LinearLayout) bindings[18];
        this.vacuumControlMultiLayout.setTag(null);
        this.vacuumControlRunningEditButton = (android.widget.ImageButton) bindings[13];
        this.vacuumControlRunningEditButton.setTag(null);
        this.vacuumControlRunningTargetText = (android.widget.TextView) bindings[8];
        this.vacuumControlRunningTargetText.setTag(null);
        this.vacuumControlSelectedVacuumButton = (android.widget.Button) bindings[5];
        this.vacuumControlSelectedVacuumButton.setTag(null);
        this.vacuumControlTargetText = (android.widget.TextView) bindings[6];
        this.vacuumControlTargetText.setTag(null);
        this.vacuumDoneButton = (android.widget.Button) bindings[27];
        this.vacuumDoneButton.setTag(null);
        this.vacuumPressureOffset = (android.widget.TextView) bindings[17];
        this.vacuumPressureOffset.setTag(null);
        // Links this binding to the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // listeners
        mCallback59 = new android.databinding.generated.callback.OnClickListener(this, 7);
        // These lines only build the listeners. They are attached to their views in
        // executeBindings, and only on a pass where bit 0x40000 is set.
        mCallback57 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback58 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback55 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback56 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback65 = new android.databinding.generated.callback.OnClickListener(this, 13);
        mCallback64 = new android.databinding.generated.callback.OnClickListener(this, 12);
        mCallback54 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback53 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback62 = new android.databinding.generated.callback.OnClickListener(this, 10);
        mCallback63 = new android.databinding.generated.callback.OnClickListener(this, 11);
        mCallback60 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback61 = new android.databinding.generated.callback.OnClickListener(this, 9);
        // Forces the first pass. Without it, no view would get its values until some property
        // changed, and the click listeners would never be attached, because they are set only
        // under the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of ORing into it, because bit 18 is part of every
                // update mask in executeBindings, so the next pass recomputes every view and
                // attaches the listeners anyway.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work, including the initial -1 before the
            // constructor finishes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 93 is accepted, and the value is cast to MainRunoffViewModel, so an
        // object of another type under that id throws ClassCastException. Any other id returns
        // false, which tells the caller that this binding does not own that variable.
        if (93 == variableId) {
            setViewModel((com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel ViewModel) {
        // Moves the property-change observer from any previous view model to this one, so its
        // later changes arrive in onFieldChange as local field 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 is part of every update mask, so a new view model refreshes all model-driven
            // views. The click listeners are not reattached, because each callback reads
            // mViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its id-93 variable has changed.
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    /**
     * Returns the last value passed to setViewModel or setVariable, which may be null.
     */
    @Nullable
    public com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; any other index falls through and
        // returns false, which schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated binding property ids of the view model
    private boolean onChangeViewModel(com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel ViewModel, int fieldId) {
        // Each property id maps to one dirty bit that executeBindings tests. Id 0 sets bit 0,
        // which is in every mask, so a change reported under id 0 refreshes everything that reads
        // the view model. Returning true tells the caller that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    // Ids 12, 14 and 84 set bits 1 to 3, which appear only in the 0x4000f mask
                    // that decides whether the whole vacuumControlContainer is shown.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    // Bit 5 drives the switch between the basic layout and the multi-select
                    // layout, tested under mask 0x40021.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    // Id 64 is read in two places, so it sets two bits. Bit 0x40 updates the icons
                    // mboundView3 and mboundView30, and bit 0x10000 updates mboundView19; both
                    // lead to getStatusCodeOfSelectedVacuum.
                    mDirtyFlags |= 0x10040L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    // Bit 11 recomputes the vacuum count, which sets the visibility of buttons 2
                    // to 4, of their separators and of the label, and picks the trailing-segment
                    // backgrounds.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    // Bit 17 recomputes the selected vacuum index, which decides the button
                    // selection states and whether the done button is enabled (mask 0x60001).
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // Unknown property ids return false and cause no rebind.
        return false;
    }

    /**
     * Runs one pass in two phases. The first reads values from the view model for every dirty
     * group, and the second writes them to the views. Both phases are gated by the same masks, so
     * a view is touched only when one of its inputs changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the mask under the lock means that a change arriving while this
            // pass runs sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Reading mViewModel once keeps the whole pass on one view model, even if setViewModel
        // replaces it meanwhile.
        com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
        // Locals start at null, 0 or false, which is what the views receive when the view model is
        // null. For example, the visibility ints stay 0, which equals View.VISIBLE, and the texts
        // stay null.
        java.lang.String vacuumControlTargetTextValue = null;
        RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode viewModelStatusCodeOfSelectedVacuum = null;
        RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode viewModelStatusCodeOfSelectedVacuum1 = null;
        java.lang.String viewModelSelectedVacuumTargetString = null;
        boolean viewModelSelectedVacuumTargetStringJavaLangObjectNull = false;
        java.lang.String vacuumLabelText = null;
        java.lang.String viewModelSelectedVacuumString = null;
        java.lang.String viewModelVacuumUnits = null;
        java.lang.String viewModelTargetVacuumResolution = null;
        int viewModelShowAdditionalVacuumControls = 0;
        int viewModelShowVacuumTargetControlIncDecButtons = 0;
        int viewModelShowVacuumTargetControlEditButton = 0;
        int viewModelShowEditableVacuumTargetControl = 0;
        int viewModelAutomationSetupVisibilityViewVISIBLEViewGONE = 0;
        int viewModelAutomationSetupVisibilityViewGONEViewVISIBLE = 0;
        int viewModelShowMultiSelectVacuumControlViewVISIBLEViewGONE = 0;
        int viewModelShowMultiSelectVacuumControlViewGONEViewVISIBLE = 0;
        int viewModelShowEditableVacuumTargetControlInt0ViewGONEViewVISIBLE = 0;
        int viewModelNumberOfVaccums1ViewVISIBLEViewGONE = 0;
        int viewModelNumberOfVaccums2ViewVISIBLEViewGONE = 0;
        int viewModelNumberOfVaccums3ViewVISIBLEViewGONE = 0;
        Drawable vacuumButton2Background = null;
        Drawable vacuumButton3Background = null;
        boolean viewModelIsHideVacuumTargetWhileRunning = false;
        boolean viewModelSelectedVacuumInt1 = false;
        boolean viewModelSelectedVacuumInt2 = false;
        boolean viewModelSelectedVacuumInt3 = false;
        boolean viewModelSelectedVacuumInt4 = false;
        boolean viewModelSelectedVacuumInt0Not = false;

        // 0x7ffff covers bits 0 to 18, the full set that callers can set. Higher bits are only set
        // below, within this pass, to record which side of a condition was taken.
        if ((dirtyFlags & 0x7ffffL) != 0) {

                // Mask 0x42001 is bit 13 (property id 56), bit 0 or the full-rebind bit. Every
                // later mask follows the same pattern: one property bit plus bits 0 and 18.
                if ((dirtyFlags & 0x42001L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showVacuumTargetControlEditButton
                            viewModelShowVacuumTargetControlEditButton = viewModel.getShowVacuumTargetControlEditButton();
                        }
                }
                // Automation setup visibility chooses between two containers: mboundView1 is shown
                // when it is true and mboundView29 when it is false, and both are always written
                // together.
                if ((dirtyFlags & 0x40011L) != 0) {
                        boolean viewModelAutomationSetupVisibility = false;

                        if (viewModel != null) {
                            // read viewModel.automationSetupVisibility
                            viewModelAutomationSetupVisibility = viewModel.getAutomationSetupVisibility();
                        }
                        if((dirtyFlags & 0x40011L) != 0) {
                                if(viewModelAutomationSetupVisibility) {
                                        dirtyFlags |= 0x1000000L;
                                        dirtyFlags |= 0x10000000L;
                                }
                                else {
                                        dirtyFlags |= 0x800000L;
                                        dirtyFlags |= 0x8000000L;
                                }
                        }


                        // read viewModel.automationSetupVisibility ? View.VISIBLE : View.GONE
                        viewModelAutomationSetupVisibilityViewVISIBLEViewGONE = ((viewModelAutomationSetupVisibility) ? (View.VISIBLE) : (View.GONE));
                        // read viewModel.automationSetupVisibility ? View.GONE : View.VISIBLE
                        viewModelAutomationSetupVisibilityViewGONEViewVISIBLE = ((viewModelAutomationSetupVisibility) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x44001L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showVacuumTargetControlIncDecButtons
                            viewModelShowVacuumTargetControlIncDecButtons = viewModel.getShowVacuumTargetControlIncDecButtons();
                        }
                }
                // Example: selectedVacuum 2 makes only the Int2 flag true, so only vacuumButton2
                // is selected and the done button is enabled. A value of 0 selects no button and
                // disables done, and values outside 0 to 4 select no button but still enable done.
                if ((dirtyFlags & 0x60001L) != 0) {
                        int viewModelSelectedVacuum = 0;

                        if (viewModel != null) {
                            // read viewModel.selectedVacuum
                            viewModelSelectedVacuum = viewModel.getSelectedVacuum();
                        }


                        // read viewModel.selectedVacuum == 3
                        viewModelSelectedVacuumInt3 = (viewModelSelectedVacuum) == (3);
                        // read viewModel.selectedVacuum == 0
                        boolean viewModelSelectedVacuumInt0 = (viewModelSelectedVacuum) == (0);
                        // read viewModel.selectedVacuum == 2
                        viewModelSelectedVacuumInt2 = (viewModelSelectedVacuum) == (2);
                        // read viewModel.selectedVacuum == 1
                        viewModelSelectedVacuumInt1 = (viewModelSelectedVacuum) == (1);
                        // read viewModel.selectedVacuum == 4
                        viewModelSelectedVacuumInt4 = (viewModelSelectedVacuum) == (4);
                        if((dirtyFlags & 0x60001L) != 0) {
                                if(viewModelSelectedVacuumInt0) {
                                        dirtyFlags |= 0x100000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000000000L;
                                }
                        }


                        // read !(viewModel.selectedVacuum == 0)
                        viewModelSelectedVacuumInt0Not = !(viewModelSelectedVacuumInt0);
                }
                // Status code for the two icons mboundView3 and mboundView30, refreshed by bit
                // 0x40.
                if ((dirtyFlags & 0x40041L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.statusCodeOfSelectedVacuum
                            viewModelStatusCodeOfSelectedVacuum1 = viewModel.getStatusCodeOfSelectedVacuum();
                        }
                }
                if ((dirtyFlags & 0x48001L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.targetVacuumResolution
                            viewModelTargetVacuumResolution = viewModel.getTargetVacuumResolution();
                        }
                }
                // The label is the vacuum string resource followed directly by the selected vacuum
                // string, joined with plain concatenation and no separator.
                if ((dirtyFlags & 0x40101L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectedVacuumString
                            viewModelSelectedVacuumString = viewModel.getSelectedVacuumString();
                        }


                        // read @string/vacuum + viewModel.selectedVacuumString
                        vacuumLabelText = this.mboundView9.getResources().getString(R.string.vacuum) + viewModelSelectedVacuumString;
                }
                // Any change in bits 0 to 3 rereads hideVacuumTargetWhileRunning. When it is
                // false, bit 0x800000000 records that inManualEditMode must also be read further
                // down.
                if ((dirtyFlags & 0x4000fL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hideVacuumTargetWhileRunning
                            viewModelIsHideVacuumTargetWhileRunning = viewModel.isHideVacuumTargetWhileRunning();
                        }
                        if((dirtyFlags & 0x4000fL) != 0) {
                                if(viewModelIsHideVacuumTargetWhileRunning) {
                                        dirtyFlags |= 0x1000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x800000000L;
                                }
                        }
                }
                // When the multi-select flag is true, mboundView28 and the multi layout are shown
                // and the basic layout is hidden; when it is false, the reverse happens.
                if ((dirtyFlags & 0x40021L) != 0) {
                        boolean viewModelShowMultiSelectVacuumControl = false;

                        if (viewModel != null) {
                            // read viewModel.showMultiSelectVacuumControl
                            viewModelShowMultiSelectVacuumControl = viewModel.isShowMultiSelectVacuumControl();
                        }
                        if((dirtyFlags & 0x40021L) != 0) {
                                if(viewModelShowMultiSelectVacuumControl) {
                                        dirtyFlags |= 0x400000000L;
                                        dirtyFlags |= 0x1000000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x200000000L;
                                        dirtyFlags |= 0x800000000000L;
                                }
                        }


                        // read viewModel.showMultiSelectVacuumControl ? View.VISIBLE : View.GONE
                        viewModelShowMultiSelectVacuumControlViewVISIBLEViewGONE = ((viewModelShowMultiSelectVacuumControl) ? (View.VISIBLE) : (View.GONE));
                        // read viewModel.showMultiSelectVacuumControl ? View.GONE : View.VISIBLE
                        viewModelShowMultiSelectVacuumControlViewGONEViewVISIBLE = ((viewModelShowMultiSelectVacuumControl) ? (View.GONE) : (View.VISIBLE));
                }
                // Besides holding the target string, the null test chooses whether the editable
                // target text later shows the no_data resource instead.
                if ((dirtyFlags & 0x40201L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectedVacuumTargetString
                            viewModelSelectedVacuumTargetString = viewModel.getSelectedVacuumTargetString();
                        }


                        // read viewModel.selectedVacuumTargetString == null
                        viewModelSelectedVacuumTargetStringJavaLangObjectNull = (viewModelSelectedVacuumTargetString) == (null);
                        if((dirtyFlags & 0x40201L) != 0) {
                                if(viewModelSelectedVacuumTargetStringJavaLangObjectNull) {
                                        dirtyFlags |= 0x40000000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000000L;
                                }
                        }
                }
                // Same getter as the earlier status read, but under bit 0x10000, so it updates
                // only mboundView19.
                if ((dirtyFlags & 0x50001L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.statusCodeOfSelectedVacuum
                            viewModelStatusCodeOfSelectedVacuum = viewModel.getStatusCodeOfSelectedVacuum();
                        }
                }
                // The int is used directly as the target text's visibility, and its zero test
                // drives mboundView7 the opposite way. A value of 0 (View.VISIBLE) shows the text
                // and hides mboundView7; any other value hides the text and shows mboundView7.
                if ((dirtyFlags & 0x40401L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showEditableVacuumTargetControl
                            viewModelShowEditableVacuumTargetControl = viewModel.getShowEditableVacuumTargetControl();
                        }


                        // read viewModel.showEditableVacuumTargetControl == 0
                        boolean viewModelShowEditableVacuumTargetControlInt0 = (viewModelShowEditableVacuumTargetControl) == (0);
                        if((dirtyFlags & 0x40401L) != 0) {
                                if(viewModelShowEditableVacuumTargetControlInt0) {
                                        dirtyFlags |= 0x4000000L;
                                }
                                else {
                                        dirtyFlags |= 0x2000000L;
                                }
                        }


                        // read viewModel.showEditableVacuumTargetControl == 0 ? View.GONE : View.VISIBLE
                        viewModelShowEditableVacuumTargetControlInt0ViewGONEViewVISIBLE = ((viewModelShowEditableVacuumTargetControlInt0) ? (View.GONE) : (View.VISIBLE));
                }
                // Example with count 3: the greater-than-1 and greater-than-2 tests are true and
                // the greater-than-3 test is false, so buttons 2 and 3 are shown and button 4 is
                // hidden. The equals-3 test is also true, which gives button 3 the trailing
                // background.
                if ((dirtyFlags & 0x40801L) != 0) {
                        int viewModelNumberOfVaccums = 0;

                        if (viewModel != null) {
                            // read viewModel.number_of_vaccums
                            viewModelNumberOfVaccums = viewModel.getNumberOfVaccums();
                        }


                        // read viewModel.number_of_vaccums > 1
                        boolean viewModelNumberOfVaccumsInt1 = (viewModelNumberOfVaccums) > (1);
                        // read viewModel.number_of_vaccums > 2
                        boolean viewModelNumberOfVaccumsInt2 = (viewModelNumberOfVaccums) > (2);
                        // read viewModel.number_of_vaccums > 3
                        boolean viewModelNumberOfVaccumsInt3 = (viewModelNumberOfVaccums) > (3);
                        // read viewModel.number_of_vaccums == 2
                        boolean viewModelNumberOfVaccumsEqualsInt2 = (viewModelNumberOfVaccums) == (2);
                        // read viewModel.number_of_vaccums == 3
                        boolean viewModelNumberOfVaccumsEqualsInt3 = (viewModelNumberOfVaccums) == (3);
                        if((dirtyFlags & 0x40801L) != 0) {
                                if(viewModelNumberOfVaccumsInt1) {
                                        dirtyFlags |= 0x10000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000000000L;
                                }
                        }
                        if((dirtyFlags & 0x40801L) != 0) {
                                if(viewModelNumberOfVaccumsInt2) {
                                        dirtyFlags |= 0x100000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000000L;
                                }
                        }
                        if((dirtyFlags & 0x40801L) != 0) {
                                if(viewModelNumberOfVaccumsInt3) {
                                        dirtyFlags |= 0x100000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000L;
                                }
                        }
                        if((dirtyFlags & 0x40801L) != 0) {
                                if(viewModelNumberOfVaccumsEqualsInt2) {
                                        dirtyFlags |= 0x400000L;
                                }
                                else {
                                        dirtyFlags |= 0x200000L;
                                }
                        }
                        if((dirtyFlags & 0x40801L) != 0) {
                                if(viewModelNumberOfVaccumsEqualsInt3) {
                                        dirtyFlags |= 0x40000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000000000L;
                                }
                        }


                        // read viewModel.number_of_vaccums > 1 ? View.VISIBLE : View.GONE
                        viewModelNumberOfVaccums1ViewVISIBLEViewGONE = ((viewModelNumberOfVaccumsInt1) ? (View.VISIBLE) : (View.GONE));
                        // read viewModel.number_of_vaccums > 2 ? View.VISIBLE : View.GONE
                        viewModelNumberOfVaccums2ViewVISIBLEViewGONE = ((viewModelNumberOfVaccumsInt2) ? (View.VISIBLE) : (View.GONE));
                        // read viewModel.number_of_vaccums > 3 ? View.VISIBLE : View.GONE
                        viewModelNumberOfVaccums3ViewVISIBLEViewGONE = ((viewModelNumberOfVaccumsInt3) ? (View.VISIBLE) : (View.GONE));
                        // the button for the last available vacuum gets the trailing segment background
                        vacuumButton2Background = getDrawableFromResource(this.vacuumButton2, ((viewModelNumberOfVaccumsEqualsInt2) ? (R.drawable.segment_button_background_trailing) : (R.drawable.segment_button_background)));
                        // With count 2, only button 2 gets the trailing background. With count 4
                        // or more, both buttons 2 and 3 keep the plain segment background.
                        vacuumButton3Background = getDrawableFromResource(this.vacuumButton3, ((viewModelNumberOfVaccumsEqualsInt3) ? (R.drawable.segment_button_background_trailing) : (R.drawable.segment_button_background)));
                }
                // The vacuum units string is the only input of noSelectedVacuumUnitsText.
                if ((dirtyFlags & 0x41001L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.vacuumUnits
                            viewModelVacuumUnits = viewModel.getVacuumUnits();
                        }
                }
                // This int is later passed unchanged as the visibility of both mboundView11 and
                // mboundView4.
                if ((dirtyFlags & 0x40081L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showAdditionalVacuumControls
                            viewModelShowAdditionalVacuumControls = viewModel.getShowAdditionalVacuumControls();
                        }
                }
        }

        // A null target string is replaced by the no_data resource only for the editable target
        // text; the running target text receives the raw value further down.
        if ((dirtyFlags & 0x40201L) != 0) {

                // read (viewModel.selectedVacuumTargetString == null) ? (@string/no_data) : (viewModel.selectedVacuumTargetString)
                vacuumControlTargetTextValue = ((viewModelSelectedVacuumTargetStringJavaLangObjectNull) ? (vacuumControlTargetText.getResources().getString(R.string.no_data)) : (viewModelSelectedVacuumTargetString));
        }
        boolean viewModelIsInManualEditMode = false;
        // inManualEditMode is read only when hideVacuumTargetWhileRunning came out false, because
        // a true value already decides the result.
        if ((dirtyFlags & 0x800000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.inManualEditMode
                    viewModelIsInManualEditMode = viewModel.isInManualEditMode();
                }
        }
        // From here the local means hideVacuumTargetWhileRunning OR inManualEditMode. When that is
        // false, bit 0x200000000000 marks that the container's own visibility flag must be
        // consulted next.
        if ((dirtyFlags & 0x4000fL) != 0) {

                // read viewModel.hideVacuumTargetWhileRunning ? true : viewModel.inManualEditMode
                if (viewModelIsHideVacuumTargetWhileRunning) {
                        viewModelIsInManualEditMode = true;
                }
                if((dirtyFlags & 0x4000fL) != 0) {
                        if(viewModelIsInManualEditMode) {
                                dirtyFlags |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000L;
                        }
                }
        }
        else {
                viewModelIsInManualEditMode = false;
        }
        // read !((viewModel != null) ? viewModel.vacuumControlVisiblity : false)
        boolean hideVacuumControlContainer = ((dirtyFlags & 0x200000000000L) != 0) && ((viewModel != null) ? (!viewModel.getVacuumControlVisiblity()) : (true));
        int vacuumControlContainerVisibility = 0;
        // Full rule: the container is GONE if hideVacuumTargetWhileRunning is true, else if
        // inManualEditMode is true, else if vacuumControlVisiblity is false or the view model is
        // null. Traced: false, false, true gives VISIBLE, and with a null view model both flags
        // read false, so the null test gives GONE.
        if ((dirtyFlags & 0x4000fL) != 0) {

                if (viewModelIsInManualEditMode) {
                        hideVacuumControlContainer = true;
                }
                if((dirtyFlags & 0x4000fL) != 0) {
                        if(hideVacuumControlContainer) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                }
                vacuumControlContainerVisibility = ((hideVacuumControlContainer) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x40011L) != 0) {

            // Both containers are written from the same boolean, so one is VISIBLE whenever the
            // other is GONE.
            this.mboundView1.setVisibility(viewModelAutomationSetupVisibilityViewVISIBLEViewGONE);
            this.mboundView29.setVisibility(viewModelAutomationSetupVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x40081L) != 0) {

            // The view model value is passed straight through as a View visibility constant, so it
            // must be VISIBLE, INVISIBLE or GONE.
            this.mboundView11.setVisibility(viewModelShowAdditionalVacuumControls);
            this.mboundView4.setVisibility(viewModelShowAdditionalVacuumControls);
        }
        if ((dirtyFlags & 0x40000L) != 0) {

            // Listeners are attached only on a full rebind (bit 18). They never need reattaching
            // for a new view model, because each callback reads mViewModel when it fires.
            this.mboundView12.setOnClickListener(mCallback57);
            this.mboundView16.setOnClickListener(mCallback59);
            this.mboundView3.setOnClickListener(mCallback54);
            this.mboundView30.setOnClickListener(mCallback65);
            this.targetVacuumPressureMinus.setOnClickListener(mCallback58);
            this.vacuumButton1.setOnClickListener(mCallback60);
            this.vacuumButton2.setOnClickListener(mCallback61);
            this.vacuumButton3.setOnClickListener(mCallback62);
            this.vacuumButton4.setOnClickListener(mCallback63);
            this.vacuumControlBasicLayout.setOnClickListener(mCallback53);
            this.vacuumControlSelectedVacuumButton.setOnClickListener(mCallback55);
            this.vacuumControlTargetText.setOnClickListener(mCallback56);
            this.vacuumDoneButton.setOnClickListener(mCallback64);
        }
        if ((dirtyFlags & 0x44001L) != 0) {

            // The increment and decrement group takes its visibility directly from the view model
            // int.
            this.mboundView14.setVisibility(viewModelShowVacuumTargetControlIncDecButtons);
        }
        if ((dirtyFlags & 0x50001L) != 0) {

            // The static helper on VacuumSetupViewModel renders the status code on this PieIcon.
            // The code is null when the view model is null.
            VacuumSetupViewModel.setVacuumStatus(this.mboundView19, viewModelStatusCodeOfSelectedVacuum);
        }
        if ((dirtyFlags & 0x40801L) != 0) {

            // Count 1 or less shows none of buttons 2 to 4, their separators or the label
            // mboundView9. Count 2 adds mboundView21, mboundView9 and vacuumButton2, count 3 adds
            // mboundView23 and vacuumButton3, and 4 or more adds mboundView25 and vacuumButton4.
            // vacuumButton1's visibility is not set here.
            this.mboundView21.setVisibility(viewModelNumberOfVaccums1ViewVISIBLEViewGONE);
            this.mboundView23.setVisibility(viewModelNumberOfVaccums2ViewVISIBLEViewGONE);
            this.mboundView25.setVisibility(viewModelNumberOfVaccums3ViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(viewModelNumberOfVaccums1ViewVISIBLEViewGONE);
            // Backgrounds are applied before visibility, using the drawables chosen from the
            // count-equals tests.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.vacuumButton2, vacuumButton2Background);
            this.vacuumButton2.setVisibility(viewModelNumberOfVaccums1ViewVISIBLEViewGONE);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.vacuumButton3, vacuumButton3Background);
            this.vacuumButton3.setVisibility(viewModelNumberOfVaccums2ViewVISIBLEViewGONE);
            this.vacuumButton4.setVisibility(viewModelNumberOfVaccums3ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40021L) != 0) {

            // The basic layout always takes the opposite visibility of the multi layout and
            // mboundView28.
            this.mboundView28.setVisibility(viewModelShowMultiSelectVacuumControlViewVISIBLEViewGONE);
            this.vacuumControlBasicLayout.setVisibility(viewModelShowMultiSelectVacuumControlViewGONEViewVISIBLE);
            this.vacuumControlMultiLayout.setVisibility(viewModelShowMultiSelectVacuumControlViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40041L) != 0) {

            // Both icons receive the same status code, so they always show the same state.
            VacuumSetupViewModel.setVacuumStatus(this.mboundView3, viewModelStatusCodeOfSelectedVacuum1);
            VacuumSetupViewModel.setVacuumStatus(this.mboundView30, viewModelStatusCodeOfSelectedVacuum1);
        }
        if ((dirtyFlags & 0x40401L) != 0) {

            // mboundView7 and the target text are driven by the same int, so they show and hide in
            // opposition whenever the int is VISIBLE or GONE.
            this.mboundView7.setVisibility(viewModelShowEditableVacuumTargetControlInt0ViewGONEViewVISIBLE);
            this.vacuumControlTargetText.setVisibility(viewModelShowEditableVacuumTargetControl);
        }
        if ((dirtyFlags & 0x40101L) != 0) {

            // The label and the selected-vacuum button share one source string; the label adds the
            // resource prefix to it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vacuumLabelText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumControlSelectedVacuumButton, viewModelSelectedVacuumString);
        }
        if ((dirtyFlags & 0x41001L) != 0) {

            // A null units value is passed through to the text view unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noSelectedVacuumUnitsText, viewModelVacuumUnits);
        }
        if ((dirtyFlags & 0x60001L) != 0) {

            // At most one of the four buttons is selected at a time, because selectedVacuum equals
            // at most one of the values 1 to 4.
            this.vacuumButton1.setSelected(viewModelSelectedVacuumInt1);
            this.vacuumButton2.setSelected(viewModelSelectedVacuumInt2);
            this.vacuumButton3.setSelected(viewModelSelectedVacuumInt3);
            this.vacuumButton4.setSelected(viewModelSelectedVacuumInt4);
            // The done button is enabled for any nonzero selection, so its click handler only
            // fires after some vacuum is chosen.
            this.vacuumDoneButton.setEnabled(viewModelSelectedVacuumInt0Not);
        }
        if ((dirtyFlags & 0x4000fL) != 0) {

            // Visibility comes from the combined rule worked out above under mask 0x4000f.
            this.vacuumControlContainer.setVisibility(vacuumControlContainerVisibility);
        }
        if ((dirtyFlags & 0x42001L) != 0) {

            // The running edit button takes its visibility directly from the view model int.
            this.vacuumControlRunningEditButton.setVisibility(viewModelShowVacuumTargetControlEditButton);
        }
        if ((dirtyFlags & 0x40201L) != 0) {

            // The running text may receive null, while the editable text gets the no_data
            // fallback.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumControlRunningTargetText, viewModelSelectedVacuumTargetString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumControlTargetText, vacuumControlTargetTextValue);
        }
        if ((dirtyFlags & 0x48001L) != 0) {

            // The target vacuum resolution string is shown in the vacuumPressureOffset text view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressureOffset, viewModelTargetVacuumResolution);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches a click by the id given to its callback in the constructor. Every case does
        // nothing when mViewModel is null, so clicks that happen before a view model is set are
        // dropped.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 1 comes from vacuumControlBasicLayout, and both the clicked view and the
                    // running edit button are handed to onEditPressed.
                    viewModel.onEditPressed(callbackArg_0, this.vacuumControlRunningEditButton);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 2 comes from the status icon mboundView3; id 13 triggers the same action
                    // from mboundView30.
                    viewModel.showVacuumErrorMessage();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 3 comes from vacuumControlSelectedVacuumButton.
                    viewModel.showVacuumSelection();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 4 comes from vacuumControlTargetText and passes true; id 5, from
                    // mboundView12, passes false to the same method.
                    viewModel.showVacuumSetup(true);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showVacuumSetup(false);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 6 comes from targetVacuumPressureMinus. It passes vacuumControlTargetText
                    // when running controls are not shown and vacuumControlRunningTargetText when
                    // they are, together with false.
                    viewModel.onSetConfigParameters(!viewModel.isShowRunningControls() ? this.vacuumControlTargetText : this.vacuumControlRunningTargetText, false);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 7 comes from mboundView16. It uses the same text view choice as id 6 but
                    // passes true.
                    viewModel.onSetConfigParameters(!viewModel.isShowRunningControls() ? this.vacuumControlTargetText : this.vacuumControlRunningTargetText, true);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Ids 8 to 11 come from vacuumButton1 to vacuumButton4 and pass 1 to 4, the
                    // same values of selectedVacuum that mark those buttons as selected.
                    viewModel.onVacuumSelected(1);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onVacuumSelected(2);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onVacuumSelected(3);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onVacuumSelected(4);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 12 comes from vacuumDoneButton, which executeBindings enables only while
                    // selectedVacuum is nonzero.
                    viewModel.onDoneVacuumSelectedClicked();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.MainRunoffViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 13 comes from the status icon mboundView30 and shows the same error
                    // message as id 2.
                    viewModel.showVacuumErrorMessage();
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component. When attachToRoot is false, the root is used only to
     * supply layout parameters.
     */
    @NonNull
    public static RunoffBasicVacuumControlPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RunoffBasicVacuumControlPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding built for it, typed as this
        // class.
        return android.databinding.DataBindingUtil.<RunoffBasicVacuumControlPanelBinding>inflate(inflater, com.wellatec.goplant.R.layout.runoff_basic_vacuum_control_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RunoffBasicVacuumControlPanelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default binding component and inflates without any parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RunoffBasicVacuumControlPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then binds the new root through bind, which checks
        // its tag.
        return bind(inflater.inflate(com.wellatec.goplant.R.layout.runoff_basic_vacuum_control_panel, null, false), bindingComponent);
    }
    @NonNull
    public static RunoffBasicVacuumControlPanelBinding bind(@NonNull android.view.View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RunoffBasicVacuumControlPanelBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, so a view from another layout fails at once with
        // a RuntimeException that includes the tag actually found.
        if (!"layout/runoff_basic_vacuum_control_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the first full pass.
        return new RunoffBasicVacuumControlPanelBinding(bindingComponent, view);
    }
}
