/*
 * Keeps the latest meter-qualification readings for one row unit controller, merged from protobuf
 * messages. update copies each field that a message carries into its value field, sets the field's
 * present flag and stamps it with the call's time in epoch milliseconds. Fields that a message
 * lacks keep their earlier value. Callers should check the matching hasValid method before using a
 * getter, because getters return Java's default of zero until a reading arrives.
 */
package com.wellatec.mobilerunoff.managers.state;

import com.wellatec.planter.RunoffApplicationOuterClass;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RUCStateMeterQualification {

    private static final Logger logger = LoggerFactory.getLogger(RUCStateMeterQualification.class);

    /**
     * Stays 0 until setRowUnitControllerID is called, because the class declares no constructor
     * that sets it.
     */
    private int rowUnitControllerID;

    /**
     * Each reading is backed by three fields: the value, a flag that turns true on its first
     * arrival, and a timestamp. The value means something only once its flag is true.
     */
    protected float singulationPercentage;
    protected float singulationMultiplePercentage;
    protected float singulationSkipPercentage;
    protected float vacuumPressure;
    protected int seedCount;
    protected int populationPerAcre;
    protected float seedSpacingActual;
    protected float seedSpacingCoefficientOfVariance;
    protected int timeRemaining;

    /**
     * Nothing in this class sets these flags back to false, so once a reading has arrived its flag
     * stays true for the life of the object.
     */
    protected boolean singulationPercentagePresent = false;
    protected boolean singulationMultiplePercentagePresent = false;
    protected boolean singulationSkipPercentagePresent = false;
    protected boolean vacuumPressurePresent = false;
    protected boolean seedCountPresent = false;
    protected boolean populationPerAcrePresent = false;
    protected boolean seedSpacingActualPresent = false;
    protected boolean seedSpacingCoefficientOfVariancePresent = false;
    protected boolean timeRemainingPresent = false;

    /**
     * Epoch milliseconds of the last update call that carried the field; 0 means the field was
     * never received.
     */
    protected long singulationPercentageLastUpdate = 0L;
    protected long singulationMultiplePercentageLastUpdate = 0L;
    protected long singulationSkipPercentageLastUpdate = 0L;
    protected long vacuumPressureLastUpdate = 0L;
    protected long seedCountLastUpdate = 0L;
    protected long populationPerAcreLastUpdate = 0L;
    protected long seedSpacingActualLastUpdate = 0L;
    protected long seedSpacingCoefficientOfVarianceLastUpdate = 0L;
    protected long timeRemainingLastUpdated = 0L;

    public void setRowUnitControllerID(int row) {
        rowUnitControllerID = row;
    }

    public void update(RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.MeterQualificationValues meterQualificationValues) {
        // One Date is taken per call, so every field in the same message gets an identical
        // timestamp. For example, a message carrying both seed count and time remaining stamps
        // both with the same millisecond.
        Date Now = new Date();
        // Passing null throws a NullPointerException here. Each block runs only when its has-check
        // is true, so omitted fields are left untouched. For example, if one message carries
        // singulation 98.5 and the next omits it, the getter still returns 98.5 and the flag stays
        // true.
        if (meterQualificationValues.hasSingulationPercent()) {
            singulationPercentage = meterQualificationValues.getSingulationPercent();
            singulationPercentagePresent = true;
            singulationPercentageLastUpdate = Now.getTime();
            logger.trace("singulationPercentage: " + singulationPercentage);
        }
        if (meterQualificationValues.hasSingulationMultiplePercentage()) {
            singulationMultiplePercentage = meterQualificationValues.getSingulationMultiplePercentage();
            singulationMultiplePercentagePresent = true;
            singulationMultiplePercentageLastUpdate = Now.getTime();
            logger.trace("singulationMultiplePercentage: " + singulationMultiplePercentage);
        }

        if (meterQualificationValues.hasSingulationSkipPercentage()) {
            singulationSkipPercentage = meterQualificationValues.getSingulationSkipPercentage();
            singulationSkipPercentagePresent = true;
            singulationSkipPercentageLastUpdate = Now.getTime();
            logger.trace("singulationSkipPercentage: " + singulationSkipPercentage);
        }

        if (meterQualificationValues.hasSeedCount()) {
            seedCount = meterQualificationValues.getSeedCount();
            seedCountPresent = true;
            seedCountLastUpdate = Now.getTime();
            logger.trace("seedCount: " + seedCount);
        }

        if (meterQualificationValues.hasPopulationPerAcre()) {
            populationPerAcre = meterQualificationValues.getPopulationPerAcre();
            populationPerAcrePresent = true;
            populationPerAcreLastUpdate = Now.getTime();
            logger.trace("populationPerAcre: " + populationPerAcre);
        }

        if (meterQualificationValues.hasSeedSpacing()) {
            seedSpacingActual = meterQualificationValues.getSeedSpacing();
            seedSpacingActualPresent = true;
            seedSpacingActualLastUpdate = Now.getTime();
            logger.trace("seedSpacingActual: " + seedSpacingActual);
        }

        if (meterQualificationValues.hasSeedSpacingCoeffOfVariance()) {
            seedSpacingCoefficientOfVariance = meterQualificationValues.getSeedSpacingCoeffOfVariance();
            seedSpacingCoefficientOfVariancePresent = true;
            seedSpacingCoefficientOfVarianceLastUpdate = Now.getTime();
            logger.trace("seedSpacingCoefficientOfVariance: " + seedSpacingCoefficientOfVariance);
        }

        // This timestamp field is named timeRemainingLastUpdated, unlike the other LastUpdate
        // fields, so a search for that suffix will not find it.
        if (meterQualificationValues.hasTimeRemaining()) {
            timeRemaining = meterQualificationValues.getTimeRemaining();
            timeRemainingPresent = true;
            timeRemainingLastUpdated = Now.getTime();
            logger.trace("timeRemaining: " + timeRemaining);
        }
    }

    //region Get valid
    public boolean hasValidSingulationPercentage() {
        // Reports only whether a reading ever arrived. No age check is made against the stored
        // timestamp, so a reading received long ago still counts as valid.
        return singulationPercentagePresent;
    }

    public boolean hasValidSingulationMultiplePercentage() {
        return singulationMultiplePercentagePresent;
    }

    public boolean hasValidSingulationSkipPercentage() {
        return singulationSkipPercentagePresent;
    }

    /**
     * Reflects vacuumPressurePresent, which update does not set.
     */
    public boolean hasValidVacuumPressure() {
        return vacuumPressurePresent;
    }

    public boolean hasValidSeedCount() {
        return seedCountPresent;
    }

    public boolean hasValidPopulationPerAcre() {
        return populationPerAcrePresent;
    }

    public boolean hasValidSeedSpacingActual() {
        return seedSpacingActualPresent;
    }

    public boolean hasValidSeedSpacingCoefficientOfVariance() {
        return seedSpacingCoefficientOfVariancePresent;
    }

    public boolean hasValidTimeRemaining() {
        return timeRemainingPresent;
    }


    //endregion


    //region Get value
    public int getRowUnitControllerID() {
        // Returns 0 if setRowUnitControllerID has not been called.
        return rowUnitControllerID;
    }

    /**
     * Returns 0.0f before any reading arrives, so call hasValidSingulationPercentage to tell that
     * apart from a real zero reading.
     */
    public float getSingulationPercentage() { return singulationPercentage; }

    public float getSingulationMultiplePercentage() {
        return singulationMultiplePercentage;
    }

    public float getSingulationSkipPercentage() {
        return singulationSkipPercentage;
    }

    /**
     * Returns the field's default of 0.0f unless a subclass writes the protected field, since
     * update does not assign it.
     */
    public float getVacuumPressure() {
        return vacuumPressure;
    }

    public int getSeedCount() {
        return seedCount;
    }

    public int getPopulationPerAcre() {
        return populationPerAcre;
    }

    public float getSeedSpacingActual() {
        return seedSpacingActual;
    }

    public float getSeedSpacingCoefficientOfVariance() {
        return seedSpacingCoefficientOfVariance;
    }

    /**
     * Returns 0 until a message carrying time remaining arrives; hasValidTimeRemaining tells the
     * two cases apart.
     */
    public int getTimeRemaining() {
        return timeRemaining;
    }

    //endregion
}
