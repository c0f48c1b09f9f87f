/*
 * Binds one runoff signal row's view model to three text views holding its name, value and unit.
 * setViewModel registers the model and sets a dirty bit, and onFieldChange maps each property id
 * to its own bit. executeBindings then snapshots and clears the bits and reads only the properties
 * whose bits are set. It writes each one to its text view, with a null model giving null text.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.viewmodels.MainRunoffSignalViewModel;

public class MainRunoffSimpleSignalItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView runoffItemSignalName;
    public final TextView runoffItemSignalUnit;
    public final TextView runoffItemSignalValue;
    private final RelativeLayout mboundView0;
    /**
     * Bit 0x1 is a new model or all properties, 0x2 the name, 0x4 the value, 0x8 the unit and 0x10
     * a full invalidation; -1 marks everything pending until invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1;
    private MainRunoffSignalViewModel mViewModel;

    public MainRunoffSimpleSignalItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: 0 is the root layout, 1 the name, 2 the value and 3 the unit, all located by
        // tag because sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.runoffItemSignalName = (TextView) bindings[1];
        this.runoffItemSignalName.setTag(null);
        this.runoffItemSignalUnit = (TextView) bindings[3];
        this.runoffItemSignalUnit.setTag(null);
        this.runoffItemSignalValue = (TextView) bindings[2];
        this.runoffItemSignalValue.setTag(null);
        setRootTag(root);
        // Sets 0x10 so the first executeBindings pass fills all three text views.
        invalidateAll();
    }

    @NonNull
    public static MainRunoffSimpleSignalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainRunoffSimpleSignalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MainRunoffSimpleSignalItemBinding>inflate(inflater, R.layout.main_runoff_simple_signal_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MainRunoffSimpleSignalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainRunoffSimpleSignalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.main_runoff_simple_signal_item, null, false), bindingComponent);
    }

    @NonNull
    public static MainRunoffSimpleSignalItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainRunoffSimpleSignalItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's, so bind cannot be used on a view from
        // another layout.
        if (!"layout/main_runoff_simple_signal_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainRunoffSimpleSignalItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 93 is handled and is cast to MainRunoffSignalViewModel; any other id
        // returns false without side effects.
        if (93 == variableId) {
            setViewModel((MainRunoffSignalViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MainRunoffSignalViewModel ViewModel) {
        // Re-registers the property listener under local id 0 before storing the model, so
        // callbacks for the new model reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Nullable
    public MainRunoffSignalViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MainRunoffSignalViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(MainRunoffSignalViewModel ViewModel, int fieldId) {
        // Id 0 sets 0x1 as a new model does, so every text is refreshed; 58, 60 and 59 each
        // refresh only the name, the value or the unit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 60) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 59) {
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
        // Taking and clearing the bits under the lock keeps a change made during this pass pending
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String signalValue = null;
        java.lang.String signalUnit = null;
        java.lang.String signalName = null;
        com.wellatec.mobilerunoff.viewmodels.MainRunoffSignalViewModel viewModel = mViewModel;

        // Each read below also checks its own mask, so a property is fetched only when its bit,
        // 0x1 or 0x10 is set; a null model leaves all three strings null.
        if ((dirtyFlags & 0x1fL) != 0) {


            // read viewModel.signalValue
            signalValue = (((dirtyFlags & 0x15L) != 0 && viewModel != null) ? viewModel.getSignalValue() : null);
            // read viewModel.signalUnit
            signalUnit = (((dirtyFlags & 0x19L) != 0 && viewModel != null) ? viewModel.getSignalUnit() : null);
            // read viewModel.signalName
            signalName = (((dirtyFlags & 0x13L) != 0 && viewModel != null) ? viewModel.getSignalName() : null);
        }
        // The write masks match the read masks, so a view is never set from a string that was
        // skipped and left null.
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.runoffItemSignalName, signalName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.runoffItemSignalUnit, signalUnit);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.runoffItemSignalValue, signalValue);
        }
    }
}
