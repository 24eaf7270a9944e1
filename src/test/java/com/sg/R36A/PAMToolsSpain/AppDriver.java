package com.sg.R36A.PAMToolsSpain;

import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.sg.R36A.PAMToolsSpain.googleanalytics.AnalyticsTrackers;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does, for the tests: starts MainActivity on a fresh process state and
 * clicks, picks and reads views.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * The app's singletons keep the first Context of the process; each test gets a new
     * Application, so they are dropped first, as a new process would have them.
     */
    public static void newProcess() {
        clear(SaveDataClass.class, "saveDataClass");
        clear(GoogleAnalyticsDelegate.class, "mInstance");
        clear(AnalyticsTrackers.class, "sInstance");
        clear(GoogleAnalytics.class, "instance");
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new process that opens MainActivity, as the splash screen does. */
    public static MainActivity startMain() {
        newProcess();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Android ends the process of an app in the background and, on return, starts MainActivity
     * again from its saved state, kept as the bytes of a Parcel: the fragments get their arguments
     * back as new String objects.
     */
    public static MainActivity restore(MainActivity activity) {
        Bundle saved = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(activity, saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(activity.getClassLoader());
        parcel.recycle();
        newProcess();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup(restored).get();
        idle();
        return next;
    }

    /** Clicks one of the seven buttons of the tools menu (1 to 7) and returns the tool's screen. */
    public static Fragment openTool(MainActivity activity, int tool) {
        int[] buttons = {R.id.imageButton, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4,
                R.id.imageButton5, R.id.imageButton6, R.id.imageButton7};
        click(activity.findViewById(buttons[tool - 1]));
        return current(activity);
    }

    /** The fragment in MainActivity's fragment_container. */
    public static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        idle();
    }

    public static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /** Selects the spinner item with this text. */
    public static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                select(spinner, i);
                return;
            }
        }
        throw new AssertionError("no item " + item + " in the spinner");
    }

    public static Spinner spinner(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** The spinner's items, in order. */
    public static List<Object> items(Spinner spinner) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            list.add(spinner.getItemAtPosition(i));
        }
        return list;
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
