/*
 * Wraps one ClipData.Item in a mutable public field with a getter.
 */
package app.cleaner.model;

import android.content.ClipData;

public class ClipItemHolder {
    public ClipData.Item item;

    public ClipItemHolder(ClipData.Item item) {
        this.item = item;
    }

    public ClipData.Item getItem() {
        return item;
    }
}
