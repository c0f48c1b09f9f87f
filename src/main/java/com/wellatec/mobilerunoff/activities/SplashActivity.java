/*
 * Shows the splash layout, then after 2000 ms starts MobileRunoffActivity in a freshly cleared
 * task and finishes itself.
 */
package com.wellatec.mobilerunoff.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.wellatec.goplant.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashActivity extends JDActivity {
    private static final Logger logger = LoggerFactory.getLogger(SplashActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        setStatusBarColor(R.color.dkGreen);

        // The Handler is created on the main thread during onCreate, so the runnable runs on the
        // main looper after the 2000 ms delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // go on to the main screen
                Intent i = new Intent(SplashActivity.this, MobileRunoffActivity.class);
                // CLEAR_TASK combined with NEW_TASK empties the existing task, so back from the
                // main screen cannot return to the splash screen.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

                // close splash activity
                finish();
            }
        }, 2000);
    }
}
