package com.lorvirio.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.cytenia.utils.DataBase;
import com.selvedex.security.LockActivity;

/**
 * Once a second finds the app in front (usage events) and, when it is locked, opens LockActivity
 * for it. After LockActivity has saved "Lock"="True" the app stays open until another app comes to
 * the front, which sets "Lock" back to "False".
 */
public class AppService1 extends Service {
    private final Handler handler = new Handler();
    private String frontApp;
    private boolean lockShown;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkFrontApp();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(check);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    private String foregroundApp() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60 * 1000, now + 1);
        UsageEvents.Event event = new UsageEvents.Event();
        String front = frontApp;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        return front;
    }

    void checkFrontApp() {
        String front = foregroundApp();
        if (front == null || front.equals(getPackageName())) {
            return;
        }
        SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        if (!front.equals(frontApp)) {
            frontApp = front;
            lockShown = false;
            pref.edit().putString("Lock", "False").commit();
        }
        if (lockShown || "True".equals(pref.getString("Lock", "False"))) {
            return;
        }
        DataBase db = new DataBase(this);
        db.open();
        boolean locked = db.isLocked(front);
        db.close();
        if (locked) {
            lockShown = true;
            startActivity(new Intent(this, LockActivity.class).putExtra("Packagename", front)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
