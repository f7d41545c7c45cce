/*
 * Group node whose children are JunkListDetail entries.
 */
package app.junk;

import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

public class JunkDetailNode extends JunkGroupNode {

    public void addDetail(JunkListDetail detail) {
        super.addChild(detail);
    }
}
