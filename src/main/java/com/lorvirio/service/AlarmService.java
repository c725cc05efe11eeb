package com.lorvirio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.e("service started", "yesss..");

        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY;
    }


    @Override
    public void onCreate() {

        super.onCreate();
        // This runs once per service instance, not on every start command.
        Intent intent = new Intent(this, AppService1.class);

// Start the service ...and to stop you can call stopService(intent);

        startService(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("onTaskRemoved","true");
        super.onTaskRemoved(rootIntent);
    }
}
