/*
 * Concrete drawable resource with a null-safe factory and a byte-size estimate that Glide uses for
 * its memory accounting.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

public final class SimpleDrawableResource extends DrawableResource {
    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    public static Resource wrap(Drawable drawable) {
        if (drawable != null) {
            return new SimpleDrawableResource(drawable);
        }
        return null;
    }

    @Override
    public Class getResourceClass() {
        return drawable.getClass();
    }

    @Override
    public int getSize() {
        // Four bytes per pixel of intrinsic size: 100 by 50 gives 20000. A width of -1 with height
        // 50 gives -200, which is raised to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
    }
}
