package com.lorvirio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvedex.security.LockActivity;

/**
 * Receives the dial code *#*#12345#*#* that AppIconHideActivity promises, and opens the app with its
 * PIN lock in force: LockActivity for this app's own package, which opens MainActivity after the
 * right PIN. FirstActivity can't be started while its icon is hidden.
 */
public class SecretCodeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, LockActivity.class)
                .putExtra("Packagename", context.getPackageName()).putExtra("OpenApp", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
