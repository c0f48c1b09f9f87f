package com.wellatec.mobilerunoff.managers;

import com.wellatec.mobilerunoff.managers.state.RUCStateRowRunoff;
import com.wellatec.planter.RunoffApplicationOuterClass;

import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The RUCStateManager holds the row unit controller states and updates them from mode status messages.
 */
public class RUCStateManager {
    private static final Logger logger = LoggerFactory.getLogger(RUCStateManager.class);

    private boolean isInitialized = false;
    private Vector<RUCStateRowRunoff> rucStates = new Vector<>();


    /**
     * Only the first call creates states. Later calls are ignored, even with a different count.
     */
    public void initialize(int numberOfRUCs) {
        synchronized (this) {
            if (!isInitialized) {
                // Create the rowUnitID states. The rowUnitID starts
                // with one, not zero.
                for (int i = 0; i < numberOfRUCs; i++) {
                    RUCStateRowRunoff rucstate = new RUCStateRowRunoff(i+1);
                    rucStates.add(rucstate);
                }
                isInitialized = true;
            }
        }
    }

    public RUCStateRowRunoff getRowUnitControllerState(int rowID) {
        RUCStateRowRunoff state = null;
        // Returns null before initialize or for IDs outside 1..size.
        if ( rowID < 1  || rowID > rucStates.size() ) {
            // Out of range: no state
        } else {
            // Row unit IDs start at one.
            state = rucStates.get(rowID-1);
        }
        return state;
    }

    /**
     * Which part of the message is read depends on the outgoing test type. Other test types leave
     * all state unchanged.
     */
    public void update(RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass modeStatusClass) {
        RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType testType = StateManager.getInstance().getOutgoingControlValues().getTestType();
        if (testType == RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_METER_RUNOFF) {
            logger.trace("update - Meter Qualification");
            StateManager.getInstance().getRucStateMeterQualification().update(modeStatusClass.getMeterQualificationValues());
        } else if (testType == RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType.TESTTYPE_ROW_RUNOFF) {
            int numberOfRowUnits = modeStatusClass.getRowUnitValuesCount();

            for (int i = 0; i < numberOfRowUnits; i++) {
                RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.RowUnitValues rowUnitValues = modeStatusClass.getRowUnitValues(i);
                // Entries without a row ID, or with one that has no state (before initialize or
                // outside 1..size), are skipped.
                if (rowUnitValues.hasRowUnitId()) {
                    RUCStateRowRunoff state = getRowUnitControllerState(rowUnitValues.getRowUnitId());
                    if (state != null) {
                        state.update(rowUnitValues);
                    }
                }
            }

        }
    }
}
