/*
 * Checks, through the shared StateManager, how the app talks to the WDS in protobuf MessageWrapper
 * frames: the frames it sends as authorization proceeds, how received status frames become display
 * strings in each region's units, how a reported WDS version is classified, the unit conversions
 * themselves, and that runoff frames survive encoding. Received frames and version info are handed
 * straight to StateManager.propertyChange as events from the connection manager, so no socket is
 * needed for them. Only the authorization test opens a connection, to the loopback WDS from
 * AppHost.wds(), with a Tap put into the connection manager by reflection to capture the bytes
 * sent. tearDown undoes what the tests change on the StateManager, so their order does not matter.
 */
package com.wellatec.mobilerunoff.managers;

import com.wellatec.MessageWrapperOuterClass.MessageWrapper;
import com.wellatec.mobilerunoff.AppHost;
import com.wellatec.mobilerunoff.managers.state.control.ControlValues;
import com.wellatec.mobilerunoff.managers.state.displayadapters.DisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.displayadapters.MeterQualificationDisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.displayadapters.RowRunoffDisplayAdapter;
import com.wellatec.mobilerunoff.managers.state.preferences.DisplayPreferences;
import com.wellatec.mobilerunoff.utilities.units.UnitConversions;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.UserDisplayPreferences.UnitRegion;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateControlClass.AuthorizationRequest;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateStatusClass;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters;
import com.wellatec.wds.WDSInfoParser;

