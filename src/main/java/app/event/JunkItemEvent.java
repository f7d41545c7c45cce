package app.event;

import app.model.CleanTask;

/**
 * Posted for each item a scan job finds.
 */
public class JunkItemEvent {
    public CleanTask item;
    public int scanId;

    public JunkItemEvent(CleanTask item, int scanId) {
        this.item = item;
        this.scanId = scanId;
    }

    public CleanTask getItem() {
        return item;
    }
}
