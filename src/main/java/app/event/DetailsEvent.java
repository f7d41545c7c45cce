package app.event;

import java.util.List;

/**
 * Posted with the detail nodes of one type (1 internet cache, 2 app data, 3 big files).
 */
public class DetailsEvent {
    public int type;
    public List items;
    public int scanId;

    public DetailsEvent(int type, List items, int scanId) {
        this.type = type;
        this.items = items;
        this.scanId = scanId;
    }

    public int getType() {
        return type;
    }

    public List getItems() {
        return items;
    }
}
