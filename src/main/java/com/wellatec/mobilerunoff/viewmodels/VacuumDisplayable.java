/*
 * Contract for an observable source of vacuum display text: a unit label, a vacuum count, the
 * selected vacuum and pressure strings for up to four vacuums.
 */
package com.wellatec.mobilerunoff.viewmodels;

import android.databinding.Bindable;
import android.databinding.Observable;

/**
 * Used to show the different vacuum pressures.
 */
public interface VacuumDisplayable extends Observable
{

    @Bindable
    String getVacuumUnits();

    @Bindable
    int getNumberOfVaccums();

    @Bindable
    int getSelectedVacuum();

    @Bindable
    String getVaccumFourActualPressure();

    @Bindable
    String getVaccumThreeActualPressure();

    @Bindable
    String getVaccumTwoActualPressure();

    @Bindable
    String getVaccumOneActualPressure();
}
