/*
 * Junk node with its own child list; JunkTreeMerger stores merged path strings in it.
 */
package app.junk;

import java.util.ArrayList;
import java.util.List;

public class JunkChildrenNode extends JunkNode {

    public List children = null;

    public JunkChildrenNode() {
        children = new ArrayList<>();
    }

    public List getChildren() {
        return children;
    }
}
