package app.drawable;

import android.graphics.drawable.Drawable;

import decode.DecodeOptions;
import decode.ResourceDecoder;

import resource.Resource;

/**
 * Passes the drawable through unchanged; width, height and options are ignored.
 */
public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override
    public boolean canHandle(Drawable drawable, DecodeOptions options) {
        return supportsDrawable(drawable, options);
    }

    @Override
    public Resource<Drawable> decode(Drawable drawable, int width, int height, DecodeOptions options) {
        return decodeDrawable(drawable, width, height, options);
    }

    public boolean supportsDrawable(Drawable drawable, DecodeOptions options) {
        // Accepts every drawable, including null, for which decode returns null.
        return true;
    }

    public Resource<Drawable> decodeDrawable(Drawable drawable, int width, int height, DecodeOptions options) {
        return SimpleDrawableResource.wrap(drawable);
    }
}
