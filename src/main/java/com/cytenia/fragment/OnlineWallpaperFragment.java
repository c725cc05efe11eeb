/*
 * Shows a two-column grid of wallpapers whose image URLs are fetched page by page from a server.
 * onCreateView inflates the layout and calls init, which resets the paging state, attaches an
 * endless-scroll listener and asks for page 1 if a connection is present. Each request posts a
 * page_no form field, and OnlineWallpaperResponseHandler parses the JSON reply with Gson, appends
 * one AppData per URL to the shared appDatas list and then creates or refreshes the adapter. The
 * scroll listener and the handler share loading, previousTotal and pageNo, so a new page is
 * requested only after the item count has grown past the count seen for the last page. LoadImage
 * decodes one image from a URL off the main thread, stores that URL under a preference key and
 * sets a fresh adapter on the grid.
 */
package com.cytenia.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cytenia.adapter.OnlineWallPaperListAdapter;
import com.cytenia.object.AppData;
import com.cytenia.object.WallpaperInfo;
import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Constant1;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvedex.security.R;

import cz.msebera.android.httpclient.Header;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class OnlineWallpaperFragment extends Fragment {

    /**
     * Root of the inflated layout; it is set in onCreateView before init, which looks up every
     * child view through it.
     */
    View view;
    private RecyclerView gridWallPaper;
    GridLayoutManager mLayoutManager;
    /**
     * Read once in init and used only to decide whether page 1 is requested; pages asked for by
     * scrolling do not check it again.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    ProgressBar pb;
    ProgressDialog pd;
    /**
     * Size of appDatas after the last successful page.
     */
    int count = 0;
    Bitmap bitmap;
    ProgressDialog pDialog;
    WallpaperInfo wallpaperInfo;
    /**
     * Item count recorded when the last page was seen to have arrived; the scroll listener
     * compares the current count with it.
     */
    private int previousTotal = 0;
    /**
     * True while a page is awaited; starting true makes the first scrolls wait until page 1 has
     * added items.
     */
    private boolean loading = true;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Example: 20 items, 6 on screen, first visible at 9 gives 20 - 6 = 14 <= 9 + 5 = 14, so the
     * next page is asked for.
     */
    private int visibleThreshold = 5;
    /**
     * Number of the page last requested; page 1 is sent as "1" by init, so the first scroll
     * request is for page 2.
     */
    private int pageNo = 1;
    /**
     * The handler appends each page here and then notifies the adapter built from this list.
     */
    private ArrayList<AppData> appDatas = new ArrayList<AppData>();
    private InterstitialAd interstitialAds;

    /**
     * Fragments need a public no-argument constructor so the framework can create them again.
     */
    public OnlineWallpaperFragment() {

    }

    /**
     * Inflates without attaching to the container, which the framework adds itself, then wires the
     * views through init.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater
                .inflate(R.layout.fragment_newwallpaper, container, false);
        init();
        return view;
    }

    /**
     * Needs view to be set already, and sets mLayoutManager before the scroll listener, which
     * reads it on every scroll.
     */
    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        gridWallPaper = (RecyclerView) view.findViewById(R.id.gridWallPaper);
        // A span count of 2 gives two columns.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridWallPaper.setLayoutManager(mLayoutManager);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        // A view built again lists the wallpapers again from page one.
        appDatas.clear();
        pageNo = 1;
        previousTotal = 0;
        loading = true;
        // Endless scroll: a grid within visibleThreshold items of its end asks for the next page
        // once the last one has arrived. A page that adds nothing (status_code 0) ends the paging.
        gridWallPaper.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Child count is the number of item views currently laid out, roughly those on
                // screen.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // Once the count has grown past previousTotal the awaited page has arrived, so
                // loading is cleared and the new total kept.
                if (loading && totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
                if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
                    loading = true;
                    // Pre-increment moves pageNo before it is turned into the request string.
                    getOnlineWallpaper(String.valueOf(++pageNo));
                }
            }
        });

        // With no connection nothing is requested, and an empty grid never meets the scroll
        // condition, so no page loads until the view is built again.
        if (isInternetPresent) {
            getOnlineWallpaper("1");
        } else {
            Toast.makeText(getActivity(),
                    "Please check your internet connection!!!",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the grid behind the progress bar, then posts page_no to the wallpaper endpoint with a
     * new client and a 60000 ms (60 s) timeout.
     */
    public void getOnlineWallpaper(String pageno) {
        gridWallPaper.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        RequestParams param = new RequestParams();
        param.put("page_no", pageno);
        Log.e("request params", "" + param.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(Constant1.ONLINE_WALLPAPER, param,
                new OnlineWallpaperResponseHandler());
    }

    /**
     * onStart and onFinish bracket every request, and onFinish runs after either success or
     * failure.
     */
    public class OnlineWallpaperResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            gridWallPaper.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            super.onStart();
        }

        @Override
        public void onFinish() {
            gridWallPaper.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // A reply that comes after the screen has gone has nowhere to show.
            if (getActivity() == null) {
                return;
            }
            // Decodes the reply bytes with the platform default charset.
            String strResult = new String(responseBody);

            Log.e("wallpaper", "" + strResult);

            // The reply must carry status_code, msg and a wallpaperList whose entries have a url.
            wallpaperInfo = new Gson().fromJson(strResult, WallpaperInfo.class);
            int status_code = wallpaperInfo.status_code;
            // Only status 1 adds items; any other code shows the server's msg as a toast.
            if (status_code == 1) {

                // Each entry becomes an AppData holding only its online URL.
                for (int i = 0; i < wallpaperInfo.wallpaperList.size(); i++) {
                    AppData appData = new AppData();

                    appData.setOnlineUrl(wallpaperInfo.wallpaperList.get(i).url);
                    appDatas.add(appData);

                }
                count = appDatas.size();
                // The first successful page creates the adapter; later pages only notify it of the
                // grown list.
                if (gridWallPaper.getAdapter() == null) {
                    gridWallPaper.setAdapter(new OnlineWallPaperListAdapter(
                            getActivity(), appDatas));
                } else {
                    gridWallPaper.getAdapter().notifyDataSetChanged();
                }

            } else {

                Toast.makeText(getActivity(),
                        wallpaperInfo.msg, Toast.LENGTH_SHORT).show();

            }

        }

        /**
         * Only the progress bar and grid are reset; loading stays true, so scrolling requests no
         * further page until the item count grows.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                              Throwable error) {
            gridWallPaper.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads one image and keeps its URL as the chosen wallpaper, with a dialog shown
     * meanwhile.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download starts, so the dialog is up first.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading Image ....");
            pDialog.setMax(100);
            pDialog.setProgress(100);
            pDialog.show();

        }

        @Override
        protected Bitmap doInBackground(String... args) {
            url = args[0];
            Log.e("url", "" + url);
            try {
                // Opens the URL content as a stream and decodes it; any failure is caught and
                // logged.
                bitmap = BitmapFactory.decodeStream((InputStream) new URL(args[0]).getContent());
                // The key literal matches Constant1.WAllPAPAER_NAME.
                Utils.saveToUserDefaults(getActivity(),
                        "wallpapaer_name", url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            // A null image means nothing was decoded; the dialog is dismissed in both branches.
            if (image != null) {

                pDialog.dismiss();
                Toast.makeText(getActivity(), "Wallpaper downloaded successfully!!", Toast.LENGTH_SHORT).show();
            } else {

                pDialog.dismiss();
                Toast.makeText(getActivity(), "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();

            }
            // Replaces any adapter on the grid with a new one built over the same appDatas list.
            gridWallPaper.setAdapter(new OnlineWallPaperListAdapter(
                    getActivity(), appDatas));

        }
    }
}
