package com.selvedex.security;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {
    /**
     * Builds and shows the dialog at once. The OK button is added only when status is non-null,
     * and tapping it only closes the dialog.
     */
    public void showAlertDialog(final Context context, String title, String message,
            Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
                 
        if(status != null)
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	
            }
        });
        alertDialog.show();
    }
}