import de.tavendo.autobahn.WebSocketConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the planter screens rest on: what goes to the WDS, how its frames are read and shown. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

    /**
     * Taken from StateManager.getInstance(); the tests change its preferences, control values and
     * version state, which tearDown then resets.
     */
    private final StateManager sm = StateManager.getInstance();

    @After
    public void tearDown() {
        // Resets the shared state: all three regions (distance, area, pressure, in the helper's
        // order) back to US, the test type to not available, the outgoing control values, and the
        // stored WDS version classification.
        regions(UnitRegion.UNITREGION_US, UnitRegion.UNITREGION_US, UnitRegion.UNITREGION_US);
        sm.getOutgoingControlValues().setTestType(TestType.TESTTYPE_NOT_AVAILABLE);
        sm.clearOutgoingControlValues();
        sm.clearWDSVersionState();
    }

    /** Records each frame the app puts on the socket, then sends it on. */
    private static class Tap extends WebSocketConnection {
        /**
         * Synchronized because frames are added by the thread that sends them, while the test
         * thread reads the list in runUntil conditions.
         */
        final List<byte[]> sent = Collections.synchronizedList(new ArrayList<byte[]>());

        @Override
        public void sendBinaryMessage(byte[] payload) {
            // Recorded before super sends it, so the frame is kept even when the real send throws.
            sent.add(payload);
            super.sendBinaryMessage(payload);
        }

        MessageWrapper last() throws Exception {
            // Parses the newest recorded frame; with nothing recorded yet, sent.get(-1) throws.
            return MessageWrapper.parseFrom(sent.get(sent.size() - 1));
        }
    }

    @Test
    public void controlFramesFollowAuthorization() throws Exception {
        AppHost.wds();
        sm.clearOutgoingControlValues();
        final SocketConnectionManager cm = (SocketConnectionManager) sm.getConnectionManager();
        // A connection left open by an earlier test is closed first, so the first frame the tap
        // records is the subscribe sent on this connect.
        if (cm.isWDSConnected()) {
            cm.disconnect();
            AppHost.runUntil(5000, () -> !cm.isWDSConnected());
        }
        // The private socket field is swapped for a Tap by reflection; finally puts the original
        // back, so later tests use the real connection.
        Field socket = SocketConnectionManager.class.getDeclaredField("webSocketConnection");
        socket.setAccessible(true);
        Object original = socket.get(cm);
        Tap tap = new Tap();
        socket.set(cm, tap);
        try {
            cm.connect();
            // runUntil returns whether the condition became true within 5000 ms, so a missing
            // subscribe fails here rather than at get(0).
            assertTrue(AppHost.runUntil(5000, () -> !tap.sent.isEmpty()));
            // The first frame is a subscribe to the state context of the runoff application and
            // carries no runoff payload.
            MessageWrapper subscribe = MessageWrapper.parseFrom(tap.sent.get(0));
            assertEquals(MessageWrapper.Type.TYPE_SUBSCRIBE, subscribe.getType());
            assertEquals(MessageWrapper.Context.CONTEXT_STATE, subscribe.getContext());
            assertEquals(MessageWrapper.Application.RUNOFF, subscribe.getApplicationId());
            assertFalse(subscribe.hasRunoff());

            // Before authorization: only the state control, with no keep-alive until the app sets it.
            MessageWrapper idle = sm.getMessage();
            // Built directly with getMessage rather than taken from the tap: before any keep-alive
            // is set, the control frame has neither mode control nor a keep-alive value.
            assertEquals(MessageWrapper.Type.TYPE_CONTROL, idle.getType());
            assertEquals(MessageWrapper.Context.CONTEXT_STATE, idle.getContext());
            assertFalse(idle.getRunoff().getControlPayload().hasModeControl());
            assertFalse(idle.getRunoff().getControlPayload().getStateControl().getAuthorizationRequest().hasKeepMobileControlAlive());

            sm.setKeepMobileControlAlive(true);
            MessageWrapper ask = tap.last();
            assertTrue(ask.getRunoff().getControlPayload().getStateControl().getAuthorizationRequest().getKeepMobileControlAlive());
            assertFalse(ask.getRunoff().getControlPayload().hasModeControl());
            assertTrue(AppHost.runUntil(5000, () -> sm.getAuthorizationState() == AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED));

            // Authorized: mode control with the setpoints, vacuum slots sent as 1-based ids in order.
            ControlValues out = sm.getOutgoingControlValues();
            // Only the frame read after the last setter is checked, and it must carry every value
            // set here.
            out.setTestType(TestType.TESTTYPE_ROW_RUNOFF);
            out.setRowUnitId(3);
            out.setTargetPopulation(32000);
            out.setTargetGroundSpeed(3000f);
            out.setTargetSeedCount(400);
            // Vacuum slot 1 goes out as vacuum id 2; slot 0 was filled from the WDS status, so the
            // frame lists ids 1 and 2 in slot order.
            out.setTargetVacuum(1, 5.5f);
            out.setOperationState(OperationState.OPERATE_START);
            MessageWrapper run = tap.last();
            // With mode control included, the context is both rather than state alone, and the
            // keep-alive stays true.
            assertEquals(MessageWrapper.Context.CONTEXT_BOTH, run.getContext());
            assertEquals(MessageWrapper.Type.TYPE_CONTROL, run.getType());
            assertTrue(run.getRunoff().getControlPayload().getStateControl().getAuthorizationRequest().getKeepMobileControlAlive());
            ControlParameters p = run.getRunoff().getControlPayload().getModeControl().getControlParams();
            assertEquals(OperationState.OPERATE_START, p.getOperateState());
            assertEquals(TestType.TESTTYPE_ROW_RUNOFF, p.getTestType());
            assertEquals(3, p.getRowUnitId());
            assertEquals(32000, p.getPopulationPerAcreSetpoint());
            assertEquals(3000f, p.getGroundSpeedSetpoint(), 0f);
            assertEquals(400, p.getSeedCountSetpoint());
            assertEquals(2, p.getVacuumSetpointParametersCount()); // slot 0 seeded from the WDS status, slot 1 set here
            assertEquals(1, p.getVacuumSetpointParameters(0).getVacuumId());
            assertEquals(2, p.getVacuumSetpointParameters(1).getVacuumId());
            assertEquals(5.5f, p.getVacuumSetpointParameters(1).getVacuumPressure(), 0f);

            // Leaving releases mobile control before the socket closes.
            out.setOperationState(OperationState.OPERATE_STOP);
            // STOP is set, then disconnect; the last frame sent before the socket closes must have
            // keep-alive false.
            cm.disconnect();
            assertFalse(tap.last().getRunoff().getControlPayload().getStateControl().getAuthorizationRequest().getKeepMobileControlAlive());
            assertTrue(AppHost.runUntil(5000, () -> !cm.isWDSConnected()));
        } finally {
            // Runs even after a failed assertion, so the connection is closed and the socket field
            // restored whatever happened.
            if (cm.isWDSConnected()) {
                cm.disconnect();
                AppHost.runUntil(5000, () -> !cm.isWDSConnected());
            }
            socket.set(cm, original);
        }
    }

    @Test
    public void statusFrameIsShownInTheWdsUnits() throws Exception {
        sm.getOutgoingControlValues().setTestType(TestType.TESTTYPE_ROW_RUNOFF);
        // The frame's display preferences (area and pressure metric, distance US) decide the units
        // shown below: seeds per hectare and mmH2O.
        ModeStatusClass.Builder mode = ModeStatusClass.newBuilder().setRowCount(8)
                .setUserDisplayPreferences(ModeStatusClass.UserDisplayPreferences.newBuilder()
                        .setArea(UnitRegion.UNITREGION_METRIC).setPressure(UnitRegion.UNITREGION_METRIC)
                        .setDistance(UnitRegion.UNITREGION_US))
                .setControlParams(ControlParameters.newBuilder().addVacuumSetpointParameters(vacuum(1, 4.5f)))
                .addVacuumParameters(vacuum(1, 4.0f))
                // A row the planter does not have is passed over; the rows after it are still read.
                .addRowUnitValues(ModeStatusClass.RowUnitValues.newBuilder().setRowUnitId(17).setPopulationPerAcre(1))
                .addRowUnitValues(ModeStatusClass.RowUnitValues.newBuilder().setRowUnitId(3).setPopulationPerAcre(34000)
                        .setSingulationPercent(98.46f).setSingulationSkipPercentage(0.9f)
                        .setSingulationMultiplePercentage(0.64f).setSeedSpacingCoeffOfVariance(0.123f)
                        .setMeterMotorSpeed(20.4f));
        receive(mode);

        RowRunoffDisplayAdapter row = RowRunoffDisplayAdapter.getInstance();
        // Percentages get one decimal (98.46 to 98.5, 0.64 to 0.6), the variance coefficient two
        // and no units (0.123 to 0.12), and motor speed none (20.4 to 20 rpm).
        assertShown("98.5", DisplayAdapter.PERCENT, row.getSingulationPercentageforDisplay(3));
        assertShown("0.9", DisplayAdapter.PERCENT, row.getSingulationSkipPercentageforDisplay(3));
        assertShown("0.6", DisplayAdapter.PERCENT, row.getSingulationMultiplePercentageforDisplay(3));
        assertShown("0.12", "", row.getSeedSpacingCoefficientOfVarianceforDisplay(3));
        assertShown("20", DisplayAdapter.RPM, row.getMeterMotorSpeedforDisplay(3));
        // 34000 per acre times about 2.471 acres per hectare is about 84,015, which rounds to
        // 84,000.
        assertShown("84,000", DisplayAdapter.SEEDS_HECTARE, row.getPopulationPerAcreforDisplay(3)); // 34000/ac, to 100s
        // 4 kPa times about 101.972 mmH2O per kPa is 407.888, shown as 407.9.
        assertShown("407.9", DisplayAdapter.MILLIMETERS_H20, row.getVacuumPressureForDisplay(1)); // 4 kPa
        // The vacuum status holds the setpoint of 4.5 from the control parameters, not the 4.0
        // reading.
        assertEquals(4.5f, sm.getVacuumStatus(1).getPressure(), 0f);
        // A frame with a vacuum reading and no setpoints clears the target.
        receive(ModeStatusClass.newBuilder().addVacuumParameters(vacuum(1, 4.0f)));
        assertEquals(0f, sm.getVacuumStatus(1).getPressure(), 0f);

        // Meter test: the meter qualification values are read instead; a frame may carry singulation alone.
        sm.getOutgoingControlValues().setTestType(TestType.TESTTYPE_METER_RUNOFF);
        // This frame carries only singulation, seed count, population and spacing; 30000 per acre
        // becomes about 74,131 per hectare, shown as 74,100.
        receive(ModeStatusClass.newBuilder().setMeterQualificationValues(ModeStatusClass.MeterQualificationValues.newBuilder()
                .setSingulationPercent(97f).setSeedCount(1500).setPopulationPerAcre(30000).setSeedSpacing(6f)));
        MeterQualificationDisplayAdapter meter = MeterQualificationDisplayAdapter.getInstance();
        assertShown("97.0", DisplayAdapter.PERCENT, meter.getSingulationPercentageForDisplay());
        assertShown("1,500", DisplayAdapter.SEEDS, meter.getSeedCountForDisplay());
        assertShown("74,100", DisplayAdapter.SEEDS_HECTARE, meter.getPopulationPerAcreForDisplay());
        // 6 in times 2.54 is 15.24 cm, shown as 15.2.
        assertShown("15.2", DisplayAdapter.CENTIMETERS, meter.getSeedSpacingActualForDisplay()); // 6 in
    }

    @Test
    public void wdsVersionIsClassifiedAgainstTheRequiredOne() throws Exception {
        // required: 1.2.3 from the integer resources
        assertEquals(StateManager.WDS_VERSION_STATE.VERSION_IS_NEWER, versionState("1.10.0"));
        // Against 1.2.3, 1.10.0 counts as newer, so the parts are compared as numbers (10 above
        // 2), not as text; 1.2.2 is lower in the last part and out of date; 2.0.0 differs in the
        // first part and is incompatible rather than newer.
        assertEquals(StateManager.WDS_VERSION_STATE.VERSION_IS_OUT_OF_DATE, versionState("1.2.2"));
        assertEquals(StateManager.WDS_VERSION_STATE.VERSION_IS_INCOMPATIBLE, versionState("2.0.0"));
        assertEquals(StateManager.WDS_VERSION_STATE.VERSION_IS_AS_EXPECTED, versionState("1.2.3"));
    }

    @Test
    public void unitConversionsFollowEachKindsRegion() {
        // Distance US, area metric, pressure metric, in the helper's order.
        regions(UnitRegion.UNITREGION_US, UnitRegion.UNITREGION_METRIC, UnitRegion.UNITREGION_METRIC);
        // pressure (kPa <-> mmH2O)
        assertEquals(407.888f, UnitConversions.getVacuumConverted(4f), 0.001f);
        assertEquals(DisplayAdapter.MILLIMETERS_H20, UnitConversions.getVacuumUnits());
        // The way back divides by the same factor: 407.888 mmH2O gives 4 kPa within 0.01.
        assertEquals(4f, UnitConversions.getVacuumEngineeringUnits(407.888f), 0.01f);
        // area (seeds/ac -> seeds/ha, to 100s) and seed spacing (in -> cm)
        assertEquals(74100, UnitConversions.getPopulationPerAcreCoverted(30000));
        assertEquals(DisplayAdapter.SEEDS_HECTARE, UnitConversions.getPopulationUnits());
        // Going to hectares rounds to hundreds, so 30000 comes back from 74100 as 29987, not
        // 30000.
        assertEquals(29987, UnitConversions.getPopulationPerUnitAreaEngineeringUnits(74100));
        // 1.5 in times 2.54 is 3.81 cm.
        assertEquals(3.81f, UnitConversions.getSeedSpacingConverted(1.5f), 0.001f);
        assertEquals(DisplayAdapter.CENTIMETERS, UnitConversions.getSeedSpacingUnits());
        // distance (mm/s <-> mph), whole mm/s sent
        assertEquals(2235, UnitConversions.getSpeedEngineeringUnits(5f));
        // 5 mph is 2235.2 mm/s; the line above shows only whole mm/s (2235) are sent, while 2235.2
        // converts back to exactly 5 mph.
        assertEquals(5f, UnitConversions.getSpeedConverted(2235.2f), 0.001f);
        assertEquals(DisplayAdapter.MILES_PER_HOUR, UnitConversions.getSpeedUnits());
    }

    @Test
    public void runoffFramesRoundTrip() throws Exception {
        // The seed count 0xFFFFFFFF is -1 as a Java int and must come back with the same bits; the
        // vacuum setpoints are given out of id order (2, then 1) to show their order is kept.
        MessageWrapper control = MessageWrapper.newBuilder().setContext(MessageWrapper.Context.CONTEXT_BOTH)
                .setType(MessageWrapper.Type.TYPE_CONTROL).setApplicationId(MessageWrapper.Application.RUNOFF)
                .setRunoff(RunoffApplication.newBuilder().setControlPayload(RunoffApplication.ControlPayload.newBuilder()
                        .setStateControl(RunoffApplication.StateControlClass.newBuilder()
                                .setAuthorizationRequest(AuthorizationRequest.newBuilder().setKeepMobileControlAlive(false)))
                        .setModeControl(RunoffApplication.ModeControlClass.newBuilder().setControlParams(ControlParameters.newBuilder()
                                .setOperateState(OperationState.OPERATE_START).setTestType(TestType.TESTTYPE_METER_RUNOFF)
                                .setSeedCountSetpoint(0xFFFFFFFF).setGroundSpeedSetpoint(2235.5f)
                                .addVacuumSetpointParameters(vacuum(2, 3.5f)).addVacuumSetpointParameters(vacuum(1, 4f))))))
                .build();
        // The status frame sets a vacuum pressure of 0 and meter values holding only the time
        // remaining, to check which fields survive as present.
        MessageWrapper status = MessageWrapper.newBuilder().setType(MessageWrapper.Type.TYPE_STATUS)
                .setApplicationId(MessageWrapper.Application.RUNOFF)
                .setRunoff(RunoffApplication.newBuilder().setStatusPayload(RunoffApplication.StatusPayload.newBuilder()
                        .setStateStatus(StateStatusClass.newBuilder().setAuthorizationState(AuthorizationState.AUTHORIZATION_MOBILE_NOT_ALLOWED)
                                .setStateExitReasonCode(StateStatusClass.StateExitReasonCode.SERC_APP_CLOSED))
                        .setModeStatus(ModeStatusClass.newBuilder().setMode(ModeStatusClass.Mode.MODE_RUNNING)
                                .addVacuumParameters(vacuum(1, 0f).toBuilder()
                                        .setVacuumExitReasonCode(VacuumParameters.VacuumExitReasonCode.VERC_NOT_AVAILABLE))
                                .setMeterQualificationValues(ModeStatusClass.MeterQualificationValues.newBuilder().setTimeRemaining(12)))))
                .build();

        for (MessageWrapper frame : new MessageWrapper[]{control, status}) {
            MessageWrapper back = MessageWrapper.parseFrom(frame.toByteArray());
            // Equality after parsing shows every set field came through the byte encoding.
            assertEquals(frame, back);
            assertTrue(back.hasRunoff());
        }
        ControlParameters p = MessageWrapper.parseFrom(control.toByteArray()).getRunoff().getControlPayload()
                .getModeControl().getControlParams();
        assertEquals(0xFFFFFFFF, p.getSeedCountSetpoint());
        assertEquals(2, p.getVacuumSetpointParameters(0).getVacuumId());
        ModeStatusClass m = MessageWrapper.parseFrom(status.toByteArray()).getRunoff().getStatusPayload().getModeStatus();
        assertEquals(VacuumParameters.VacuumExitReasonCode.VERC_NOT_AVAILABLE, m.getVacuumParameters(0).getVacuumExitReasonCode());
        assertTrue(m.getVacuumParameters(0).hasVacuumPressure()); // a set 0 stays present
        // A field never set stays absent after parsing, unlike the vacuum pressure set to 0.
        assertFalse(m.getMeterQualificationValues().hasSeedCount());
    }

    /**
     * The frame is encoded and parsed back, so it reaches the app through the same byte form as a
     * real one, then is delivered as if the connection manager had fired MESSAGE_RECEIVED.
     */
    private void receive(ModeStatusClass.Builder mode) throws Exception {
        byte[] bytes = MessageWrapper.newBuilder().setContext(MessageWrapper.Context.CONTEXT_BOTH)
                .setType(MessageWrapper.Type.TYPE_STATUS).setApplicationId(MessageWrapper.Application.RUNOFF)
                .setRunoff(RunoffApplication.newBuilder().setStatusPayload(RunoffApplication.StatusPayload.newBuilder()
                        .setModeStatus(mode))).build().toByteArray();
        sm.propertyChange(new PropertyChangeEvent(sm.getConnectionManager(), ConnectionManager.MESSAGE_RECEIVED, null,
                MessageWrapper.parseFrom(bytes)));
    }

    private StateManager.WDS_VERSION_STATE versionState(String version) throws Exception {
        // Builds the info JSON the parser reads (package runoff and the given version), delivers
        // it as WDS_VERSION_INFO_RECEIVED and returns the classification the StateManager then
        // holds.
        sm.propertyChange(new PropertyChangeEvent(sm.getConnectionManager(), ConnectionManager.WDS_VERSION_INFO_RECEIVED, null,
                WDSInfoParser.parseWDSInfo(new JSONObject("{\"Package\":\"runoff\",\"Version\":\"" + version + "\"}"))));
        return sm.getWDSVersionState();
    }

    /**
     * Pressure is in kPa, the unit the conversions above take as engineering units.
     */
    private static VacuumParameters vacuum(int id, float kPa) {
        return VacuumParameters.newBuilder().setVacuumId(id).setVacuumPressure(kPa).build();
    }

    private void regions(UnitRegion distance, UnitRegion area, UnitRegion pressure) {
        DisplayPreferences prefs = sm.getDisplayPreferences();
        prefs.setDistanceRegion(distance);
        prefs.setAreaRegion(area);
        prefs.setPressureRegion(pressure);
    }

    /**
     * Compares both the text and the units string of a DisplayValue.
     */
    private static void assertShown(String value, String units, DisplayAdapter.DisplayValue shown) {
        assertEquals(value, shown.value);
        assertEquals(units, shown.units);
    }
}
