package com.selvedex.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.cytenia.utils.MediaDB;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoLockDirFragmentTest {
    ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        // hideImage is fixed when the class loads, in the first test's storage: empty it
        File[] old = new File(ChoosePhotos.hideImage).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PhotoLockDirFragment()).commitNow();
        settle();
    }

    static void settle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    View view(int id) {
        return host.get().findViewById(id);
    }

    static File photo(File dir, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, "p" + size + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // Chooses two photos in ChoosePhotos, opened by the add button, and comes back to the vault.
    File[] hideTwo(int secondSize) throws Exception {
        File[] files = {photo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 4),
                photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), secondSize)};
        view(R.id.addImageButton).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        host.pause().stop();
        ChoosePhotos choose = Robolectric.buildActivity(ChoosePhotos.class, intent).setup().get();
        GridView grid = (GridView) choose.findViewById(R.id.photoGrid);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            View cell = grid.getChildAt(i);
            float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        choose.findViewById(R.id.hideButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertTrue(choose.isFinishing());
        host.restart().resume();
        settle();
        return files;
    }

    @Test
    public void hidesChosenPhotos() throws Exception {
        assertEquals(View.VISIBLE, view(R.id.lay_nodata).getVisibility());
        for (File file : hideTwo(6)) {
            assertFalse(file.exists());
            assertTrue(new File(ChoosePhotos.hideImage, file.getName()).exists());
        }
        assertEquals(View.GONE, view(R.id.lay_nodata).getVisibility());
        assertEquals(2, ((GridView) view(R.id.gridview)).getChildCount());
    }

    @Test
    public void tapShowsPhotoFullScreen() throws Exception {
        hideTwo(6);
        ((GridView) view(R.id.gridview)).getChildAt(1).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(FullScreenImage.class.getName(), intent.getComponent().getClassName());
        ArrayList<String> paths = intent.getStringArrayListExtra("MediaObjects");
        assertEquals(1, intent.getIntExtra("Position", -1));
        ImageView image = (ImageView) Robolectric.buildActivity(FullScreenImage.class, intent).setup().get()
                .findViewById(R.id.fullImage);
        assertEquals(BitmapFactory.decodeFile(paths.get(1)).getWidth(),
                ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void unhidesLongPressedPhotos() throws Exception {
        // The media store of a device where this app (target SDK 23) may still write _data
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return u; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        File[] files = hideTwo(6);
        view(R.id.unlockImagebutton).performClick();
        assertEquals("Select at least one photo", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) view(R.id.gridview);
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(1).performClick();
        File chosen = files[grid.getAdapter().getItem(0).toString().endsWith(files[0].getName()) ? 0 : 1];
        view(R.id.unlockImagebutton).performClick();
        settle(); // Unlockphotos
        settle(); // the reload it starts
        MediaDB db = new MediaDB(host.get());
        db.open();
        assertTrue(chosen.exists());
        assertTrue(TextUtils.isEmpty(db.originalPath(chosen.getName())));
        // The rebuilt grid has ended the selection: a tap opens the photo left in the vault
        ((GridView) view(R.id.gridview)).getChildAt(0).performClick();
        assertEquals(FullScreenImage.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoWhoseNameIsInTheVaultStaysWhereItIs() throws Exception {
        File[] files = hideTwo(4);
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertEquals(1, new File(ChoosePhotos.hideImage).list().length);
        MediaDB db = new MediaDB(host.get());
        db.open();
        assertEquals(files[0].getPath(), db.originalPath(files[1].getName()));
    }
}
