package com.selvedex.security;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the photo at "Position" of the paths in "MediaObjects" full screen.
 */
public class FullScreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("MediaObjects");
        int position = getIntent().getIntExtra("Position", 0);
        ImageView imageView = (ImageView) findViewById(R.id.fullImage);
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
    }
}
