package com.cytenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.cytenia.utils.Utils;
import com.selvedex.security.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineWallpaperFragmentTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pagesToTheLastWallpaperAndSetsTheTappedOne() throws Exception {
        StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnlineWallpaperFragment fragment = new OnlineWallpaperFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView first = activity.findViewById(R.id.gridWallPaper);
        waitFor(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 12);
        // The view is built again, as when its tab comes back: each wallpaper is listed once
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        RecyclerView grid = activity.findViewById(R.id.gridWallPaper);
        waitFor(() -> grid.getAdapter() != null);
        assertTrue(grid.getAdapter().getItemCount() <= 12);
        grid.scrollToPosition(9);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        grid.scrollToPosition(11);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No more wallpapers", ShadowToast.getTextOfLatestToast());
        assertEquals(12, grid.getAdapter().getItemCount());
        waitFor(() -> grid.findViewHolderForAdapterPosition(11) != null);
        grid.findViewHolderForAdapterPosition(11).itemView.performClick();
        waitFor(() -> !Utils.getFromUserDefaults(activity, "wallpapaer_name").isEmpty());
        assertEquals("http://wallpapers.example/images/wall_lime.png", Utils.getFromUserDefaults(activity, "wallpapaer_name"));
        byte[] png = Base64.decode(Utils.getFromUserDefaults(activity, "valid_background"), Base64.DEFAULT);
        assertEquals(Color.rgb(150, 210, 50), BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
        // A failure reply that comes after the screen has gone is dropped
        fragment.getOnlineWallpaper("3");
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> fragment.pb.getVisibility() == View.GONE);
        assertEquals(View.GONE, fragment.pb.getVisibility());
    }
}
