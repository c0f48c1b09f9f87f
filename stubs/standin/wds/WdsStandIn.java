// Stands in for the planter's WDS device: HTTP version/hardware/upload endpoints and the WebSocket
// carrying MessageWrapper/RunoffApplication frames, on loopback only (HTTP on port, WebSocket on port + 1).
package standin.wds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wellatec.MessageWrapperOuterClass.MessageWrapper;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.OperationState;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ControlParameters.TestType;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.ModeStatusClass.UserDisplayPreferences.UnitRegion;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateStatusClass;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.StateStatusClass.AuthorizationState;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters;
import com.wellatec.planter.RunoffApplicationOuterClass.RunoffApplication.VacuumParameters.VacuumExitReasonCode;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Simulates the device on loopback: HTTP handlers answer version, hardware and upload requests,
 * binary WebSocket frames from the app update state in handle, and a 250 ms ticker advances vacuum
 * and seed count, then broadcasts a status frame to all connections. Singulation, spacing and
 * motor values are computed from setpoints rather than measured.
 */
public class WdsStandIn {
    static final int ROW_COUNT = 16, VACUUMS = 2, TICK_MS = 250;
    static final float NOMINAL_VACUUM = 4.0f, NOMINAL_SPEED = 2235f; // kPa, mm/s (5 mph)

    private final int port;
    private HttpServer http;
    private WebSocketServer ws;
    private ScheduledExecutorService ticker;

    // test knobs
    private final int platform = 1, sprint = 2, build = 3; // the version the app expects (res integers)
    private volatile boolean outdated, uploadFails, refuseAuthorization;
    private volatile VacuumExitReasonCode vacuumExitReason; // null: no exit reason sent
    private volatile String serialNumber = "WDS-0001";
    private volatile byte[] uploadedFile;

    // device state, guarded by this
    private AuthorizationState auth = AuthorizationState.AUTHORIZATION_NOT_AVAILABLE;
    private OperationState lastOperate = OperationState.OPERATE_STOP;
    private boolean running;
    private TestType testType = TestType.TESTTYPE_NOT_AVAILABLE;
    private int rowUnitId = 1, population = 34000, seedCountSetpoint = 500;
    private float groundSpeed = NOMINAL_SPEED, seeds;
    private final float[] vacuumSetpoint = {NOMINAL_VACUUM, NOMINAL_VACUUM};
    private final float[] vacuum = new float[VACUUMS];

    public WdsStandIn(int port) { this.port = port; }

    public void setOutdated(boolean outdated) { this.outdated = outdated; }
    public void setUploadFails(boolean uploadFails) { this.uploadFails = uploadFails; }
    public void setRefuseAuthorization(boolean refuse) {
        this.refuseAuthorization = refuse;
        // the app stops asking once refused: drop the refusal so it asks again
        synchronized (this) { if (!refuse && auth == AuthorizationState.AUTHORIZATION_MOBILE_NOT_ALLOWED) auth = AuthorizationState.AUTHORIZATION_NOT_AVAILABLE; }
    }
    public void setVacuumExitReason(VacuumExitReasonCode code) { this.vacuumExitReason = code; }
    public void setHardwareSerial(String serial) { this.serialNumber = serial; }
    /** The file part of the last upload received, or null. */
    public byte[] getUploadedFile() { return uploadedFile; }

