package com.selvedex.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenia.adapter.MyAdapter;
import com.cytenia.utils.Constant1;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void launcher(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    private String states(MyAdapter adapter) {
        String s = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            s += adapter.getItem(i).getAppname() + "=" + adapter.getItem(i).status + " ";
        }
        return s.trim();
    }

    private boolean locked(String pkg) {
        DataBase db = new DataBase(context);
        db.open();
        boolean locked = db.isLocked(pkg);
        db.close();
        DataBaseNew list = new DataBaseNew(context);
        list.open();
        assertEquals(locked, list.getPackageListUnique(pkg, "1").getCount() == 1);
        list.close();
        return locked;
    }

    private static void clickHeader(ListView list, int id) {
        ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).findViewById(id).performClick();
        assertEquals(0, list.getHeaderViewsCount());
    }

    @Test
    public void listsLaunchersLocksUnlocksAndRemembers() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Utils.saveToUserDefaults(context, "app_name", context.getPackageName());
        launcher("com.z", "Zeta");
        launcher("com.a", "Alpha");
        launcher(context.getPackageName(), "Applock");

        ListAppFragment first = new ListAppFragment();
        host(first);
        for (int i = 0; i < 100 && first.adapter.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Alpha=false Zeta=false", states(first.adapter));
        ListView list = first.lvapp;
        assertEquals(1, list.getHeaderViewsCount());
        list.performItemClick(null, 1, 0);
        assertTrue(locked("com.a"));
        list.performItemClick(null, 1, 0);
        assertFalse(locked("com.a"));
        list.performItemClick(null, 2, 0);
        assertTrue(locked("com.z"));
        clickHeader(list, R.id.tvNotnow);
        assertEquals("1", Utils.getFromUserDefaults(context, "is_not_now"));

        Utils.saveToUserDefaults(context, "is_not_now", "");
        ListAppFragment next = new ListAppFragment();
        FragmentActivity activity = host(next);
        assertEquals("Alpha=false Zeta=true", states(next.adapter));
        clickHeader(next.lvapp, R.id.tvRate);
        assertEquals("1", Utils.getFromUserDefaults(context, "is_first"));
        assertEquals("market://details?id=" + context.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void scanStartedByTheListFinishesAfterItCloses() throws Exception {
        launcher("com.a", "Alpha");
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
            }
        });
        ListAppFragment fragment = new ListAppFragment();
        host(fragment).getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        hold.countDown();
        PhotoLockDirFragmentTest.settle();
        assertEquals("1", Utils.getFromUserDefaults(context, "is_appinstall_first"));
    }

    @Test
    public void openWithoutTheHeaderLocksTheTappedApp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Utils.saveToUserDefaults(context, "is_first", "1");
        DataBaseNew db = new DataBaseNew(context);
        db.open();
        db.inserAppList("com.a", "0", "Alpha", "1");
        db.close();
        Constant1.LIST_HEADER_ADDED = 1; // left by an earlier open that showed the header
        ListAppFragment fragment = new ListAppFragment();
        host(fragment);
        fragment.lvapp.performItemClick(null, 0, 0);
        assertTrue(locked("com.a"));
    }

    @Test
    public void lockTabsSwitchPagesAndBoosterEndsOtherApps() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("one", 11, new String[]{"com.one"}),
                new ActivityManager.RunningAppProcessInfo("two", 12, new String[]{"com.two", "com.one"}),
                new ActivityManager.RunningAppProcessInfo("me", 13, new String[]{context.getPackageName()})));
        LockFragment fragment = new LockFragment();
        FragmentActivity activity = host(fragment);
        ViewGroup strip = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Power Booster", ((TextView) strip.getChildAt(1)).getText().toString());
        ViewPager pager = fragment.getView().findViewById(R.id.pager);
        strip.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        strip.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(R.id.btnBoost).performClick();
        assertEquals("Ended 2 background apps", ((TextView) activity.findViewById(R.id.tvBoost)).getText().toString());
    }
}
