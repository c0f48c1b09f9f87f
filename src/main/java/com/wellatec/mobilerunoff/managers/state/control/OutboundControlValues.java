/*
 * Records targets the same way as the inbound variant, but each setter ends by asking the
 * connection manager for a one-time send, so every single change triggers its own send. Setting
 * four targets in a row therefore requests four sends. The value, flag and timestamp are all
 * written before the send is requested.
 */
package com.wellatec.mobilerunoff.managers.state.control;

import com.wellatec.mobilerunoff.managers.StateManager;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutboundControlValues extends ControlValues {

    private static final Logger logger = LoggerFactory.getLogger(OutboundControlValues.class);

    /**
     * Stores the state and requests a send; no present flag or timestamp is kept for it.
     */
    @Override
    public void setOperationState(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState operationState) {
        this.operationState = operationState;
        StateManager.getInstance().getConnectionManager().sendDataOnce();
    }

    @Override
    public void setTestType(RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType testType) {
        this.testType = testType;
        StateManager.getInstance().getConnectionManager().sendDataOnce();

    }

    /**
     * The state manager and connection manager are looked up again on every call rather than held
     * in a field.
     */
    public void setRowUnitId(int rowUnitId) {
        this.rowUnitId = rowUnitId;
        rowUnitIdPresent = true;
        rowUnitIDLastUpdate = Calendar.getInstance().getTimeInMillis();
        StateManager.getInstance().getConnectionManager().sendDataOnce();

    }

    public void setTargetPopulation(int targetPopulation) {
        this.targetPopulation = targetPopulation;
        targetPopulationPresent = true;
        targetPopulationLastUpdate = Calendar.getInstance().getTimeInMillis();
        StateManager.getInstance().getConnectionManager().sendDataOnce();

    }

    /**
     * Validation runs first, so an out-of-range index throws before any field changes and before a
     * send is requested.
     */
    public void setTargetVacuum(int vacuumIndex, float vacuum) {
        validateVacuumNumber(vacuumIndex);
        vacuumControlInfo[vacuumIndex].vacuumTarget = vacuum;
        vacuumControlInfo[vacuumIndex].hasVacuumTarget = true;
        vacuumControlInfo[vacuumIndex].vacuumTargetLastUpdate = Calendar.getInstance().getTimeInMillis();
        StateManager.getInstance().getConnectionManager().sendDataOnce();

    }

    public void setTargetGroundSpeed(float targetGroundSpeed) {
        this.targetGroundSpeed = targetGroundSpeed;
        targetGroundSpeedPresent = true;
        targetGroundSpeedLastUpdate = Calendar.getInstance().getTimeInMillis();
        StateManager.getInstance().getConnectionManager().sendDataOnce();

    }

    public void setTargetSeedCount(int totalSeedCount) {
        this.targetSeedCount = totalSeedCount;
        targetSeedCountPresent = true;
        targetSeedCountLastUpdate = Calendar.getInstance().getTimeInMillis();
        StateManager.getInstance().getConnectionManager().sendDataOnce();

    }
}