    public void start() throws IOException, InterruptedException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/version", ex -> reply(ex, 200, "{\"Package\":\"runoff\",\"Version\":\"" + version()
                + "\",\"Errors\":[],\"Components\":[{\"Name\":\"WDS\",\"Type\":\"display\",\"Version\":" + build
                + ",\"Model\":\"WDS\",\"Features\":{\"Encoding\":[\"protobuf\"],\"Transport\":[\"websocket\"]}}]}"));
        http.createContext("/hardware", ex -> reply(ex, 200, "{\"Serial Number\":\"" + serialNumber + "\"}"));
        http.createContext("/upload", this::upload);
        http.start();
        final CountDownLatch started = new CountDownLatch(1);
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", port + 1)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                if (getConnections().isEmpty()) released();
            }
            @Override public void onMessage(WebSocket conn, String message) { }
            @Override public void onMessage(WebSocket conn, ByteBuffer message) {
                byte[] bytes = new byte[message.remaining()];
                message.get(bytes);
                try {
                    // status goes out on the tick only: the app sends a frame on every status it reads
                    handle(MessageWrapper.parseFrom(bytes));
                } catch (IOException e) {
                    System.err.println("WDS stand-in: bad frame: " + e);
                }
            }
            @Override public void onError(WebSocket conn, Exception ex) { System.err.println("WDS stand-in: " + ex); }
            @Override public void onStart() { started.countDown(); }
        };
        ws.setReuseAddr(true);
        ws.start();
        if (!started.await(5, TimeUnit.SECONDS)) throw new IOException("WebSocket port " + (port + 1) + " did not open");
        ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> {
            tick();
            if (!ws.getConnections().isEmpty()) ws.broadcast(status());
        }, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    public void stop() throws InterruptedException {
        if (ticker != null) ticker.shutdownNow();
        if (ws != null) ws.stop(1000);
        if (http != null) http.stop(0);
        released();
    }

    private String version() {
        if (!outdated) return platform + "." + sprint + "." + build;
        // Outdated reports one build back, so 1.2.3 becomes 1.2.2; with build 0 it lowers the
        // sprint instead.
        return build > 0 ? platform + "." + sprint + "." + (build - 1) : platform + "." + (sprint - 1) + "." + build;
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) { reply(ex, 400, "{\"Status\":\"not multipart\"}"); return; }
        // WDSUpdater sends one part: its headers, a blank line, the file, then CRLF--boundary--
        String text = new String(body, StandardCharsets.ISO_8859_1);
        // Offsets are found in ISO-8859-1 text, which maps each byte to one char, so they index
        // the raw body directly; "boundary=" is nine characters long.
        int from = text.indexOf("\r\n\r\n"), to = text.lastIndexOf("\r\n--" + type.substring(b + 9));
        if (from < 0 || to < from) { reply(ex, 400, "{\"Status\":\"no file part\"}"); return; }
        uploadedFile = Arrays.copyOfRange(body, from + 4, to);
        if (uploadFails) { reply(ex, 500, "{\"Status\":\"update failed\"}"); return; }
        outdated = false;
        reply(ex, 200, "{\"Status\":\"OK\"}");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private synchronized void released() {
        auth = AuthorizationState.AUTHORIZATION_NOT_AVAILABLE;
        running = false;
        lastOperate = OperationState.OPERATE_STOP;
    }

    /** Takes in what the app sends: the keep-alive request, then (once authorized) the control parameters. */
    private synchronized void handle(MessageWrapper msg) {
        RunoffApplication.ControlPayload cp = msg.getRunoff().getControlPayload();
        RunoffApplication.StateControlClass.AuthorizationRequest ar = cp.getStateControl().getAuthorizationRequest();
        if (ar.hasKeepMobileControlAlive()) {
            if (!ar.getKeepMobileControlAlive()) released();
            else auth = refuseAuthorization ? AuthorizationState.AUTHORIZATION_MOBILE_NOT_ALLOWED
                    : AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED;
        }
        // Control parameters from an unauthorized app are dropped; a frame carrying both a
        // keep-alive request and parameters is authorized first, so its parameters apply.
        if (auth != AuthorizationState.AUTHORIZATION_MOBILE_AUTHORIZED || !cp.getModeControl().hasControlParams()) return;
        ControlParameters p = cp.getModeControl().getControlParams();
        if (p.hasTestType()) testType = p.getTestType();
        if (p.hasRowUnitId() && p.getRowUnitId() >= 1 && p.getRowUnitId() <= ROW_COUNT) rowUnitId = p.getRowUnitId();
        if (p.hasPopulationPerAcreSetpoint()) population = p.getPopulationPerAcreSetpoint();
        if (p.hasGroundSpeedSetpoint()) groundSpeed = p.getGroundSpeedSetpoint();
        if (p.hasSeedCountSetpoint()) seedCountSetpoint = p.getSeedCountSetpoint();
        for (VacuumParameters v : p.getVacuumSetpointParametersList()) {
            if (v.getVacuumId() >= 1 && v.getVacuumId() <= VACUUMS && v.hasVacuumPressure()) vacuumSetpoint[v.getVacuumId() - 1] = v.getVacuumPressure();
        }
        // a test starts on the change to OPERATE_START, so a finished meter test is not restarted by the next resend
        if (p.hasOperateState() && p.getOperateState() != lastOperate) {
            lastOperate = p.getOperateState();
            running = lastOperate == OperationState.OPERATE_START;
            if (running) seeds = 0;
        }
    }

    private synchronized void tick() {
        for (int i = 0; i < VACUUMS; i++) { // actual pressure moves toward the setpoint by up to 0.5 kPa a tick
            float target = vacuumExitReason == null ? vacuumSetpoint[i] : 0f;
            // From 0 kPa toward 4 kPa this takes 8 ticks (2 s); an exit reason pulls every vacuum
            // toward 0 instead.
            vacuum[i] += Math.max(-0.5f, Math.min(0.5f, target - vacuum[i]));
        }
        if (!running) return;
        // At the defaults (34000 per acre, 2235 mm/s) this is about 14.3 seeds a second, so a
        // 500-seed meter test ends after about 35 s; other test types run until stopped.
        seeds += seedsPerSecond() * TICK_MS / 1000f;
        if (testType == TestType.TESTTYPE_METER_RUNOFF && seeds >= seedCountSetpoint) {
            seeds = seedCountSetpoint;
            running = false;
        }
    }

    /** Seeds a second on one row at 30 in (0.762 m) spacing: population/acre x speed m/s x 0.762 m / 4046.86 m2. */
    private float seedsPerSecond() { return population * (groundSpeed / 1000f) * 0.762f / 4046.86f; }

    private synchronized byte[] status() {
        int vac = (rowUnitId - 1) * VACUUMS / ROW_COUNT; // rows 1-8 on vacuum 1, 9-16 on vacuum 2
        // With vacuum at the nominal 4 kPa and speed at or below nominal this gives 0.5% skips,
        // 0.5% multiples and 99% singulation; at 0 kPa skips rise to 8.5%.
        float skip = clamp(0.5f + 2f * Math.max(0f, NOMINAL_VACUUM - vacuum[vac]) + Math.max(0f, groundSpeed - NOMINAL_SPEED) / 1000f);
        float multiple = clamp(0.5f + 2f * Math.max(0f, vacuum[vac] - NOMINAL_VACUUM));
        float singulation = clamp(100f - skip - multiple), cv = 0.1f + (skip + multiple) / 100f;
        float rpm = seedsPerSecond() * 60f / 40f; // 40 cells a disc

        ControlParameters.Builder params = ControlParameters.newBuilder()
                .setOperateState(running ? OperationState.OPERATE_START : OperationState.OPERATE_STOP)
                .setTestType(testType).setRowUnitId(rowUnitId).setPopulationPerAcreSetpoint(population)
                .setGroundSpeedSetpoint(groundSpeed).setSeedCountSetpoint(seedCountSetpoint);
        ModeStatusClass.Builder mode = ModeStatusClass.newBuilder()
                .setMode(running ? ModeStatusClass.Mode.MODE_RUNNING : ModeStatusClass.Mode.MODE_READY_TO_START)
                .setRowCount(ROW_COUNT).setSplitrowState(ModeStatusClass.SplitRowState.SPLITROW_DISABLED)
                .setUserDisplayPreferences(ModeStatusClass.UserDisplayPreferences.newBuilder().setDistance(UnitRegion.UNITREGION_US)
                        .setArea(UnitRegion.UNITREGION_US).setVolume(UnitRegion.UNITREGION_US).setMass(UnitRegion.UNITREGION_US)
                        .setTemperature(UnitRegion.UNITREGION_US).setPressure(UnitRegion.UNITREGION_US).setForce(UnitRegion.UNITREGION_US));
        for (int i = 0; i < VACUUMS; i++) {
            VacuumParameters.Builder set = VacuumParameters.newBuilder().setVacuumId(i + 1).setVacuumPressure(vacuumSetpoint[i]);
            VacuumParameters.Builder act = VacuumParameters.newBuilder().setVacuumId(i + 1).setVacuumPressure(vacuum[i]);
            if (vacuumExitReason != null) { set.setVacuumExitReasonCode(vacuumExitReason); act.setVacuumExitReasonCode(vacuumExitReason); }
            params.addVacuumSetpointParameters(set);
            mode.addVacuumParameters(act);
        }
        mode.setControlParams(params);
        if (running) mode.addRowUnitValues(ModeStatusClass.RowUnitValues.newBuilder().setRowUnitId(rowUnitId)
                .setPopulationPerAcre(population).setSingulationPercent(singulation).setSingulationSkipPercentage(skip)
                .setSingulationMultiplePercentage(multiple).setSeedSpacingCoeffOfVariance(cv).setMeterMotorSpeed(rpm)
                .setBrushMotorSpeed(rpm * 1.5f).setMeterMotorTorque(1f + rpm / 100f).setBrushMotorTorque(0.5f));
        // Whole seconds left at the current rate, such as ceil(500 / 14.3) = 35 at the start of a
        // default test; 0 when stopped or with no seed rate.
        int remaining = running && seedsPerSecond() > 0 ? (int) Math.ceil((seedCountSetpoint - seeds) / seedsPerSecond()) : 0;
        mode.setMeterQualificationValues(ModeStatusClass.MeterQualificationValues.newBuilder()
                .setSingulationPercent(singulation).setSingulationMultiplePercentage(multiple).setSingulationSkipPercentage(skip)
                .setSeedCount((int) seeds).setPopulationPerAcre(population).setSeedSpacing(population > 0 ? 209088f / population : 0f) // in at 30 in rows
                .setSeedSpacingCoeffOfVariance(cv).setTimeRemaining(Math.max(0, remaining)));

        StateStatusClass.Builder state = StateStatusClass.newBuilder().setAuthorizationState(auth);
        if (auth == AuthorizationState.AUTHORIZATION_MOBILE_NOT_ALLOWED) state.setStateExitReasonCode(StateStatusClass.StateExitReasonCode.SERC_RUNOFF_NOT_ENABLED);
        return MessageWrapper.newBuilder().setContext(MessageWrapper.Context.CONTEXT_BOTH).setType(MessageWrapper.Type.TYPE_STATUS)
                .setApplicationId(MessageWrapper.Application.RUNOFF)
                .setRunoff(RunoffApplication.newBuilder().setStatusPayload(RunoffApplication.StatusPayload.newBuilder()
                        .setModeStatus(mode).setStateStatus(state))).build().toByteArray();
    }

    private static float clamp(float percent) { return Math.max(0f, Math.min(100f, percent)); }

    public static void main(String[] args) throws Exception {
        int port = 8089;
        for (String a : args) if (a.matches("\\d+")) port = Integer.parseInt(a);
        WdsStandIn wds = new WdsStandIn(port);
        for (String a : args) {
            if (a.equals("--outdated")) wds.setOutdated(true);
            else if (a.equals("--upload-fails")) wds.setUploadFails(true);
            else if (a.equals("--refuse")) wds.setRefuseAuthorization(true);
            else if (a.startsWith("--vacuum-exit=")) wds.setVacuumExitReason(VacuumExitReasonCode.valueOf(a.substring(14)));
            else if (!a.matches("\\d+")) {
                System.err.println("usage: WdsStandIn [port] [--outdated] [--upload-fails] [--refuse] [--vacuum-exit=VERC_...]");
                return;
            }
        }
        wds.start();
        System.out.println("WDS stand-in: http://127.0.0.1:" + port + " ws://127.0.0.1:" + (port + 1) + "/  (Ctrl-C stops)");
    }
}
