package com.lorvirio.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.cytenia.object.AppThemeInfo;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.DataBaseNew;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvedex.security.R;

import cz.msebera.android.httpclient.Header;

/**
 * Broadcast receiver that, when the device has a connection, downloads the theme list and stores
 * any banners not already saved.
 */
public class AddBackgroundData extends BroadcastReceiver {

    Intent intent;
    Intent pwdIntent = null;
    Context mcontext;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ActivityManager activityManager;
    String mPackageName;
    ActivityManager mActivityManager;
    AppThemeInfo appThemeInfo;

    DataBase dba;

    @Override
    public void onReceive(Context context, Intent intent) {
        mcontext = context;

        cd = new ConnectionDetector(mcontext);
        isInternetPresent = cd.isConnectingToInternet();
        // Without a connection nothing is fetched, and nothing is retried until the next
        // broadcast.
        if (isInternetPresent) {
            Log.e("service","Started");
            getAppTheme();
        }
    }

    private void getAppTheme() {
        RequestParams params = new RequestParams();

        AsyncHttpClient client = new AsyncHttpClient();
        // 60 * 1000 = 60000 ms, so the request times out after 60 seconds.
        client.setTimeout(60 * 1000);
        client.get(mcontext.getString(R.string.app_theme), params, new AppThemeResponseHandler());
    }


    class AppThemeResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = new String(responseBody);
            Log.e("====response=>", "" + response);

            Gson gson = new Gson();
            appThemeInfo = gson.fromJson(response, AppThemeInfo.class);

            DataBaseNew dba1 = new DataBaseNew(mcontext);

            // Store each banner that is not in the database yet
            for (int i = 0; i < appThemeInfo.listdata.size(); i++) {
                Log.e("Banner data", "" + appThemeInfo.listdata.get(i).Description);

                dba1.open();
                Cursor cursor = dba1.checkForUniqueRecord(appThemeInfo.listdata.get(i).Id);
                // A matching Id means the banner is already stored, so it is skipped rather than
                // inserted twice.
                if (cursor.getCount() > 0) {
                    cursor.close();
                } else {
                    // Single quotes in the description are stored as "^", so "it's" is saved as
                    // "it^s" and readers must map it back.
                    dba1.insertBanner(appThemeInfo.listdata.get(i).Id, appThemeInfo.listdata.get(i).Title, appThemeInfo.listdata.get(i).Icon, appThemeInfo.listdata.get(i).Description.replace("'", "^"));
                    cursor.close();
                }

            }
            dba1.close();
        }

        /**
         * Failures store nothing.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    }
}
