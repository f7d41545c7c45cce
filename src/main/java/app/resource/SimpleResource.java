/*
 * Wraps one non-null value as a Glide Resource that always reports size 1 and releases nothing on
 * recycle; it must be subclassed to be created.
 */
package app.resource;

import java.util.Objects;
import com.bumptech.glide.load.engine.Resource;

public abstract class SimpleResource<T> implements Resource<T> {

    public final T value;

    public SimpleResource(T data) {
        // requireNonNull throws on null, so get and getResourceClass never see a null value.
        this.value = (T) Objects.requireNonNull(data);
    }

    @Override
    public Class getResourceClass() {
        return this.value.getClass();
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
