package com.wellatec.mobilerunoff.managers.state.vacuum;

import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;

import java.util.Calendar;

/**
 * Vacuum state for a particular vacuum
 */
public class VacuumStatus {
    private int id = 0;
    private float pressure = 0;
    private RunoffApplication.VacuumParameters.VacuumExitReasonCode exitReasonCode = null;
    private long pressureLastUpdate = 0;
    private long exitReasonCodeLastUpdate = 0;
    /**
     * Presence flags are kept apart from the values so that a real pressure of 0 can be told from
     * no data; the clear methods reset flag, timestamp and value together.
     */
    private boolean pressurePresent = false;
    private boolean exitReasonCodePresent = false;

    /***
     * Constructor for a vacuum Status
     * @param id the Id of the component
     */
    public VacuumStatus(int id) {
        this.id = id;
    }

    /***
     * Retrieve the index of the vacuum unit
     * @return the 0 based index of the vacuum
     */
    public int getId() {
        return id;
    }


    /***
     * retrieve the vacuum pressure setting for this vacuum
     * @return the vacuum setting
     */
    public float getPressure() {
        return pressure;
    }

    /***
     * retrieve the current exit reason code for this vacuum
     * @return the exit reason code
     */
    public RunoffApplication.VacuumParameters.VacuumExitReasonCode getExitReasonCode() {
        return exitReasonCode;
    }

    /***
     * Set the vacuum pressure for this vacuum
     * @param pressureValue the vacuum pressure
     */
    public void setPressure(float pressureValue) {
        // Any value counts as present; the timestamp is wall-clock milliseconds, so it moves if
        // the device clock is changed.
        pressurePresent = true;
        pressureLastUpdate = Calendar.getInstance().getTimeInMillis();
        pressure = pressureValue;
    }

    /***
     * Set the exit reason code for this vacuum
     * @param code the exit reason code
     */
    public void setExitReasonCode(RunoffApplication.VacuumParameters.VacuumExitReasonCode code) {
        // Presence is recorded even when code is null, so hasExitReasonCode() can be true while
        // getExitReasonCode() returns null.
        exitReasonCodePresent = true;
        exitReasonCodeLastUpdate = Calendar.getInstance().getTimeInMillis();
        exitReasonCode = code;
    }

    /***
     * Attempt to clear the pressure value
     */
    public void clearPressure() {
        pressurePresent = false;
        // A cleared timestamp reads as 0, the same as one never set.
        pressureLastUpdate = 0;
        pressure = 0;
    }

    /***
     * Attempt to clear the exit reason Code
     */
    public void clearExitReasonCode() {
        exitReasonCodePresent = false;
        exitReasonCodeLastUpdate = 0;
        exitReasonCode = null;
    }

    /***
     * Retrieve the last update time for this vacuum
     * @return time in milliseconds since January 1, 1970 when this value was last updated
     */
    public long getPressureLastUpdate() {
        return pressureLastUpdate;
    }

    /**
     * Retrieve the last update of the exit reason code
     * @return Time in milliseconds since January 1, 1970 when this value was last updated
     */
    public long getExitReasonCodeLastUpdate() {
        return exitReasonCodeLastUpdate;
    }

    /**
     * Is there an associated value for this vacuum
     * @return true if a value has been set, else false
     */
    public boolean hasPressure() {
        return pressurePresent;
    }

    /**
     * Is an exit reason code value currently associated to this vacuum
     * @return true if an exit reason code value is present
     */
    public boolean hasExitReasonCode() {
        return exitReasonCodePresent;
    }
}
