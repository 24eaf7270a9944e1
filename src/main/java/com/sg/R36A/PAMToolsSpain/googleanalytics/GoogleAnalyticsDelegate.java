/*
 * Sends Google Analytics hits for app actions through one shared delegate. The first
 * getInstance(Context) call builds the delegate, which initializes AnalyticsTrackers with that
 * context. Later calls, including the no-argument getInstance, reuse the same instance. Each
 * feature method fetches the APP_TRACKER, sets a screen name built from a fixed Spanish prefix
 * plus its argument, and sends a screen view. That screen view carries custom dimension 1 with the
 * language label from getLanguage, one feature-specific dimension, and a custom metric set to 1,
 * so each call counts one occurrence. trackScreenView, trackException and trackEvent send plain
 * hits without the language dimension.
 */
package com.sg.R36A.PAMToolsSpain.googleanalytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.sg.R36A.PAMToolsSpain.R;

/**
 * Helper class to connect Google Analytics specification with App actions
 *
 */

public class GoogleAnalyticsDelegate {
    /**
     * This is the context passed to the first getInstance(Context) call. It is used for the
     * analytics dispatch, the exception parser and the language string lookup.
     */
    Context mcontext;

    private static GoogleAnalyticsDelegate mInstance;

    /**
     * Private, so instances come only from getInstance(Context).
     */
    private GoogleAnalyticsDelegate(Context context) {
        mcontext = context;
        // Initialize the AnalyticsTrackers class
        AnalyticsTrackers.initialize(mcontext);
        // Fetch a Tracker object.
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP_TRACKER);
    }

    /**
     * This method is not synchronized, unlike the no-argument version. Once the instance exists,
     * the context argument is ignored.
     */
    public static GoogleAnalyticsDelegate getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GoogleAnalyticsDelegate(context);
        }
        return mInstance;
    }

    /**
     * Returns null until getInstance(Context) has run at least once.
     */
    public static synchronized GoogleAnalyticsDelegate getInstance() {
        return mInstance;
    }

    /**
     * The tracker is not cached here; each call asks AnalyticsTrackers for the APP_TRACKER.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        return AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP_TRACKER);
    }

    public void trackScreenView(String name) {
        // Get tracker.
        Tracker t = getGoogleAnalyticsTracker();
        // Set screen name.
        t.setScreenName(name);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Pushes queued hits out now instead of waiting for the periodic dispatch.
        GoogleAnalytics.getInstance(mcontext).dispatchLocalHits();
    }

    public void trackException(Exception e) {
        // A null exception is silently ignored. Any other exception is sent as non-fatal, with a
        // description built from the current thread name and the exception. The null passed to the
        // parser means no extra package list.
        if (e != null) {
            Tracker t = getGoogleAnalyticsTracker();
            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(
                            new StandardExceptionParser(mcontext, null)
                                    .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build()
            );
        }
    }

    /**
     * The tracker keeps the last screen name set by the other methods, so event hits carry that
     * screen.
     */
    public void trackEvent(String category, String action, String label) {
        Tracker t = getGoogleAnalyticsTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /*********************************************************/
    //Nivel de usuario: PANTALLA
    //Sobre lo que ve
    /*********************************************************/
//Todas las pantallas, dimensión
    public void enterInApp() {
        // Example: if flag_lang is "fr", this sends screen "Pantalla Menú Principal" with
        // dimension 1 "Frances" and metric 1 set to 1.
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Pantalla Menú Principal");
        // Llamada principal, en la que definimos el idioma.
        // La dimensión 1 es el idioma.
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomMetric(1, 1).build());
    }

    public void menuOptionSelected(String optionName) {
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        // Appending the option to the screen name makes each option show up as a separate screen.
        t.setScreenName("Opción seleccionada del menú " + optionName);
        //Seleccion del menú en la pantalla de inicio
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(2, optionName).setCustomMetric(2, 1).build());
    }

    public void enterInTool(String toolName) {
        // This method and enterInInfoTech both fill dimension 3. Only the metric (3 here, 4 there)
        // and the screen-name prefix tell selecting a tool apart from entering it.
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Herramienta seleccionada " + toolName);
        //Selección  de una herramienta
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(3, toolName).setCustomMetric(3, 1).build());
    }

    public void enterInInfoTech(String menuOption) {
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Entrar en herramienta " + menuOption);
        //Entrada en la pantalla de cada una de las herramientas
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(3, menuOption).setCustomMetric(4, 1).build());
    }

    public void showResults(String menuOption) {
        // Counts under metric 5, again with the tool or option in dimension 3.
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Mostrar resultados en " + menuOption);
        //Resultados de la herramienta
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(3, menuOption).setCustomMetric(5, 1).build());
    }
