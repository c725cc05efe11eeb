package com.selvedex.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.cytenia.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppIconHideActivityTest {

    @Test
    public void hidesAndShowsLauncherEntryAndMailsCode() throws Exception {
        StubServer.start();
        String email = "hide" + System.nanoTime() + "@example.com";
        AppIconHideActivity activity = Robolectric.setupActivity(AppIconHideActivity.class);
        Utils.saveToUserDefaults(activity, "valid_email", email);
        PackageManager pm = activity.getPackageManager();
        ComponentName first = new ComponentName(activity, FirstActivity.class);
        ImageView ivSwitch = activity.findViewById(R.id.ivSwitch);

        ivSwitch.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(first));
        assertTrue(activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("ishide", false));
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Please check your email. we sent notification to your email!", ShadowToast.getTextOfLatestToast());
        String outbox = new String(Files.readAllBytes(StubServer.OUTBOX));
        assertTrue(outbox.contains("To: " + email + "\n") && outbox.contains("*#*#12345#*#*"));

        // While hidden, the dial code opens the app through the PIN lock for its own package
        Utils.saveToUserDefaults(activity, "pin", "1290");
        // Robolectric registers manifest receivers by action alone, so the code is resolved as the system does
        Intent code = new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://12345"));
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(code, 0);
        assertEquals(1, receivers.size());
        assertEquals(0, pm.queryBroadcastReceivers(new Intent(code).setData(Uri.parse("android_secret_code://54321")), 0).size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(activity.getApplication(), code);
        Intent lockIntent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lockIntent.getComponent().getClassName());
        assertEquals(activity.getPackageName(), lockIntent.getStringExtra("Packagename"));
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, lockIntent).setup().get();
        LockScreensTest.click(lock, R.id.layOne, R.id.laySecond, R.id.layNingth, R.id.layNingth);
        assertNull(shadowOf(lock).getNextStartedActivity());
        LockScreensTest.click(lock, R.id.layBack, R.id.layZero);
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

        ivSwitch.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(first));
        assertFalse(activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("ishide", true));
    }
}
