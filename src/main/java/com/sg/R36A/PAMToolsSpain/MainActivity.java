/*
 * Hosts the app's screens as fragments swapped into one container. Navigation comes from a drawer,
 * a bottom toolbar with a back arrow, an info label and layout click handlers. Each navigation
 * method records a screen key through SaveDataClass, replaces the fragment and pushes the
 * transaction onto the back stack. infoTechRefresh then reads the last recorded screen to decide
 * whether the info label shows. Static fields hold the label, the application context and the
 * activity so that static refresh code can reach them, which requires onCreate to have run first.
 * External options open links in other apps, and onStart and onStop pair the analytics and App
 * Indexing calls.
 */
package com.sg.R36A.PAMToolsSpain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sg.R36A.PAMToolsSpain.adapter.CustomMenuListAdapter;
import com.sg.R36A.PAMToolsSpain.fragments.ContactFragment;
import com.sg.R36A.PAMToolsSpain.fragments.MainTool1Fragment;
import com.sg.R36A.PAMToolsSpain.fragments.PdfFragment;
import com.sg.R36A.PAMToolsSpain.fragments.Tool1SelGTFragment;
import com.sg.R36A.PAMToolsSpain.fragments.ToolsFragment;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.CustomMenu;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {

    /**
     * Static so the static infoTechRefresh can change its visibility; onCreate looks it up a
     * second time before attaching its click listener.
     */
    static TextView txinfoTech;
    static ImageView imgToolBar1;
    static ImageView imgTech;
    static ActionBar actionBar;

    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private Toolbar toolbarBottom;
    static Toolbar toolbarStatic;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    Spinner spinnerdn;
    List<String> listadodn = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    /**
     * mcontext is the application context, used for SaveDataClass lookups from static code and
     * from backToolbar; mactivity is this activity, used to set the requested orientation.
     */
    static Context mcontext;
    static Activity mactivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        txinfoTech = (TextView) findViewById(R.id.btn_info_tech);
        imgToolBar1 = (ImageView) findViewById(R.id.imgPamToolbar1);

        // Both statics must be set before infoTechRefresh runs, and that includes the call from
        // the drawer-closed callback.
        mcontext = getApplicationContext();
        mactivity = MainActivity.this;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After a configuration change the fragment manager restores the existing fragment. Adding
        // it only on a fresh start keeps a second home fragment from stacking in the container.
        if (savedInstanceState == null) {
            ft.add(R.id.fragment_container, ToolsFragment.newInstance(0));
            // The home fragment stays off the back stack, so popping every later screen lands back
            // on it rather than on an empty container.
            ft.disallowAddToBackStack();
            ft.commit();
        }

        // Get a support ActionBar corresponding to this toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout  = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList    = (ListView)     findViewById(R.id.navdrawer);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.toolbar_icon);
            toolbar.setTitle("");
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_info) {
                    showAlertInfoToolbar();
                }
                return false;
            }
        });

        // The same string resource is used as both the open and the close description of the
        // drawer toggle.
        drawerToggle = new ActionBarDrawerToggle(
                MainActivity.this,
                mDrawerLayout,
                toolbar,
                R.string.tools_title,
                R.string.tools_title
                )
        {
            /** Called when a drawer has settled in a completely closed state */

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Log.d("LOG", "Menu closed");
                // Closing the drawer re-evaluates the info label, because a drawer choice may have
                // just recorded a new screen.
                MainActivity.infoTechRefresh();
            }
        };

        // Registering the toggle as the drawer listener is what delivers the onDrawerClosed
        // callback above.
        mDrawerLayout.setDrawerListener(drawerToggle);

        List<CustomMenu> items = new ArrayList<CustomMenu>(4);
        items.add(new CustomMenu(getString(R.string.option_menu_1), R.drawable.home_32));
        items.add(new CustomMenu(getString(R.string.option_menu_2), R.drawable.info));
        items.add(new CustomMenu(getString(R.string.option_menu_3), R.drawable.icon_contact));
        items.add(new CustomMenu(getString(R.string.option_menu_4), R.drawable.icon_video));
        // Skipping this row for "es" moves the privacy row from position 5 to 4, and case 4 below
        // mirrors that. For example, with "es" the rows are Home, PDF, Contact, Videos and
        // Privacy, five in all.
        if (!getString(R.string.flag_lang).equals("es")) {
            items.add(new CustomMenu(getString(R.string.option_menu_5), R.drawable.icon_web));
        }
        items.add(new CustomMenu(getString(R.string.option_menu_6), R.drawable.icon_privacy));
        CustomMenuListAdapter customMenuListAdapter = new CustomMenuListAdapter(this, items);
        mDrawerList.setAdapter(customMenuListAdapter);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which rows were added above, so inserting or
                // reordering a row needs matching changes to these cases.
                switch (position) {

                    case 0:
                        // Go to Option "Home"
                        goToMenuPpal();
                        mDrawerLayout.closeDrawer(mDrawerList);
                        break;

                    case 1:
                        // Go to Option "PDF General technical information"
                        goToPdf();
                        mDrawerLayout.closeDrawer(mDrawerList);
                        break;

                    case 2:
                        // Go to Option "Contact"
                        goToContact();
                        mDrawerLayout.closeDrawer(mDrawerList);
                        break;

                    case 3:
                        // Go to Option "Videos"
                        goToVideos();
                        mDrawerLayout.closeDrawer(mDrawerList);
                        break;

                    case 4:
                        // Go to Option "Web site"; without it ("es") this row is "Privacy policy"
                        if (getString(R.string.flag_lang).equals("es")) {
                            goToPrivacy();
                        } else {
                            goToWebSite();
                        }
                        mDrawerLayout.closeDrawer(mDrawerList);
                        break;

                    // Reachable only when the web row exists, that is when flag_lang is not "es".
                    case 5:
                        // Go to Option "Privacy policy"
                        goToPrivacy();
                        mDrawerLayout.closeDrawer(mDrawerList);
                        break;

                }

            }
        });

        // Bottom toolbar with back navigation
        toolbarBottom = (Toolbar) findViewById(R.id.toolbar2);
        toolbarBottom.setNavigationIcon(R.drawable.icon_back);
        // The arrow performs a real back step through backToolbar, while the system back key is
        // redirected to home by onBackPressed.
        toolbarBottom.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToolbar();
            }
        });

        txinfoTech = (TextView) findViewById(R.id.btn_info_tech);
        // The label opens the general PDF screen through goToPdfToolbar2 rather than goToPdf.
        txinfoTech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPdfToolbar2();
            }
        });

        // The intro dialog shows only while getFirstTime() returns false. Setting the flag to true
        // right after showing it is what makes later checks skip this branch.
        if (!SaveDataClass.getInstance(MainActivity.this).getFirstTime()) {
            AlertDialog.Builder builderInit = new AlertDialog.Builder(MainActivity.this);
            builderInit.setMessage(R.string.info_toolbar)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builderInit.create();
            alert11.show();

            SaveDataClass.getInstance(MainActivity.this).setFirstTime(true);

        }

        // Get a support ActionBar corresponding to this toolbar
        actionBar = getSupportActionBar();
        toolbarStatic = (Toolbar) findViewById(R.id.toolbar);
        // Sets the label's initial visibility from the last screen recorded through SaveDataClass
        // before this activity opened.
        MainActivity.infoTechRefresh();

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // Google Analytics configuration
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
        // The period is in seconds, so queued hits are dispatched every 1800 s, that is every 30
        // minutes.
        googleAnalytics.setLocalDispatchPeriod(1800);

        Tracker tracker = googleAnalytics.newTracker("UA-XXXXXXXX-X");
        // Uncaught exceptions are sent as hits on this tracker, and advertising-ID collection lets
        // those hits carry the device's advertising identifier.
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);

        // Report app entry to Google Analytics
        GoogleAnalyticsDelegate.getInstance(getApplicationContext()).enterInApp();

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Title and subtitle are blanked again once creation has finished, after
        // setSupportActionBar has attached the toolbar in onCreate.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");

    }

    @Override
    public void onBackPressed() {
        // The system back key never pops the fragment stack here. It pushes a fresh home screen as
        // a new back-stack entry, so repeated presses keep the activity open.
        goToMenuPpal();
    }

    public void backToolbar() {
        // Calling the superclass bypasses the override above, so this pops the top fragment
        // transaction, or finishes the activity when the back stack is empty.
        super.onBackPressed();
        mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        // The navigation record is updated before the refresh, so infoTechRefresh judges the
        // screen after the back step, not the one just left.
        SaveDataClass.getInstance(mcontext).deleteNavigation();
        infoTechRefresh();
    }

    public void showAlertInfoToolbar() {
        AlertDialog.Builder builderInit = new AlertDialog.Builder(MainActivity.this);
        builderInit.setMessage(R.string.info_toolbar)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builderInit.create();
        alert11.show();
    }

    @Override
     public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }



    /**
     * Each call pushes a new home fragment onto the back stack instead of popping to the first
     * one, so the stack grows with every visit home. The key "main" is stored both as the
     * navigation entry and as the info-tech key.
     */
    public void goToMenuPpal() {

        // Send GA to pantalla menú principal
        GoogleAnalyticsDelegate.getInstance(getApplicationContext()).menuOptionSelected("Pantalla Menú Principal");

        mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        SaveDataClass.getInstance(MainActivity.this).addNavigation("main");
        SaveDataClass.getInstance(MainActivity.this).setFragmentInfoTech("main");
        infoTechRefresh();
        ToolsFragment newFragment = ToolsFragment.newInstance(0);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        ft.replace(R.id.fragment_container, newFragment);
        ft.addToBackStack(null);
        // Commit y ejecución del cambio
        ft.commit();

    }

    /**
     * Unlike goToMenuPpal, this does not refresh the label itself; the drawer click closes the
     * drawer, and onDrawerClosed performs the refresh.
     */
    public void goToPdf() {

        // Send GA to pantalla información técnica general
        GoogleAnalyticsDelegate.getInstance(getApplicationContext()).menuOptionSelected("Pantalla Información Técnica General");

        mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        SaveDataClass.getInstance(MainActivity.this).addNavigation("pdf");
        SaveDataClass.getInstance(MainActivity.this).setFragmentInfoTech("pdftotal");
        PdfFragment newFragment = PdfFragment.newInstance(0);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        ft.replace(R.id.fragment_container, newFragment);
        ft.addToBackStack(null);
        // Commit y ejecución del cambio
        ft.commit();
    }

    /**
     * Shows the same fragment as goToPdf but sends no analytics event and leaves the info-tech key
     * unchanged. It refreshes the label directly, since it is triggered from the label and not
     * from the drawer.
     */
    public void goToPdfToolbar2() {

        mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        SaveDataClass.getInstance(MainActivity.this).addNavigation("pdf");
        infoTechRefresh();
        PdfFragment newFragment = PdfFragment.newInstance(0);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        ft.replace(R.id.fragment_container, newFragment);
        ft.addToBackStack(null);
        // Commit y ejecución del cambio
        ft.commit();
    }

    /**
     * As with goToPdf, the label refresh is left to the drawer-closed callback.
     */
    public void goToContact() {

        // Send GA to pantalla contacto
        GoogleAnalyticsDelegate.getInstance(getApplicationContext()).menuOptionSelected("Pantalla Contacto");

        mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        SaveDataClass.getInstance(MainActivity.this).addNavigation("contact");
        ContactFragment newFragment = ContactFragment.newInstance(0);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        ft.replace(R.id.fragment_container, newFragment);
        ft.addToBackStack(null);
        // Commit y ejecución del cambio
        ft.commit();
    }

    /**
     * Opens a web site in another app through ACTION_VIEW. "fr", "no", "en" and "pl" each map to
     * their own site, and any other code falls through to the last branch. No navigation entry or
     * fragment change is made, so the back stack is unaffected.
     */
    public void goToWebSite() {

        // Language info
        String language = getString(R.string.flag_lang);

        // Send GA to web site
        GoogleAnalyticsDelegate.getInstance().menuOptionSelected("Web Fabricante");

        mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        Uri uri = null;
        if (language.equals("fr")) { uri = Uri.parse("http://www.vendor-fr.example"); }
        else if (language.equals("no")) { uri = Uri.parse("http://www.vendor-no.example"); }
        else if (language.equals("en")) { uri = Uri.parse("http://www.vendor.example"); }
        else if (language.equals("pl")) { uri = Uri.parse("http://www.vendor-pl.example"); }
        else {uri = Uri.parse("http://www.vendor-es.example"); }
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    /**
     * Opens the privacy notice with no analytics event, orientation change or navigation entry, so
     * nothing stored through SaveDataClass changes.
     */
    public void goToPrivacy() {
        Uri uri = Uri.parse("https://www.vendor.example/tools-privacy-notice");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    /**
     * Only "no" selects a different channel link; every other language code shares the second
     * link.
     */
    public void goToVideos() {

        // Language info
        String language = getString(R.string.flag_lang);

        // Send GA to videos
        GoogleAnalyticsDelegate.getInstance(getApplicationContext()).menuOptionSelected("Vídeos");

        mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        Uri uri = null;
        if (language.equals("no")) { uri = Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"); }
        else { uri = Uri.parse("https://www.youtube.com/user/VendorTV"); }
        startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }

    /**
     * A public method taking a View matches the signature an android:onClick layout attribute
     * requires. It records "tool1", and the label then shows, because that key is not one of the
     * hidden ones.
     */
    public void tool1(View v) {
        SaveDataClass.getInstance(MainActivity.this).addNavigation("tool1");
        infoTechRefresh();
        MainTool1Fragment newFragment = MainTool1Fragment.newInstance(0);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        ft.replace(R.id.fragment_container, newFragment);
        ft.addToBackStack(null);
        // Commit y ejecución del cambio
        ft.commit();
    }

    /**
     * Follows the same flow as tool1 under the key "tool1_gt", but passes 1 to newInstance instead
     * of 0.
     */
    public void tool1GT(View v) {
        SaveDataClass.getInstance(MainActivity.this).addNavigation("tool1_gt");
        infoTechRefresh();
        Tool1SelGTFragment newFragment = Tool1SelGTFragment.newInstance(1);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        ft.replace(R.id.fragment_container, newFragment);
        ft.addToBackStack(null);
        // Commit y ejecución del cambio
        ft.commit();
    }


    /**
     * Hides the label for "main", "contact", "pdf" and "videos" and shows it for any other key,
     * for example "tool1" or "tool1_gt". INVISIBLE keeps the label's layout space, so the toolbar
     * does not shift when it toggles. It needs mcontext and txinfoTech already set by onCreate.
     */
    public static void infoTechRefresh() {
        String getFragment = SaveDataClass.getInstance(mcontext).getLastScreen();
        if (getFragment.equals("main")) {
            txinfoTech.setVisibility(View.INVISIBLE);
        } else if (getFragment.equals("contact") || getFragment.equals("pdf") || getFragment.equals("videos")) {
            txinfoTech.setVisibility(View.INVISIBLE);
        } else {
            txinfoTech.setVisibility(View.VISIBLE);
        }
    }

    // Client for the App Indexing API
    private GoogleApiClient client;

    /**
     * client is built in onCreate, which always runs before onStart, so it is non-null here.
     */
    @Override
    public void onStart() {
        super.onStart();

        //Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // In dry-run mode Google Analytics builds hits but does not send them, so this log shows
        // whether reports actually leave the device.
        Log.i("GA", "GA isDry " + GoogleAnalytics.getInstance(this).isDryRunEnabled());

        // App Indexing: start the view action
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.sg.R36A.PAMToolsSpain/http/host/path")
        );
        // onStop builds an identical Action, so App Indexing can match the end of the view with
        // this start.
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        //Google Analytics
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        // App Indexing: end the view action
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.sg.R36A.PAMToolsSpain/http/host/path")
        );
        // end is called before disconnect because it needs the client still connected.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
}
