/*
 * Stores control targets with no side effects. Each setter writes the value, marks it present and
 * stamps the current time in epoch milliseconds, so a later reader can tell which targets have
 * arrived and when. Operation state and test type are stored without a flag or timestamp.
 */
package com.wellatec.mobilerunoff.managers.state.control;

import com.wellatec.planter.RunoffApplicationOuterClass;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InboundControlValues extends ControlValues {

    private static final Logger logger = LoggerFactory.getLogger(InboundControlValues.class);

    @Override
    public void setOperationState(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState operationState) {
        this.operationState = operationState;
    }

    @Override
    public void setTestType(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType testType) {
        this.testType = testType;
    }

    /**
     * Repeated calls overwrite the value and refresh the timestamp, and the ID's range is not
     * checked.
     */
    public void setRowUnitId(int rowUnitId) {
        this.rowUnitId = rowUnitId;
        rowUnitIdPresent = true;
        rowUnitIDLastUpdate = Calendar.getInstance().getTimeInMillis();
    }
    /**
     * The index is checked first, so an out-of-range vacuumIndex throws before any field changes.
     */
    public void setTargetVacuum(int vacuumIndex, float vacuum) {
        validateVacuumNumber(vacuumIndex);
        vacuumControlInfo[vacuumIndex].vacuumTarget = vacuum;
        vacuumControlInfo[vacuumIndex].hasVacuumTarget = true;
        vacuumControlInfo[vacuumIndex].vacuumTargetLastUpdate = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Any int is taken as is, including 0 or a negative number; whether a target exists is read
     * from the flag, not the value.
     */
    public void setTargetPopulation(int targetPopulation) {
        this.targetPopulation = targetPopulation;
        targetPopulationPresent = true;
        targetPopulationLastUpdate = Calendar.getInstance().getTimeInMillis();

    }

    public void setTargetGroundSpeed(float targetGroundSpeed) {
        this.targetGroundSpeed = targetGroundSpeed;
        targetGroundSpeedPresent = true;
        targetGroundSpeedLastUpdate = Calendar.getInstance().getTimeInMillis();

    }

    /**
     * The parameter name differs from the field, but the value lands in targetSeedCount unchanged.
     */
    public void setTargetSeedCount(int totalSeedCount) {
        this.targetSeedCount = totalSeedCount;
        targetSeedCountPresent = true;
        targetSeedCountLastUpdate = Calendar.getInstance().getTimeInMillis();


    }


}
