package anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator whose removals take the given time. While canInterrupt is false, callers wait for
 * a running animation before removing the next row.
 */
public class ItemRemoveAnimator extends DefaultItemAnimator {
    public boolean canInterrupt = false;

    public ItemRemoveAnimator(long removeDurationMs) {
        setRemoveDuration(removeDurationMs);
    }
}
