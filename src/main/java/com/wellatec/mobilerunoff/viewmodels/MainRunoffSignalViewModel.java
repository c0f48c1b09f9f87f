/*
 * Holds one signal's name, value and unit for data binding; each setter stores the new text and
 * then notifies that property's BR id, so bound views refresh with the new value.
 */
package com.wellatec.mobilerunoff.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.wellatec.goplant.BR;

public class MainRunoffSignalViewModel extends BaseObservable
{
    @Bindable
    private String mSignalName;
    @Bindable
    private String mSignalValue;
    @Bindable
    private String mSignalUnit;
    public MainRunoffSignalViewModel(String signalName, String signalValue, String signalUnit)
    {
        mSignalName = signalName;
        mSignalValue = signalValue;
        mSignalUnit = signalUnit;
    }

    public String getSignalName() {
        return mSignalName;
    }

    public void setSignalName(String mSignalName) {
        this.mSignalName = mSignalName;
        notifyPropertyChanged(BR.signalName);
    }

    public String getSignalUnit() {
        // Returns an empty string when no unit is set, while the name and value getters can return
        // null.
        return mSignalUnit == null ? "" : mSignalUnit;
    }

    public void setSignalUnit(String mSignalUnit) {
        this.mSignalUnit = mSignalUnit;
        notifyPropertyChanged(BR.signalUnit);
    }

    public String getSignalValue() {
        return mSignalValue;
    }

    public void setSignalValue(String mSignalValue) {
        this.mSignalValue = mSignalValue;
        notifyPropertyChanged(BR.signalValue);
    }
}
