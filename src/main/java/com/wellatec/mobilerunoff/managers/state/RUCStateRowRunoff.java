package com.wellatec.mobilerunoff.managers.state;

import com.wellatec.planter.RunoffApplicationOuterClass;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Latest runoff readings for one row unit controller. Each reading has a presence flag and the
 * wall-clock time in milliseconds of its last update. Most validity checks here expire a reading
 * five seconds after it was last written. The torque checks do not expire.
 */
public class RUCStateRowRunoff {

    protected static String TAG = RUCStateRowRunoff.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(RUCStateRowRunoff.class);

    protected int rowUnitControllerID;
    protected int populationPerAcre;
    protected float singulationPercentage;
    protected float singulationSkipPercentage;
    protected float singulationMultiplePercentage;
    protected float seedSpacingCoefficientOfVariance;
    protected float vacuumPressure;
    protected float meterMotorSpeed;
    protected float meterMotorTorque;
    protected float brushMotorSpeed;
    protected float brushMotorTorque;


    protected boolean populationPerAcrePresent = false;
    protected boolean singulationPercentagePresent = false;
    protected boolean singulationSkipPercentagePresent = false;
    protected boolean singulationMultiplePercentagePresent = false;
    protected boolean seedSpacingCoefficientOfVariancePresent = false;

    protected long populationPerAcreLastUpdate = 0L;
    protected long singulationPercentageLastUpdate = 0L;
    protected long singulationSkipPercentageLastUpdate = 0L;
    protected long singulationMultiplePercentageLastUpdate = 0L;
    protected long seedSpacingCoefficientOfVarianceLastUpdate = 0L;

    protected boolean meterMotorSpeedPresent = false;
    protected boolean meterMotorTorquePresent = false;
    protected boolean brushMotorSpeedPresent = false;
    protected boolean brushMotorTorquePresent = false;

    protected long meterMotorSpeedLastUpdate = 0L;
    protected long meterMotorTorqueLastUpdate = 0L;
    protected long brushMotorSpeedLastUpdate = 0L;
    protected long brushMotorTorqueLastUpdate = 0L;


    protected boolean vacuumPressurePresent = false;
    protected long vacuumPressureLastUpdate = 0L;

    public RUCStateRowRunoff(int row) {
        rowUnitControllerID = row;
        logger.trace("create row " + row);
    }

    /**
     * Merges one message into the stored state. Only the fields the message carries are
     * overwritten. An omitted field keeps its value, flag and timestamp, so it keeps ageing toward
     * expiry.
     */
    public void update(RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.RowUnitValues rowUnitValues) {
        // One Date is read up front, so all fields written in this call share one timestamp.
        Date Now = new Date();
        logger.trace("update");

        if (rowUnitValues.hasPopulationPerAcre()) {
            populationPerAcre = rowUnitValues.getPopulationPerAcre();
            populationPerAcrePresent = true;
            populationPerAcreLastUpdate = Now.getTime();
            logger.trace("populationPerAcre: " + populationPerAcre);
        }

        if (rowUnitValues.hasSingulationPercent()) {
            singulationPercentage = rowUnitValues.getSingulationPercent();
            singulationPercentagePresent = true;
            singulationPercentageLastUpdate = Now.getTime();
            logger.trace("singulationPercentage: " + singulationPercentage);
        }

        if (rowUnitValues.hasSingulationSkipPercentage()) {
            singulationSkipPercentage = rowUnitValues.getSingulationSkipPercentage();
            singulationSkipPercentagePresent = true;
            singulationSkipPercentageLastUpdate = Now.getTime();
            logger.trace("singulationSkipPercentage: " + singulationSkipPercentage);
        }

        if (rowUnitValues.hasSingulationMultiplePercentage()) {
            singulationMultiplePercentage = rowUnitValues.getSingulationMultiplePercentage();
            singulationMultiplePercentagePresent = true;
            singulationMultiplePercentageLastUpdate = Now.getTime();
            logger.trace("singulationMultiplePercentage: " + singulationMultiplePercentage);
        }

        if (rowUnitValues.hasSeedSpacingCoeffOfVariance()) {
            seedSpacingCoefficientOfVariance = rowUnitValues.getSeedSpacingCoeffOfVariance();
            seedSpacingCoefficientOfVariancePresent = true;
            seedSpacingCoefficientOfVarianceLastUpdate = Now.getTime();
            logger.trace("seedSpacingCoefficientOfVariance: " + seedSpacingCoefficientOfVariance);
        }

        if (rowUnitValues.hasMeterMotorSpeed()) {
            meterMotorSpeed = rowUnitValues.getMeterMotorSpeed();
            meterMotorSpeedPresent = true;
            meterMotorSpeedLastUpdate = Now.getTime();
            logger.trace("meterMotorSpeed: " + meterMotorSpeed);
        }

        if (rowUnitValues.hasBrushMotorSpeed()) {
            brushMotorSpeed = rowUnitValues.getBrushMotorSpeed();
            brushMotorSpeedPresent = true;
            brushMotorSpeedLastUpdate = Now.getTime();
            logger.trace("brushMotorSpeed: " + brushMotorSpeed);
        }

        if (rowUnitValues.hasMeterMotorTorque()) {
            meterMotorTorque = rowUnitValues.getMeterMotorTorque();
            meterMotorTorquePresent = true;
            meterMotorTorqueLastUpdate = Now.getTime();
            logger.trace("meterMotorTorque: " + meterMotorTorque);
        }

        if (rowUnitValues.hasBrushMotorTorque()) {
            brushMotorTorque = rowUnitValues.getBrushMotorTorque();
            brushMotorTorquePresent = true;
            brushMotorTorqueLastUpdate = Now.getTime();
            logger.trace("brushMotorTorque: " + brushMotorTorque);
        }

    }

