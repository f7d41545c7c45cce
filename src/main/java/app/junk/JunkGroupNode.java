/*
 * Base node whose added children are also copied into collected while collecting is on.
 */
package app.junk;

import java.util.ArrayList;
import java.util.List;

public abstract class JunkGroupNode extends JunkNode {

    public List children = new ArrayList<>();

    /**
     * Off by default, so collected stays empty unless it is switched on.
     */
    public boolean collecting = false;

    public List collected = new ArrayList();

    public void addChild(Object child) {
        children.add(child);
        if (collecting) {
            collected.add(child);
        }
    }

    public List getChildren() {
        return children;
    }
}
