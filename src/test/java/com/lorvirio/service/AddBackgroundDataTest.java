package com.lorvirio.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cytenia.utils.DataBaseNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddBackgroundDataTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SQLiteDatabase db = new DataBaseNew(context).getWritableDatabase();

    private String broadcast(long before) throws InterruptedException {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 200 && DatabaseUtils.queryNumEntries(db, "banner") == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return DatabaseUtils.stringForQuery(db, "SELECT group_concat(id || ':' || description, '|') FROM banner", null);
    }

    @Test
    public void keepsEachNewThemeOnce() throws Exception {
        StubServer.start();
        String red = "com.selvedex.theme.red:A bold red lock screen that^s easy to spot.";
        String blue = "com.selvedex.theme.blue:A calm blue lock screen.";
        assertEquals(red + "|" + blue, broadcast(0));
        db.delete("banner", "id=?", new String[]{"com.selvedex.theme.red"});
        assertEquals(blue + "|" + red, broadcast(1));
        db.close();
    }
}