    /**
     * Does this row unit controller have a valid population per acre reading
     * that was updated in last 5 sec?
     */
    public boolean hasValidPopulationPerAcre() {
        Date Now = new Date();
        if (populationPerAcrePresent) {
            // Expiry is checked lazily rather than on a timer: the flag is cleared only when this
            // method runs 5000 ms or more after the last update. For example, after an update at t
            // = 10000 ms, a check at 14999 returns true and a check at 15000 returns false. A
            // timestamp of 0 skips the age test. The test uses the wall clock, so if the clock is
            // set back the difference goes negative and the reading stays valid longer.
            if (populationPerAcreLastUpdate != 0 && Now.getTime() - populationPerAcreLastUpdate >= 5000) {
                // Once cleared, the flag stays false until a later update carries the field again.
                // A fresh reading is the only way back to true.
                populationPerAcrePresent = false;
            }
        }
        return populationPerAcrePresent;
    }

    /**
     * Does this row unit controller have a valid singulation percentage value
     * that was updated in last 5 sec?
     */
    public boolean hasValidSingulationPercentage() {
        Date Now = new Date();
        if (singulationPercentagePresent) {
            // Same lazy five-second expiry as population per acre.
            if (singulationPercentageLastUpdate != 0 && Now.getTime() - singulationPercentageLastUpdate >= 5000) {
                singulationPercentagePresent = false;
            }
        }
        return singulationPercentagePresent;
    }

    /**
     * Does this row unit controller have a valid singulation skip percentage value
     * that was updated in last 5 sec?
     */
    public boolean hasValidSingulationSkipPercentage() {
        Date Now = new Date();
        if (singulationSkipPercentagePresent) {
            if (singulationSkipPercentageLastUpdate != 0 && Now.getTime() - singulationSkipPercentageLastUpdate >= 5000) {
                singulationSkipPercentagePresent = false;
            }
        }
        return singulationSkipPercentagePresent;
    }

    /**
     * Does this row unit controller have a valid singulation multiple percentage value
     * that was updated in last 5 sec?
     */
    public boolean hasValidSingulationMultiplePercentage() {
        Date Now = new Date();
        if (singulationMultiplePercentagePresent) {
            if (singulationMultiplePercentageLastUpdate != 0 && Now.getTime() - singulationMultiplePercentageLastUpdate >= 5000) {
                singulationMultiplePercentagePresent = false;
            }
        }
        return singulationMultiplePercentagePresent;
    }

