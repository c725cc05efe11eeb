package com.selvedex.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationDisplayClassTest {

    @Test
    public void showsServerThemesAndOpensStorePage() throws Exception {
        StubServer.start();
        NotificationDisplayClass activity = Robolectric.setupActivity(NotificationDisplayClass.class);
        GridView grid = activity.findViewById(R.id.themegrid);
        for (int i = 0; i < 200 && grid.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.selvedex.theme.blue",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineShowsMessage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.setupActivity(NotificationDisplayClass.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please check your internet connection!", shadowOf(dialog).getMessage().toString());
    }
}
