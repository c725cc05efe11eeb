package com.selvedex.security;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cytenia.utils.Constant1;
import com.cytenia.utils.MediaDB;
import com.cytenia.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the photos in Pictures and DCIM. Hide moves the chosen ones into the hidden folder
 * hideImage and keeps their original paths in MediaDB; one that can't be moved there (another
 * volume) is counted into the "photo_count" preference. The vault is keyed by file name, so a photo
 * whose name is already there stays where it is.
 */
public class ChoosePhotos extends AppCompatActivity {
    public static String hideImage = Environment.getExternalStorageDirectory().getPath() + "/.applock_photos";

    GridView gridView;
    ArrayList<String> photos = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photos);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

        gridView = (GridView) findViewById(R.id.photoGrid);
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(this, R.layout.imagegrid, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.imagegrid, parent, false);
                }
                ImageLoader.getInstance().displayImage("file://" + getItem(position),
                        (ImageView) convertView.findViewById(R.id.picture));
                convertView.findViewById(R.id.rememberMeCheckBox).setBackgroundResource(
                        gridView.isItemChecked(position) ? R.drawable.iv_check_selected : 0);
                return convertView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.hideButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePhotos();
            }
        });
    }

    void findPhotos(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findPhotos(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                photos.add(file.getPath());
            }
        }
    }

    void hidePhotos() {
        new File(hideImage).mkdirs();
        MediaDB db = new MediaDB(this);
        db.open();
        int failed = 0;
        SparseBooleanArray checked = gridView.getCheckedItemPositions();
        for (int i = 0; i < photos.size(); i++) {
            File photo = new File(photos.get(i));
            if (!checked.get(i) || new File(hideImage, photo.getName()).exists()) {
                continue;
            }
            if (photo.renameTo(new File(hideImage, photo.getName()))) {
                db.insertPath(photo.getName(), photo.getPath());
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo)));
            } else {
                failed++;
            }
        }
        db.close();
        Utils.saveIntegerToUserDefaults(this, Constant1.PHOTO_COUNT,
                Utils.getIntegerFromUserDefaults(this, Constant1.PHOTO_COUNT) + failed);
        PhotoLockDirFragment.isRefresh = true;
        setResult(RESULT_OK);
        finish();
    }
}
