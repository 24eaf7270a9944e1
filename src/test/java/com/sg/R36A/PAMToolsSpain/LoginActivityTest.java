/*
 * Tests LoginActivity's premium gate with input that does not match. A wrong or empty password
 * must show the password-failure dialog, write nothing to "mySettings" and start no activity. The
 * check order is pinned down too: with both fields empty the password failure appears, not the
 * company one. press fills both fields, clicks the premium button and returns whichever alert is
 * showing last.
 */
package com.sg.R36A.PAMToolsSpain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The premium login gate refuses, and stays in force (no test enters the password). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Built afresh before each test by openGate.
     */
    private LoginActivity login;

    @Before
    public void openGate() {
        AppDriver.newProcess();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private AlertDialog press(String company, String password) {
        ((EditText) login.findViewById(R.id.editCompany)).setText(company);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        AppDriver.click(login.findViewById(R.id.buttonPremium));
        // The latest alert is the one the premium click produced.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void wrongPasswordShowsPasswordDialogStoresAndStartsNothing() {
        AlertDialog dialog = press("Acme Works", "not-the-key");

        assertTrue(dialog.isShowing());
        assertEquals(login.getString(R.string.fail_password_login), shadowOf(dialog).getMessage());
        // The dialog cannot be cancelled, so only its button closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        // The whole preferences file is still empty, not just free of one key.
        assertTrue(login.getSharedPreferences("mySettings", Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's dismissal run before the dialog's state is checked.
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        // Closing the dialog still starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordIsCheckedBeforeTheCompany() {
        // An empty company would give the company dialog only after a matching password.
        AlertDialog dialog = press("", "");

        assertEquals(login.getString(R.string.fail_password_login), shadowOf(dialog).getMessage());
        // No "login" entry is written when the password fails.
        assertFalse(login.getSharedPreferences("mySettings", Context.MODE_PRIVATE).contains("login"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
