/*
 * Keeps the app's live picture of the runoff controller in one shared instance. It listens to a
 * socket connection manager, folds each received status payload into fields such as row count,
 * mode, authorization, vacuum readings, display preferences and control values, and then fires
 * property-change events so UI listeners re-read the state through the getters. Mode and
 * authorization each have a watchdog timer that resets the value if no fresh one arrives within
 * VARIABLE_TIMEOUT. getMessage builds the next control message from the outgoing control values
 * and adds mode control only while authorized. WDS info is merged into one WDSInfo and compared
 * with a required version read from integer resources.
 */
package com.wellatec.mobilerunoff.managers;

import com.wellatec.MessageWrapperOuterClass.MessageWrapper;
import com.wellatec.MessageWrapperOuterClass.MessageWrapper.Application;
import com.wellatec.MessageWrapperOuterClass.MessageWrapper.Context;
import com.wellatec.MessageWrapperOuterClass.MessageWrapper.Type;
import com.wellatec.goplant.R;
import com.wellatec.mobilerunoff.MobileRunoffApplication;
import com.wellatec.mobilerunoff.managers.state.RUCStateMeterQualification;
import com.wellatec.mobilerunoff.managers.state.RUCStateRowRunoff;
import com.wellatec.mobilerunoff.managers.state.control.ControlValues;
import com.wellatec.mobilerunoff.managers.state.control.InboundControlValues;
import com.wellatec.mobilerunoff.managers.state.control.OutboundControlValues;
import com.wellatec.mobilerunoff.managers.state.preferences.DisplayPreferences;
import com.wellatec.mobilerunoff.managers.state.vacuum.VacuumStatus;
import com.wellatec.mobilerunoff.utilities.PropertyChangeSupportSet;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlPayload;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeControlClass;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.Mode;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.ModeExitReasonCode;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.SplitRowState;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.UserDisplayPreferences;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateControlClass;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateControlClass.AuthorizationRequest;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateStatusClass;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.StateExitReasonCode;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StatusPayload;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters;
import com.wellatec.wds.WDSInfo;
import com.wellatec.wds.WDSVersion;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OVERVIEW: Class the holds data on the current state for the running application.
 * At its simplest it holds various variables read from the controller, pending a query by a UI element.
 */
public class StateManager implements PropertyChangeListener {
	/**
	 * Sizes both vacuum arrays and caps the vacuum and setpoint counts read from messages. The
	 * arrays are allocated once, when the instance is built during class initialization, so every
	 * loop and bounds check below relies on this value still matching their length.
	 */
	public static int MAX_NUMBER_OF_VACUUMS = 4;
	private static final Logger logger = LoggerFactory.getLogger(StateManager.class);
			
	/**
	 * Return the singleton StateManager instance
	 */
	private static final StateManager INSTANCE = new StateManager();
    /**
     * The instance is built eagerly during class initialization, after this constant and the
     * logger it uses. Its constructor reads Android resources, so the application context must
     * already be available when the class is first used.
     */
    public static StateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each update that carries a new mode or authorization state cancels the matching timer and
     * replaces it with a new one. A pending reset task checks that its own timer is still the
     * current one before acting.
     */
    private Timer authorizationStateTimer = new Timer();
    private Timer modeTimer = new Timer();

	/**
	 * Three-way switch for the keep-alive field of the outgoing AuthorizationRequest. NULLIFY
	 * leaves the field cleared, and either other state sends the current keepMobileControlAlive
	 * boolean.
	 */
	private enum KEEP_MOBILE_ALIVE_STATE {
		KEEP_ALIVE,
		DONT_KEEP_ALIVE,
		NULLIFY
	}

	/**
	 * Every event fired here passes null as both old and new value, so listeners must read the new
	 * state back through the getters rather than from the event.
	 */
	final PropertyChangeSupportSet changes = new PropertyChangeSupportSet(this);
	public static final String UPDATE_DATA = "updateData";
	public static final String UPDATE_CONTROL_DATA = "updateControls";
	public static final String UPDATE_DISPLAY_PREFERENCES = "updateDisplayPreferences";
	/**
	 * Milliseconds a received mode or authorization state stays in force without a fresh update
	 * before its timer task resets it.
	 */
	public static final long VARIABLE_TIMEOUT = 5000L;
	public static final long STATUS_TIMEOUT = 10000L;

    /**
     * The constructor subscribes this instance to it, and its property-change events drive
     * propertyChange below.
     */
    private final ConnectionManager connectionManager; // this is the "abstraction" of the connection thread, currently socket

