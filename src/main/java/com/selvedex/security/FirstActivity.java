package com.selvedex.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cytenia.utils.Constant1;
import com.cytenia.utils.Utils;

/**
 * The launcher entry. The first run asks for a four-digit PIN and hands it to ConfirmEmailActivity;
 * later runs open the PIN lock for this app, and MainActivity once it is unlocked.
 */
public class FirstActivity extends AppCompatActivity {
    static final int REQUEST_EMAIL = 1, REQUEST_LOCK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.saveToUserDefaults(this, Constant1.APP_NAME, getPackageName());
        if (Utils.getFromUserDefaults(this, Constant1.PIN).equals("")) {
            setContentView(R.layout.activity_first);
            final EditText etPin = (EditText) findViewById(R.id.etPin);
            findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pin = pin(FirstActivity.this, etPin);
                    if (pin != null) {
                        startActivityForResult(new Intent(FirstActivity.this, ConfirmEmailActivity.class)
                                .putExtra("Pin", pin), REQUEST_EMAIL);
                    }
                }
            });
        } else if (savedInstanceState == null) {
            getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("Lock", "False").commit();
            startActivityForResult(new Intent(this, LockActivity.class).putExtra("Packagename", getPackageName()), REQUEST_LOCK);
        }
    }

    /** The four digits entered in etPin, or null after telling the user that a PIN has four. */
    static String pin(Context context, EditText etPin) {
        if (etPin.getText().toString().matches("\\d{4}")) {
            return etPin.getText().toString();
        }
        Toast.makeText(context, "Please Enter a four digit PIN", Toast.LENGTH_SHORT).show();
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCK && "True".equals(getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Lock", ""))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
