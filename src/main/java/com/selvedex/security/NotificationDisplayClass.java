/*
 * Shows a grid of items fetched as JSON from the URL held in the app_theme string resource, and
 * opens an item's store details page when it is tapped. onCreate calls init, which attaches an
 * empty adapter to the grid and starts the request only when a connection is reported, otherwise
 * showing a message. The response handler parses the body with Gson into appThemeInfo and adds its
 * listdata to the adapter, and the grid's click listener reads that same list by position. A
 * progress dialog covers the request from start to finish.
 */
package com.selvedex.security;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cytenia.adapter.ThemeListAdapter1;
import com.cytenia.object.AppThemeInfo;
import com.cytenia.utils.AlertMessages;
import com.cytenia.utils.ConnectionDetector;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class NotificationDisplayClass extends AppCompatActivity {

    GridView themegrid;
    ConnectionDetector cd;
    /**
     * Sampled once in init and never re-checked, so a connection gained after the screen opens
     * does not start a fetch.
     */
    Boolean isInternetPresent = false;
    ProgressDialog pd;
    ImageView imgback;
    ThemeListAdapter1 themeListAdapter;
    AppThemeInfo appThemeInfo;
    AlertMessages message;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationdisplay);

        init();


    }


    public void init() {
        message = new AlertMessages(NotificationDisplayClass.this);
        cd = new ConnectionDetector(NotificationDisplayClass.this);
        isInternetPresent = cd.isConnectingToInternet();
        themegrid = (GridView) findViewById(R.id.themegrid);
        imgback = (ImageView) findViewById(R.id.imgback);
        themeListAdapter = new ThemeListAdapter1(NotificationDisplayClass.this);
        // The grid gets its adapter before any data exists; onSuccess fills the adapter later.
        themegrid.setAdapter(themeListAdapter);
        if (isInternetPresent) {
            getAppTheme();
        } else {
            message.showCutomMessage("Please check your internet connection!");
        }

        themegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Relies on the tapped position being a valid index into appThemeInfo.listdata,
                // which is only assigned in onSuccess, the same list that fills the adapter.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appThemeInfo.listdata.get(position).Id);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    private void getAppTheme() {
        // Indeterminate and not cancelable, so the user cannot close it; the handler's onFinish
        // dismisses it. pd is assigned here before the request is issued, so the handler's
        // callbacks find it set.
        pd = ProgressDialog.show(NotificationDisplayClass.this, "", "Loading...", true, false);

        RequestParams params = new RequestParams();

        AsyncHttpClient fetch_client = new AsyncHttpClient();
        // The timeout is in milliseconds: 60 * 1000 gives 60 seconds.
        fetch_client.setTimeout(60 * 1000);
        fetch_client.get(getString(R.string.app_theme), params,
                new AppThemeResponseHandler());
    }


    class AppThemeResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            pd.show();
            super.onStart();
        }

        @Override
        public void onFinish() {
            // onFinish follows both onSuccess and onFailure, so the dialog closes whether or not
            // the request worked.
            pd.dismiss();

            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // Decodes the bytes with the platform default charset.
            String strResp = new String(responseBody);
            Gson gson = new Gson();
            // Gson fills AppThemeInfo from the JSON fields and replaces any earlier result.
            appThemeInfo = gson.fromJson(strResp, AppThemeInfo.class);
            themeListAdapter.addAll(appThemeInfo.listdata);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }



}
