/*
 * Shows a full-screen splash image and, once the model manager delivers the manual sections, waits
 * SPLASH_DURATION milliseconds on the fragment's own Handler before asking MainActivity to replace
 * it. The delayed Runnable is removed in onDestroy and also checks isAdded, so a fragment torn
 * down or detached before the delay ends does not call into the activity.
 */
package com.wellatec.manual.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatec.manual.MainActivity;
import com.wellatec.manual.ManualApplication;
import com.wellatec.manual.R;
import com.wellatec.manual.model.ManualModelManager;
import com.wellatec.manual.model.manual.Section;

/**
 * First screen: the splash image, shown until the manual sections are loaded and then for
 * SPLASH_DURATION more, after which MainActivity.replaceSplash moves on.
 */
public class SplashFragment extends Fragment {

    public static final int SPLASH_DURATION = 1500; // milliseconds

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * so replaceSplash runs on that thread.
     */
    private final Handler handler = new Handler();

    private final Runnable replaceSplash = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                ((MainActivity) getActivity()).replaceSplash();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ManualApplication.getModelManager().getManualSections(new ManualModelManager.SectionRequester() {
            @Override
            public void receiveSections(Section[] sections) {
                // The delay starts only when the sections arrive, so a slow load lengthens the
                // splash: sections arriving 800 ms after the request move on at about 800 + 1500 =
                // 2300 ms.
                handler.postDelayed(replaceSplash, SPLASH_DURATION);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView splash = new ImageView(getActivity());
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(R.drawable.splash);
        return splash;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).hideActionBar();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(replaceSplash);
        super.onDestroy();
    }
}