	/**
	 * The outgoing values feed getMessage, and the incoming values mirror the controller's last
	 * reported control parameters. updateControlValues always writes incoming values but fills an
	 * outgoing value only while it is still unset, so outgoing values that are already set survive
	 * status updates.
	 */
	private ControlValues outgoingControlValues = new OutboundControlValues();
	private ControlValues incomingControlValues = new InboundControlValues();
	private DisplayPreferences displayPreferences = new DisplayPreferences();

	/**
	 * Number of vacuum entries in the last mode status, capped at MAX_NUMBER_OF_VACUUMS. Slots at
	 * or beyond this count keep whatever they held before.
	 */
	private int vacuumCount = 0;
	/**
	 * Both arrays are indexed by vacuum id minus one. vacuumStatusArray holds the target setpoints
	 * from the control parameters, and vacuumPressureStatusArray holds the measured pressure and
	 * exit reason code.
	 */
	private VacuumStatus[] vacuumStatusArray = new VacuumStatus[MAX_NUMBER_OF_VACUUMS];
	private VacuumStatus[] vacuumPressureStatusArray = new VacuumStatus[MAX_NUMBER_OF_VACUUMS];

	private int rowCount = 0;

	private SplitRowState splitRowState = SplitRowState.SPLITROW_NOT_AVAILABLE;
	/**
	 * Mode and authorization state are volatile because the getters may read them from any thread,
	 * while the message handler and the timer tasks write them under the instance lock.
	 */
	private volatile Mode mode = Mode.MODE_NOT_AVAILABLE;
	private ModeExitReasonCode modeExitReasonCode = ModeExitReasonCode.MERC_NOT_AVAILABLE;
	private volatile AuthorizationState authorizationState = AuthorizationState.AUTHORIZATION_NOT_AVAILABLE;

	private StateExitReasonCode stateExitReasonCode = StateExitReasonCode.SERC_NOT_AVAILABLE;
	private TestType testType = TestType.TESTTYPE_NOT_AVAILABLE;
	/**
	 * The boolean starts true, but the state starts at NULLIFY, so no keep-alive value is sent
	 * until setKeepMobileControlAlive is called.
	 */
	private boolean keepMobileControlAlive = true;
	private KEEP_MOBILE_ALIVE_STATE keepMobileControlAliveState = KEEP_MOBILE_ALIVE_STATE.NULLIFY;

	// WDS Info
	private WDSInfo wdsInfo = null;
	/**
	 * Written by updateWDSInfo and reset by clearWDSVersionState. hasWDSInfo treats
	 * VERSION_NOT_CHECKED and VERSION_NOT_RECEIVED as having no usable info.
	 */
	private WDS_VERSION_STATE wdsVersionState = WDS_VERSION_STATE.VERSION_NOT_CHECKED;
    private WDSVersion requiredWDSVersion = null; // 'correct' WDS version loaded from integer resources
	/**
	 * Wall-clock milliseconds, set by propertyChange after each received message has been
	 * processed.
	 */
	long lastMessageReceivedFromServer;

	/**
	 * Both times come from the single Date taken at the start of processIncomingMessage, so values
	 * updated from one message share the same timestamp.
	 */
	private long modeLastUpdated = 0L;
	private long authorizationStateLastUpdated = 0L;

	private RUCStateMeterQualification rucStateMeterQualification = new RUCStateMeterQualification();
	/**
	 * Reinitialized whenever a mode status carries a row count, and updated from every mode
	 * status. getRUCStateRowRunoff reads per-row state from it.
	 */
	private RUCStateManager rucStateManager = new RUCStateManager();

	/**
	 * Results of updateWDSInfo. VERSION_IS_INCOMPATIBLE means the platform number differs,
	 * whatever the other version parts are.
	 */
	public enum WDS_VERSION_STATE {
		VERSION_NOT_CHECKED,
		VERSION_IS_AS_EXPECTED,
		VERSION_IS_NEWER,
		VERSION_IS_OUT_OF_DATE,
		VERSION_IS_INCOMPATIBLE,
		VERSION_NOT_RECEIVED
	}

