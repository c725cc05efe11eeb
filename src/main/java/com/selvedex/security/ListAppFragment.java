/*
 * Shows the device's launchable apps in a list and lets the user lock or unlock each one with a
 * tap. On the first open the package table is empty, so a background task scans launcher
 * activities, stores each new app, and hands a sorted list to the adapter. On later opens the list
 * is rebuilt from that table instead. A tap flips an app's state in two stores: a row in the
 * "getapppackage" table and the flag in the package table. An optional rating header shares
 * Constant1.LIST_HEADER_ADDED with the click handler, which uses it to map list positions to
 * adapter rows. Launcher packages matching the theme name are also appended to a JSON theme list
 * kept in preferences.
 */
package com.selvedex.security;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.adapter.MyAdapter;
import com.cytenia.object.PackageInfoClass;
import com.cytenia.object.ThemeData;
import com.cytenia.utils.Constant1;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class ListAppFragment extends Fragment {

    View view;
    ListView lvapp;
    String packagename;
    ActivityManager mgr;
    MyAdapter adapter;
    PackageManager pm;
    PackageInfo pkgInfo;
    ProgressBar progressLarge;
    // The application context: the app scan goes on with it after this fragment has left its
    // activity.
    Context context;

    /**
     * Helper for the package table that holds each app's name, label and lock flag. GetAppsInfo
     * replaces it with a fresh instance built on the application context for every scanned app.
     */
    DataBaseNew db1;
    /**
     * Sorted rows last handed to the adapter. getappList and GetAppsInfo each build a new list,
     * and the click handler reads app names from it at the same position it uses for the adapter.
     */
    ArrayList<PackageInfoClass> listpackage;

    /**
     * Theme entries deserialized from the JSON string in PrefUtils, changed by adddata and written
     * back as JSON.
     */
    ArrayList<ThemeData> appDatas;
    Gson gson = new Gson();

    private InterstitialAd interstitialAds;

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT inserts line
     * breaks into long output, so the returned string is multi-line for most images.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_list_apps, container, false);

        initView();

        return view;
    }

    public void initView() {
        context = getActivity().getApplicationContext();
        db1 = new DataBaseNew(getActivity());
        listpackage = new ArrayList<>();
        adapter = new MyAdapter(getActivity());
        lvapp = (ListView) view.findViewById(R.id.list_apps);
        // The header is inflated with no parent; its layout params are set once the ListView adds
        // it.
        final View theInflatedView = LayoutInflater.from(getActivity()).inflate(R.layout.view_listheader, null);
        final TextView tvNotNow = (TextView) theInflatedView.findViewById(R.id.tvNotnow);
        final TextView tvRate = (TextView) theInflatedView.findViewById(R.id.tvRate);

        // Whether this open of the list adds the header; the taps in onItemClick are offset by it.
        Constant1.LIST_HEADER_ADDED = 0;
        // A non-empty "is_not_now" value means the user tapped "not now" earlier; the "Not now"
        // button writes "1".
        if (!Utils.getFromUserDefaults(getActivity(), "is_not_now").equals("")) {
            // After "not now", the rating header only shows again by chance
            int min = 10;
            int max = 40;
            Random r = new Random();
            // nextInt(30) + 10 yields 10 to 39, so only the draw of 25 adds the header, a 1 in 30
            // chance per open.
            int num1 = r.nextInt(max - min) + min;
            if (num1 == 25) {
                Constant1.LIST_HEADER_ADDED = 1;
                lvapp.addHeaderView(theInflatedView);
            }
        } else if (Utils.getFromUserDefaults(getActivity(), "is_first").equals("")) {
            Constant1.LIST_HEADER_ADDED = 1;
            lvapp.addHeaderView(theInflatedView);
        }
        progressLarge = (ProgressBar) view.findViewById(R.id.progressLarge);
        // Older ListView versions reject addHeaderView after setAdapter, so the header is added
        // before the adapter is set.
        lvapp.setOnItemClickListener(mItemClickListener);
        lvapp.setAdapter(adapter);
        db1.open();
        // An empty package table means no scan has been stored yet. That choice decides between
        // the background scan and a synchronous load from the table.
        Cursor stored = db1.getPackageList();
        if (stored.getCount() == 0) {
            new GetAppsInfo().execute();
        } else {
            progressLarge.setVisibility(View.GONE);
            getappList();
        }
        // This cursor only supplies the row count; getappList opens its own.
        stored.close();

        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the header 1000 pixels to the left over one second. The header is then
                // removed and the list rebuilt from the table.
                TranslateAnimation translateAnimation = new TranslateAnimation(0f, -1000f, 0f, 0f);
                translateAnimation.setDuration(1000);
                theInflatedView.startAnimation(translateAnimation);

                Utils.saveToUserDefaults(getActivity(), "is_not_now", "1");
                // Reset before removal so onItemClick stops shifting positions by one.
                Constant1.LIST_HEADER_ADDED = 0;
                lvapp.removeHeaderView(theInflatedView);
                getappList();

            }
        });

        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing "is_first" stops the else-if branch in initView from adding the header
                // on later opens, since "is_not_now" stays empty.
                Utils.saveToUserDefaults(getActivity(), "is_first", "1");
                Constant1.LIST_HEADER_ADDED = 0;
                lvapp.removeHeaderView(theInflatedView);
                getappList();
                // The stored "app_name" value is used as the package id in the Play Store market
                // URI.
                final String storeUrl = "market://details?id=" + Utils.getFromUserDefaults(getActivity(), "app_name");
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(storeUrl));
                startActivity(viewIntent);

            }
        });
    }

    /**
     * Reads every table row except the one whose package, column 1, equals the stored "app_name".
     * Column 3 gives the label with '^' turned back into an apostrophe, and column 2 equal to "1"
     * marks the app locked. With an empty table the adapter is left unchanged.
     */
    public void getappList() {
        listpackage = new ArrayList<>();
        DataBaseNew appList = new DataBaseNew(getActivity());
        appList.open();
        Cursor apps = appList.getPackageList();
        Log.e("app cursour count", apps.getCount() + "");
        if (apps.getCount() > 0) {
            if (apps.moveToFirst()) {
                do {
                    if (!apps.getString(1).equalsIgnoreCase(Utils.getFromUserDefaults(getActivity(), "app_name"))) {
                        PackageInfoClass packageInfoClass = new PackageInfoClass();
                        packageInfoClass.setAppname(apps.getString(3).replace("^", "'"));
                        packageInfoClass.setAppsPackagename(apps.getString(1));
                        packageInfoClass.setAppsIcon(apps.getString(1));
                        if (apps.getString(2).equals("1")) {
                            packageInfoClass.status = true;
                        } else {
                            packageInfoClass.status = false;
                        }

                        listpackage.add(packageInfoClass);
                    }
                } while (apps.moveToNext());
            }
            // String.compareTo is case-sensitive, so uppercase letters come first: "Zoom" sorts
            // before "maps".
            Collections.sort(listpackage, new Comparator<PackageInfoClass>() {
                @Override
                public int compare(PackageInfoClass o1, PackageInfoClass o2) {
                    return o1.getAppname().compareTo(o2.getAppname());
                }
            });
            adapter.AddMydata(listpackage);

        }
        // Closes only this method's own helper; db1 is left as it was.
        apps.close();
        appList.close();
    }


    public void getpackagename(String packagename) {
        this.packagename = packagename;
    }

    /**
     * Adds or refreshes one theme entry in the stored JSON list. An existing entry for the package
     * is replaced in place by a copy marked downloaded. A new package is appended with theme id
     * "1" only if it ships a drawable named "banner". When nothing is stored yet, the list is
     * first seeded with a default entry for this app.
     */
    public void adddata(String packageName, String bannername) {

        ThemeData themeData = new ThemeData();
        Type type = new TypeToken<List<ThemeData>>() {
        }.getType();

        if (!PrefUtils.getTheme(context).equals("")) {
            appDatas = gson.fromJson(PrefUtils.getTheme(context), type);
            themeData.setPackagename(packageName);
            // Matching goes through List.indexOf, so whether an entry counts as found depends on
            // ThemeData.equals with only the package name set.
            int pos = appDatas.indexOf(themeData);
            if (pos != -1) {
                ThemeData downloaded = new ThemeData();
                downloaded.setIs_download(true);
                downloaded.setBanner_img(appDatas.get(pos).getBanner_img());
                downloaded.setBanner_name(appDatas.get(pos).getBanner_name());
                downloaded.setPackagename(appDatas.get(pos).getPackagename());
                downloaded.setTheme_id(appDatas.get(pos).getTheme_id());
                // Removing and inserting at the same index keeps the entry's place in the list.
                appDatas.remove(pos);
                appDatas.add(pos, downloaded);

            } else {
                ThemeData newTheme = new ThemeData();
                newTheme.setIs_download(true);
                newTheme.setBanner_img("banner");
                newTheme.setBanner_name(bannername);
                newTheme.setTheme_id("1");
                newTheme.setPackagename(packageName);
                Log.e("data added", "true");
                // The bitmap is loaded only to test that the banner exists and is then dropped.
                if (getDrawable(packageName, "banner") != null) {
                    appDatas.add(newTheme);
                }


            }
            PrefUtils.setTheme(context, gson.toJson(appDatas));
        } else {

            appDatas = new ArrayList<>();
            ThemeData defaultTheme = new ThemeData();
            // The seed entry for this app carries theme id "0" and is always first in a newly
            // created list.
            defaultTheme.setPackagename(context.getPackageName());
            defaultTheme.setTheme_id("0");
            defaultTheme.setBanner_name("default");
            // The image field of the default entry holds the platform's localized "Cancel" text.
            defaultTheme.setBanner_img(context.getString(android.R.string.cancel));
            defaultTheme.setIs_download(true);
            appDatas.add(defaultTheme);
            ThemeData newTheme = new ThemeData();
            newTheme.setIs_download(true);
            newTheme.setBanner_img("banner");
            newTheme.setBanner_name(bannername);
            newTheme.setTheme_id("1");
            newTheme.setPackagename(packageName);
            Log.e("data added", "true");
            if (getDrawable(packageName, "banner") != null) {
                appDatas.add(newTheme);
            }

            PrefUtils.setTheme(context, gson.toJson(appDatas));
        }

    }

    /**
     * Returns null when the package is not installed or has no drawable with the given name. The
     * resource must be a bitmap drawable for the cast to succeed.
     */
    public Bitmap getDrawable(String packageName, String drawableName) {
        Bitmap res = null;
        try {
            PackageManager pkgManager = context.getPackageManager();
            Resources resources = pkgManager.getResourcesForApplication(packageName);
            // getIdentifier returns 0 when no drawable has that name, which leaves the result
            // null.
            int resourceId = resources.getIdentifier(drawableName, "drawable",packageName);
            if (resourceId != 0) {
                Log.d("tag", "resID = " + resourceId);
                Drawable drawable = resources.getDrawable(resourceId);
                res = ((BitmapDrawable)drawable).getBitmap();
                Log.d("tag", "resID = " + resourceId);
            }
        }catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // When the rating header is attached, ListView counts it as row 0, so a tap on it is
            // ignored and every other position is shifted down by one to index the adapter.
            if (Constant1.LIST_HEADER_ADDED == 1) {
                if (position == 0) {
                    return;
                } else {
                    position = position - 1;
                }
            }
            // The lock sound plays only when the stored value is 0.
            int sound = Utils.getIntegerFromUserDefaults(getActivity(), "param_valid_sound");

            if (sound == 0) {
                MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.lock_sound);
                // Each tap creates its own player, and releasing it on completion frees it once
                // the sound ends.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }


            // A false status means the app is currently unlocked, so this tap locks it.
            if (!adapter.getItem(position).status) {

                Toast.makeText(getActivity(), " Locked :" + listpackage.get(position).getAppname(), Toast.LENGTH_SHORT).show();


                // Locking writes a row with flag "1" to the "getapppackage" table and sets the
                // package table's flag to "1".
                ContentValues cv = new ContentValues();
                cv.put("packagename", adapter.getItem(position).getAppsPackagename());
                cv.put("flag", "1");
                DataBase lockedApps = new DataBase(getActivity());
                lockedApps.open();
                long insert = lockedApps.insert("getapppackage", cv);
                lockedApps.close();

                db1.open();
                db1.updateAppList(adapter.getItem(position).getAppsPackagename(), "1");
                db1.close();

                // The row is shown locked only when the insert did not return -1.
                if (insert != -1) {
                    adapter.setSelected(position, true);
                }
            } else {
                Toast.makeText(getActivity(), listpackage.get(position).getAppname() + " Unlocked", Toast.LENGTH_SHORT).show();
                // The condition matches this package's rows with flag 1, the same rows the lock
                // branch inserts.
                String delete_query = "packagename='" + adapter.getItem(position).getAppsPackagename() + "' and flag=1";

                DataBase lockedApps = new DataBase(getActivity());
                lockedApps.open();
                lockedApps.delete("getapppackage", delete_query);
                lockedApps.close();

                db1.open();
                db1.updateAppList(adapter.getItem(position).getAppsPackagename(), "0");
                db1.close();

                // Unlocking clears the row's selection whether or not the delete removed anything.
                adapter.setSelected(position, false);
            }
        }
    };

    /**
     * Scans launcher activities and stores any package not yet in the table. It builds a sorted
     * list with each app's lock state, then gives that list to the adapter on the UI thread.
     */
    public class GetAppsInfo extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            progressLarge.setVisibility(View.VISIBLE);
            listpackage = new ArrayList<>();
            // ACTION_MAIN with CATEGORY_LAUNCHER returns one entry per launcher activity, so an
            // app with two launcher icons appears twice here.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> packagesList = context.getPackageManager().queryIntentActivities(mainIntent,
                    0);

            DataBase lockedApps = new DataBase(context);
            lockedApps.open();
            for (int i = 0; i < packagesList.size(); i++) {
                String label = packagesList.get(i).activityInfo.applicationInfo
                        .loadLabel(context.getPackageManager()).toString();
                String packages = packagesList.get(i).activityInfo.packageName;
                // The loaded icon is not kept; the adapter gets the package name as the icon key
                // instead.
                packagesList.get(i).activityInfo.applicationInfo
                        .loadIcon(context.getPackageManager());

                // Skip apps whose label is already in the list
                boolean entry = true;
                for (int j = 0; j < listpackage.size(); j++) {
                    PackageInfoClass packageInfoClass = listpackage.get(j);
                    if (packageInfoClass.getAppname().equalsIgnoreCase(label)) {
                        entry = false;
                        break;
                    }
                }
                /*************************Insert Data To sqlite ***************************/
                db1 = new DataBaseNew(context);
                // Leaves this app itself out of the list and the table.
                if (!packages.equalsIgnoreCase(Utils.getFromUserDefaults(context, "app_name"))) {
                    if (entry) {
                        PackageInfoClass packageInfoClass = new PackageInfoClass();
                        packageInfoClass.setAppname(label);
                        packageInfoClass.setAppsPackagename(packages);
                        packageInfoClass.setAppsIcon(packages);
                        listpackage.add(packageInfoClass);
                        db1.open();
                        // A package that is already stored keeps its row and flag; only new
                        // packages are inserted.
                        Cursor appcursour = db1.getPackageList(packages);
                        if (appcursour.getCount() > 0) {
                            appcursour.close();
                        } else {
                            // Apostrophes in the label are stored as '^', and getappList turns
                            // them back.
                            db1.inserAppList(packages, "0", label.replace("'", "^"), "1");

                            // Packages whose name contains the theme_packagename string are also
                            // recorded in the theme list.
                            if (packages.contains(context.getResources().getString(R.string.theme_packagename))) {
                                adddata(packages, label);
                            }


                            appcursour.close();
                        }
                        // Reads the lock state back for every package, including existing rows
                        // whose flag may already be "1".
                        Cursor packagecursor = db1.getPackageListUnique(packages, "1");
                        if (packagecursor != null && packagecursor.getCount() > 0) {
                            packageInfoClass.status = true;
                        } else {
                            packageInfoClass.status = false;
                        }
                        packagecursor.close();
                        db1.close();

                    }
                }
            }
            // Same case-sensitive order as getappList, so both paths present rows identically.
            Collections.sort(listpackage, new Comparator<PackageInfoClass>() {
                @Override
                public int compare(PackageInfoClass o1, PackageInfoClass o2) {
                    return o1.getAppname().compareTo(o2.getAppname());
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressLarge.setVisibility(View.GONE);

            // onPostExecute runs on the UI thread, so the adapter update and hiding the progress
            // bar happen there.
            adapter.AddMydata(listpackage);
            // Marks that the first scan has completed.
            Utils.saveToUserDefaults(context, "is_appinstall_first", "1");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
