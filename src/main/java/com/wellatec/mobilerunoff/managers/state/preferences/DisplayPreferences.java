/*
 * Holds a separate unit-region choice for each kind of measurement as a plain mutable holder that
 * callers read and write through its getters and setters. Every region starts as UNITREGION_US and
 * changes only when its own setter is called.
 */
package com.wellatec.mobilerunoff.managers.state.preferences;

import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.UserDisplayPreferences.UnitRegion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisplayPreferences{

    private static final Logger logger = LoggerFactory.getLogger(DisplayPreferences.class);
    /**
     * The seven regions are independent, so one quantity can be switched (for example pressure to
     * another region) while the rest stay as they were.
     */
    private UnitRegion distanceRegion, areaRegion, volumeRegion, massRegion, temperatureRegion, pressureRegion, forceRegion;

    /**
     * A new instance reports US units for every quantity until its setters are called.
     */
    public DisplayPreferences(){
        distanceRegion = UnitRegion.UNITREGION_US;
        areaRegion = UnitRegion.UNITREGION_US;
        volumeRegion = UnitRegion.UNITREGION_US;
        massRegion = UnitRegion.UNITREGION_US;
        temperatureRegion = UnitRegion.UNITREGION_US;
        pressureRegion = UnitRegion.UNITREGION_US;
        forceRegion = UnitRegion.UNITREGION_US;
    }

    public UnitRegion getDistanceRegion(){return distanceRegion;}
    public UnitRegion getAreaRegion(){return areaRegion;}
    public UnitRegion getVolumeRegion(){return volumeRegion;}
    public UnitRegion getMassRegion(){return massRegion;}
    public UnitRegion getTemperatureRegion(){return temperatureRegion;}
    public UnitRegion getPressureRegion(){return pressureRegion;}
    public UnitRegion getForceRegion(){return forceRegion;}

    /**
     * Setters store the argument as given, with no check, so a null passed in is returned
     * unchanged by the matching getter.
     */
    public void setDistanceRegion(UnitRegion distanceRegion){this.distanceRegion = distanceRegion;}
    public void setAreaRegion(UnitRegion areaRegion){this.areaRegion = areaRegion;}
    public void setVolumeRegion(UnitRegion volumeRegion){this.volumeRegion = volumeRegion;}
    public void setMassRegion(UnitRegion massRegion){this.massRegion = massRegion;}
    public void setTemperatureRegion(UnitRegion temperatureRegion){this.temperatureRegion = temperatureRegion;}
    public void setPressureRegion(UnitRegion pressureRegion){this.pressureRegion = pressureRegion;}
    public void setForceRegion(UnitRegion forceRegion){this.forceRegion = forceRegion;}

}
