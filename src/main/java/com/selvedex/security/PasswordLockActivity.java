/*
 * Lets the user set a password by typing it twice and saves it under the valid_password key
 * through Utils. The done button checks its fields in order (empty password, empty confirmation,
 * mismatch), shows a toast for the first failure and stops there. Only when the screen was opened
 * with the isFromTab extra set does a successful save also store login_type 2 and close the
 * screen; otherwise it stays open after saving.
 */
package com.selvedex.security;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.Utils;
import com.google.android.gms.ads.InterstitialAd;

public class PasswordLockActivity extends AppCompatActivity {

    EditText enterpass, confirmpass;
    TextView donebtn;
    TextView backbtn;
    private boolean isFromTAB = false;
    private InterstitialAd interstitialAds;

    public PasswordLockActivity() {
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordlock);
        init();
        buttonClick();
    }

    public void init() {

        // Read once when the views are set up; an intent without the extra gives false.
        isFromTAB = getIntent().getBooleanExtra("isFromTab", false);
        enterpass = (EditText) findViewById(R.id.enterpass);
        confirmpass = (EditText) findViewById(R.id.confirmpass);
        backbtn = (TextView) findViewById(R.id.backbtn);
        donebtn = (TextView) findViewById(R.id.donebtn);
    }

    public void buttonClick() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        donebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected here, so input made of spaces passes
                // this check.
                if (enterpass.getText().toString().equals("")) {
                    Toast.makeText(PasswordLockActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else if (confirmpass.getText().toString().equals("")) {
                    Toast.makeText(PasswordLockActivity.this, "Please Enter Confirm Password", Toast.LENGTH_SHORT).show();
                } else if (!enterpass.getText().toString().equals(confirmpass.getText().toString())) {
                    Toast.makeText(PasswordLockActivity.this, "Confirm Password Not Matched", Toast.LENGTH_SHORT).show();
                } else {
                    // Saved before the isFromTAB branch, so the password is stored on both paths.
                    Utils.saveToUserDefaults(PasswordLockActivity.this, "valid_password", enterpass.getText().toString());

                    if (isFromTAB) {
                        // login_type is written only on the tab path, together with closing the
                        // screen.
                        Utils.saveIntegerToUserDefaults(PasswordLockActivity.this, "login_type", 2);
                        finish();
                    }

                }
            }
        });

    }
}
