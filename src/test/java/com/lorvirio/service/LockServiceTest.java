package com.lorvirio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cytenia.utils.DataBase;
import com.selvedex.security.LockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));

    private Intent bringToFront(String pkg) {
        usage.addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedAppInFrontOpensTheLockUntilUnlocked() {
        Robolectric.buildService(AlarmService.class).create();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppService1.class.getName(), service.getComponent().getClassName());
        DataBase db = new DataBase(app);
        db.open();
        ContentValues row = new ContentValues();
        row.put("packagename", "com.locked");
        row.put("flag", "1");
        db.insert("getapppackage", row);
        db.close();
        Robolectric.buildService(AppService1.class).create();

        assertNull(bringToFront("com.free"));
        Intent lock = bringToFront("com.locked");
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.locked", lock.getStringExtra("Packagename"));
        app.getSharedPreferences("pref", 0).edit().putString("Lock", "True").commit();
        assertNull(bringToFront(app.getPackageName()));
        assertNull(bringToFront("com.locked"));
        assertNull(bringToFront("com.free"));
        assertEquals("False", app.getSharedPreferences("pref", 0).getString("Lock", ""));
        assertEquals("com.locked", bringToFront("com.locked").getStringExtra("Packagename"));
    }
}
