/*
 * Expandable list node whose children are mirrored into items while collecting is on. add and
 * addAt write to both lists, at the same index for addAt. stopCollecting empties items and
 * startCollecting refills it from children.
 */
package app.junk;

import java.util.ArrayList;
import java.util.List;

public abstract class JunkListNode extends JunkNode {

    public List children = new ArrayList<JunkNode>();

    public boolean collecting = true;

    public List items = new ArrayList();

    public boolean expanded = false;

    public void expand() {
        expanded = true;
    }

    public void collapse() {
        expanded = false;
    }

    public void addAt(JunkNode node, int index) {
        children.add(index, node);
        if (collecting) {
            items.add(index, node);
        }
    }

    public boolean add(JunkNode node) {
        children.add(node);
        if (collecting) {
            items.add(node);
        }
        return true;
    }

    public void stopCollecting() {
        setCollecting(false);
        items.clear();
    }

    public List getChildren() {
        return children;
    }

    public void startCollecting() {
        setCollecting(true);
        // Appends every child to whatever items already holds.
        items.addAll(children);
    }

    public final void setCollecting(boolean collecting) {
        this.collecting = collecting;
    }
}
