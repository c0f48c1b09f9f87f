package com.wellatec.mobilerunoff;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.wellatec.goplant.R;
import com.wellatec.manual.fragment.SpecifyImplementDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.wds.WdsStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would play it, for the tests and the start: the phone's Wi-Fi shown
 * connected, the planter's WDS stand-in on loopback, activities started as the app asks for them,
 * and the main looper kept going in real time so that network replies arrive.
 */
public final class AppHost {

    private static WdsStandIn wds;

    private AppHost() {
    }

    /** The WDS stand-in, started once for the whole test run. */
    public static synchronized WdsStandIn wds() {
        if (wds == null) {
            wds = new WdsStandIn(8089);
            try {
                wds.start();
            } catch (Exception e) {
                throw new IllegalStateException("WDS stand-in did not start", e);
            }
        }
        return wds;
    }

    /** Shows the phone's Wi-Fi enabled and connected to the planter's network. */
    public static void wifiConnected() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"Planter\"");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(cm).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        context.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.COMPLETED));
        idle();
    }

    /**
     * What Android has done before an activity runs: CHANGE_NETWORK_STATE, a normal permission, is
     * granted at install; and logback-android has the app's files directory. Under Robolectric
     * logback configures itself while the Application class loads, before the Application exists,
     * finds no files directory and keeps no appender: configure it again for this app's files.
     */
    public static void prepare() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CHANGE_NETWORK_STATE);
        ch.qos.logback.classic.LoggerContext logging = (ch.qos.logback.classic.LoggerContext) org.slf4j.LoggerFactory.getILoggerFactory();
        logging.reset();
        try {
            new ch.qos.logback.classic.util.ContextInitializer(logging).autoConfig();
        } catch (ch.qos.logback.core.joran.spi.JoranException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> activityClass) {
        return screen(activityClass).get();
    }

    /** Starts the activity and keeps its controller, for a test that rebuilds the screen. */
    public static <T extends Activity> ActivityController<T> screen(Class<T> activityClass) {
        prepare();
        return Robolectric.buildActivity(activityClass).setup();
    }

    public static Activity start(Intent intent) {
        prepare();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that {@code from} asked for last, or returns null when it asked for none. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the main looper going for about {@code millis} of both real and looper time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Keeps the main looper going until {@code done} holds, at most {@code millis}. */
    public static boolean runUntil(long millis, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(100);
        }
        return true;
    }

    /** Picks one answer a page in the setup dialog showing over {@code host}, then taps its okay. */
    public static void answerSetup(Activity host, String... answers) {
        ViewFlipper pages = added(host, SpecifyImplementDialogFragment.class).getView().findViewById(R.id.question_pages);
        for (String answer : answers) {
            ListView list = pages.getCurrentView().findViewById(R.id.answer_list);
            int i = 0;
            while (!answer.equals(list.getItemAtPosition(i))) {
                i++;
            }
            list.performItemClick(list.getChildAt(i), i, i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        pages.getCurrentView().findViewById(R.id.okay_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The android.app.Fragment showing in the given container, or null. */
    public static Fragment fragmentIn(Activity activity, int containerId) {
        return activity.getFragmentManager().findFragmentById(containerId);
    }

    /** The added android.app.Fragment of this type, or null. */
    public static <T extends Fragment> T added(Activity activity, Class<T> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types the value into the field and presses the keyboard's Done. */
    public static void enter(TextView field, String value) {
        field.setText(value);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Drags a finger from the left end of the view (a swipe button's chevron) to 20 px short of its right end. */
    public static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, end = view.getWidth() - 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, y, 0));
    }

    /** Draws the activity's window into a PNG file. */
    public static File savePng(Activity activity, File file) throws java.io.IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
