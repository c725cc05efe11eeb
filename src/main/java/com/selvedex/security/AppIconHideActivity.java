package com.selvedex.security;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.RatingDialogue;
import com.cytenia.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Screen that toggles whether FirstActivity stays enabled as a launcher entry. The choice is kept
 * under "ishide" in the "pref" preferences.
 */
public class AppIconHideActivity extends AppCompatActivity{
    Toolbar                     toolbar;
    TextView                    tvTitle,tvTitle1,tvUrlText,tvCodeText;
    ImageView                   ivSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hideapp);
        init();
    }

    public void init(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Hide "+getResources().getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppIconHideActivity.this.finish();
            }
        });
        tvTitle                        = (TextView)findViewById(R.id.tvTitle);
        tvTitle1                       = (TextView)findViewById(R.id.tvTitle1);
        tvUrlText                      = (TextView)findViewById(R.id.tvUrlText);
        tvCodeText                     = (TextView)findViewById(R.id.tvCodeText);
        ivSwitch                       = (ImageView)findViewById(R.id.ivSwitch);
        tvTitle.setText(getResources().getString(R.string.app_name));
        tvTitle1.setText(getResources().getString(R.string.app_name)+" icon hide from home");
        tvUrlText.setText("Visit this url in your browser to open "+getResources().getString(R.string.app_name));
        tvCodeText.setText("Enter the pincode in your dialpad then tap call button to open "+getResources().getString(R.string.app_name));
        // The switch is the inverse of the stored flag: selected means the icon is visible, so
        // tapping a selected switch asks to hide it. A flag that was never saved reads as false,
        // so a first run shows the icon as visible.
        if (getpreferences("ishide")) {
            ivSwitch.setSelected(false);
            ivSwitch.setImageResource(R.drawable.sound_on);
        }else{
            ivSwitch.setSelected(true);
            ivSwitch.setImageResource(R.drawable.sound_off);
        }
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ivSwitch.isSelected()) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    RatingDialogue ratingdialogue = new RatingDialogue(AppIconHideActivity.this);
                                    ratingdialogue.getDialogue();
                                    ivSwitch.setSelected(false);
                                    // Posts the same dial code that the confirmation message
                                    // names, so keep the two strings in step.
                                    sendApplicationHide("*#*#12345#*#*");
                                    ivSwitch.setImageResource(R.drawable.sound_on);
                                    // The flag is saved before the component is disabled, so this
                                    // screen shows the hidden state when it is next opened.
                                    SavePreferences("ishide", true);
                                    PackageManager packageManager = getPackageManager();
                                    // DONT_KILL_APP keeps this process running while FirstActivity
                                    // is disabled.
                                    packageManager.setComponentEnabledSetting(new ComponentName(getPackageName(), getPackageName() + ".FirstActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                    // Clears any default-activity choices held for this package.
                                    packageManager.clearPackagePreferredActivities(getPackageName());
                                    ActivityManager activitymanager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                    final Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
                                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                                    // Restarts each installed home app so launchers reload their
                                    // app lists without the disabled entry. The first exception
                                    // ends the loop and is only logged.
                                    List<ResolveInfo> homeActivities = packageManager.queryIntentActivities(homeIntent, 0);
                                    try {
                                        for (int i = 0; i < homeActivities.size(); i++) {
                                            activitymanager.restartPackage(homeActivities.get(i).activityInfo.packageName);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(AppIconHideActivity.this);
                    builder.setMessage("This will hide " + getResources().getString(R.string.app_name) + " icon from launcher screen. And you can start app by dialing *#*#12345#*#*  from dial pad. Are you sure you want to hide app icon?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }else{
                    // Showing the icon again needs no confirmation and sends nothing to the
                    // server.
                    ivSwitch.setSelected(true);
                    ivSwitch.setImageResource(R.drawable.sound_off);
                    SavePreferences("ishide", false);
                    PackageManager packageManager = getPackageManager();
                    // Re-enables FirstActivity, again without killing this process.
                    packageManager.setComponentEnabledSetting(new ComponentName(getPackageName(), getPackageName() + ".FirstActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
            }
        });
    }


    /**
     * commit() writes synchronously, so the value is stored before the caller goes on.
     */
    private void SavePreferences(String key, Boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns false for a key that was never saved.
     */
    private Boolean getpreferences( String key) {
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Posts the saved "valid_email" and the code to the app_hide URL. On a 2xx reply the toast
     * tells the user that a mail was sent.
     */
    private void sendApplicationHide(String code){

        RequestParams rparam=new RequestParams();
        rparam.put("email",Utils.getFromUserDefaults(getApplicationContext(),"valid_email"));
        rparam.put("code", code);
        Log.e("app hide response", ""+rparam);
        AsyncHttpClient client = new AsyncHttpClient();
        // 1000 * 60 = 60 000 ms, a one-minute timeout.
        client.setTimeout(1000 * 60);
        client.post(getString(R.string.app_hide), rparam, new ApplicationHideResponseHandler());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class ApplicationHideResponseHandler extends AsyncHttpResponseHandler{
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish(){
            super.onFinish();
        }

        @Override
        // When the response returned by REST has Http
        // response code '200'
        public void onSuccess(int statusCode, Header[] headers,byte[] response )
        {
            // The body is decoded with the platform default charset and is only logged.
            Log.e("app hide response", ""+new String(response));
            Toast.makeText(AppIconHideActivity.this, "Please check your email. we sent notification to your email!", Toast.LENGTH_SHORT).show();
        }

        @Override
        // When the response returned by REST has Http
        // response code other than '200' such as '404',
        // '500' or '403' etc
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        }

    }
}
