/*
 * Holds one row unit's control targets: operation state, test type, row unit ID, per-vacuum
 * targets, population, ground speed and seed count. Each numeric target is paired with a present
 * flag and a millisecond timestamp of its last set. Subclasses supply the setters, which are where
 * flags and timestamps get written; this class supplies the getters, a field-by-field copy from
 * another instance and a reset. Vacuum slots are fixed at StateManager.MAX_NUMBER_OF_VACUUMS
 * entries, created by the constructor, and every indexed accessor checks the index first.
 */
package com.wellatec.mobilerunoff.managers.state.control;

import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.planter.RunoffApplicationOuterClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ControlValues {

    private static final Logger logger = LoggerFactory.getLogger(ControlValues.class);

    /**
     * Starts stopped with no test type. Neither this nor testType has a present flag or timestamp,
     * and clearValues and syncValues leave both untouched.
     */
    protected RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState operationState = RunoffApplicationOuterClass.RunoffApplication.ControlParameters
            .OperationState.OPERATE_STOP;
    protected RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType testType = RunoffApplicationOuterClass.RunoffApplication.ControlParameters
            .TestType.TESTTYPE_NOT_AVAILABLE;
    protected int rowUnitId;
    /**
     * Per-vacuum target slot. The flag tells a real target apart from the 0.0f default, and a
     * timestamp of 0 means the slot has not been set since construction or the last clear.
     */
    protected class VacuumControlInfo {
        public boolean hasVacuumTarget;
        public float vacuumTarget;
        public long vacuumTargetLastUpdate;

        VacuumControlInfo() {
            hasVacuumTarget = false;
            vacuumTarget = 0.0f;
            vacuumTargetLastUpdate = 0;
        }
    }
    /**
     * The elements start null here and are filled by the constructor; every accessor indexes into
     * them, so they must exist before any other call.
     */
    protected VacuumControlInfo[] vacuumControlInfo = new VacuumControlInfo[StateManager.MAX_NUMBER_OF_VACUUMS];
    protected int targetPopulation;
    protected float targetGroundSpeed;
    protected int targetSeedCount;

    protected boolean rowUnitIdPresent = false;
    protected boolean targetPopulationPresent = false;
    protected boolean targetGroundSpeedPresent = false;
    protected boolean targetSeedCountPresent = false;
    protected long targetPopulationLastUpdate = 0;
    protected long targetGroundSpeedLastUpdate = 0;
    protected long targetSeedCountLastUpdate = 0;
    /**
     * The LastUpdate fields hold epoch milliseconds from the setters, and 0 marks a value never
     * set or since cleared.
     */
    protected long rowUnitIDLastUpdate = 0;


    public ControlValues() {
        initializeVacuumControlValues();
    }

    /**
     * Copies every field except operationState and testType from newCV. Vacuum entries are copied
     * field by field into the existing slots, so the two objects never share a VacuumControlInfo
     * and later changes to newCV don't show here. A null newCV throws NullPointerException before
     * anything is copied.
     */
    public void syncValues(ControlValues newCV) {
        rowUnitId = newCV.rowUnitId;
        for(int i = 0; i < StateManager.MAX_NUMBER_OF_VACUUMS; i++) {
            vacuumControlInfo[i].vacuumTarget = newCV.vacuumControlInfo[i].vacuumTarget;
            vacuumControlInfo[i].hasVacuumTarget = newCV.vacuumControlInfo[i].hasVacuumTarget;
            vacuumControlInfo[i].vacuumTargetLastUpdate = newCV.vacuumControlInfo[i].vacuumTargetLastUpdate;
        }
        targetPopulation = newCV.targetPopulation;
        targetGroundSpeed = newCV.targetGroundSpeed;
        targetSeedCount = newCV.targetSeedCount;
        rowUnitIdPresent = newCV.rowUnitIdPresent;
        targetPopulationPresent = newCV.targetPopulationPresent;
        targetGroundSpeedPresent = newCV.targetGroundSpeedPresent;
        targetSeedCountPresent = newCV.targetSeedCountPresent;
        targetPopulationLastUpdate = newCV.targetPopulationLastUpdate;
        targetGroundSpeedLastUpdate = newCV.targetGroundSpeedLastUpdate;
        targetSeedCountLastUpdate = newCV.targetSeedCountLastUpdate;
        rowUnitIDLastUpdate = newCV.rowUnitIDLastUpdate;
    }

    public abstract void setOperationState(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState operationState);

    public abstract void setTestType(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType testType);

    public abstract void setRowUnitId(int rowUnitId);

    public abstract void setTargetVacuum(int vacuumIndex, float vacuum);

    public abstract void setTargetPopulation(int targetPopulation);

    public abstract void setTargetGroundSpeed(float targetGroundSpeed);

    public abstract void setTargetSeedCount(int totalSeedCount);

    public boolean hasRowUnitId() { return rowUnitIdPresent; }
    /**
     * An out-of-range vacuumIndex throws before the array is read.
     */
    public boolean hasTargetVacuum(int vacuumIndex) {validateVacuumNumber(vacuumIndex); return vacuumControlInfo[vacuumIndex].hasVacuumTarget;}
    public boolean hasTargetPopulation() { return targetPopulationPresent; }
    public boolean hasTargetGroundSpeed() { return targetGroundSpeedPresent; }
    public boolean hasTargetSeedCount() { return targetSeedCountPresent; }

    /**
     * Returns 0 for a slot never set or since cleared.
     */
    public long getTargetVacuumLastUpdate(int vacuumIndex) {validateVacuumNumber(vacuumIndex); return vacuumControlInfo[vacuumIndex].vacuumTargetLastUpdate;}
    public long getTargetPopulationLastUpdate() { return targetPopulationLastUpdate; }
    public long getTargetGroundSpeedLastUpdate() { return targetGroundSpeedLastUpdate; }
    public long getTargetSeedCountLastUpdate() { return targetSeedCountLastUpdate; }
    public long getRowUnitIDLastUpdate() { return rowUnitIDLastUpdate; }

    public RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState getOperationState() { return operationState; }
    public RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType getTestType() { return testType; }
    public int getRowUnitId() { return rowUnitId; }
    public float getTargetVacuum(int vacuumIndex) {validateVacuumNumber(vacuumIndex); return vacuumControlInfo[vacuumIndex].vacuumTarget; }
    public int getTargetPopulation() { return targetPopulation; }
    public float getTargetGroundSpeed() { return targetGroundSpeed; }
    public int  getTargetSeedCount() { return targetSeedCount; }

    /**
     * Resets every target, flag and timestamp, vacuum slots included, to zero or false but keeps
     * operationState and testType. Afterwards each has-method returns false until a setter runs
     * again.
     */
    public void clearValues() {
        rowUnitIdPresent = false;
        targetPopulationPresent = false;
        targetGroundSpeedPresent = false;
        targetSeedCountPresent = false;
        targetPopulationLastUpdate = 0;
        targetGroundSpeedLastUpdate = 0;
        targetSeedCountLastUpdate = 0;
        rowUnitIDLastUpdate = 0;

        rowUnitId = 0;
        targetPopulation = 0;
        targetGroundSpeed = 0;
        targetSeedCount = 0;
        for(int i = 0; i < StateManager.MAX_NUMBER_OF_VACUUMS; i++) {
            vacuumControlInfo[i].vacuumTarget = 0.0f;
            vacuumControlInfo[i].hasVacuumTarget = false;
            vacuumControlInfo[i].vacuumTargetLastUpdate = 0;
        }

    }

    @Override
    public String toString() {
        // Lists only row, population, speed and seed count. Values print whether or not their flag
        // is set, so a cleared object shows zeros.
        return "[[Row: " + rowUnitId +
                "  Population: " + targetPopulation +
                "  Speed (mm/s): " + targetGroundSpeed +
                "  Seed Count: " + targetSeedCount + "]]";
    }

    /**
     * Accepts 0 through MAX_NUMBER_OF_VACUUMS - 1. Either -1 or MAX_NUMBER_OF_VACUUMS logs an
     * error and throws ArrayIndexOutOfBoundsException with no message, so callers get a throw
     * rather than a default value.
     */
    protected void validateVacuumNumber(int vacuumNumber) {
        if( (vacuumNumber < 0 ) || (vacuumNumber >= StateManager.MAX_NUMBER_OF_VACUUMS)) {
            logger.error("Only " + StateManager.MAX_NUMBER_OF_VACUUMS + " supported.");
            throw new ArrayIndexOutOfBoundsException();
        }
    }
    /**
     * Gives each slot its own VacuumControlInfo, which as an inner class is bound to this
     * instance.
     */
    private void initializeVacuumControlValues() {
        for(int i = 0; i < StateManager.MAX_NUMBER_OF_VACUUMS; i++) {
            vacuumControlInfo[i] = new VacuumControlInfo();
        }
    }


}
