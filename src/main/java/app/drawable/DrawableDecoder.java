/*
 * Glide decoder that passes a Drawable through unchanged: it accepts every input and wraps it in a
 * SimpleDrawableResource, ignoring the requested width, height and options. handles and decode
 * delegate to public methods that a subclass can override.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override
    public boolean handles(Drawable drawable, Options options) {
        return supportsDrawable(drawable, options);
    }

    @Override
    public Resource<Drawable> decode(Drawable drawable, int width, int height, Options options) {
        return decodeDrawable(drawable, width, height, options);
    }

    public boolean supportsDrawable(Drawable drawable, Options options) {
        return true;
    }

    public Resource<Drawable> decodeDrawable(Drawable drawable, int width, int height, Options options) {
        return SimpleDrawableResource.wrap(drawable);
    }
}