	/**
	 * Constructor
	 */
	private StateManager ()	{
        // The instance subscribes itself so that messages and WDS info from the connection reach
        // propertyChange.
        connectionManager = new SocketConnectionManager(); // could be refactored into getConnectionManager()
		connectionManager.addPropertyChangeListener(this);

		// Initialize list items
		for (int i = 0; i < MAX_NUMBER_OF_VACUUMS; i++) {
			// Every slot is filled here, each with its zero-based slot index, so lookups and the
			// update loop never meet a null entry.
			vacuumStatusArray[i] = new VacuumStatus(i);
			vacuumPressureStatusArray[i] = new VacuumStatus(i);
		}

		// Reading these integer resources needs the application context, which
		// MobileRunoffApplication must already hold when the singleton is created.
		int requiredPlatform = MobileRunoffApplication.getContext().getResources().getInteger(R.integer.wds_platform);
		int requiredSprint = MobileRunoffApplication.getContext().getResources().getInteger(R.integer.wds_sprint);
		int requiredBuildNumber = MobileRunoffApplication.getContext().getResources().getInteger(R.integer.wds_build_number);

        requiredWDSVersion =
				new WDSVersion(requiredPlatform, requiredSprint, requiredBuildNumber);
        logger.info("Required WDS version: " + requiredWDSVersion);
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public ControlValues getOutgoingControlValues() {
		return outgoingControlValues;
    }

	public ControlValues getIncomingControlValues() {
		return incomingControlValues;
	}

	public DisplayPreferences getDisplayPreferences() {
		return displayPreferences;
	}

	public int getVacuumCount() { return vacuumCount; }

	/**
	 * Get a VacuumStatus object with information about the current status and target pressure for the specified vacuum.
	 *
	 * @param vacuumId a value from 1 - MAX_NUMBER_OF_VACUUMS
	 */
	public VacuumStatus getVacuumStatus(int vacuumId) {
		// Vacuum ids are one-based. With MAX_NUMBER_OF_VACUUMS at 4, id 1 maps to slot 0 and id 4
		// to slot 3, while id 0 or id 5 gives index -1 or 4, which is logged and rejected.
		int i = vacuumId - 1;
		if ((i < 0) || (i >= MAX_NUMBER_OF_VACUUMS)) {
			logger.error(vacuumId + " is an invalid vacuum id");
			throw new ArrayIndexOutOfBoundsException();
		}
		return vacuumStatusArray[i];
	}

	/**
	 * Get a VacuumStatus object with information about the current pressure and exit reason code for the specified vacuum.
	 *
	 * @param vacuumId a value from 1 - MAX_NUMBER_OF_VACUUMS
	 */
	public VacuumStatus getVacuumPressureStatus(int vacuumId) {
		// Uses the same one-based mapping and bounds check as getVacuumStatus, but reads the
		// measured-pressure array.
		int i = vacuumId - 1;
		if ((i < 0) || (i >= MAX_NUMBER_OF_VACUUMS)) {
			logger.error(vacuumId + " is an invalid vacuum id");
			throw new ArrayIndexOutOfBoundsException();
		}
		return vacuumPressureStatusArray[i];
	}

	/**
	 * The merge rule lives in ControlValues.syncValues: the outgoing values are the receiver and
	 * the incoming values the argument.
	 */
	public void syncControlValues() {
		outgoingControlValues.syncValues(incomingControlValues);
	}

	/**
	 * Once cleared values report as unset, the next status carrying control parameters refills
	 * them, because updateControlValues writes an outgoing value only while it is unset.
	 */
	public void clearOutgoingControlValues() {
		outgoingControlValues.clearValues();
	}


    public WDSVersion getRequiredWDSVersion() {
        return requiredWDSVersion;
    }

	public int getRowCount() {
		return rowCount;
	}

	public SplitRowState getSplitRowState() {
		return splitRowState;
	}

	/**
	 * Returns MODE_NOT_AVAILABLE before any mode arrives, and again once VARIABLE_TIMEOUT passes
	 * without a fresh one.
	 */
	public Mode getMode() {
		return mode;
	}

	public ModeExitReasonCode getModeExitReasonCode() {
		return modeExitReasonCode;
	}

	/**
	 * On timeout this falls back to AUTHORIZATION_MOBILE_NOT_ALLOWED rather than
	 * AUTHORIZATION_NOT_AVAILABLE, which is only the initial value. Either value makes getMessage
	 * leave out mode control.
	 */
	public AuthorizationState getAuthorizationState() {
		return authorizationState;
	}

	public StateExitReasonCode getStateExitReasonCode() {
		return stateExitReasonCode;
	}

	public TestType getTestType() { return testType; }

	// The app normally won't want to process the incoming WDSInfo message directly but instead be able to query for its values at will.
	public WDSInfo getWDSInfo() {  // UI component
		return wdsInfo;
	}

	public boolean hasWDSInfo() {
        // True only when some WDS info has arrived, Wi-Fi reports CONNECTED, and updateWDSInfo has
        // classified a version. After clearWDSVersionState it stays false until the next version
        // message, even though wdsInfo itself is kept.
        ConnectionManager.WIFI_CONNECTION_STATUS connectionStatus = connectionManager.getWifiConnectionStatus();
		return (wdsInfo != null && connectionStatus ==
				ConnectionManager.WIFI_CONNECTION_STATUS.CONNECTED
				&& wdsVersionState != WDS_VERSION_STATE.VERSION_NOT_CHECKED &&
				wdsVersionState != WDS_VERSION_STATE.VERSION_NOT_RECEIVED);
	}

	public void clearWDSVersionState() {
		wdsVersionState = WDS_VERSION_STATE.VERSION_NOT_CHECKED;
	}

	public void setWdsVersionState(WDS_VERSION_STATE state) {
		wdsVersionState = state;
	}

	public WDS_VERSION_STATE getWDSVersionState() {
		return wdsVersionState;
	}

	/**
	 * Moves the state out of NULLIFY so getMessage includes the flag, then calls sendDataOnce on
	 * the connection manager so a message carrying the change goes out.
	 */
	public void setKeepMobileControlAlive(boolean keepMobileControlAlive) {
        logger.info("setKeepMobileControlAlive(" + keepMobileControlAlive + ")");
		this.keepMobileControlAlive = keepMobileControlAlive;
		this.keepMobileControlAliveState = this.keepMobileControlAlive ? KEEP_MOBILE_ALIVE_STATE.KEEP_ALIVE : KEEP_MOBILE_ALIVE_STATE.DONT_KEEP_ALIVE;

		getConnectionManager().sendDataOnce();
	}

	/**
	 * Invalidates the flag that controls the keep alive function, so it is left out of outgoing messages.
	 */
	public void clearKeepMobileControlAlive() {
		this.keepMobileControlAliveState = KEEP_MOBILE_ALIVE_STATE.NULLIFY;
	}

	public RUCStateMeterQualification getRucStateMeterQualification() { return rucStateMeterQualification; }

	/**
	 * Return a RUCStateRowRunoff object with information about the current status of the specified row.
	 *
	 * @param rowId the row to look up
	 */
	public RUCStateRowRunoff getRUCStateRowRunoff(int rowId) { return rucStateManager.getRowUnitControllerState(rowId); }


	/**
	 * Process an incoming message from the controller.
	 * @param wrapper the incoming data
	 */
	public void processIncomingMessage(MessageWrapper wrapper) {
		logger.trace("processIncomingMessage");

		// Get the current time, to be used as the timestamp for mode and authorization state updates
		Date d = new Date();

		// For Runoff there will be a RunoffApplication within the MessageWrapper.
		RunoffApplication ro = wrapper.getRunoff();

		// Only messages with a status payload change anything. A message without one updates no
		// field and fires no event, even if it carries a control payload.
		if (ro.hasStatusPayload()) {
			StatusPayload sp = ro.getStatusPayload();
			if (sp.hasModeStatus()) {
				ModeStatusClass modeStatus = sp.getModeStatus();
				// A new row count reinitializes the RUC state for that many rows before
				// rucStateManager.update below fills it from the same message.
				if (modeStatus.hasRowCount()) {
					rowCount = modeStatus.getRowCount();
					rucStateManager.initialize(rowCount);
					logger.trace("Row Count: " + rowCount);
				}
				if (modeStatus.hasSplitrowState()) {
					splitRowState = modeStatus.getSplitrowState();
					logger.trace("Split Row State: " + splitRowState);
				}
				if (modeStatus.hasMode()) {
					// Under the instance lock the mode is stored and the old watchdog is cancelled
					// and replaced. For example, a mode received at t=0 schedules a reset at 5000
					// ms, and another at t=3000 cancels it and schedules one at 8000 ms. If
					// nothing follows, the mode becomes MODE_NOT_AVAILABLE at 8000 ms.
					synchronized (this) {
						mode = modeStatus.getMode();
						modeLastUpdated = d.getTime();
						logger.trace("Mode: " + mode);
						modeTimer.cancel();
						modeTimer.purge();
						// A cancelled Timer cannot accept new tasks, so each update needs a fresh
						// Timer, and each Timer runs its own background thread.
						final Timer timer = new Timer();
						modeTimer = timer;
						modeTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								synchronized (StateManager.this) {
									// A task that was already due when its timer was replaced sees
									// a different current timer and returns, so only the newest
									// task can reset the mode.
									if (modeTimer != timer) {
										return;
									}
									mode = ModeStatusClass.Mode.MODE_NOT_AVAILABLE;
								}
								// Fired after the lock is released and from the timer's thread, so
								// listeners receive this update on a different thread from
								// message-driven updates.
								changes.firePropertyChange(UPDATE_DATA, null, null);
								logger.trace("Mode: ********* TIMEOUT *********");
							}
						}, VARIABLE_TIMEOUT);
					}
				}
				// The exit reason code does not persist: a mode status without one resets it to
				// MERC_NOT_AVAILABLE. The test type, by contrast, keeps its last value when
				// absent.
				if (modeStatus.hasModeExitReasonCode()) {
					modeExitReasonCode = modeStatus.getModeExitReasonCode();
				} else {
					modeExitReasonCode = ModeExitReasonCode.MERC_NOT_AVAILABLE;
				}

				if (modeStatus.hasControlParams()) {
					ControlParameters controlParams = modeStatus.getControlParams();
					if (controlParams.hasTestType()) {
						testType = controlParams.getTestType();
					}
				}

				// Runs for every mode status, after any row-count reinitialization above.
				rucStateManager.update(modeStatus);

				// For example, with 2 vacuum entries and a cap of 4, only slots 0 and 1 are
				// updated, and slots 2 and 3 keep their previous readings.
				vacuumCount = Math.min(modeStatus.getVacuumParametersCount(), MAX_NUMBER_OF_VACUUMS);

				boolean displayPreferenceChanged = false;
				// Update pressure readings from modeStatus
				for (int i = 0; i < vacuumCount; i++) {
					// Entries are matched to slots by their position in the list, not by any id
					// they carry.
					VacuumParameters vacuumParameters = modeStatus.getVacuumParameters(i);
					if (vacuumParameters.hasVacuumPressure()) {
						// A missing pressure or exit reason clears that slot's value, so a stale
						// reading does not survive a message that leaves it out.
						vacuumPressureStatusArray[i].setPressure(vacuumParameters.getVacuumPressure());
					} else {
						vacuumPressureStatusArray[i].clearPressure();
					}
					if (vacuumParameters.hasVacuumExitReasonCode()) {
						vacuumPressureStatusArray[i].setExitReasonCode(vacuumParameters.getVacuumExitReasonCode());
					} else {
						vacuumPressureStatusArray[i].clearExitReasonCode();
					}

					// Update target setpoints from modeStatus
					VacuumParameters setpoint = i < modeStatus.getControlParams().getVacuumSetpointParametersCount()
							? modeStatus.getControlParams().getVacuumSetpointParameters(i) : VacuumParameters.getDefaultInstance();
					// When control parameters are absent or their setpoint list is shorter than
					// the vacuum list, the protobuf default instance has no fields set, so the
					// target slot is cleared.
					if (setpoint.hasVacuumPressure()) {
						vacuumStatusArray[i].setPressure(setpoint.getVacuumPressure());
					} else {
						vacuumStatusArray[i].clearPressure();
					}
					if (setpoint.hasVacuumExitReasonCode()) {
						vacuumStatusArray[i].setExitReasonCode(setpoint.getVacuumExitReasonCode());
					} else {
						vacuumStatusArray[i].clearExitReasonCode();
					}
				}


				// update the current user display preferences
				if (modeStatus.hasUserDisplayPreferences()) {
					UserDisplayPreferences up = modeStatus.getUserDisplayPreferences();
					// Each unit preference is copied only when it is present and differs from the
					// current one. That way UPDATE_DISPLAY_PREFERENCES fires only after a real
					// change, and at most once per message.
					if (up.hasArea() && up.getArea() != displayPreferences.getAreaRegion()) {
						displayPreferences.setAreaRegion(up.getArea());
						displayPreferenceChanged = true;
					}
					if (up.hasDistance() && up.getDistance() != displayPreferences.getDistanceRegion()) {
						displayPreferences.setDistanceRegion(up.getDistance());
						displayPreferenceChanged = true;
					}
					if (up.hasForce() && up.getForce() != displayPreferences.getForceRegion()) {
						displayPreferences.setForceRegion(up.getForce());
						displayPreferenceChanged = true;
					}
					if (up.hasPressure() && up.getPressure() != displayPreferences.getPressureRegion()) {
						displayPreferences.setPressureRegion(up.getPressure());
						displayPreferenceChanged = true;
					}
					if (up.hasMass() && up.getMass() != displayPreferences.getMassRegion()) {
						displayPreferences.setMassRegion(up.getMass());
						displayPreferenceChanged = true;
					}
					if (up.hasTemperature() && up.getTemperature() != displayPreferences.getTemperatureRegion()) {
						displayPreferences.setTemperatureRegion(up.getTemperature());
						displayPreferenceChanged = true;
					}
					if (up.hasVolume() && up.getVolume() != displayPreferences.getVolumeRegion()) {
						displayPreferences.setVolumeRegion(up.getVolume());
						displayPreferenceChanged = true;
					}
					if (displayPreferenceChanged) {
						changes.firePropertyChange(UPDATE_DISPLAY_PREFERENCES, null, null);
					}
				}
			}

