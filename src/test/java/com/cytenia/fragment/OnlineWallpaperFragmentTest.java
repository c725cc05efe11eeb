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
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new OnlineWallpaperFragment()).commitNow();
        RecyclerView grid = activity.findViewById(R.id.gridWallPaper);
        waitFor(() -> grid.getAdapter() != null);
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
    }
}
