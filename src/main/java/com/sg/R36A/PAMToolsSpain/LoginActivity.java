/*
 * Gates entry to MainActivity behind a password field and a required company field. The single
 * button listener checks the password first and then the company. A failure at either step shows a
 * non-cancelable dialog with its own message. On success it stores a login flag in the
 * "mySettings" preferences before starting MainActivity. The views are looked up once in onCreate
 * and read again on every click.
 */
package com.sg.R36A.PAMToolsSpain;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class LoginActivity extends AppCompatActivity {

    EditText txtCompany;
    EditText txtPassword;
    Button   enterPremium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        txtCompany = (EditText) findViewById(R.id.editCompany);
        txtPassword = (EditText) findViewById(R.id.editPassword);

        enterPremium = (Button) findViewById(R.id.buttonPremium);
        enterPremium.setOnClickListener(onClickListener);

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.buttonPremium:
                    // contentEquals compares exactly and is case-sensitive, so extra spaces or
                    // different capitals count as a wrong password. The password is checked before
                    // the company, so a wrong password with an empty company shows only the
                    // password message.
                    if (txtPassword.getText().toString().contentEquals("sg")) {
                        if (txtCompany.getText().toString().isEmpty()) {
                            AlertDialog.Builder builderInit = new AlertDialog.Builder(LoginActivity.this);
                            // setCancelable(false) means neither the back key nor a tap outside
                            // closes the dialog; only the OK button does.
                            builderInit.setMessage(R.string.fail_company_login)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.button_ok_login, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builderInit.create();
                            alert11.show();
                        } else {
                            SharedPreferences preferencias = getSharedPreferences("mySettings",Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferencias.edit();
                            editor.putBoolean("login", true);
                            // commit writes synchronously, so the flag is already stored when
                            // MainActivity is started on the next line.
                            editor.commit();
                            goTools(v);
                        }
                    } else {
                        AlertDialog.Builder builderInit = new AlertDialog.Builder(LoginActivity.this);
                        builderInit.setMessage(R.string.fail_password_login)
                                .setCancelable(false)
                                .setPositiveButton(R.string.button_ok_login, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builderInit.create();
                        alert11.show();
                    }
                    break;
            }
        }
    };

    /**
     * LoginActivity is not finished here, so it stays in the task beneath MainActivity.
     */
    public void goTools(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

}
