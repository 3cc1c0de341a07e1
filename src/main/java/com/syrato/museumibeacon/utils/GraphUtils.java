package com.syrato.museumibeacon.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Bitmap helpers for the blurred backgrounds behind dialogs and hints.
 */
public class GraphUtils {

    /**
     * Draws the view, over the activity window's background, into a new bitmap of the view's
     * size. Returns null for a missing view or one not laid out yet.
     */
    public static Bitmap takeScreenShot(Activity activity, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Parts of the screen the view leaves transparent show the window background.
        Drawable windowBackground = activity.getWindow().getDecorView().getBackground();
        if (windowBackground != null) {
            windowBackground.setBounds(0, 0, view.getWidth(), view.getHeight());
            windowBackground.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a blurred copy of the bitmap; the original is left as it is. Each pixel becomes the
     * average of the (2 * radius + 1) pixels around it, across and then down, and this is done
     * twice, which comes close to a Gaussian blur. The work is plain Java, so the context is not
     * needed for it. A radius below 1 gives an unblurred copy; a null bitmap gives null.
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        if (sentBitmap == null) {
            return null;
        }
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // Across into buffer, then down back into pixels.
            boxBlur(pixels, buffer, w, h, radius, 1, w);
            boxBlur(buffer, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs every line of src into dst with a running sum over the window. A line has length
     * pixels spaced step apart, and consecutive lines start lineStep apart. Pixels past either end
     * repeat the end pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int length, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
