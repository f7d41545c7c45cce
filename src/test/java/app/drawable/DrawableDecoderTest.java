/*
 * Decodes a 10 by 5 BitmapDrawable with DrawableDecoder and checks the resulting resource, then
 * checks that IdentityTransformation returns a resource unchanged and adds nothing to the disk
 * cache key.
 */
package app.drawable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import app.resource.IdentityTransformation;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableDecoderTest {

    @Test
    public void decodesDrawableIntoResourceThatIdentityTransformationKeeps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Drawable drawable = new BitmapDrawable(app.getResources(),
                Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888));
        DrawableDecoder decoder = new DrawableDecoder();
        Options options = new Options();

        assertTrue(decoder.handles(drawable, options));
        Resource<Drawable> resource = decoder.decode(drawable, 10, 5, options);
        // The resource hands out a new drawable object, not the one passed in.
        assertNotSame(drawable, resource.get());
        assertTrue(resource.get() instanceof BitmapDrawable);
        // An ARGB_8888 bitmap uses 4 bytes per pixel: 10 x 5 x 4 = 200 bytes.
        assertEquals(10 * 5 * 4, resource.getSize());
        ((DrawableResource) resource).initialize();
        // A null drawable decodes to null rather than to a resource.
        assertNull(decoder.decode(null, 10, 5, options));

        IdentityTransformation<Drawable> identity = IdentityTransformation.getInstance();
        assertSame(resource, identity.transform(app, resource, 10, 5));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        identity.updateDiskCacheKey(digest);
        // Equal to the digest of no input at all, so updateDiskCacheKey fed no bytes into it.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest.digest());
    }
}
