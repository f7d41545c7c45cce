/*
 * Turns drawables into bitmaps. A BitmapDrawable with a bitmap gives that bitmap back, and any
 * other drawable is painted by draw onto a new ARGB_8888 bitmap sized from its intrinsic size or
 * from a dp square.
 */
package app.cleaner.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawables drawn into bitmaps.
 */
public abstract class DrawableUtils {

    /**
     * At the drawable's own size (1 x 1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the floor of 1 keeps createBitmap from
        // getting a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        return draw(drawable, width, height);
    }

    /**
     * Scaled to a square of sizeDp.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int sizeDp) {
        int size = Math.max(DisplayUtils.dpToPx(sizeDp), 1);
        return draw(drawable, size, size);
    }

    public static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, so they must match the bitmap; this also
        // changes the bounds the drawable keeps.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
