package com.cytenia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selvedex.security.R;

/**
 * Asks the user to rate the app: Rate opens its store page, Later closes the dialog.
 */
public class RatingDialogue {
    Context context;

    public RatingDialogue(Context context) {
        this.context = context;
    }

    public AlertDialog getDialogue() {
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage("Do you like " + context.getString(R.string.app_name) + "? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
