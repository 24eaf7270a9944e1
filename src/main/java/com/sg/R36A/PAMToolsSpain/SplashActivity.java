/*
 * Shows a language-specific splash for three seconds, then opens MainActivity and closes itself.
 * flag_lang picks the layout: "es" gets one layout, and other codes get a second layout whose
 * image is swapped for "fr", "no" and "pl" and otherwise left as the layout defines it. Before the
 * delay starts, "main" is recorded as the navigation entry. When the timer fires, the "infotech"
 * preference is reset to "main", so MainActivity starts from the home state.
 */
package com.sg.R36A.PAMToolsSpain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

    /**
     * Milliseconds, so 3000 means three seconds.
     */
    private static final long SPLASH_SCREEN_DELAY = 3000;

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Language info
        String language = getString(R.string.flag_lang);

        if (language.equals("es")) {
            setContentView(R.layout.activity_splash);
        } else {
            setContentView(R.layout.activity_splash_2);
            ImageView splashImage = (ImageView) findViewById(R.id.imageView19);

            if (language.equals("fr")) {
                splashImage.setImageResource(R.drawable.sp_logopam_fr);
            } else if (language.equals("no")) {
                splashImage.setImageResource(R.drawable.sp_logopam_no);
            } else if (language.equals("pl")) {
                splashImage.setImageResource(R.drawable.sp_logopam_pl);
            }
        }

        SaveDataClass.getInstance(SplashActivity.this).addNavigation("main");

        //Initialize a new TimerTask
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                SharedPreferences preferencias = getSharedPreferences("mySettings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferencias.edit();
                editor.putString("infotech", "main");
                editor.commit();
                Intent intent = new Intent().setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes the splash from the task, so leaving MainActivity does not return
                // to it.
                finish();
            }
        };

        // Time in millisecond
        timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends must not open MainActivity later.
        timer.cancel();
        super.onDestroy();
    }
}
