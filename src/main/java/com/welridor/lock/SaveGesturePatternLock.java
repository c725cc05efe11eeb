package com.welridor.lock;

import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selvedex.security.R;

/**
 * The step before ConfirmGesturePstternLock: the drawn pattern is kept under
 * GestureConstant.GesterName in gesture.txt, replacing an older one, and the confirm screen asks
 * for it again. This screen closes when that one does.
 */
public class SaveGesturePatternLock extends AppCompatActivity {
    static final int REQUEST_CONFIRM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savegesturepatternlock);
        ((TextView) findViewById(R.id.pl_message_text)).setText("Draw your pattern");
        GestureOverlayView gestures = (GestureOverlayView) findViewById(R.id.savegestures);
        gestures.setGestureStrokeAngleThreshold(90);
        gestures.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {
            @Override
            public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
                GestureLibrary library = GestureLibraries.fromFile(getExternalFilesDir(null) + "/gesture.txt");
                library.addGesture(GestureConstant.GesterName, gesture);
                library.save();
                startActivityForResult(new Intent(SaveGesturePatternLock.this, ConfirmGesturePstternLock.class), REQUEST_CONFIRM);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
