/*
 * Shows up to four vacuum rows of a VacuumDisplayable, each with its pressure and the units, and
 * marks the selected row. The constructor takes 13 views from the inflated layout. Changes to the
 * observed view model set bits in mDirtyFlags, which is guarded by synchronized(this).
 * executeBindings reads the bits, clears them and updates only the views whose bits are set. The
 * static inflate and bind methods all end in the constructor, and bind first checks the root's
 * tag.
 */
package com.wellatec.goplant.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.viewmodels.VacuumDisplayable;

/**
 * Binds vacuum_display_panel to a VacuumDisplayable: one row per vacuum (shown up to
 * numberOfVaccums, selected for the selected vacuum) with its actual pressure and the units.
 */
public class VacuumDisplayPanelBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no views picked by id alone; the
     * bindings array holds only the bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The four unnamed text views at indices 12, 3, 6 and 9 all get the same vacuumUnits string in
     * executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Each row layout is shown or hidden by numberOfVaccums and marked selected by selectedVacuum.
     */
    @NonNull
    public final android.widget.LinearLayout vacuumDisplay1Layout;
    /**
     * Each pressure text view shows one vacuum's actual pressure string, one getter per row.
     */
    @NonNull
    public final android.widget.TextView vacuumDisplay1Pressure;
    @NonNull
    public final android.widget.LinearLayout vacuumDisplay2Layout;
    @NonNull
    public final android.widget.TextView vacuumDisplay2Pressure;
    @NonNull
    public final android.widget.LinearLayout vacuumDisplay3Layout;
    @NonNull
    public final android.widget.TextView vacuumDisplay3Pressure;
    @NonNull
    public final android.widget.LinearLayout vacuumDisplay4Layout;
    @NonNull
    public final android.widget.TextView vacuumDisplay4Pressure;
    // variables
    @Nullable
    private VacuumDisplayable mViewModel;

    /**
     * The 1 passed to super is the number of observed objects; only the view model, local field 0,
     * is observed. The indices into bindings follow the layout's view order, so they change if the
     * layout changes.
     */
    public VacuumDisplayPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags on the layout's views were only needed by mapBindings; clearing them leaves
        // each view's tag free.
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.vacuumDisplay1Layout = (android.widget.LinearLayout) bindings[1];
        this.vacuumDisplay1Layout.setTag(null);
        this.vacuumDisplay1Pressure = (android.widget.TextView) bindings[2];
        this.vacuumDisplay1Pressure.setTag(null);
        this.vacuumDisplay2Layout = (android.widget.LinearLayout) bindings[4];
        this.vacuumDisplay2Layout.setTag(null);
        this.vacuumDisplay2Pressure = (android.widget.TextView) bindings[5];
        this.vacuumDisplay2Pressure.setTag(null);
        this.vacuumDisplay3Layout = (android.widget.LinearLayout) bindings[7];
        this.vacuumDisplay3Layout.setTag(null);
        this.vacuumDisplay3Pressure = (android.widget.TextView) bindings[8];
        this.vacuumDisplay3Pressure.setTag(null);
        this.vacuumDisplay4Layout = (android.widget.LinearLayout) bindings[10];
        this.vacuumDisplay4Layout.setTag(null);
        this.vacuumDisplay4Pressure = (android.widget.TextView) bindings[11];
        this.vacuumDisplay4Pressure.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, and 0x100 appears in every mask in
                // executeBindings, so all nine view groups update on the next pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 93 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false. An object that is not a VacuumDisplayable throws ClassCastException at
        // the cast.
        if (93 == variableId) {
            setViewModel((VacuumDisplayable) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VacuumDisplayable ViewModel) {
        // Moves observation from the old model to the new one, so its property changes arrive in
        // onFieldChange as local field 0; null stops observing.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model, or null, redraws every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Nullable
    public VacuumDisplayable getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id is ignored and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((VacuumDisplayable) object, fieldId);
        }
        return false;
    }
    /**
     * 0x1 the whole view model (field 0), 0x2 vacuumUnits, 0x4 numberOfVaccums, 0x8 selectedVacuum,
     * 0x10 to 0x80 the actual pressures of vacuums one to four; 0x100 is a full rebind.
     */
    private boolean onChangeViewModel(VacuumDisplayable ViewModel, int fieldId) {
        // fieldId 0 means all properties changed, which is treated like a new view model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Unknown property ids return false, so no rebind is scheduled for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so a setViewModel call during binding cannot mix two models in
        // one pass.
        VacuumDisplayable viewModel = mViewModel;
        java.lang.String viewModelVacuumUnits = null;
        int viewModelNumberOfVaccums = 0;
        int viewModelSelectedVacuum = 0;
        java.lang.String viewModelVaccumOneActualPressure = null;
        java.lang.String viewModelVaccumTwoActualPressure = null;
        java.lang.String viewModelVaccumThreeActualPressure = null;
        java.lang.String viewModelVaccumFourActualPressure = null;

        // 0x1ff covers all nine bits: 0x1 to 0x80 plus the full-rebind 0x100.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // A getter runs only when its own bit, 0x1 or 0x100 is set. For example, dirtyFlags
            // 0x10 calls only getVaccumOneActualPressure; the other values keep their defaults,
            // and their blocks below are skipped as well. With a null model, strings become null
            // and ints 0.
            viewModelVacuumUnits = (((dirtyFlags & 0x103L) != 0 && viewModel != null) ? viewModel.getVacuumUnits() : null);
            viewModelNumberOfVaccums = (((dirtyFlags & 0x105L) != 0 && viewModel != null) ? viewModel.getNumberOfVaccums() : 0);
            viewModelSelectedVacuum = (((dirtyFlags & 0x109L) != 0 && viewModel != null) ? viewModel.getSelectedVacuum() : 0);
            viewModelVaccumOneActualPressure = (((dirtyFlags & 0x111L) != 0 && viewModel != null) ? viewModel.getVaccumOneActualPressure() : null);
            viewModelVaccumTwoActualPressure = (((dirtyFlags & 0x121L) != 0 && viewModel != null) ? viewModel.getVaccumTwoActualPressure() : null);
            viewModelVaccumThreeActualPressure = (((dirtyFlags & 0x141L) != 0 && viewModel != null) ? viewModel.getVaccumThreeActualPressure() : null);
            viewModelVaccumFourActualPressure = (((dirtyFlags & 0x181L) != 0 && viewModel != null) ? viewModel.getVaccumFourActualPressure() : null);
        }
        // 0x103 is the units bit 0x2 plus a new model (0x1) or a full rebind (0x100); the same
        // pattern holds for each block below.
        if ((dirtyFlags & 0x103L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelVacuumUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelVacuumUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelVacuumUnits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelVacuumUnits);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // With numberOfVaccums 2, rows one and two are VISIBLE and rows three and four GONE; 0
            // or less hides all rows, and anything above 4 shows all four.
            this.vacuumDisplay1Layout.setVisibility(((viewModelNumberOfVaccums >= 1) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.vacuumDisplay2Layout.setVisibility(((viewModelNumberOfVaccums >= 2) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.vacuumDisplay3Layout.setVisibility(((viewModelNumberOfVaccums >= 3) ? android.view.View.VISIBLE : android.view.View.GONE));
            this.vacuumDisplay4Layout.setVisibility(((viewModelNumberOfVaccums >= 4) ? android.view.View.VISIBLE : android.view.View.GONE));
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // selectedVacuum 0, which is also the value for a null model, selects no row; at most
            // one row is selected, since each test uses a different number.
            this.vacuumDisplay1Layout.setSelected((viewModelSelectedVacuum == 1));
            this.vacuumDisplay2Layout.setSelected((viewModelSelectedVacuum == 2));
            this.vacuumDisplay3Layout.setSelected((viewModelSelectedVacuum == 3));
            this.vacuumDisplay4Layout.setSelected((viewModelSelectedVacuum == 4));
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // Each pressure text view is written only under its own bit, so an update to one
            // vacuum leaves the other three untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumDisplay1Pressure, viewModelVaccumOneActualPressure);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumDisplay2Pressure, viewModelVaccumTwoActualPressure);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumDisplay3Pressure, viewModelVaccumThreeActualPressure);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vacuumDisplay4Pressure, viewModelVaccumFourActualPressure);
        }
    }
    @NonNull
    public static VacuumDisplayPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VacuumDisplayPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding; attachToRoot
        // decides whether the view is added to root.
        return DataBindingUtil.<VacuumDisplayPanelBinding>inflate(inflater, R.layout.vacuum_display_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VacuumDisplayPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VacuumDisplayPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.vacuum_display_panel, null, false), bindingComponent);
    }
    @NonNull
    public static VacuumDisplayPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VacuumDisplayPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; a view from another layout makes bind throw a
        // RuntimeException instead of producing a wrong binding.
        if (!"layout/vacuum_display_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VacuumDisplayPanelBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
