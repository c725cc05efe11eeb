package com.cytenia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cytenia.utils.Constant1;
import com.cytenia.utils.Utils;
import com.selvedex.security.ListAppFragment;
import com.selvedex.security.R;

import java.io.IOException;

/**
 * Picks an image from the gallery and makes it the lock background.
 */
public class GalleryWallpaperFragment extends Fragment {
    static final int PICK_IMAGE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallerywallpaper, container, false);
        view.findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(data.getData()));
            if (bitmap == null) {
                throw new IOException("Not an image: " + data.getData());
            }
            Utils.saveToUserDefaults(getActivity(), Constant1.PARAM_VALID_BACKGROUND, ListAppFragment.BitMapToString(bitmap));
            Utils.saveToUserDefaults(getActivity(), Constant1.GALLARY_IMAGE, data.getData().toString());
            Toast.makeText(getActivity(), "Background changed", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getActivity(), "Image could not be read", Toast.LENGTH_SHORT).show();
        }
    }
}
