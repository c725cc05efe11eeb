package com.selvedex.security;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.cytenia.utils.RatingDialogue;
import com.cytenia.utils.Utils;
import com.exitlibrary.ExitLibrary;

/**
 * Commits a new login setup passed in intent extras. "type" "0" saves a PIN, "1" also promotes
 * "file_name_temp" to "file_name", and "pin" holds the value.
 */
public class ChangePasswordDoneActivity extends AppCompatActivity {
    ImageView ivDone;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        initView();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Applock");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // Shown once on creation, before the user confirms anything.
        RatingDialogue ratingdialogue = new RatingDialogue(this);
        ratingdialogue.getDialogue();
        ivDone = (ImageView) findViewById(R.id.ivDone);
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Precondition: the caller must supply "type". Any value other than "0" or "1"
                // saves nothing but still returns RESULT_OK.
                if (getIntent().getStringExtra("type").equals("0")) {
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "login_type", 0);
                    Utils.saveToUserDefaults(getApplicationContext(), "pin", getIntent().getStringExtra("pin"));
                } else if (getIntent().getStringExtra("type").equals("1")) {
                    // The temporary file name becomes the saved one only on confirmation, so
                    // leaving without tapping done keeps the previous login.
                    Utils.saveToUserDefaults(getApplicationContext(), "file_name", Utils.getFromUserDefaults(getApplicationContext(), "file_name_temp"));
                    Utils.saveIntegerToUserDefaults(getApplicationContext(), "login_type", 1);
                    Utils.saveToUserDefaults(getApplicationContext(), "pin", getIntent().getStringExtra("pin"));
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back runs the exit handler, then still finishes with RESULT_OK, just like the toolbar,
        // so the caller cannot tell a save from leaving.
        ExitLibrary.getInstance().OnBackPress(this);
        setResult(RESULT_OK);
        finish();
    }
}
