package com.wellatec.mobilerunoff;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.wellatec.mobilerunoff.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app as Android would, against the WDS stand-in on loopback, with the phone's
 * Wi-Fi shown connected. It follows every activity the app starts, keeps the main looper going for
 * start.seconds (default 12), prints which activity and fragment are showing, and saves a PNG of each
 * screen under target/screens. Run it with the README's start command (it is not part of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.wds();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 12);
        Activity current = AppHost.start(SplashActivity.class);
        String shown = null;
        int screen = 0;
        while (System.currentTimeMillis() < end) {
            AppHost.run(250);
            Activity next = AppHost.follow(current);
            if (next != null) {
                current = next;
                AppHost.wifiConnected();
            }
            String now = describe(current);
            if (!now.equals(shown)) {
                shown = now;
                AppHost.run(300);
                File png = AppHost.savePng(current, new File("target/screens/" + (++screen) + "-"
                        + current.getClass().getSimpleName() + ".png"));
                System.out.println("showing: " + now + "  (" + png + ")");
            }
        }
    }

    private static String describe(Activity activity) {
        StringBuilder s = new StringBuilder(activity.getClass().getSimpleName());
        View content = activity.findViewById(android.R.id.content);
        for (Fragment f : fragments(activity, content)) {
            s.append(" / ").append(f.getClass().getSimpleName());
        }
        return s.toString();
    }

    private static java.util.List<Fragment> fragments(Activity activity, View view) {
        java.util.List<Fragment> found = new java.util.ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getId() != View.NO_ID) {
                Fragment f = activity.getFragmentManager().findFragmentById(group.getId());
                if (f != null && f.isVisible()) {
                    found.add(f);
                }
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(fragments(activity, group.getChildAt(i)));
            }
        }
        return found;
    }
}