    /**
     * Does this row unit controller have a valid vacuum pressure value
     * that was updated in last 5 sec?
     */
    public boolean hasValidVacuumPressure() {
        Date Now = new Date();
        if (vacuumPressurePresent) {
            // Same lazy five-second expiry. The flag becomes true only if something sets
            // vacuumPressurePresent, because update does not.
            if (vacuumPressureLastUpdate != 0 && Now.getTime() - vacuumPressureLastUpdate >= 5000) {
                vacuumPressurePresent = false;
            }
        }
        return vacuumPressurePresent;
    }

    /**
     * Does this row unit controller have a valid seed spacing coefficient of variance value
     * that was updated in last 5 sec?
     */
    public boolean hasValidSeedSpacingCoefficientOfVariance() {
        Date Now = new Date();
        if (seedSpacingCoefficientOfVariancePresent) {
            if (seedSpacingCoefficientOfVarianceLastUpdate != 0 && Now.getTime() - seedSpacingCoefficientOfVarianceLastUpdate >= 5000) {
                seedSpacingCoefficientOfVariancePresent = false;
            }
        }
        return seedSpacingCoefficientOfVariancePresent;
    }


    /**
     * Does this row unit controller have a valid meter motor speed reading
     * that was updated in last 5 sec?
     */
    public boolean hasValidMeterMotorSpeed() {
        Date Now = new Date();
        if (meterMotorSpeedPresent) {
            // The motor speed checks use the same lazy five-second expiry as the singulation
            // readings.
            if (meterMotorSpeedLastUpdate != 0 && Now.getTime() - meterMotorSpeedLastUpdate >= 5000) {
                meterMotorSpeedPresent = false;
            }
        }
        return meterMotorSpeedPresent;
    }

    /**
     * Does this row unit controller have a valid brush motor speed reading
     * that was updated in last 5 sec?
     */
    public boolean hasValidBrushMotorSpeed() {
        Date Now = new Date();
        if (brushMotorSpeedPresent) {
            if (brushMotorSpeedLastUpdate != 0 && Now.getTime() - brushMotorSpeedLastUpdate >= 5000) {
                brushMotorSpeedPresent = false;
            }
        }
        return brushMotorSpeedPresent;
    }

    /**
     * Has this row unit controller ever received a meter motor torque reading?
     */
    public boolean hasValidMeterMotorTorque() {
        // There is no age test here, unlike the speed and singulation checks. Once a torque
        // reading has arrived, this keeps returning true even if updates stop carrying it.
        return meterMotorTorquePresent;
    }

    /**
     * Has this row unit controller ever received a brush motor torque reading?
     */
    public boolean hasValidBrushMotorTorque() {
        return brushMotorTorquePresent;
    }


    /**
     * The row unit controller id
     */
    public int getRowUnitControllerID() {
        return rowUnitControllerID;
    }

    /**
     * The population per acre
     */
    public int getPopulationPerAcre() {
        // Getters return the last stored value even after its validity check has expired, and 0
        // before any update. Call the matching hasValid method first. Because those checks change
        // state, calling them is what makes expiry take effect.
        return populationPerAcre;
    }

    /**
     * The singulation percentage
     */
    public float getSingulationPercentage() {
        return singulationPercentage;
    }

    /**
     * The singulation skip percentage
     */
    public float getSingulationSkipPercentage() {
        return singulationSkipPercentage;
    }

    /**
     * The singulation multiple percentage
     */
    public float getSingulationMultiplePercentage() {
        return singulationMultiplePercentage;
    }

    /**
     * The seed spacing coefficient of variance
     */
    public float getSeedSpacingCoefficientOfVariance() {
        return seedSpacingCoefficientOfVariance;
    }

    /**
     * The vacuum pressure
     */
    public float getVacuumPressure() {
        return vacuumPressure;
    }

    /**
     * The meter motor speed
     */
    public float getMeterMotorSpeed() {
        return meterMotorSpeed;
    }

    /**
     * The meter motor torque
     */
    public float getMeterMotorTorque() {
        return meterMotorTorque;
    }

    /**
     * The brush motor speed
     */
    public float getBrushMotorSpeed() {
        return brushMotorSpeed;
    }

    /**
     * The brush motor torque
     */
    public float getBrushMotorTorque() {
        return brushMotorTorque;
    }
}