			// Update the State Status properties from statusPayload
			if (sp.hasStateStatus()) {
				StateStatusClass stateStatus = sp.getStateStatus();
				if (stateStatus.hasAuthorizationState()) {
					// Follows the same watchdog pattern as mode. On timeout the state becomes
					// AUTHORIZATION_MOBILE_NOT_ALLOWED, so getMessage stops sending mode control
					// until a fresh authorization arrives.
					synchronized (this) {
						authorizationState = stateStatus.getAuthorizationState();
						authorizationStateLastUpdated = d.getTime();
						logger.trace("Authorization State: " + authorizationState);
						authorizationStateTimer.cancel();
						authorizationStateTimer.purge();
						final Timer timer = new Timer();
						authorizationStateTimer = timer;
						authorizationStateTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								synchronized (StateManager.this) {
									if (authorizationStateTimer != timer) {
										return;
									}
									authorizationState = AuthorizationState.AUTHORIZATION_MOBILE_NOT_ALLOWED;
								}
								changes.firePropertyChange(UPDATE_DATA, null, null);
								logger.trace("Authorization State: ********* TIMEOUT *********");
							}
						}, VARIABLE_TIMEOUT);
					}
				}
				// Like the mode exit code, this resets to SERC_NOT_AVAILABLE when a state status
				// leaves it out.
				if (stateStatus.hasStateExitReasonCode()) {
					stateExitReasonCode = stateStatus.getStateExitReasonCode();
					logger.trace("StateExitReasonCode: " + stateExitReasonCode);
				} else {
					stateExitReasonCode = StateExitReasonCode.SERC_NOT_AVAILABLE;
				}
			}

			// This updates the outgoingControlValues from the Status message.  It is so that if the control parameters are not filled in for a parameter,
			// outgoingControlValues will default to what the last status message had specified.
			if (sp.hasModeStatus()) {
				// Runs after mode and state handling, and its UPDATE_CONTROL_DATA event fires
				// before the UPDATE_DATA event at the end of this method.
				ModeStatusClass modeStatus = sp.getModeStatus();
				if (modeStatus.hasControlParams()) {
					updateControlValues(modeStatus.getControlParams());
				}
			}

			// If we have ControlParameters, update the outgoingControlValues so that if we send out future commands
			// without these parameters, the last command will be sent out
			ControlPayload cp = ro.getControlPayload();
			// An absent control payload reads as the protobuf default, whose hasModeControl is
			// false, so this step then does nothing.
			if (cp.hasModeControl()) {
				ModeControlClass mc = cp.getModeControl();
				if (mc.hasControlParams()) {
					updateControlValues(mc.getControlParams());
				}
			}
			// Fired once for each message that has a status payload, after every field above has
			// been updated.
			changes.firePropertyChange(UPDATE_DATA, null, null);
		}
	}

    /**
     * This function updates both the incomingControlValues and if not already initialized, the outgoingControlValues from the given control parameters.
     */
	private void updateControlValues(ControlParameters controlParams) {
		logger.trace("updateControlValues");
		// Incoming values always take the reported value, but outgoing values take it only while
		// unset. For example, if the outgoing target population is already 32000 and the status
		// reports 30000, incoming becomes 30000 and outgoing stays 32000.
		if (controlParams.hasRowUnitId()) {
			incomingControlValues.setRowUnitId(controlParams.getRowUnitId());
			if (!outgoingControlValues.hasRowUnitId()) {
				outgoingControlValues.setRowUnitId(controlParams.getRowUnitId());
			}
		}
		// Setpoints map to slots by list position, so with 5 setpoints and a cap of 4 the fifth is
		// ignored. An entry without a pressure leaves both sides unchanged rather than clearing
		// them.
		int targetVacuumSetpointCount = Math.min(controlParams.getVacuumSetpointParametersCount(), MAX_NUMBER_OF_VACUUMS);
		for (int i = 0; i < targetVacuumSetpointCount; i++) {
			VacuumParameters vacuumParams = controlParams.getVacuumSetpointParameters(i);
			if (vacuumParams.hasVacuumPressure()) {
				incomingControlValues.setTargetVacuum(i, vacuumParams.getVacuumPressure());
				if (!outgoingControlValues.hasTargetVacuum(i)) {
					outgoingControlValues.setTargetVacuum(i, vacuumParams.getVacuumPressure());
				}
			}
		}
		if (controlParams.hasPopulationPerAcreSetpoint()) {
			incomingControlValues.setTargetPopulation(controlParams.getPopulationPerAcreSetpoint());
			if (!outgoingControlValues.hasTargetPopulation()) {
				outgoingControlValues.setTargetPopulation(controlParams.getPopulationPerAcreSetpoint());
			}
		}
		if (controlParams.hasGroundSpeedSetpoint()) {
			incomingControlValues.setTargetGroundSpeed(controlParams.getGroundSpeedSetpoint());
			if (!outgoingControlValues.hasTargetGroundSpeed()) {
				outgoingControlValues.setTargetGroundSpeed(controlParams.getGroundSpeedSetpoint());
			}
		}
		if (controlParams.hasSeedCountSetpoint()) {
			incomingControlValues.setTargetSeedCount(controlParams.getSeedCountSetpoint());
			if (!outgoingControlValues.hasTargetSeedCount()) {
				outgoingControlValues.setTargetSeedCount(controlParams.getSeedCountSetpoint());
			}
		}
		// Fired on every call, even when no value above changed.
		changes.firePropertyChange(UPDATE_CONTROL_DATA, null, null);
	}

	/**
	 * Add a PropertyChangeListener to be notified whenever the state changes.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a PropertyChangeListener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Distribute messages received over the socket when available
        if ("messageReceived".equals(event.getPropertyName())) {
            // The timestamp is stored only after processing returns, so if processing throws, it
            // keeps the previous message's time.
            processIncomingMessage((MessageWrapper) event.getNewValue());
            lastMessageReceivedFromServer = System.currentTimeMillis();
        } else if ("wdsVersionInfoReceived".equals(event.getPropertyName())) {
			WDSInfo wdsInfoTemp = (WDSInfo) event.getNewValue();

			// the app normally won't want to process the incoming WDSInfo message directly but instead be able to
			// query for its values at will.
			if (wdsInfo == null) {
				// Received info is merged field by field into one WDSInfo kept across messages, so
				// a version message does not erase a serial number from a hardware message, and a
				// hardware message does not erase the version.
				wdsInfo = new WDSInfo();
			}

			if (wdsInfoTemp.hasVersion()) { wdsInfo.setVersion(wdsInfoTemp.getVersion()); }
			if (wdsInfoTemp.hasPkg()) { wdsInfo.setPkg(wdsInfoTemp.getPkg()); }
			if (wdsInfoTemp.hasErrors()) { wdsInfo.setErrors(wdsInfoTemp.getErrors()); }
			if (wdsInfoTemp.hasComponents()) { wdsInfo.setComponents(wdsInfoTemp.getComponents()); }

			logger.error("WDS Version: " + wdsInfo.getVersion());
			// Classification uses the merged info, so a message without a version is still
			// classified using a version received earlier.
			updateWDSInfo(wdsInfo);
        } else if ("wdsHardwareInfoRecieved".equals(event.getPropertyName())) {
			// This branch updates only the serial number and does not recompute the version state.
			WDSInfo wdsInfoTemp = (WDSInfo) event.getNewValue();

			if (wdsInfo == null) {
				wdsInfo = new WDSInfo();
			}

			if (wdsInfoTemp.hasSerialNumber()) { wdsInfo.setSerialNumber(wdsInfoTemp.getSerialNumber()); }
        }
    }

	/**
	 * Classifies the given info against the required version. A platform mismatch is checked first
	 * and wins: for example, a received platform of 3 against a required 2 gives
	 * VERSION_IS_INCOMPATIBLE whatever the other parts are. Otherwise WDSVersion.compare decides:
	 * 0 means as expected, a positive result newer, a negative result out of date. Info without a
	 * version gives VERSION_NOT_RECEIVED.
	 */
	public void updateWDSInfo(WDSInfo wdsInfo) {
		if (wdsInfo.hasVersion()) {
			WDSVersion version = wdsInfo.getVersion();
			// Both the parameter and this local shadow fields of the same names, but the result is
			// always written to the shared wdsVersionState.
			WDSVersion requiredWDSVersion = getRequiredWDSVersion();

			if (version.getPlatform() != requiredWDSVersion.getPlatform()) {
				wdsVersionState = WDS_VERSION_STATE.VERSION_IS_INCOMPATIBLE;
				logger.info("this is not a planter");
			}
			else if (WDSVersion.compare(version, requiredWDSVersion) == 0) {
				wdsVersionState = WDS_VERSION_STATE.VERSION_IS_AS_EXPECTED;
				logger.info("the installed WDS version is a match");
			} else {
				if (WDSVersion.compare(version, requiredWDSVersion) > 0) {
					wdsVersionState = WDS_VERSION_STATE.VERSION_IS_NEWER;
					logger.info("the installed WDS version is newer");
				} else {
					wdsVersionState = WDS_VERSION_STATE.VERSION_IS_OUT_OF_DATE;
					logger.info("the installed WDS version is older");
				}
			}
		} else {
			wdsVersionState = WDS_VERSION_STATE.VERSION_NOT_RECEIVED;
			logger.info("no WDS version info");
		}
	}

    /**
     * Return a MessageWrapper object for a control message, filled in with the control values for moving the controller
     * to the proper state so that it accepts the provided operate state and control values.
     *
     * @return a valid MessageWrapper even if the connection is not currently active or running
     */
	public MessageWrapper getMessage() {
		AuthorizationRequest ar = null;
		// NULLIFY leaves keep-alive unset in the request. Otherwise the boolean is set explicitly,
		// so both true and false reach the controller.
		if (keepMobileControlAliveState == KEEP_MOBILE_ALIVE_STATE.NULLIFY) {
			ar = AuthorizationRequest.newBuilder().clearKeepMobileControlAlive().build();
		} else {
			ar = AuthorizationRequest.newBuilder().setKeepMobileControlAlive(keepMobileControlAlive).build();
		}
		// Always include the StateControl
		StateControlClass sc = StateControlClass.newBuilder()
				.setAuthorizationRequest(ar)
				.build();

		MessageWrapper msg;
		// If authorized, create a MessageWrapper with ModeControlClass inside ControlPayload
		if (getAuthorizationState() == AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED) {

			// Operate state and test type are always set from the outgoing values, while the other
			// fields are added only when the outgoing values hold them.
			ControlParameters.Builder cpb = ControlParameters.newBuilder();
			cpb.setOperateState(outgoingControlValues.getOperationState());
			cpb.setTestType(outgoingControlValues.getTestType());

			if (outgoingControlValues.hasRowUnitId()) { cpb.setRowUnitId(outgoingControlValues.getRowUnitId()); }
			if (outgoingControlValues.hasTargetPopulation()) {
				cpb.setPopulationPerAcreSetpoint(outgoingControlValues.getTargetPopulation());
			}
			if (outgoingControlValues.hasTargetGroundSpeed()) {
				cpb.setGroundSpeedSetpoint(outgoingControlValues.getTargetGroundSpeed());
			}
			if (outgoingControlValues.hasTargetSeedCount()) {
				cpb.setSeedCountSetpoint(outgoingControlValues.getTargetSeedCount());
			}
			// Slots 0 to 3 are sent as vacuum ids 1 to 4, matching the one-based ids used by
			// getVacuumStatus. Only slots with a target are added, so the list can skip ids, for
			// example sending only ids 1 and 3.
			if (outgoingControlValues.hasTargetVacuum(0)) {
				VacuumParameters.Builder vpb = VacuumParameters.newBuilder();
				vpb.setVacuumId(1);
				vpb.setVacuumPressure(outgoingControlValues.getTargetVacuum(0));
				cpb.addVacuumSetpointParameters(vpb.build());
			}
			if (outgoingControlValues.hasTargetVacuum(1)) {
				VacuumParameters.Builder vpb = VacuumParameters.newBuilder();
				vpb.setVacuumId(2);
				vpb.setVacuumPressure(outgoingControlValues.getTargetVacuum(1));
				cpb.addVacuumSetpointParameters(vpb.build());
			}
			if (outgoingControlValues.hasTargetVacuum(2)) {
				VacuumParameters.Builder vpb = VacuumParameters.newBuilder();
				vpb.setVacuumId(3);
				vpb.setVacuumPressure(outgoingControlValues.getTargetVacuum(2));
				cpb.addVacuumSetpointParameters(vpb.build());
			}
			if (outgoingControlValues.hasTargetVacuum(3)) {
				VacuumParameters.Builder vpb = VacuumParameters.newBuilder();
				vpb.setVacuumId(4);
				vpb.setVacuumPressure(outgoingControlValues.getTargetVacuum(3));
				cpb.addVacuumSetpointParameters(vpb.build());
			}
			ControlParameters cp = cpb.build();

			ModeControlClass mc = ModeControlClass.newBuilder()
					.setControlParams(cp)
					.build();

			ControlPayload cpl = ControlPayload.newBuilder()
				.setModeControl(mc)
				.setStateControl(sc)
				.build();

			RunoffApplication ro = RunoffApplication.newBuilder()
				.setControlPayload(cpl)
				.build();

			// CONTEXT_BOTH is used here, where the payload carries mode and state control, and
			// CONTEXT_STATE is used below, where it carries state control alone.
			msg = MessageWrapper.newBuilder()
					.setContext(Context.CONTEXT_BOTH)
					.setType(Type.TYPE_CONTROL)
					.setApplicationId(Application.RUNOFF)
					.setRunoff(ro)
					.build();
		// Otherwise create a MessageWrapper with just a StateControl.
		// TODO there may be other fields that we don't want to send at this point
		} else {
			// Without authorization only the authorization request is sent, so outgoing control
			// values are held back until the controller reports AUTHORIZATION_MOBILE_AUTHORIZED.
			ControlPayload cp = ControlPayload.newBuilder()
					.setStateControl(sc)
					.build();

			RunoffApplication ro = RunoffApplication.newBuilder().setControlPayload(cp).build();

			msg = MessageWrapper.newBuilder()
					.setContext(Context.CONTEXT_STATE)
					.setType(MessageWrapper.Type.TYPE_CONTROL)
					.setApplicationId(MessageWrapper.Application.RUNOFF)
					.setRunoff(ro)
					.build();
		}

		return msg;
	}

}
