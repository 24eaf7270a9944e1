/*
 * Locates the launcher activity through the package manager, so the run follows whatever activity
 * the manifest declares rather than a class named here. After the splash screen is saved, launch
 * waits in real time for the splash to start its next activity, then builds that activity from the
 * same intent and saves it too. save forces a fixed 480×800 layout and draws the decor view into a
 * bitmap, because no window lays the views out or draws them.
 */
package com.sg.R36A.PAMToolsSpain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app the way the host does (README: the start command), not a test of surefire's
 * default run: launches the manifest's launcher activity, lets the splash timer fire, builds the
 * MainActivity it started and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        launch("en");
    }

    @Test
    @Config(qualifiers = "es")
    public void startSpanish() throws Exception {
        launch("es");
    }

    private void launch(String language) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Built from the manifest's launcher entry. Without one this is null and the next line
        // throws.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> splashClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        save(splash, "splash-" + language);

        Intent next = null;
        // Polls at most 100 times, 100 ms apart, for 10 s in total. The splash delay passes in
        // wall-clock time, so sleeping is what lets it fire.
        for (int waited = 0; next == null && waited < 10000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Stops the run here rather than saving a main screen that was never started.
        if (next == null) {
            throw new IllegalStateException("the splash screen started nothing");
        }
        Class<? extends Activity> mainClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passes the started intent on, so the activity receives any extras the splash put in it.
        Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
        // Runs pending main-looper work, such as fragment transactions, before the screen is
        // drawn.
        ShadowLooper.idleMainLooper();
        save(main, "main-" + language);
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // EXACTLY gives a fixed 480×800 size. Without measure and layout the views would have zero
        // size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // At 4 bytes per pixel this takes 480 × 800 × 4 = 1,536,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screens when it is
        // missing.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
