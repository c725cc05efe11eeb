/*
 * Collects and confirms the user's email address before moving on to MainActivity, prefilling the
 * field from a Google account on the device when account access is available. On creation, the
 * activity checks GET_ACCOUNTS on API 23+ and either fills the field at once or requests the
 * permission, with onRequestPermissionsResult filling it after a grant. Tapping the next image
 * validates the email and, on API 21+, checks usage-stats access except on LG devices whose name
 * lacks "nexus". When it may proceed, it stores the "Pin" extra, a login type of 0 and the email
 * in user defaults, then opens MainActivity for request code 1. A RESULT_OK from that child, or a
 * back press, finishes this activity with RESULT_OK.
 */
package com.selvedex.security;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.service.AppService1;
import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.Utils;

public class ConfirmEmailActivity extends AppCompatActivity {
    EditText etConfirmEmail;
    ImageView tvNext;
    TextView tv_email;
    AlertMessages message;
    /**
     * Ties the GET_ACCOUNTS request in Grant_Permission to the check in
     * onRequestPermissionsResult; results carrying any other code go to the superclass.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 124;

    /**
     * Returns true only when the app op "android:get_usage_stats" is MODE_ALLOWED for this app's
     * uid and package, so true means usage access is already granted; callers proceed on true and
     * show the settings dialog on false.
     */
    public static boolean needPermissionForBlocking(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                android.os.Process.myUid(), context.getPackageName());
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmemail);
        message = new AlertMessages(ConfirmEmailActivity.this);
        etConfirmEmail = (EditText) findViewById(R.id.etConfirmEmail);
        tvNext = (ImageView) findViewById(R.id.ivNext);
        tv_email = (TextView) findViewById(R.id.tv_email);

        // Runtime permissions exist only from API 23; below that GET_ACCOUNTS is granted at
        // install, so the field is filled directly. When Grant_Permission returns false, the field
        // stays empty until the permission callback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Grant_Permission()) {
                SetEmailAddress();
            }
        } else {
            SetEmailAddress();
        }

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is saved and no navigation happens unless Utils.isValidEmailAddress
                // accepts the current text.
                if (Utils.isValidEmailAddress(etConfirmEmail.getText().toString())) {
                    // Below Lollipop the data is saved without any usage-access check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String devicename = Build.MANUFACTURER + " " + Build.MODEL;
                        Log.e("model no", "" + devicename);

                        // Both sides are lowercased and matched as substrings: "LGE Nexus 5"
                        // becomes "lge nexus 5", which contains "lg" and "nexus" and so needs
                        // usage access, while "LGE LG-H815" contains "lg" only and skips the
                        // check.
                        if (devicename.toLowerCase().contains("LG".toLowerCase())) {
                            if (devicename.toLowerCase().contains("Nexus".toLowerCase())) {
                                if (needPermissionForBlocking(getApplicationContext())) {
                                    // The launching Intent must carry extras, since getExtras()
                                    // returns null otherwise and this call would throw; a missing
                                    // "Pin" key stores null.
                                    Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                                    Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                                    Utils.saveToUserDefaults(ConfirmEmailActivity.this, "valid_email", etConfirmEmail.getText().toString());
                                    // Request code 1 is the only one onActivityResult acts on.
                                    startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);
                                } else {
                                    displayDialogue();
                                }
                            }else
                            {
                                Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                                Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                                Utils.saveToUserDefaults(ConfirmEmailActivity.this, "valid_email", etConfirmEmail.getText().toString());
                                startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);
                            }
                        } else {
                            // Devices whose name has no "lg" always need usage access before
                            // continuing.
                            if (needPermissionForBlocking(getApplicationContext())) {
                                Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                                Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                                Utils.saveToUserDefaults(ConfirmEmailActivity.this, "valid_email", etConfirmEmail.getText().toString());

                                startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);
                            } else {
                                displayDialogue();
                            }
                        }
                    } else {
                        Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                        Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                        Utils.saveToUserDefaults(ConfirmEmailActivity.this, "valid_email", etConfirmEmail.getText().toString());
                        startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);
                    }
                } else {
                    message.showCutomMessage("Please Enter Valid Email Address");
                }
            }
        });
    }

    /**
     * Every Google-type account overwrites the text in turn, so the last account returned ends up
     * in the field; with no accounts the field is left untouched. Moving the selection to the end
     * puts the cursor after the filled address.
     */
    public void SetEmailAddress() {
        AccountManager manager = AccountManager.get(ConfirmEmailActivity.this);
        Account[] accounts = manager.getAccountsByType("com.google");
        for (Account account : accounts) {
            etConfirmEmail.setText(account.name);
            etConfirmEmail.setSelection(etConfirmEmail.getText().length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result leaves this activity open so the user can edit the email and try again.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode != REQUEST_CODE_ASK_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Only a single granted result fills the field; a denial or an empty array from a
        // cancelled request leaves it blank for manual entry.
        if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            SetEmailAddress();
        }
    }

    public boolean Grant_Permission() {
        int hasAccountsPermission = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.GET_ACCOUNTS);
        if (hasAccountsPermission != PackageManager.PERMISSION_GRANTED) {
            // Returns false right after asking, because the user's answer arrives later in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Offers a way to grant usage access; nothing re-checks when the user comes back from
     * settings, so they must tap next again to continue.
     */
    public void displayDialogue() {
        View promptsView = LayoutInflater.from(ConfirmEmailActivity.this).inflate(R.layout.lout_permission, null);
        final android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(ConfirmEmailActivity.this);
        alertDialogBuilder.setView(promptsView);
        // create alert dialog
        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        TextView tvcancel = (TextView) promptsView.findViewById(R.id.tvcancel);
        ImageView turnon = (ImageView) promptsView.findViewById(R.id.ivTurnOn);

        // The dialog is created before the listeners are set so both handlers can dismiss it
        // through the final reference.
        turnon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen where usage access is granted per app.
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Same save-and-navigate steps as the next button, but it also starts AppService1 first; on
     * API 21+ without usage access it does nothing and shows no dialog.
     */
    public void GetPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (needPermissionForBlocking(getApplicationContext())) {
                startService(new Intent(ConfirmEmailActivity.this, AppService1.class));
                Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
                Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
                Utils.saveToUserDefaults(ConfirmEmailActivity.this, "valid_email", etConfirmEmail.getText().toString());
                startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);
            }
        } else {
            startService(new Intent(ConfirmEmailActivity.this, AppService1.class));
            Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
            Utils.saveIntegerToUserDefaults(ConfirmEmailActivity.this, "login_type", 0);
            Utils.saveToUserDefaults(ConfirmEmailActivity.this, "valid_email", etConfirmEmail.getText().toString());
            startActivityForResult(new Intent(ConfirmEmailActivity.this, MainActivity.class), 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK to the caller, the same result as returning successfully from
        // MainActivity.
        setResult(RESULT_OK);
        finish();
    }
}
