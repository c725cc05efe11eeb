package com.selvedex.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.welridor.lock.ConfirmGesturePstternLock;
import com.welridor.lock.GestureConstant;
import com.welridor.lock.SaveGesturePatternLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static String slots(Activity a) {
        String s = "";
        for (int id : new int[]{R.id.tvOne, R.id.tvSecond, R.id.tvThird, R.id.tvFourth}) {
            s += ((TextView) a.findViewById(id)).getText();
        }
        return s;
    }

    @Test
    public void pinLockOpensOnlyForTheStoredPin() {
        Utils.saveToUserDefaults(context, "pin", "1290");
        Intent intent = new Intent(context, LockActivity.class).putExtra("Packagename", "com.other.app");
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        click(lock, R.id.layOne, R.id.laySecond, R.id.layNingth, R.id.layEighth);
        assertEquals("****", slots(lock));
        assertFalse(lock.isFinishing());
        click(lock, R.id.layBack);
        assertEquals("***", slots(lock));
        assertFalse(ShadowLog.getLogsForTag("clear").get(0).msg.contains("129"));
        click(lock, R.id.layClear);
        assertEquals("", slots(lock));
        click(lock, R.id.layOne, R.id.laySecond, R.id.layNingth, R.id.layZero);
        assertTrue(lock.isFinishing());
        assertEquals("True", context.getSharedPreferences("pref", 0).getString("Lock", ""));
    }

    @Test
    public void passwordIsSavedOnlyWhenBothEntriesMatch() {
        Intent intent = new Intent(context, PasswordLockActivity.class).putExtra("isFromTab", true);
        PasswordLockActivity screen = Robolectric.buildActivity(PasswordLockActivity.class, intent).setup().get();
        EditText enter = screen.findViewById(R.id.enterpass);
        EditText confirm = screen.findViewById(R.id.confirmpass);
        click(screen, R.id.donebtn);
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        enter.setText("secret");
        confirm.setText("secreT");
        click(screen, R.id.donebtn);
        assertEquals("Confirm Password Not Matched", ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getFromUserDefaults(context, "valid_password"));
        confirm.setText("secret");
        click(screen, R.id.donebtn);
        assertEquals("secret", Utils.getFromUserDefaults(context, "valid_password"));
        assertEquals(2, Utils.getIntegerFromUserDefaults(context, "login_type"));
        assertTrue(screen.isFinishing());
    }

    // Draws the strokes one straight after another
    private static void draw(View view, float[][]... strokes) {
        long t = SystemClock.uptimeMillis();
        for (float[][] points : strokes) {
            for (int i = 0; i < points.length; i++, t += 20) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN
                        : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, points[i][0], points[i][1], 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void patternLockKeepsTheDrawnPatternAndConfirmsOnlyThatOne() {
        float[][] ell = {{40, 40}, {40, 100}, {40, 160}, {40, 220}, {100, 220}, {160, 220}, {220, 220}};
        float[][] line = {{40, 40}, {100, 100}, {160, 160}, {220, 220}, {260, 260}, {300, 300}, {330, 330}};
        ArrayList<GesturePoint> older = new ArrayList<>();
        for (int i = 0; i < line.length; i++) {
            older.add(new GesturePoint(line[i][0], line[i][1], i * 20));
        }
        Gesture gesture = new Gesture();
        gesture.addStroke(new GestureStroke(older));
        GestureLibrary library = GestureLibraries.fromFile(context.getExternalFilesDir(null) + "/gesture.txt");
        library.addGesture(GestureConstant.GesterName, gesture);
        assertTrue(library.save());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_pattern);
        SaveGesturePatternLock save = Robolectric.buildActivity(SaveGesturePatternLock.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        draw(save.findViewById(R.id.savegestures), ell);
        Intent confirm = shadowOf(save).getNextStartedActivityForResult().intent;
        ConfirmGesturePstternLock screen = Robolectric.buildActivity(ConfirmGesturePstternLock.class, confirm).setup().get();
        View overlay = screen.findViewById(R.id.savegestures);
        draw(overlay, ell, line);
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Utils.getIntegerFromUserDefaults(context, "login_type"));
        draw(overlay, ell);
        assertEquals("Set your password Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Utils.getIntegerFromUserDefaults(context, "login_type"));
        assertTrue(new File(context.getFilesDir(), Utils.getFromUserDefaults(context, "file_name")).length() > 0);
        click(screen, R.id.continues);
        shadowOf(save).receiveResult(confirm, shadowOf(screen).getResultCode(), null);
        assertTrue(save.isFinishing());
    }

    @Test
    public void changePinFromTheMenuReplacesTheOldPin() {
        Utils.saveToUserDefaults(context, "pin", "1290");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_pin);
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.etPin)).setText("4321");
        entry.findViewById(R.id.tvNext).performClick();
        assertFalse(entry.isShowing());
        Intent done = shadowOf(main).getNextStartedActivity();
        click(Robolectric.buildActivity(ChangePasswordDoneActivity.class, done).setup().get(), R.id.ivDone);
        Intent intent = new Intent(context, LockActivity.class).putExtra("Packagename", "com.other.app");
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        click(lock, R.id.layOne, R.id.laySecond, R.id.layNingth, R.id.layZero);
        assertFalse(lock.isFinishing());
        click(lock, R.id.layClear, R.id.layFourth, R.id.layThird, R.id.laySecond, R.id.layOne);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void emailChangesOnlyToAValidAddress() {
        Utils.saveToUserDefaults(context, "valid_email", "old@mail.example");
        ChangeEmailActivity screen = Robolectric.setupActivity(ChangeEmailActivity.class);
        EditText field = screen.findViewById(R.id.newemail);
        field.setText("not an address");
        click(screen, R.id.ivDone);
        assertEquals("Please Enter Valid Email Address",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertEquals("old@mail.example", Utils.getFromUserDefaults(context, "valid_email"));
        field.setText("new@mail.example");
        click(screen, R.id.ivDone);
        assertEquals("new@mail.example", Utils.getFromUserDefaults(context, "valid_email"));
    }

    private void done(String type) {
        Intent intent = new Intent(context, ChangePasswordDoneActivity.class)
                .putExtra("type", type).putExtra("pin", "4321");
        ChangePasswordDoneActivity screen = Robolectric.buildActivity(ChangePasswordDoneActivity.class, intent).setup().get();
        click(screen, R.id.ivDone);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void changedPinIsSavedWithItsLoginType() {
        Utils.saveToUserDefaults(context, "file_name_temp", "Pattern.png");
        done("0");
        assertEquals("4321", Utils.getFromUserDefaults(context, "pin"));
        assertEquals(0, Utils.getIntegerFromUserDefaults(context, "login_type"));
        assertEquals("", Utils.getFromUserDefaults(context, "file_name"));
        done("1");
        assertEquals("Pattern.png", Utils.getFromUserDefaults(context, "file_name"));
        assertEquals(1, Utils.getIntegerFromUserDefaults(context, "login_type"));
    }
}
