package com.selvedex.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogManagerTest {

    private AlertDialog show(Boolean status) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new AlertDialogManager().showAlertDialog(activity, "Title", "Message", status);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void okButtonOnlyWithStatus() {
        AlertDialog dialog = show(false);
        assertTrue(dialog.isShowing());
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        assertEquals(android.view.View.VISIBLE, ok.getVisibility());

        AlertDialog plain = show(null);
        assertTrue(plain.isShowing());
        assertEquals(android.view.View.GONE, plain.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
