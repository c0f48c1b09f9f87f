/*
 * Binds a vacuum help screen's view model to four fixed rows, each holding a pie icon, an error
 * text and row views whose visibility is set from one array index. setViewModel registers the
 * model and marks it dirty, and property callbacks arrive through onFieldChange, which sets one
 * bit per property group in mDirtyFlags. requestRebind later leads to executeBindings. That method
 * takes and clears the bits under the lock, reads only the arrays whose bits are set and pushes
 * each entry to its row. Row n (0–3) always uses index n of the visibility, status-code and
 * error-message arrays.
 */
package com.wellatec.goplant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.viewmodels.VacuumHelpViewModel;
import com.wellatec.mobilerunoff.widgets.PieIcon;

public class ActivityVacuumHelpBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to binding slots 17–21, so mapBindings can find views that carry an
     * id but no bound expression.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vacuum, 17);
        sViewsWithIds.put(R.id.vacuum_help_vacuum1_textview, 18);
        sViewsWithIds.put(R.id.vacuum_help_vacuum2_textview, 19);
        sViewsWithIds.put(R.id.vacuum_help_vacuum3_textview, 20);
        sViewsWithIds.put(R.id.vacuum_help_vacuum4_textview, 21);
    }

    public final LinearLayout vacuum;
    public final PieIcon vacuumHelpPieicon1;
    public final PieIcon vacuumHelpPieicon2;
    public final PieIcon vacuumHelpPieicon3;
    public final PieIcon vacuumHelpPieicon4;
    public final TextView vacuumHelpVacuum1Textview;
    public final TextView vacuumHelpVacuum2Textview;
    public final TextView vacuumHelpVacuum3Textview;
    public final TextView vacuumHelpVacuum4Textview;
    private final LinearLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final TextView mboundView11;
    private final View mboundView12;
    private final RelativeLayout mboundView13;
    private final TextView mboundView15;
    private final View mboundView16;
    private final TextView mboundView3;
    private final View mboundView4;
    private final RelativeLayout mboundView5;
    private final TextView mboundView7;
    private final View mboundView8;
    private final RelativeLayout mboundView9;
    /**
     * Bit 0x1 is a new view model or an all-properties change, 0x2, 0x4 and 0x8 are the three
     * model fields, and 0x10 is a full invalidation; starting at -1 sets every bit until the
     * constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1;
    private VacuumHelpViewModel mViewModel;

    /**
     * Local field count 1 matches the single observed view model, which is registered under local
     * id 0 in setViewModel.
     */
    public ActivityVacuumHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills 22 slots, 0–21: slots 0–16 are tagged layout views and 17–21 come from
        // sViewsWithIds; the casts below fail if the layout's view types differ.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Slots 17–21 are found by resource id, so their tags are not cleared and nothing in
        // executeBindings writes to them.
        this.vacuum = (LinearLayout) bindings[17];
        this.vacuumHelpPieicon1 = (PieIcon) bindings[2];
        this.vacuumHelpPieicon1.setTag(null);
        this.vacuumHelpPieicon2 = (PieIcon) bindings[6];
        this.vacuumHelpPieicon2.setTag(null);
        this.vacuumHelpPieicon3 = (PieIcon) bindings[10];
        this.vacuumHelpPieicon3.setTag(null);
        this.vacuumHelpPieicon4 = (PieIcon) bindings[14];
        this.vacuumHelpPieicon4.setTag(null);
        this.vacuumHelpVacuum1Textview = (TextView) bindings[18];
        this.vacuumHelpVacuum2Textview = (TextView) bindings[19];
        this.vacuumHelpVacuum3Textview = (TextView) bindings[20];
        this.vacuumHelpVacuum4Textview = (TextView) bindings[21];
        setRootTag(root);
        // Forces the first executeBindings pass to run every block, because 0x10 is part of each
        // mask it checks.
        invalidateAll();
    }

    /**
     * Inflates through DataBindingUtil with the default component, optionally attaching to the
     * given parent.
     */
    @NonNull
    public static ActivityVacuumHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVacuumHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityVacuumHelpBinding>inflate(inflater, R.layout.activity_vacuum_help, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVacuumHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and binds the detached root, so that root has no parent layout
     * params.
     */
    @NonNull
    public static ActivityVacuumHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_vacuum_help, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVacuumHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the layout tag checked below, so a view inflated from another layout
     * throws instead of being cast slot by slot.
     */
    @NonNull
    public static ActivityVacuumHelpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_vacuum_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVacuumHelpBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits; 0x10 alone is enough because every mask in
            // executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial -1, counts as pending until executeBindings
            // clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (93 == variableId) {
            setViewModel((VacuumHelpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VacuumHelpViewModel ViewModel) {
        // Moves the property listener from the old model to the new one under local id 0, so later
        // changes come back through onFieldChange; a null model just drops the listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Nullable
    public VacuumHelpViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((VacuumHelpViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a property id into its dirty bit: 0 sets 0x1 like a new model, 92 sets 0x2
     * (visibility), 88 sets 0x4 (status codes), 85 sets 0x8 (error messages); unknown ids return
     * false and schedule nothing.
     */
    private boolean onChangeViewModel(VacuumHelpViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 92) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 88) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 85) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing under the lock means a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VacuumHelpViewModel viewModel = mViewModel;
        int vacuumVisibility3 = 0;
        java.lang.String vacuumErrorMessages1 = null;
        java.lang.String vacuumErrorMessages0 = null;
        java.lang.String vacuumErrorMessages3 = null;
        java.lang.String vacuumErrorMessages2 = null;
        int vacuumVisibility = 0;
        int vacuumVisibility2 = 0;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode[] vacuumStatusCodes = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode vacuumStatusCodes3 = null;
        java.lang.String[] vacuumErrorMessages = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode vacuumStatusCodes2 = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode vacuumStatusCodes1 = null;
        com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode vacuumStatusCodes0 = null;
        int vacuumVisibility1 = 0;
        int[] vacuumsVisiblity = null;

        // 0x1f is the union of all five bits, so this outer test skips every read when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x13 = 0x10 | 0x2 | 0x1: a full invalidation, a new model or a visibility change all
            // re-read the visibility array.
            if ((dirtyFlags & 0x13L) != 0) {

                    // With no model the array stays null, and getFromArray then yields 0 for each
                    // row, which is View.VISIBLE, so every row is shown.
                    if (viewModel != null) {
                        // read vacuumHelpViewModel.vacuumsVisiblity
                        vacuumsVisiblity = viewModel.getVacuumsVisiblity();
                    }


                    // read vacuumHelpViewModel.vacuumsVisiblity[2]
                    vacuumVisibility = getFromArray(vacuumsVisiblity, 2);
                    // read vacuumHelpViewModel.vacuumsVisiblity[0]
                    vacuumVisibility2 = getFromArray(vacuumsVisiblity, 0);
                    // read vacuumHelpViewModel.vacuumsVisiblity[3]
                    vacuumVisibility3 = getFromArray(vacuumsVisiblity, 3);
                    // read vacuumHelpViewModel.vacuumsVisiblity[1]
                    vacuumVisibility1 = getFromArray(vacuumsVisiblity, 1);
            }
            // 0x15 = 0x10 | 0x4 | 0x1; a null model or a short array leaves the missing codes
            // null.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read vacuumHelpViewModel.vacuumStatusCodes
                        vacuumStatusCodes = viewModel.getVacuumStatusCodes();
                    }


                    // read vacuumHelpViewModel.vacuumStatusCodes[0]
                    vacuumStatusCodes0 = getFromArray(vacuumStatusCodes, 0);
                    // read vacuumHelpViewModel.vacuumStatusCodes[2]
                    vacuumStatusCodes2 = getFromArray(vacuumStatusCodes, 2);
                    // read vacuumHelpViewModel.vacuumStatusCodes[1]
                    vacuumStatusCodes1 = getFromArray(vacuumStatusCodes, 1);
                    // read vacuumHelpViewModel.vacuumStatusCodes[3]
                    vacuumStatusCodes3 = getFromArray(vacuumStatusCodes, 3);
            }
            // 0x19 = 0x10 | 0x8 | 0x1; missing messages come out null, which clears the matching
            // text views.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read vacuumHelpViewModel.vacuumErrorMessages
                        vacuumErrorMessages = viewModel.getVacuumErrorMessages();
                    }


                    // read vacuumHelpViewModel.vacuumErrorMessages[2]
                    vacuumErrorMessages2 = getFromArray(vacuumErrorMessages, 2);
                    // read vacuumHelpViewModel.vacuumErrorMessages[0]
                    vacuumErrorMessages0 = getFromArray(vacuumErrorMessages, 0);
                    // read vacuumHelpViewModel.vacuumErrorMessages[3]
                    vacuumErrorMessages3 = getFromArray(vacuumErrorMessages, 3);
                    // read vacuumHelpViewModel.vacuumErrorMessages[1]
                    vacuumErrorMessages1 = getFromArray(vacuumErrorMessages, 1);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Message index 2 goes to the third row's text, 3 to the fourth, 0 to the first and 1
            // to the second.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, vacuumErrorMessages2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, vacuumErrorMessages3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vacuumErrorMessages0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vacuumErrorMessages1);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Each visibility index drives two views of the same row: 0 drives slots 1 and 4, 1
            // drives 5 and 8, 2 drives 9 and 12, and 3 drives 13 and 16.
            this.mboundView1.setVisibility(vacuumVisibility2);
            this.mboundView12.setVisibility(vacuumVisibility);
            this.mboundView13.setVisibility(vacuumVisibility3);
            this.mboundView16.setVisibility(vacuumVisibility3);
            this.mboundView4.setVisibility(vacuumVisibility2);
            this.mboundView5.setVisibility(vacuumVisibility1);
            this.mboundView8.setVisibility(vacuumVisibility1);
            this.mboundView9.setVisibility(vacuumVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Status code n goes to pie icon n+1 through the static setter on
            // VacuumSetupViewModel.
            com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel.setVacuumStatus(this.vacuumHelpPieicon1, vacuumStatusCodes0);
            com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel.setVacuumStatus(this.vacuumHelpPieicon2, vacuumStatusCodes1);
            com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel.setVacuumStatus(this.vacuumHelpPieicon3, vacuumStatusCodes2);
            com.wellatec.mobilerunoff.viewmodels.VacuumSetupViewModel.setVacuumStatus(this.vacuumHelpPieicon4, vacuumStatusCodes3);
        }
    }
}
