/*
 * A Glide Transformation that hands back every resource unchanged; one shared static instance
 * serves all callers.
 */
package app.resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final Transformation instance = new IdentityTransformation();

    public static IdentityTransformation getInstance() {
        return (IdentityTransformation) instance;
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int i, int i2) {
        // The input resource is returned as is, so the context and both size arguments are ignored
        // and nothing new is allocated.
        return resource;
    }

    /**
     * Writes nothing to the digest, so this transformation adds no bytes to a disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
