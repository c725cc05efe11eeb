package com.cytenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;

import com.cytenia.utils.Utils;
import com.selvedex.security.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineWallpaperFragmentTest {

    @Test
    public void showsFirstPageAndSetsTappedWallpaper() throws Exception {
        StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new OnlineWallpaperFragment()).commitNow();
        RecyclerView grid = activity.findViewById(R.id.gridWallPaper);
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        for (int i = 0; i < 200 && Utils.getFromUserDefaults(activity, "wallpapaer_name").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://wallpapers.example/images/wall_orange.png", Utils.getFromUserDefaults(activity, "wallpapaer_name"));
        byte[] png = Base64.decode(Utils.getFromUserDefaults(activity, "valid_background"), Base64.DEFAULT);
        assertEquals(Color.rgb(230, 140, 30), BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
    }
}
