package com.selvedex.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.lorvirio.service.DeviceAdmin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UninstallPreventTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    private final ComponentName admin = new ComponentName(context, DeviceAdmin.class);

    private static void assertShowsOff(ImageView ivSwitch) {
        assertTrue(ivSwitch.isSelected());
        assertEquals(R.drawable.sound_off, shadowOf(ivSwitch.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchAddsAndRemovesTheDeviceAdmin() {
        AppUninstallPreventActivity screen = Robolectric.setupActivity(AppUninstallPreventActivity.class);
        ImageView ivSwitch = screen.findViewById(R.id.ivSwitch);
        assertShowsOff(ivSwitch);
        ivSwitch.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        shadowOf(dpm).setActiveAdmin(admin);
        AppUninstallPreventActivity active = Robolectric.setupActivity(AppUninstallPreventActivity.class);
        ivSwitch = active.findViewById(R.id.ivSwitch);
        assertFalse(ivSwitch.isSelected());
        ivSwitch.performClick();
        assertFalse(dpm.isAdminActive(admin));
        assertShowsOff(ivSwitch);
    }
}
