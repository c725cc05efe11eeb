/*
 * Second step of setting a gesture lock: the user redraws a pattern, and it is matched against the
 * gesture library kept in gesture.txt under the app's external files directory. A top prediction
 * scoring at least 4.0 marks the lock as set. It also writes a screenshot of the root layout to a
 * private file and stores login_type 3 in user defaults. The IsPasswordSet flag links the gesture
 * listener to both buttons: Confirm closes the screen only after a match, and Cancel without a
 * match deletes the stored gesture first. The background comes from a Base64 image string in user
 * defaults, or a bundled drawable when that string is empty.
 */
package com.welridor.lock;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytenia.utils.Utils;
import com.selvedex.security.R;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class ConfirmGesturePstternLock extends AppCompatActivity {


    RelativeLayout rootviews;


    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_savegesturepatternlock);

        // Any exception while binding views or loading the library is swallowed, so the screen
        // still opens without those steps.
        try {
            rootviews = (RelativeLayout) findViewById(R.id.rootviews);
            Bitmap backImage;

            String background = Utils.getFromUserDefaults(this, "valid_background");


            // The saved background is a Base64-encoded image. An empty string falls back to the
            // bundled applock_0 drawable.
            if (!background.equals("")) {
                backImage = StringToBitMap(background);

            } else {
                backImage = BitmapFactory.decodeResource(getResources(), R.drawable.applock_0);

            }

            rootviews.setBackground(new BitmapDrawable(getResources(), backImage));

            Cancel = (TextView) findViewById(R.id.redaw);
            Cancel.setText("CANCEL");

            Confirm = (TextView) findViewById(R.id.continues);
            Confirm.setText("CONFIRM");

            pl_message_text = (TextView) findViewById(R.id.pl_message_text);
            pl_message_text.setText("Draw the pattern again to confirm");

            gestures = (GestureOverlayView) findViewById(R.id.savegestures);

            gestures.addOnGesturePerformedListener(handleGestureListener);
            gestures.setGestureStrokeAngleThreshold(90);
            // The library is loaded before any gesture can be drawn, because the listener
            // recognizes against its entries.
            mLibrary = GestureLibraries.fromFile(getExternalFilesDir(null) + "/gesture.txt");
            mLibrary.load();
        } catch (Exception e) {

        }


        Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // After a match, Cancel just closes, keeping the saved gesture.
                if (IsPasswordSet) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Discard the unconfirmed gesture before leaving
                    try {
                        // Without a match, the entry named by GestureConstant.GesterName is
                        // removed and the library saved. This discards the first drawing before
                        // the screen closes.
                        mLibrary.removeEntry(GestureConstant.GesterName);
                        mLibrary.save();
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {

                    }

                }

            }
        });
        Confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Confirm only leaves once a redrawn gesture has matched; until then it shows a
                // toast and stays open.
                if (IsPasswordSet) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ConfirmGesturePstternLock.this, "Enter correct password", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    public void onBackPressed() {

        // Back always reports RESULT_OK, whether or not a gesture was confirmed.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();

    }

    /**
     * Returns null when the string is not valid Base64. BitmapFactory also yields null when the
     * bytes are not a decodable image.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns null for a null view, or when bitmap creation fails, for example on a view with zero
     * width or height before layout.
     */
    public static Bitmap captureScreen(View v) {
        Bitmap screenshot = null;
        if (v != null) {
            try {
                screenshot = Bitmap.createBitmap(v.getWidth(),
                        v.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                v.draw(canvas);
            } catch (Exception e) {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" +
                        e.getMessage());
            }
        }
        return screenshot;
    }

    TextView Cancel, pl_message_text, Confirm;
    GestureOverlayView gestures;
    GestureLibrary mLibrary;
    /**
     * Shared state set by the gesture listener and read by both button handlers. It starts false,
     * so nothing counts as confirmed until a match.
     */
    boolean IsPasswordSet = false;
    private GestureOverlayView.OnGesturePerformedListener handleGestureListener = new GestureOverlayView.OnGesturePerformedListener() {

        @Override
        public void onGesturePerformed(
                GestureOverlayView overlay, Gesture gesture) {

            ArrayList<Prediction> predictions = mLibrary.recognize(
                    gesture);
            // An empty prediction list leaves the flag unchanged and shows no message.
            if (predictions.size() > 0) {
                Prediction prediction = predictions.get(0);
                // Only the best prediction is checked. A score of 3.9 counts as a mismatch and
                // clears the flag, while 4.0 passes.
                if (prediction.score >= 4.0) {
                    Toast.makeText(ConfirmGesturePstternLock.this, "Set your password Successfully", Toast.LENGTH_SHORT).show();
                    saveScreenshot(rootviews);

                    // This runs after saveScreenshot, so the 3 written here replaces the 1 that
                    // saveScreenshot stores.
                    Utils.saveIntegerToUserDefaults(ConfirmGesturePstternLock.this, "login_type", 3);
                    IsPasswordSet = true;
                } else {
                    Toast.makeText(ConfirmGesturePstternLock.this, "Password does not match", Toast.LENGTH_SHORT).show();
                    IsPasswordSet = false;
                }
            }
        }
    };

    public void saveScreenshot(RelativeLayout view) {

        Bitmap myBitmap;
        try {
            FileOutputStream stream = openFileOutput("MyFile.png", Context.MODE_PRIVATE);
            myBitmap = captureScreen(view);
            // If captureScreen returned null, this call throws. The catch then skips storing
            // file_name and login_type.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            Utils.saveToUserDefaults(getApplicationContext(), "file_name", "MyFile.png");
            stream.flush();
            stream.close();

            Utils.saveIntegerToUserDefaults(this, "login_type", 1);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}
