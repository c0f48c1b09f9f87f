/*
 * Binds a screen that walks through three connection checks (wifi, planter readiness, mobile
 * control) to a GetConnectedViewModel, copying its state into the views and wiring its click
 * listeners. The view model is attached through setViewModel or setVariable, and each property
 * change it reports sets one bit in mDirtyFlags and schedules a rebind. executeBindings then takes
 * and clears those bits, reads from the view model only the properties whose bits are set, and
 * writes the results to the matching views. The inflate and bind factories create the binding from
 * the layout's root view, and the constructor starts with a full pass.
 */
package com.wellatec.goplant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.viewmodels.GetConnectedViewModel;

public class ActivityGetConnectedBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null means the layout includes no nested binding layouts, so mapBindings collects plain
     * views only.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots (15 to 19) in the bindings array for views that take no bound
     * expression but are still exposed as fields; the other slots are found through the tags the
     * layout carries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.choose_runoff_optimize_textview, 15);
        sViewsWithIds.put(R.id.connect_status, 16);
        sViewsWithIds.put(R.id.ensure_planter_state_layout, 17);
        sViewsWithIds.put(R.id.planter_status, 18);
        sViewsWithIds.put(R.id.mobile_status, 19);
    }
    // views
    @NonNull
    public final android.widget.TextView chooseRunoffOptimizeTextview;
    @NonNull
    public final android.widget.LinearLayout connectStatus;
    @NonNull
    public final android.widget.Button continueButton;
    @NonNull
    public final android.widget.LinearLayout ensurePlanterStateLayout;
    /**
     * The mboundView fields are views without an id, so they are held privately and are known only
     * by the number of their slot.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    public final android.widget.ImageView mobileControlActionStatus;
    @NonNull
    public final android.widget.TextView mobileControlMessage;
    @NonNull
    public final android.widget.ProgressBar mobileControlProgress;
    @NonNull
    public final android.widget.LinearLayout mobileStatus;
    @NonNull
    public final android.widget.LinearLayout planterStatus;
    @NonNull
    public final android.widget.ImageView readyStateActionStatus;
    @NonNull
    public final android.widget.TextView readyStateMessage;
    @NonNull
    public final android.widget.ProgressBar readyStateProgress;
    @NonNull
    public final android.widget.Button wdsUpdateButton;
    @NonNull
    public final android.widget.ImageView wifiActionStatus;
    @NonNull
    public final android.widget.TextView wifiConnectMessage;
    @NonNull
    public final android.widget.ProgressBar wifiConnectProgress;
    // variables
    @Nullable
    private GetConnectedViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnClickListenerOl;

    public ActivityGetConnectedBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable slots; it matches the single slot 0 that
        // setViewModel registers.
        super(bindingComponent, root, 1);
        // Collects the 20 views of the layout into slots 0 to 19, located by binding tag or
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.chooseRunoffOptimizeTextview = (android.widget.TextView) bindings[15];
        this.connectStatus = (android.widget.LinearLayout) bindings[16];
        this.continueButton = (android.widget.Button) bindings[14];
        // Each view found by its binding tag has that tag cleared, so the tag is free for other
        // use once binding is done.
        this.continueButton.setTag(null);
        this.ensurePlanterStateLayout = (android.widget.LinearLayout) bindings[17];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mobileControlActionStatus = (android.widget.ImageView) bindings[12];
        this.mobileControlActionStatus.setTag(null);
        this.mobileControlMessage = (android.widget.TextView) bindings[13];
        this.mobileControlMessage.setTag(null);
        this.mobileControlProgress = (android.widget.ProgressBar) bindings[11];
        this.mobileControlProgress.setTag(null);
        this.mobileStatus = (android.widget.LinearLayout) bindings[19];
        this.planterStatus = (android.widget.LinearLayout) bindings[18];
        this.readyStateActionStatus = (android.widget.ImageView) bindings[8];
        this.readyStateActionStatus.setTag(null);
        this.readyStateMessage = (android.widget.TextView) bindings[9];
        this.readyStateMessage.setTag(null);
        this.readyStateProgress = (android.widget.ProgressBar) bindings[7];
        this.readyStateProgress.setTag(null);
        this.wdsUpdateButton = (android.widget.Button) bindings[4];
        this.wdsUpdateButton.setTag(null);
        this.wifiActionStatus = (android.widget.ImageView) bindings[2];
        this.wifiActionStatus.setTag(null);
        this.wifiConnectMessage = (android.widget.TextView) bindings[3];
        this.wifiConnectMessage.setTag(null);
        this.wifiConnectProgress = (android.widget.ProgressBar) bindings[1];
        this.wifiConnectProgress.setTag(null);
        // Stores this binding on the root view, so that view can be bound only once.
        setRootTag(root);
        // Schedules the first full pass. It also replaces the all-ones initial value of
        // mDirtyFlags, so hasPendingBindings reports true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4000 is part of every mask tested in executeBindings, so the next pass
                // recomputes and rewrites every view. Assigning rather than OR-ing is enough
                // because this bit alone already covers all groups.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is made under the same lock that guards every write of mDirtyFlags; any set
        // bit, including 0x4000, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 93: viewModel
        if (93 == variableId) {
            setViewModel((GetConnectedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. In that case later passes skip all reads: listeners become null, the
     * visibility ints stay 0 (View.VISIBLE), and both status texts fall back to their
     * placeholders.
     */
    public void setViewModel(@Nullable GetConnectedViewModel ViewModel) {
        // Moves the change listener in slot 0 from the previous view model to this one, so
        // property changes from a replaced view model no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so replacing the view model refreshes every view, the
            // click listeners included.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property (id 93) changed before the
        // rebind is queued.
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Nullable
    public GetConnectedViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, holding the view model; a change on any other slot
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GetConnectedViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into its own dirty bit: 0 (all properties) sets 0x1; wifiConnected 0x2;
     * wifiActionState 0x4; wifiStatusMessage 0x8; wifiHelpImageVisibility 0x10; planter progress,
     * image, action state, message and chevron 0x20 through 0x200; the four mobileControl
     * properties 0x400 through 0x2000. Returning true asks for a rebind.
     */
    private boolean onChangeViewModel(GetConnectedViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // whole view model
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // wifiConnected
            case 95: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // wifiActionState
            case 94: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // wifiStatusMessage
            case 97: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // wifiHelpImageVisibility
            case 96: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // planterStatusProgressVisibility
            case 29: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // planterStatusImageVisibility
            case 27: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // planterActionState
            case 25: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // planterStatusMessage
            case 28: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // showPlanterStatusChevron
            case 51: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            // mobileControlStatusProgressVisibility
            case 22: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            // mobileControlStatusImageVisibility
            case 20: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
            // mobileControlActionState
            case 19: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            // mobileControlStatusMessage
            case 21: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        // A property id not listed above produces no bit and no rebind, so a new bound property
        // needs its own case here.
        return false;
    }

    /**
     * Runs in two phases: first it reads from the view model every value whose group mask meets
     * the taken bits, then it writes to each view whose mask meets them. Each mask is a property
     * bit plus 0x1 and 0x4000; for example, 0x4005 fires on a full refresh, a view model swap or a
     * wifiActionState change.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change reported during the pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelOnWifiInfoSelected = null;
        android.view.View.OnClickListener viewModelOnContinue = null;
        OnClickListenerImpl viewModelShowHelpScreenAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnSendUpdate = null;
        int viewModelWifiHelpImageVisibility = 0;
        boolean viewModelIsWifiConnected = false;
        int wifiConnectProgressVisibility = 0;
        int viewModelMobileControlStatusProgressVisibility = 0;
        int viewModelWifiActionState = 0;
        int wifiActionStatusVisibility = 0;
        int wdsUpdateButtonVisibility = 0;
        int wifiConnectMessageTextColor = 0;
        int viewModelMobileControlActionState = 0;
        boolean viewModelMobileControlActionStateEqual11 = false;
        int continueButtonBackgroundColor = 0;
        int continueButtonTextColor = 0;
        int viewModelPlanterActionState = 0;
        int readyStateMessageTextColor = 0;
        java.lang.String viewModelPlanterStatusMessage = null;
        boolean viewModelPlanterStatusMessageNull = false;
        boolean viewModelIsShowPlanterStatusChevron = false;
        int mboundView10Visibility = 0;
        java.lang.String viewModelWifiStatusMessage = null;
        boolean viewModelWifiStatusMessageNull = false;
        java.lang.String wifiConnectMessageText = null;
        int viewModelMobileControlStatusImageVisibility = 0;
        java.lang.String viewModelMobileControlStatusMessage = null;
        int viewModelPlanterStatusProgressVisibility = 0;
        int viewModelPlanterStatusImageVisibility = 0;

        // Read once into a local so the whole pass works on the same view model, even if
        // setViewModel runs meanwhile.
        GetConnectedViewModel viewModel = mViewModel;
        // The listeners have no property bit of their own and are read again only on a full
        // refresh or a view model swap, so a view model that begins returning different listeners
        // must report property 0.
        if ((dirtyFlags & 0x4001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onWifiInfoSelected()
                    viewModelOnWifiInfoSelected = viewModel.onWifiInfoSelected();
                    // read viewModel.onContinue()
                    viewModelOnContinue = viewModel.onContinue();
                    if (mAndroidViewViewOnClickListenerOl == null) {
                        mAndroidViewViewOnClickListenerOl = new OnClickListenerImpl();
                    }
                    // setValue returns null for a null view model, so in that case the help layout
                    // gets no listener rather than one that would call a null target.
                    viewModelShowHelpScreenAndroidViewViewOnClickListener = mAndroidViewViewOnClickListenerOl.setValue(viewModel);
                    // read viewModel.onSendUpdate()
                    viewModelOnSendUpdate = viewModel.onSendUpdate();
                }
        }
        if ((dirtyFlags & 0x4011L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getWifiHelpImageVisibility()
                    viewModelWifiHelpImageVisibility = viewModel.getWifiHelpImageVisibility();
                }
        }
        // Example: wifiConnected true gives GONE for the wifi progress bar, while false (also the
        // value with no view model) gives VISIBLE.
        if ((dirtyFlags & 0x4003L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isWifiConnected()
                    viewModelIsWifiConnected = viewModel.isWifiConnected();
                }
                if((dirtyFlags & 0x4003L) != 0) {
                        if(viewModelIsWifiConnected) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                }

                // read viewModel.isWifiConnected() ? View.GONE : View.VISIBLE
                wifiConnectProgressVisibility = ((viewModelIsWifiConnected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x4401L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMobileControlStatusProgressVisibility()
                    viewModelMobileControlStatusProgressVisibility = viewModel.getMobileControlStatusProgressVisibility();
                }
        }
        // All three wifi outcomes hang on wifiActionState. State 0 hides the status icon and the
        // update button and leaves the text gray. State 1 shows the icon, hides the button and
        // keeps gray text. State 2 shows both the icon and the button and turns the text red.
        if ((dirtyFlags & 0x4005L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getWifiActionState()
                    viewModelWifiActionState = viewModel.getWifiActionState();
                }

                boolean viewModelWifiActionStateEqual0 = viewModelWifiActionState == 0;
                boolean viewModelWifiActionStateNotEqual2 = viewModelWifiActionState != 2;
                boolean viewModelWifiActionStateEqual2 = viewModelWifiActionState == 2;
                if((dirtyFlags & 0x4005L) != 0) {
                        if(viewModelWifiActionStateEqual0) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                }
                if((dirtyFlags & 0x4005L) != 0) {
                        if(viewModelWifiActionStateNotEqual2) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                }
                if((dirtyFlags & 0x4005L) != 0) {
                        if(viewModelWifiActionStateEqual2) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                }

                wifiActionStatusVisibility = (viewModelWifiActionStateEqual0) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                wdsUpdateButtonVisibility = (viewModelWifiActionStateNotEqual2) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // The colors are resolved against the message view's own resources at bind time,
                // not cached between passes.
                wifiConnectMessageTextColor = ((viewModelWifiActionStateEqual2) ? (getColorFromResource(wifiConnectMessage, R.color.red)) : (getColorFromResource(wifiConnectMessage, R.color.colorTextGray)));
        }
        // Only state 11 unlocks Continue. At 11 the button is enabled, with the jdYellow
        // background and dark text; for any other value, including 0 with no view model, it is
        // disabled, with lightYellow and gray text.
        if ((dirtyFlags & 0x5001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMobileControlActionState()
                    viewModelMobileControlActionState = viewModel.getMobileControlActionState();
                }

                viewModelMobileControlActionStateEqual11 = viewModelMobileControlActionState == 11;
                if((dirtyFlags & 0x5001L) != 0) {
                        if(viewModelMobileControlActionStateEqual11) {
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x2000000L;
                                dirtyFlags |= 0x8000000L;
                        }
                }

                continueButtonBackgroundColor = ((viewModelMobileControlActionStateEqual11) ? (getColorFromResource(continueButton, R.color.jdYellow)) : (getColorFromResource(continueButton, R.color.lightYellow)));
                continueButtonTextColor = ((viewModelMobileControlActionStateEqual11) ? (getColorFromResource(continueButton, R.color.colorTextDark)) : (getColorFromResource(continueButton, R.color.colorTextGray)));
        }
        // Planter state 2 turns the ready message red; every other value keeps it gray.
        if ((dirtyFlags & 0x4081L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPlanterActionState()
                    viewModelPlanterActionState = viewModel.getPlanterActionState();
                }

                boolean viewModelPlanterActionStateEqual2 = viewModelPlanterActionState == 2;
                if((dirtyFlags & 0x4081L) != 0) {
                        if(viewModelPlanterActionStateEqual2) {
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                        }
                }

                readyStateMessageTextColor = ((viewModelPlanterActionStateEqual2) ? (getColorFromResource(readyStateMessage, R.color.red)) : (getColorFromResource(readyStateMessage, R.color.colorTextGray)));
        }
        // Only null counts as missing here; an empty string is shown as it is, with no
        // placeholder.
        if ((dirtyFlags & 0x4101L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPlanterStatusMessage()
                    viewModelPlanterStatusMessage = viewModel.getPlanterStatusMessage();
                }

                // read viewModelPlanterStatusMessage == null
                viewModelPlanterStatusMessageNull = (viewModelPlanterStatusMessage) == (null);
                if((dirtyFlags & 0x4101L) != 0) {
                        if(viewModelPlanterStatusMessageNull) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                }
        }
        // Example: isShowPlanterStatusChevron true makes the chevron image VISIBLE, and false
        // removes it with GONE.
        if ((dirtyFlags & 0x4201L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isShowPlanterStatusChevron()
                    viewModelIsShowPlanterStatusChevron = viewModel.isShowPlanterStatusChevron();
                }
                if((dirtyFlags & 0x4201L) != 0) {
                        if(viewModelIsShowPlanterStatusChevron) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                }

                // read viewModel.isShowPlanterStatusChevron() ? View.VISIBLE : View.GONE
                mboundView10Visibility = ((viewModelIsShowPlanterStatusChevron) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The null test is kept so the placeholder text can be chosen once the reads are done.
        if ((dirtyFlags & 0x4009L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getWifiStatusMessage()
                    viewModelWifiStatusMessage = viewModel.getWifiStatusMessage();
                }

                // read viewModelWifiStatusMessage == null
                viewModelWifiStatusMessageNull = (viewModelWifiStatusMessage) == (null);
                if((dirtyFlags & 0x4009L) != 0) {
                        if(viewModelWifiStatusMessageNull) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                }
        }
        if ((dirtyFlags & 0x4801L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMobileControlStatusImageVisibility()
                    viewModelMobileControlStatusImageVisibility = viewModel.getMobileControlStatusImageVisibility();
                }
        }
        // Unlike the two status messages above, the mobile control message gets no placeholder; a
        // null value reaches setText as it is.
        if ((dirtyFlags & 0x6001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMobileControlStatusMessage()
                    viewModelMobileControlStatusMessage = viewModel.getMobileControlStatusMessage();
                }
        }
        if ((dirtyFlags & 0x4021L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPlanterStatusProgressVisibility()
                    viewModelPlanterStatusProgressVisibility = viewModel.getPlanterStatusProgressVisibility();
                }
        }
        if ((dirtyFlags & 0x4041L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getPlanterStatusImageVisibility()
                    viewModelPlanterStatusImageVisibility = viewModel.getPlanterStatusImageVisibility();
                }
        }
        // fall back to placeholder texts while no status message is known
        if ((dirtyFlags & 0x4101L) != 0) {
                // Runs after all reads, so a null planter message is replaced by the
                // waiting_for_planter_ready string from the view's resources.
                if (viewModelPlanterStatusMessageNull) {
                        viewModelPlanterStatusMessage = readyStateMessage.getResources().getString(R.string.waiting_for_planter_ready);
                }
        }
        if ((dirtyFlags & 0x4009L) != 0) {
                // Example: a null wifi message shows waiting_for_wifi, while "Connected" is shown
                // unchanged.
                wifiConnectMessageText = ((viewModelWifiStatusMessageNull) ? (wifiConnectMessage.getResources().getString(R.string.waiting_for_wifi)) : (viewModelWifiStatusMessage));
        }
        // batch finished
        if ((dirtyFlags & 0x5001L) != 0) {
            // Write phase: each block repeats the mask of the read group it depends on, so a view
            // is touched only when a value it shows may have changed.
            this.continueButton.setTextColor(continueButtonTextColor);
            // The resolved color int becomes a color drawable before it is set as the background.
            ViewBindingAdapter.setBackground(this.continueButton, Converters.convertColorToDrawable(continueButtonBackgroundColor));
            this.continueButton.setEnabled(viewModelMobileControlActionStateEqual11);
            // The icon chosen for each mobile control state is left to a static method of the view
            // model that takes the view and the raw state.
            GetConnectedViewModel.setMobileControlStatusIcon(this.mobileControlActionStatus, viewModelMobileControlActionState);
        }
        if ((dirtyFlags & 0x4001L) != 0) {
            this.continueButton.setOnClickListener(viewModelOnContinue);
            // The wifi help image and the help layout get their listeners here; the help layout's
            // listener forwards its click to showHelpScreen on the current view model.
            this.mboundView5.setOnClickListener(viewModelOnWifiInfoSelected);
            this.mboundView6.setOnClickListener(viewModelShowHelpScreenAndroidViewViewOnClickListener);
            this.wdsUpdateButton.setOnClickListener(viewModelOnSendUpdate);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
                this.mboundView10.setVisibility(mboundView10Visibility);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
                // Visibility ints from the view model are passed through as they are, so they must
                // be View.VISIBLE, INVISIBLE or GONE.
                this.mboundView5.setVisibility(viewModelWifiHelpImageVisibility);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
                this.mobileControlActionStatus.setVisibility(viewModelMobileControlStatusImageVisibility);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
                TextViewBindingAdapter.setText(this.mobileControlMessage, viewModelMobileControlStatusMessage);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
                this.mobileControlProgress.setVisibility(viewModelMobileControlStatusProgressVisibility);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
                // readyStateActionStatus is written by two groups: its visibility follows bit
                // 0x40, while its icon and the message color follow planter state bit 0x80.
                this.readyStateActionStatus.setVisibility(viewModelPlanterStatusImageVisibility);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
                // The planter icon is chosen from the raw action state by a static method of the
                // view model.
                GetConnectedViewModel.setPlanterStatusIcon(this.readyStateActionStatus, viewModelPlanterActionState);
                this.readyStateMessage.setTextColor(readyStateMessageTextColor);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
                TextViewBindingAdapter.setText(this.readyStateMessage, viewModelPlanterStatusMessage);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
                this.readyStateProgress.setVisibility(viewModelPlanterStatusProgressVisibility);
        }
        if ((dirtyFlags & 0x4005L) != 0) {
            // The four wifi state writes share mask 0x4005, so they always change together from
            // one wifiActionState value.
            this.wdsUpdateButton.setVisibility(wdsUpdateButtonVisibility);
            this.wifiActionStatus.setVisibility(wifiActionStatusVisibility);
            // The wifi icon is picked from the same state by a static method of the view model,
            // after its visibility is set.
            GetConnectedViewModel.setWifiPlanterStatusIcon(this.wifiActionStatus, viewModelWifiActionState);
            this.wifiConnectMessage.setTextColor(wifiConnectMessageTextColor);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
                TextViewBindingAdapter.setText(this.wifiConnectMessage, wifiConnectMessageText);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
                // The wifi progress bar depends only on wifiConnected (bit 0x2), not on the wifi
                // action state.
                this.wifiConnectProgress.setVisibility(wifiConnectProgressVisibility);
        }
    }

    @NonNull
    public static ActivityGetConnectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGetConnectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because this layout maps to this binding class; the returned binding has
        // already scheduled its first full pass.
        return (ActivityGetConnectedBinding) DataBindingUtil.inflate(inflater, R.layout.activity_get_connected, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGetConnectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGetConnectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_get_connected, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGetConnectedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGetConnectedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag. Any other view, including one with a
        // null tag, is refused with a RuntimeException before any field is set.
        if (!"layout/activity_get_connected_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A view already bound once is refused by setRootTag in the constructor.
        return new ActivityGetConnectedBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The target view model; it is set on each pass that refreshes the listeners.
         */
        private GetConnectedViewModel value;
        public OnClickListenerImpl setValue(GetConnectedViewModel value) {
            this.value = value;
            // Returns this listener only when there is a target, so the caller sets null instead
            // of a listener with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the view model; a null target is never reached, because
            // setValue withholds the listener in that case.
            this.value.showHelpScreen(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
