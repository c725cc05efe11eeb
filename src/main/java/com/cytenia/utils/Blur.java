package com.cytenia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap using RenderScript.
 */

public class Blur {

    private static final int DEFAULT_BLUR_RADIUS = 10;

    public static Bitmap apply(Context context, Bitmap sentBitmap) {
        return apply(context, sentBitmap, DEFAULT_BLUR_RADIUS);
    }


    public static Bitmap apply(Context context, Bitmap bitmap, int radius) {
        // Mutable copy of the bitmap that receives the blurred result
        Bitmap outBitmap = bitmap.copy(bitmap.getConfig(), true);

// Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

// Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

// Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation allOut = Allocation.createTyped(rs, allIn.getType());

// Set the radius of the blur
        blurScript.setRadius(radius);

// Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

// Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

// After finishing everything, we destroy the Renderscript.
        rs.destroy();
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();

        return outBitmap;

    }

}
