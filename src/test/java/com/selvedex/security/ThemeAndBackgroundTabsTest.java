package com.selvedex.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenia.object.AppThemeInfo;
import com.cytenia.object.ThemeData;
import com.cytenia.utils.Constant1;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.google.gson.Gson;
import com.welridor.lock.ConfirmGesturePstternLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndBackgroundTabsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static FragmentActivity hostWithTabs(Fragment fragment) {
        FragmentActivity activity = AppListTest.host(fragment);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("NEW", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("ONLINE", ((TextView) strip.getChildAt(1)).getText().toString());
        return activity;
    }

    private static ThemeData theme(String pkg, String name) {
        ThemeData theme = new ThemeData();
        theme.setPackagename(pkg);
        theme.setBanner_name(name);
        return theme;
    }

    @Test
    public void themeTabsApplySavedThemesAndOfferStoredBanners() {
        PrefUtils.setTheme(context, new Gson().toJson(Arrays.asList(
                theme(context.getPackageName(), "default"), theme("com.selvedex.theme.blue", "Blue"))));
        DataBaseNew db = new DataBaseNew(context);
        db.open();
        db.insertBanner("com.selvedex.theme.red", "Red", "http://themes.example/images/theme_red.png", "It^s red");
        db.close();

        FragmentActivity activity = hostWithTabs(new ChaneThemeFragment());
        ListView saved = activity.findViewById(android.R.id.list);
        assertEquals("Blue", saved.getAdapter().getItem(1));
        saved.performItemClick(null, 1, 1);
        assertEquals("com.selvedex.theme.blue", Utils.getFromUserDefaults(context, Constant1.PARAM_VALID_THEME));

        GridView online = activity.findViewById(R.id.themegrid);
        assertEquals("It's red", ((AppThemeInfo.Theme) online.getAdapter().getItem(0)).Description);
        online.performItemClick(null, 0, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.selvedex.theme.red",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageBecomesTheLockBackground() {
        FragmentActivity activity = hostWithTabs(new ChangeBackgroundFragment());
        activity.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri text = Uri.parse("content://media/external/file/8");
        shadowOf(context.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("not an image".getBytes()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(text));
        assertEquals("Image could not be read", ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getFromUserDefaults(context, Constant1.PARAM_VALID_BACKGROUND));
        activity.findViewById(R.id.btnGallery).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(context.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image.toString(), Utils.getFromUserDefaults(context, Constant1.GALLARY_IMAGE));

        ConfirmGesturePstternLock lock = Robolectric.setupActivity(ConfirmGesturePstternLock.class);
        BitmapDrawable background = (BitmapDrawable) lock.findViewById(R.id.rootviews).getBackground();
        assertEquals(7, background.getBitmap().getWidth());
    }
}
