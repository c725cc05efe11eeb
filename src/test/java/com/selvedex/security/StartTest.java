package com.selvedex.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.EditText;

import com.cytenia.utils.Utils;
import com.lorvirio.service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void firstRunSavesPinAndEmailThenOpensMain() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        assertEquals(context.getPackageName(), Utils.getFromUserDefaults(context, "app_name"));
        ((EditText) first.findViewById(R.id.etPin)).setText("2468");
        first.findViewById(R.id.tvNext).performClick();
        Intent email = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals("2468", email.getStringExtra("Pin"));

        ConfirmEmailActivity confirm = Robolectric.buildActivity(ConfirmEmailActivity.class, email).setup().get();
        EditText address = confirm.findViewById(R.id.etConfirmEmail);
        address.setText("not an address");
        confirm.findViewById(R.id.ivNext).performClick();
        assertEquals("Please Enter Valid Email Address",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        address.setText("me@mail.example");
        usageAccess(AppOpsManager.MODE_IGNORED);
        confirm.findViewById(R.id.ivNext).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivTurnOn));
        assertEquals("", Utils.getFromUserDefaults(context, "pin"));

        usageAccess(AppOpsManager.MODE_ALLOWED);
        confirm.findViewById(R.id.ivNext).performClick();
        assertEquals("2468", Utils.getFromUserDefaults(context, "pin"));
        assertEquals("me@mail.example", Utils.getFromUserDefaults(context, "valid_email"));
        assertEquals(0, Utils.getIntegerFromUserDefaults(context, "login_type"));
        assertEquals(MainActivity.class.getName(), startedClass(confirm));
    }

    private String laterRun(String pin) {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        Intent lockIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(context.getPackageName(), lockIntent.getStringExtra("Packagename"));
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, lockIntent).setup().get();
        for (char digit : pin.toCharArray()) {
            int index = digit == '0' ? 9 : digit - '1';
            lock.findViewById(new int[]{R.id.layOne, R.id.laySecond, R.id.layThird, R.id.layFourth, R.id.layFifth,
                    R.id.laySisxth, R.id.laySeven, R.id.layEighth, R.id.layNingth, R.id.layZero}[index]).performClick();
        }
        lock.onBackPressed();
        shadowOf(first).receiveResult(lockIntent, Activity.RESULT_CANCELED, null);
        assertTrue(first.isFinishing());
        return startedClass(first);
    }

    @Test
    public void laterRunOpensMainOnlyAfterTheSavedPin() {
        Utils.saveToUserDefaults(context, "pin", "1357");
        assertNull(laterRun("1358"));
        assertEquals(MainActivity.class.getName(), laterRun("1357"));
    }

    @Test
    public void mainMenuOpensEveryScreenAndStartsTheLockService() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(AlarmService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LockFragment);
        int[] fragments = {R.id.menu_theme, R.id.menu_background, R.id.menu_photos, R.id.menu_lock};
        Class<?>[] shown = {ChaneThemeFragment.class, ChangeBackgroundFragment.class, PhotoLockDirFragment.class, LockFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            shadowOf(main).clickMenuItem(fragments[i]);
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(shown[i], main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        }
        int[] screens = {R.id.menu_password, R.id.menu_email, R.id.menu_hide, R.id.menu_uninstall, R.id.menu_offers};
        Class<?>[] opened = {PasswordLockActivity.class, ChangeEmailActivity.class, AppIconHideActivity.class,
                AppUninstallPreventActivity.class, NotificationDisplayClass.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(main).clickMenuItem(screens[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            assertEquals(i == 0, intent.getBooleanExtra("isFromTab", false));
        }
        main.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
    }
}
