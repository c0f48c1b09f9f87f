/*
 * Drives a vacuum control panel from a DemoRunoffViewModel. It caches the panel's views, watches
 * the view model for property changes and pushes visibility, text, selection, enabled state,
 * backgrounds and status icons into those views. A property change only sets bits in mDirtyFlags
 * through onFieldChange. A rebind then runs executeBindings, which takes and clears those bits,
 * calls only the getters whose bits are set and writes only the views those getters feed. Clicks
 * on thirteen views go through numbered listeners into _internalCallbackOnClick, which forwards
 * each one to a view model method, so setViewModel must be called before any data or click reaches
 * a view model.
 */
package com.wellatec.goplant.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel;

/**
 * Implementing the callback Listener lets one method receive clicks from every listener object
 * this class creates. Each listener object carries its own integer source id, which tells the
 * clicks apart.
 */
public class DemoRunoffBasicVacuumControlPanelBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * This layout includes no other layouts, so mapBindings is given a null include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that mapBindings locates by resource id rather than by a binding tag, each
     * paired with the slot of the bindings array it lands in.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Sends the button container to slot 31, the last of the 32 slots mapBindings fills. The
        // tagged views occupy slots 0 to 30.
        sViewsWithIds.put(R.id.target_vacuum_pressure_button_container, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * As with mboundView1 above, each mboundView field holds a view the layout binds but gives no
     * public name. The number in the field name is the slot it is read from in the bindings array,
     * for example mboundView11 comes from bindings[11].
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
     * Public fields are views that have ids in the layout, so callers can reach them directly.
     * Three of them, vacuumControlRunningEditButton, vacuumControlRunningTargetText and
     * vacuumControlTargetText, are also passed to view model methods when certain views are
     * clicked.
     */
    @NonNull
    public final android.widget.TextView noSelectedVacuumUnitsText;
    /**
     * This view is the only one fetched through sViewsWithIds. Nothing in executeBindings writes
     * to it.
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
    private DemoRunoffViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    /**
     * The number in a callback field's name is not its source id. mCallback40 carries id 1, and
     * the ids run up to 13 on mCallback52. The constructor assigns them, and
     * _internalCallbackOnClick switches on them.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wraps an already inflated root. The 1 given to super reserves a single observed-object slot,
     * which setViewModel fills with updateRegistration(0, ...). Each slot of the bindings array is
     * then cast to the widget type the field declares.
     */
    public DemoRunoffBasicVacuumControlPanelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree once and returns 32 slots. Slots 0 to 30 come from
        // binding tags in the layout, and slot 31 comes from the sViewsWithIds table.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tag through which mapBindings found this view. Every tagged view below gets
        // the same treatment.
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
        // No setTag(null) call here, because this view was found by its id through sViewsWithIds,
        // not by a tag.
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
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback49 = new android.databinding.generated.callback.OnClickListener(this, 10);
        // Source ids map to views as follows: 1 is the basic layout, 2 is icon mboundView3, 3 is
        // the selected-vacuum button, 4 is the target text and 5 is mboundView12. Then 6 is the
        // minus button, 7 is mboundView16, 8 to 11 are vacuum buttons 1 to 4, 12 is the done
        // button and 13 is icon mboundView30.
        mCallback47 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback48 = new android.databinding.generated.callback.OnClickListener(this, 9);
        mCallback45 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback46 = new android.databinding.generated.callback.OnClickListener(this, 7);
        mCallback43 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback42 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback44 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback52 = new android.databinding.generated.callback.OnClickListener(this, 13);
        mCallback40 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback41 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback50 = new android.databinding.generated.callback.OnClickListener(this, 11);
        mCallback51 = new android.databinding.generated.callback.OnClickListener(this, 12);
        // Replaces the all-ones start value of mDirtyFlags with the single full-refresh bit and
        // schedules the first pass. That pass is the one that attaches every click listener.
        invalidateAll();
    }

    /**
     * Bit 0x40000 is the full-refresh bit. Every mask tested in executeBindings contains it, so
     * setting it alone makes the next pass call every getter and write every view, including the
     * listener block that no other bit opens. Plain assignment rather than OR is enough, since
     * this bit already covers any bits that were pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Reports true from a property change until the executeBindings pass that clears the bits. It
     * reads mDirtyFlags under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the view model variable is accepted. Any other id leaves the binding untouched and
     * returns false, so the caller can tell the variable does not belong to this layout. An object
     * sent under id 93 that is not a DemoRunoffViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 93: viewModel
        if (93 == variableId) {
            setViewModel((DemoRunoffViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the slot-0 observer from the old view model to the new one, so the
     * old one's changes stop reaching onFieldChange. Bit 0x1 then forces every property to be read
     * again. A null argument is allowed, and every getter is then skipped, leaving ints at 0,
     * booleans false and strings null. For example, buttons 2 to 4 are gone, the done button is
     * disabled, the target text shows no_data and the container is GONE.
     */
    public void setViewModel(@Nullable DemoRunoffViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed. The following call
        // schedules the executeBindings pass that applies bit 0x1.
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Nullable
    public DemoRunoffViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldId is the registration slot, and slot 0, the view model, is the only slot this
     * binding registers. A true return tells the base class that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DemoRunoffViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Gives each property id the view model reports its own dirty bit, from 0x1 up to 0x20000. For
     * example, id 24 sets 0x800, and in executeBindings only the 0x40801 checks then pass. The
     * pass reads numberOfVaccums alone and refreshes only the segment buttons, separators and
     * mboundView9.
     */
    private boolean onChangeViewModel(DemoRunoffViewModel ViewModel, int fieldId) {
        // Id 0 sets bit 0x1, which every mask in executeBindings contains, so a change with id 0
        // refreshes every property-driven view at once.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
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
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 64) {
            // status code is bound in two places
            synchronized(this) {
                    // Bit 0x40 feeds the read for icons mboundView3 and mboundView30, and bit
                    // 0x10000 feeds a separate read for mboundView19. Setting both makes both
                    // reads happen on the next pass.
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
            // Bit 0x10000 is taken by the status code above, so this property gets 0x20000. It
            // joins 0x1 and 0x40000 in mask 0x60001, which guards the selectedVacuum read and the
            // button selection writes.
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // Ids with no bit return false, so changes to properties this layout does not show never
        // request a rebind.
        return false;
    }

    /**
     * Works in three stages. It first calls the getters whose bits are set, storing results in
     * locals. It then derives visibilities and choices and records which branches it took as high
     * bits in the local dirtyFlags. Finally it writes to each view whose mask matches. Locals keep
     * their defaults of 0, false or null when viewModel is null or their bits are clean.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock. A property change that lands while this
        // pass runs sets fresh bits and gets its own pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once, so the whole pass uses one view model even if setViewModel runs
        // on another thread meanwhile.
        com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;
        boolean hideVacuumTargetWhileRunning = false;
        java.lang.String vacuumTargetText = null;
        int viewModelShowVacuumTargetControlEditButton = 0;
        android.graphics.drawable.Drawable vacuumButton2ViewGetDrawableVacuumButton2ViewGetContextGetDrawableRDrawableSegmentButtonBackgroundTrailingVacuumButton2ViewGetDrawableVacuumButton2ViewGetContextGetDrawableRDrawableSegmentButtonBackground = null;
        java.lang.String mboundView9AndroidStringVacuumSelectedVacuumString = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode viewModelStatusCodeOfSelectedVacuum2 = null;
        java.lang.String viewModelTargetVacuumResolution = null;
        boolean viewModelInManualEditMode = false;
        boolean viewModelAutomationSetupVisibility = false;
        int viewModelAutomationSetupVisibilityViewVisibleViewGone = 0;
        int viewModelAutomationSetupVisibilityViewGoneViewVisible = 0;
        int viewModelShowVacuumTargetControlIncDecButtons = 0;
        int viewModelSelectedVacuum = 0;
        boolean viewModelSelectedVacuum0 = false;
        boolean viewModelSelectedVacuum1 = false;
        boolean viewModelSelectedVacuum2 = false;
        boolean viewModelSelectedVacuum3 = false;
        boolean viewModelSelectedVacuum4 = false;
        boolean viewModelSelectedVacuum0Boolean = false;
        boolean viewModelShowMultiSelectVacuumControl = false;
        int viewModelShowMultiSelectVacuumControlViewVisibleViewGone = 0;
        int viewModelShowMultiSelectVacuumControlViewGoneViewVisible = 0;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode viewModelStatusCodeOfSelectedVacuum = null;
        boolean vacuumControlVisiblityBoolean = false;
        int viewModelShowEditableVacuumTargetControl = 0;
        boolean viewModelShowEditableVacuumTargetControlViewGone = false;
        int viewModelShowEditableVacuumTargetControlViewGoneViewVisible = 0;
        java.lang.String viewModelVacuumUnits = null;
        java.lang.String selectedVacuumTargetString = null;
        boolean selectedVacuumTargetStringViewModelSelectedVacuumTargetStringNullTargetString = false;
        int viewModelNumberOfVaccums = 0;
        boolean viewModelNumberOfVaccumsIntegerGreaterThan1 = false;
        boolean viewModelNumberOfVaccumsIntegerGreaterThan2 = false;
        boolean viewModelNumberOfVaccumsIntegerGreaterThan3 = false;
        boolean viewModelNumberOfVaccums2 = false;
        boolean viewModelNumberOfVaccums3 = false;
        int viewModelNumberOfVaccumsIntegerGreaterThan1ViewVisibleViewGone = 0;
        int viewModelNumberOfVaccumsIntegerGreaterThan2ViewVisibleViewGone = 0;
        int viewModelNumberOfVaccumsIntegerGreaterThan3ViewVisibleViewGone = 0;
        int viewModelShowAdditionalVacuumControls = 0;
        boolean vacuumControlVisiblityBooleanTrue = false;
        boolean viewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditMode = false;
        boolean viewModelVacuumControlVisiblityTrueViewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditMode = false;
        int viewModelVacuumControlVisiblityTrueViewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditModeViewGoneViewVisible = 0;
        java.lang.String viewModelSelectedVacuumString = null;
        android.graphics.drawable.Drawable vacuumButton3ViewGetDrawableVacuumButton3ViewGetContextGetDrawableRDrawableSegmentButtonBackgroundTrailingVacuumButton3ViewGetDrawableVacuumButton3ViewGetContextGetDrawableRDrawableSegmentButtonBackground = null;

        // Gates the getter stage. Mask 0x7ffff covers bits 0 to 18, which are all the property
        // bits plus the full-refresh bit. The branch bits set below all sit above bit 18, and
        // mDirtyFlags itself never holds them.
        if ((dirtyFlags & 0x7ffffL) != 0) {


            // Each block tests three bits: its own property bit, bit 0x1 and the full-refresh bit
            // 0x40000. For example, 0x42001 is 0x40000 | 0x2000 | 0x1. The view write that uses
            // the value tests the same mask further down. This int goes to setVisibility
            // unchanged, so it acts directly as a View visibility constant.
            if ((dirtyFlags & 0x42001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showVacuumTargetControlEditButton
                        viewModelShowVacuumTargetControlEditButton = viewModel.getShowVacuumTargetControlEditButton();
                    }
            }
            if ((dirtyFlags & 0x40011L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.automationSetupVisibility
                        viewModelAutomationSetupVisibility = viewModel.getAutomationSetupVisibility();
                    }

                // Records which side of the ternary was taken in the local dirtyFlags. These
                // branch bits exist only for this pass.
                if((dirtyFlags & 0x40011L) != 0) {
                    if(viewModelAutomationSetupVisibility) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                }
                    // read viewModel.automationSetupVisibility ? View.VISIBLE : View.GONE
                    viewModelAutomationSetupVisibilityViewVisibleViewGone = viewModelAutomationSetupVisibility ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read viewModel.automationSetupVisibility ? View.GONE : View.VISIBLE
                    viewModelAutomationSetupVisibilityViewGoneViewVisible = viewModelAutomationSetupVisibility ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x44001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showVacuumTargetControlIncDecButtons
                        viewModelShowVacuumTargetControlIncDecButtons = viewModel.getShowVacuumTargetControlIncDecButtons();
                    }
            }
            // selectedVacuum 0 means no vacuum is chosen, and 1 to 4 match vacuumButton1 to
            // vacuumButton4, the same numbers the click cases send. For example, value 2 marks
            // only vacuumButton2 as selected and enables the done button. Value 0 selects no
            // button and disables the done button.
            if ((dirtyFlags & 0x60001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedVacuum
                        viewModelSelectedVacuum = viewModel.getSelectedVacuum();
                    }


                    // read viewModel.selectedVacuum == 3
                    viewModelSelectedVacuum3 = (viewModelSelectedVacuum) == (3);
                    // read viewModel.selectedVacuum == 4
                    viewModelSelectedVacuum4 = (viewModelSelectedVacuum) == (4);
                    // read viewModel.selectedVacuum == 0
                    viewModelSelectedVacuum0 = (viewModelSelectedVacuum) == (0);
                    // read viewModel.selectedVacuum == 1
                    viewModelSelectedVacuum1 = (viewModelSelectedVacuum) == (1);
                    // read viewModel.selectedVacuum == 2
                    viewModelSelectedVacuum2 = (viewModelSelectedVacuum) == (2);

                if((dirtyFlags & 0x60001L) != 0) {
                    if(viewModelSelectedVacuum0) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                    // read viewModel.selectedVacuum == 0 ? false : true
                    viewModelSelectedVacuum0Boolean = viewModelSelectedVacuum0 ? false : true;
            }
            // This read serves icons mboundView3 and mboundView30. The read under 0x50001 is a
            // separate call that feeds mboundView19 only.
            if ((dirtyFlags & 0x40041L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusCodeOfSelectedVacuum
                        viewModelStatusCodeOfSelectedVacuum2 = viewModel.getStatusCodeOfSelectedVacuum();
                    }
            }
            // The resolution string is shown as is in vacuumPressureOffset. A null from the
            // getter, or from a null view model, is passed on to setText.
            if ((dirtyFlags & 0x48001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.targetVacuumResolution
                        viewModelTargetVacuumResolution = viewModel.getTargetVacuumResolution();
                    }
            }
            // The label for mboundView9 is the vacuum string resource followed directly by the
            // selected vacuum string. Nothing is inserted between them, so any spacing must come
            // from one of the two strings. The same selected string, without the prefix, goes to
            // vacuumControlSelectedVacuumButton.
            if ((dirtyFlags & 0x40101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedVacuumString
                        viewModelSelectedVacuumString = viewModel.getSelectedVacuumString();
                    }
                    // read @string/vacuum + viewModel.selectedVacuumString
                    mboundView9AndroidStringVacuumSelectedVacuumString = mboundView9.getResources().getString(R.string.vacuum) + viewModelSelectedVacuumString;
            }
            // The container's visibility follows a chain that stops at the first true value:
            // hideVacuumTargetWhileRunning, then inManualEditMode, then !vacuumControlVisiblity.
            // The container is GONE if any link is true. For example, false, false and a
            // visibility of true give VISIBLE. If hide is true the result is GONE and the other
            // two getters are never called. Bits 0x1 to 0x8 all lead here.
            if ((dirtyFlags & 0x4000fL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hideVacuumTargetWhileRunning
                        hideVacuumTargetWhileRunning = viewModel.isHideVacuumTargetWhileRunning();
                    }

                if((dirtyFlags & 0x4000fL) != 0) {
                    if(hideVacuumTargetWhileRunning) {
                            // Bit 0x2000000000, set when hide is false, is what lets the
                            // inManualEditMode read further down run.
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
            }
            // This flag swaps the two layouts. When true, vacuumControlMultiLayout and
            // mboundView28 are shown and vacuumControlBasicLayout is hidden. When false, the
            // reverse applies.
            if ((dirtyFlags & 0x40021L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showMultiSelectVacuumControl
                        viewModelShowMultiSelectVacuumControl = viewModel.isShowMultiSelectVacuumControl();
                    }

                if((dirtyFlags & 0x40021L) != 0) {
                    if(viewModelShowMultiSelectVacuumControl) {
                            dirtyFlags |= 0x1000000000L;
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                            dirtyFlags |= 0x800000000000L;
                    }
                }
                    // read viewModel.showMultiSelectVacuumControl ? View.VISIBLE : View.GONE
                    viewModelShowMultiSelectVacuumControlViewVisibleViewGone = viewModelShowMultiSelectVacuumControl ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read viewModel.showMultiSelectVacuumControl ? View.GONE : View.VISIBLE
                    viewModelShowMultiSelectVacuumControlViewGoneViewVisible = viewModelShowMultiSelectVacuumControl ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // The null test is kept as a flag so the text step outside this gate can choose the
            // no_data string.
            if ((dirtyFlags & 0x40201L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedVacuumTargetString
                        selectedVacuumTargetString = viewModel.getSelectedVacuumTargetString();
                    }
                    // read (viewModel.selectedVacuumTargetString) == (null)
                    selectedVacuumTargetStringViewModelSelectedVacuumTargetStringNullTargetString = (selectedVacuumTargetString) == (null);

                if((dirtyFlags & 0x40201L) != 0) {
                    if(selectedVacuumTargetStringViewModelSelectedVacuumTargetStringNullTargetString) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x50001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusCodeOfSelectedVacuum
                        viewModelStatusCodeOfSelectedVacuum = viewModel.getStatusCodeOfSelectedVacuum();
                    }
            }
            // The value is used in two ways. It goes unchanged to setVisibility on
            // vacuumControlTargetText, and its test against 0 drives mboundView7 the opposite way.
            // Since View.VISIBLE is 0, a value of 0 shows the target text and hides mboundView7. A
            // value of 8 (GONE) or 4 (INVISIBLE) hides or blanks the text and shows mboundView7.
            if ((dirtyFlags & 0x40401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showEditableVacuumTargetControl
                        viewModelShowEditableVacuumTargetControl = viewModel.getShowEditableVacuumTargetControl();
                    }


                    // read (viewModel.showEditableVacuumTargetControl) == (0)
                    viewModelShowEditableVacuumTargetControlViewGone = (viewModelShowEditableVacuumTargetControl) == (0);

                if((dirtyFlags & 0x40401L) != 0) {
                    if(viewModelShowEditableVacuumTargetControlViewGone) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    // read (viewModel.showEditableVacuumTargetControl) == (0) ? (View.GONE) : (View.VISIBLE)
                    viewModelShowEditableVacuumTargetControlViewGoneViewVisible = (viewModelShowEditableVacuumTargetControlViewGone) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // The count decides which segment buttons appear. This code never hides vacuumButton1.
            // Buttons 2, 3 and 4 need a count above 1, 2 and 3, mboundView21, 23 and 25 use the
            // same thresholds, and mboundView9 follows button 2. With count 3, buttons 1 to 3
            // show, button 3 gets the trailing background and button 2 the plain one. Count 2
            // gives button 2 the trailing background and hides button 3. At 4 or more, buttons 2
            // and 3 both get the plain background.
            if ((dirtyFlags & 0x40801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.numberOfVaccums
                        viewModelNumberOfVaccums = viewModel.getNumberOfVaccums();
                    }
                    // read viewModel.numberOfVaccums > 1
                    viewModelNumberOfVaccumsIntegerGreaterThan1 = (viewModelNumberOfVaccums) > (1);
                    // read viewModel.numberOfVaccums > 2
                    viewModelNumberOfVaccumsIntegerGreaterThan2 = (viewModelNumberOfVaccums) > (2);
                    // read viewModel.numberOfVaccums > 3
                    viewModelNumberOfVaccumsIntegerGreaterThan3 = (viewModelNumberOfVaccums) > (3);
                    // read viewModel.numberOfVaccums == 2
                    viewModelNumberOfVaccums2 = (viewModelNumberOfVaccums) == (2);
                    // read viewModel.numberOfVaccums == 3
                    viewModelNumberOfVaccums3 = (viewModelNumberOfVaccums) == (3);

                if((dirtyFlags & 0x40801L) != 0) {
                    if(viewModelNumberOfVaccumsIntegerGreaterThan1) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                if((dirtyFlags & 0x40801L) != 0) {
                    if(viewModelNumberOfVaccumsIntegerGreaterThan2) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                if((dirtyFlags & 0x40801L) != 0) {
                    if(viewModelNumberOfVaccumsIntegerGreaterThan3) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x40801L) != 0) {
                    if(viewModelNumberOfVaccums2) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x40801L) != 0) {
                    if(viewModelNumberOfVaccums3) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                    // read (viewModel.numberOfVaccums > 1) ? (View.VISIBLE) : (View.GONE)
                    viewModelNumberOfVaccumsIntegerGreaterThan1ViewVisibleViewGone = (viewModelNumberOfVaccumsIntegerGreaterThan1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read (viewModel.numberOfVaccums > 2) ? (View.VISIBLE) : (View.GONE)
                    viewModelNumberOfVaccumsIntegerGreaterThan2ViewVisibleViewGone = (viewModelNumberOfVaccumsIntegerGreaterThan2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read (viewModel.numberOfVaccums > 3) ? (View.VISIBLE) : (View.GONE)
                    viewModelNumberOfVaccumsIntegerGreaterThan3ViewVisibleViewGone = (viewModelNumberOfVaccumsIntegerGreaterThan3) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read (viewModel.numberOfVaccums == 2) ? (@drawable/segment_button_background_trailing) : (@drawable/segment_button_background)
                    vacuumButton2ViewGetDrawableVacuumButton2ViewGetContextGetDrawableRDrawableSegmentButtonBackgroundTrailingVacuumButton2ViewGetDrawableVacuumButton2ViewGetContextGetDrawableRDrawableSegmentButtonBackground = getDrawableFromResource(vacuumButton2, (viewModelNumberOfVaccums2) ? (R.drawable.segment_button_background_trailing) : (R.drawable.segment_button_background));
                    // read (viewModel.numberOfVaccums == 3) ? (@drawable/segment_button_background_trailing) : (@drawable/segment_button_background)
                    vacuumButton3ViewGetDrawableVacuumButton3ViewGetContextGetDrawableRDrawableSegmentButtonBackgroundTrailingVacuumButton3ViewGetDrawableVacuumButton3ViewGetContextGetDrawableRDrawableSegmentButtonBackground = getDrawableFromResource(vacuumButton3, (viewModelNumberOfVaccums3) ? (R.drawable.segment_button_background_trailing) : (R.drawable.segment_button_background));
            }
            // The units string goes unchanged into noSelectedVacuumUnitsText, null included.
            if ((dirtyFlags & 0x41001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vacuumUnits
                        viewModelVacuumUnits = viewModel.getVacuumUnits();
                    }
            }
            // This int goes straight to setVisibility, so one View visibility constant drives both
            // mboundView11 and mboundView4.
            if ((dirtyFlags & 0x40081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAdditionalVacuumControls
                        viewModelShowAdditionalVacuumControls = viewModel.getShowAdditionalVacuumControls();
                    }
            }
        }

            // This step and the ones after it sit outside the getter gate. They rely on locals
            // filled above and on branch bits set earlier in this pass. A null target string gives
            // vacuumControlTargetText the no_data string, while vacuumControlRunningTargetText
            // receives the null itself.
            if ((dirtyFlags & 0x40201L) != 0) {

                // read (viewModel.selectedVacuumTargetString) == (null) ? (@string/no_data) : (viewModel.selectedVacuumTargetString)
                vacuumTargetText = selectedVacuumTargetStringViewModelSelectedVacuumTargetStringNullTargetString ? vacuumControlTargetText.getResources().getString(R.string.no_data) : selectedVacuumTargetString;
            }
            // Runs only when the 0x4000f block found hideVacuumTargetWhileRunning false. Otherwise
            // inManualEditMode stays false, which cannot change the result because the chain is
            // already true.
            if ((dirtyFlags & 0x2000000000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inManualEditMode
                        viewModelInManualEditMode = viewModel.isInManualEditMode();
                    }
            }
            if ((dirtyFlags & 0x4000fL) != 0) {

                    // read viewModel.hideVacuumTargetWhileRunning ? true : viewModel.inManualEditMode
                    viewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditMode = hideVacuumTargetWhileRunning ? true : viewModelInManualEditMode;

                if((dirtyFlags & 0x4000fL) != 0) {
                    if(viewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditMode) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
            }
            // Reached only when both earlier links are false, so vacuumControlVisiblity is the
            // deciding value. For example, a value of false becomes true here and the container
            // ends up GONE.
            if ((dirtyFlags & 0x200000000000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vacuumControlVisiblity
                        vacuumControlVisiblityBoolean = viewModel.getVacuumControlVisiblity();
                    }
                    // read !viewModel.vacuumControlVisiblity
                    vacuumControlVisiblityBooleanTrue = !vacuumControlVisiblityBoolean;
            }
            // When the 0x4000f bits are clean these locals stay at their defaults, but the
            // container write that would use them is skipped by the same mask.
            if ((dirtyFlags & 0x4000fL) != 0) {

                    // read viewModel.hideVacuumTargetWhileRunning ? true : viewModel.inManualEditMode ? true : !viewModel.vacuumControlVisiblity
                    viewModelVacuumControlVisiblityTrueViewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditMode = viewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditMode ? true : vacuumControlVisiblityBooleanTrue;

                if((dirtyFlags & 0x4000fL) != 0) {
                    if(viewModelVacuumControlVisiblityTrueViewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditMode) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                    viewModelVacuumControlVisiblityTrueViewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditModeViewGoneViewVisible = (viewModelVacuumControlVisiblityTrueViewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
        // Start of the view-write stage. Each write tests the same mask as the read that fed it,
        // so views outside this pass keep their current state. For example, mboundView1 shows and
        // mboundView29 hides when automationSetupVisibility is true.
        if ((dirtyFlags & 0x40011L) != 0) {

            this.mboundView1.setVisibility(viewModelAutomationSetupVisibilityViewVisibleViewGone);
            this.mboundView29.setVisibility(viewModelAutomationSetupVisibilityViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x40081L) != 0) {

            this.mboundView11.setVisibility(viewModelShowAdditionalVacuumControls);
            this.mboundView4.setVisibility(viewModelShowAdditionalVacuumControls);
        }
        // Listeners are attached only on a full refresh. The constructor's invalidateAll
        // guarantees one such pass, and property changes never attach them again. Each listener
        // stays bound to this binding and reads the current view model when clicked.
        if ((dirtyFlags & 0x40000L) != 0) {

            this.mboundView12.setOnClickListener(mCallback44);
            this.mboundView16.setOnClickListener(mCallback46);
            this.mboundView3.setOnClickListener(mCallback41);
            this.mboundView30.setOnClickListener(mCallback52);
            this.targetVacuumPressureMinus.setOnClickListener(mCallback45);
            this.vacuumButton1.setOnClickListener(mCallback47);
            this.vacuumButton2.setOnClickListener(mCallback48);
            this.vacuumButton3.setOnClickListener(mCallback49);
            this.vacuumButton4.setOnClickListener(mCallback50);
            this.vacuumControlBasicLayout.setOnClickListener(mCallback40);
            this.vacuumControlSelectedVacuumButton.setOnClickListener(mCallback42);
            this.vacuumControlTargetText.setOnClickListener(mCallback43);
            this.vacuumDoneButton.setOnClickListener(mCallback51);
        }
        if ((dirtyFlags & 0x44001L) != 0) {

            this.mboundView14.setVisibility(viewModelShowVacuumTargetControlIncDecButtons);
        }
        if ((dirtyFlags & 0x50001L) != 0) {

            // Passes the status icon and the status code to a static helper on
            // VacuumSetupViewModel. mboundView19 uses the value read under 0x50001, not the one
            // used for the other two icons.
            com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel.setVacuumStatus(this.mboundView19, viewModelStatusCodeOfSelectedVacuum);
        }
        if ((dirtyFlags & 0x40801L) != 0) {

            this.mboundView21.setVisibility(viewModelNumberOfVaccumsIntegerGreaterThan1ViewVisibleViewGone);
            this.mboundView23.setVisibility(viewModelNumberOfVaccumsIntegerGreaterThan2ViewVisibleViewGone);
            this.mboundView25.setVisibility(viewModelNumberOfVaccumsIntegerGreaterThan3ViewVisibleViewGone);
            this.mboundView9.setVisibility(viewModelNumberOfVaccumsIntegerGreaterThan1ViewVisibleViewGone);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.vacuumButton2, vacuumButton2ViewGetDrawableVacuumButton2ViewGetContextGetDrawableRDrawableSegmentButtonBackgroundTrailingVacuumButton2ViewGetDrawableVacuumButton2ViewGetContextGetDrawableRDrawableSegmentButtonBackground);
            this.vacuumButton2.setVisibility(viewModelNumberOfVaccumsIntegerGreaterThan1ViewVisibleViewGone);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.vacuumButton3, vacuumButton3ViewGetDrawableVacuumButton3ViewGetContextGetDrawableRDrawableSegmentButtonBackgroundTrailingVacuumButton3ViewGetDrawableVacuumButton3ViewGetContextGetDrawableRDrawableSegmentButtonBackground);
            this.vacuumButton3.setVisibility(viewModelNumberOfVaccumsIntegerGreaterThan2ViewVisibleViewGone);
            this.vacuumButton4.setVisibility(viewModelNumberOfVaccumsIntegerGreaterThan3ViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x40021L) != 0) {

            this.mboundView28.setVisibility(viewModelShowMultiSelectVacuumControlViewVisibleViewGone);
            this.vacuumControlBasicLayout.setVisibility(viewModelShowMultiSelectVacuumControlViewGoneViewVisible);
            this.vacuumControlMultiLayout.setVisibility(viewModelShowMultiSelectVacuumControlViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x40041L) != 0) {

            com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel.setVacuumStatus(this.mboundView3, viewModelStatusCodeOfSelectedVacuum2);
            com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel.setVacuumStatus(this.mboundView30, viewModelStatusCodeOfSelectedVacuum2);
        }
        if ((dirtyFlags & 0x40401L) != 0) {

            this.mboundView7.setVisibility(viewModelShowEditableVacuumTargetControlViewGoneViewVisible);
            this.vacuumControlTargetText.setVisibility(viewModelShowEditableVacuumTargetControl);
        }
        if ((dirtyFlags & 0x40101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, mboundView9AndroidStringVacuumSelectedVacuumString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumControlSelectedVacuumButton, viewModelSelectedVacuumString);
        }
        if ((dirtyFlags & 0x41001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.noSelectedVacuumUnitsText, viewModelVacuumUnits);
        }
        // Marks at most one vacuum button as selected, the one whose number equals selectedVacuum.
        // The done button is enabled whenever selectedVacuum is not 0.
        if ((dirtyFlags & 0x60001L) != 0) {

            this.vacuumButton1.setSelected(viewModelSelectedVacuum1);
            this.vacuumButton2.setSelected(viewModelSelectedVacuum2);
            this.vacuumButton3.setSelected(viewModelSelectedVacuum3);
            this.vacuumButton4.setSelected(viewModelSelectedVacuum4);
            this.vacuumDoneButton.setEnabled(viewModelSelectedVacuum0Boolean);
        }
        if ((dirtyFlags & 0x4000fL) != 0) {

            // The container shows only when none of the three links in the chain is true.
            this.vacuumControlContainer.setVisibility(viewModelVacuumControlVisiblityTrueViewModelHideVacuumTargetWhileRunningTrueViewModelInManualEditModeViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x42001L) != 0) {

            this.vacuumControlRunningEditButton.setVisibility(viewModelShowVacuumTargetControlEditButton);
        }
        // The running target text shows the raw string, while the editable target text shows the
        // no_data fallback chosen outside the getter gate.
        if ((dirtyFlags & 0x40201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumControlRunningTargetText, selectedVacuumTargetString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumControlTargetText, vacuumTargetText);
        }
        if ((dirtyFlags & 0x48001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumPressureOffset, viewModelTargetVacuumResolution);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case reads mViewModel at click time and does nothing when it is null. Clicks
        // before setViewModel, or after a null view model is set, are dropped, and a view model
        // swapped in later receives clicks without the listeners being reattached.
        switch(sourceId) {
            // Clicks on vacuumControlBasicLayout pass both the clicked view and the running edit
            // button to onEditPressed.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onEditPressed(callbackArg_0, vacuumControlRunningEditButton);
                }
                break;
            }
            // Comes from icon mboundView3. Case 13, from icon mboundView30, makes the same call.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showVacuumErrorMessage();
                }
                break;
            }
            // Comes from vacuumControlSelectedVacuumButton, whose text is the selected vacuum
            // string.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showVacuumSelection();
                }
                break;
            }
            // Comes from vacuumControlTargetText and passes true. Case 5, from mboundView12,
            // passes false to the same method.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showVacuumSetup(true);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showVacuumSetup(false);
                }
                break;
            }
            // Case 6 comes from targetVacuumPressureMinus and passes false, and case 7 comes from
            // mboundView16 and passes true. Which text view goes along is decided by
            // isShowRunningControls at the moment of the click: vacuumControlRunningTargetText
            // when it is true, vacuumControlTargetText otherwise.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if(viewModel.isShowRunningControls()) {

                        viewModel.onSetConfigParameters(vacuumControlRunningTargetText, false);
                    } else {

                        viewModel.onSetConfigParameters(vacuumControlTargetText, false);
                    }
                }
                break;
            }
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if(viewModel.isShowRunningControls()) {

                        viewModel.onSetConfigParameters(vacuumControlRunningTargetText, true);
                    } else {

                        viewModel.onSetConfigParameters(vacuumControlTargetText, true);
                    }
                }
                break;
            }
            // Cases 8 to 11 come from vacuumButton1 to vacuumButton4 and pass 1 to 4. These are
            // the same numbers executeBindings compares selectedVacuum with when it marks a button
            // as selected.
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onVacuumSelected(1);
                }
                break;
            }
            case 9: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onVacuumSelected(2);
                }
                break;
            }
            case 10: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onVacuumSelected(3);
                }
                break;
            }
            case 11: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onVacuumSelected(4);
                }
                break;
            }
            // Comes from vacuumDoneButton, which executeBindings enables only while selectedVacuum
            // is not 0.
            case 12: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDoneVacuumSelectedClicked();
                }
                break;
            }
            // Comes from icon mboundView30, which shows the same status code as mboundView3 and
            // makes the same call as case 2.
            case 13: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.wellatec.mobilerunoff.viewmodels.DemoRunoffViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showVacuumErrorMessage();
                }
                break;
            }
        }
    }
    /**
     * Inflates the panel with the default binding component. attachToRoot decides whether the new
     * view is added to root or only sized against it.
     */
    @NonNull
    public static DemoRunoffBasicVacuumControlPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the panel layout under root and returns its binding, which it
     * builds through the given component.
     */
    @NonNull
    public static DemoRunoffBasicVacuumControlPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DemoRunoffBasicVacuumControlPanelBinding>inflate(inflater, R.layout.demo_runoff_basic_vacuum_control_panel, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, using the default binding component.
     */
    @NonNull
    public static DemoRunoffBasicVacuumControlPanelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view is inflated with no parent and is not attached, then checked and wrapped by bind.
     */
    @NonNull
    public static DemoRunoffBasicVacuumControlPanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.demo_runoff_basic_vacuum_control_panel, null, false), bindingComponent);
    }
    /**
     * Wraps a view that was already inflated from this layout, using the default component.
     */
    @NonNull
    public static DemoRunoffBasicVacuumControlPanelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view's tag must equal the layout tag string, so a view from any other layout is refused
     * with a RuntimeException naming the tag found. An untagged view fails the same way, since
     * equals returns false for null.
     */
    @NonNull
    public static DemoRunoffBasicVacuumControlPanelBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/demo_runoff_basic_vacuum_control_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DemoRunoffBasicVacuumControlPanelBinding(bindingComponent, view);
    }
}