/*********************************************************/
    //Nivel de usuario: TUBERIA
/*********************************************************/


    public void pipeRangeSelected(String pipeRange, String toolSelected) {
        // Dimension 3 carries the tool and dimension 4 the pipe range, so a range can be reported
        // per tool.
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Tubería seleccionada " + pipeRange);
        //Tubería escogida
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(3, toolSelected).setCustomDimension(4, pipeRange).setCustomMetric(6, 1).build());
    }

    public void typeOfJoinSelected(String typeOfJoin) {
        // Unlike the pipe and fitting methods, this one sends no tool dimension.
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Tipo de junta seleccionada " + typeOfJoin);
        //Tipo de junta seleccionado
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(5, typeOfJoin).setCustomMetric(7, 1).build());
    }

    public void fittingSelected(String fittingSelected, String toolSelected) {
        String lang = getLanguage();
        // The verbose log under tag "GA" runs before the hit is built, so it appears even if
        // sending fails.
        Log.v("GA", "fittingSelected "+fittingSelected+" toolSelected "+toolSelected);
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Accesorio seleccionado " + fittingSelected);
        //Accesorio seleccionado
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(3, toolSelected).setCustomDimension(6, fittingSelected).setCustomMetric(8, 1).build());
    }

/*********************************************************/
    //Nivel de usuario: ZANJA
    /*********************************************************/


    public void coatingSelected(String coating) {
        // Dimension indices 4 to 12 are each filled by exactly one method, paired with metrics 6
        // to 14.
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Revestimiento seleccionado " + coating);
        //Revestimiento seleccionado
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(7, coating).setCustomMetric(9, 1).build());
    }

/*********************************************************/
    //Nivel de usuario: REJILLA
    /*********************************************************/


    public void typeOfGrateSelected(String gratetype) {
        // The three grate methods use separate dimension and metric pairs (8/10, 9/11, 10/12), so
        // type, model and rack are counted independently.
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Tipo de Rejilla seleccionada " + gratetype);
        //Tipo de Rejilla seleccionada
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(8, gratetype).setCustomMetric(10, 1).build());
    }

    public void modelOfGrateSelected(String grateModel) {
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Modelo de Rejilla seleccionado " + grateModel);
        //Modelo de Rejilla seleccionado
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(9, grateModel).setCustomMetric(11, 1).build());
    }

    public void rackOfGrateSelected(String grateRack) {
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Rejilla general seleccionada " + grateRack);
        //Rejilla general seleccionada
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(10, grateRack).setCustomMetric(12, 1).build());
    }

/*********************************************************/
    //Nivel de usuario: OINTERS
    /*********************************************************/


    public void calculationProccedureSelected(String procedure) {
        // Uses dimension 11 and metric 13.
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Procedimiento de cálculo seleccionado " + procedure);
        //Procedimiento de cálculo seleccionado
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(11, procedure).setCustomMetric(13, 1).build());
    }

        public void layingCasesSelected(String layingCase) {
        // Uses dimension 12 and metric 14, the highest indices in this class.
        String lang = getLanguage();
        Tracker t = getGoogleAnalyticsTracker();
        t.setScreenName("Tipo de instalación en zanja seleccionado " + layingCase);
        //Tipo de instalación en zanja seleccionado
        t.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, lang).setCustomDimension(12, layingCase).setCustomMetric(14, 1).build());
    }



    /**
     * Reads the flag_lang string resource and maps it to a Spanish label. The comparisons are
     * exact and case-sensitive: "es", "fr" and "no" each get their own label, and any other value
     * falls back to "Inglés". For example, "no" returns "Noruego" and "de" returns "Inglés".
     */
    public String getLanguage(){
        String lang = mcontext.getString(R.string.flag_lang);
        Log.d("GA", "IDIOMA " +lang);

            if (lang.equals("es")){
                return "Español";
            }else if (lang.equals("fr")){
                return  "Frances";
            }else if(lang.equals("no")){
                return "Noruego";
            }else{
                return "Inglés";}
    }
}
