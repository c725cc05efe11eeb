package com.selvedex.security;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.service.DeviceAdmin;

/**
 * Screen that turns the DeviceAdmin receiver on and off. The switch always follows isAdminActive
 * and never a stored preference.
 */
public class AppUninstallPreventActivity extends AppCompatActivity{
    Toolbar                     toolbar;
    TextView                    tvTitle,tvTitle1,tvadministratorText,tvadminText;
    ComponentName               mAdminName;
    DevicePolicyManager         mDPM;
    ImageView                   ivSwitch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstallprevent);
        mDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        mAdminName = new ComponentName(this, DeviceAdmin.class);
        init();
    }

    /**
     * Re-reads the admin state on every start, because the user can accept or cancel activation in
     * the system screen opened below, or revoke it in system settings.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mDPM.isAdminActive(mAdminName)) {
            // Selected means admin is off, so tapping a selected switch offers to turn it on.
            ivSwitch.setSelected(true);
            ivSwitch.setImageResource(R.drawable.sound_off);
        } else {
            ivSwitch.setSelected(false);
            ivSwitch.setImageResource(R.drawable.sound_on);
        }
    }

    public void init(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Uninstall Prevention");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUninstallPreventActivity.this.finish();
            }
        });
        tvTitle                        = (TextView)findViewById(R.id.tvTitle);
        tvTitle1                       = (TextView)findViewById(R.id.tvTitle1);
        tvadministratorText            = (TextView)findViewById(R.id.tvadministratorText);
        tvadminText                    = (TextView)findViewById(R.id.tvadminText);
        ivSwitch                       = (ImageView)findViewById(R.id.ivSwitch);
        tvTitle.setText(getResources().getString(R.string.app_name));
        tvTitle1.setText("Click switch to enable Applock");
        tvadministratorText.setText("If you want to prevent uninstall, Please go to left sidebar -> applock -> settings -> Advanced setting");
        tvadminText.setText("Protect your privacy immediately and prevent incorrectly uninstalling app");
        if (!mDPM.isAdminActive(mAdminName)) {
            ivSwitch.setSelected(true);
            ivSwitch.setImageResource(R.drawable.sound_off);
        } else {
            ivSwitch.setSelected(false);
            ivSwitch.setImageResource(R.drawable.sound_on);
        }
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The live admin state decides the action, not the switch, so a stale switch
                // cannot pick the wrong branch.
                if (!mDPM.isAdminActive(mAdminName)) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    ComponentName component = new ComponentName(AppUninstallPreventActivity.this,DeviceAdmin.class);
                                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, component);
                                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                                            "Click on Activate button to not allow others to uninstall your application and set app as device admin.");
                                    // No result for request 17 is handled in this class. The
                                    // switch is refreshed by onStart when the system screen
                                    // closes.
                                    startActivityForResult(intent, 17);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(AppUninstallPreventActivity.this);
                    builder.setMessage("Enabling this feature other users can't unistall "+getResources().getString(R.string.app_name)+". When you want to unistall the app turn off this.").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }else{
                    // Turning admin off needs no confirmation. The switch is set directly here
                    // instead of being re-read.
                    mDPM.removeActiveAdmin(mAdminName);
                    ivSwitch.setSelected(true);
                    ivSwitch.setImageResource(R.drawable.sound_off);
                }
            }
        });
    }

}
