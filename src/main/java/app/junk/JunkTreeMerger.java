/*
 * Builds a deduplicated list of CleanTask nodes and keeps a running byte total in the JunkTotals
 * held as this node's data. add matches an incoming task against existing children by type, path,
 * key or package name; it then drops the task, folds its size into the match, or appends it.
 * mergeDetail attaches JunkListDetail entries under a matching detail node or appends a new node,
 * and keeps category 1 for a single node at index 0. Each step that adds a task's size to a child
 * also adds it to totalSize.
 */
package app.junk;

import android.text.TextUtils;

import app.model.CleanTask;
import app.model.JunkTotals;

import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

import java.util.Iterator;
import java.util.List;

public class JunkTreeMerger extends JunkListNode {

    // Merges the node into a matching child if there is one; otherwise adds it.
    // Returns true when the node was added or its size was merged.
    @Override
    public boolean add(JunkNode junkNode) {
        // Children are scanned in order and the first match ends the scan; which rule applies
        // depends only on the incoming task.
        Iterator iterator = this.children.iterator();
        boolean found = false;
        boolean merged = false;
        while (iterator.hasNext()) {
            JunkNode itemNode = (JunkNode) iterator.next();
            // Type 1: a child with the same non-empty path makes the new node a duplicate, dropped
            // with no size change.
            if (((CleanTask) junkNode.getData()).type == 1) {
                if (!(TextUtils.isEmpty(((CleanTask) itemNode.getData()).path) || TextUtils.isEmpty(((CleanTask) junkNode.getData()).path) || !((CleanTask) itemNode.getData()).path.equals(((CleanTask) junkNode.getData()).path))) {
                    found = true;
                    break;
                }
            } else if (((CleanTask) junkNode.getData()).type == 5) {
                // Type 5: matched on package name with a non-empty incoming path; the matched
                // child must be a JunkChildrenNode, whose children record paths already merged.
                if (!(TextUtils.isEmpty(((CleanTask) junkNode.getData()).path) || ((CleanTask) junkNode.getData()).packageName == null || ((CleanTask) itemNode.getData()).packageName == null || !((CleanTask) itemNode.getData()).packageName.equals(((CleanTask) junkNode.getData()).packageName))) {
                    JunkChildrenNode childrenNode = (JunkChildrenNode) itemNode;
                    List children = childrenNode.getChildren();
                    // A listed path is not counted twice; a 10-byte child given a 20-byte task
                    // with a new path grows to 30, and totalSize grows by 20.
                    if (!children.contains(((CleanTask) junkNode.getData()).path)) {
                        ((CleanTask) childrenNode.getData()).size += ((CleanTask) junkNode.getData()).size;
                        ((JunkTotals) getData()).totalSize += ((CleanTask) junkNode.getData()).size;
                        children.add(((CleanTask) junkNode.getData()).path);
                        merged = true;
                    }
                    found = true;
                    break;
                }
            } else if (((CleanTask) junkNode.getData()).key != null) {
                if (((CleanTask) junkNode.getData()).key.equals(((CleanTask) itemNode.getData()).key)) {
                    found = true;
                    break;
                }
            } else if (((CleanTask) junkNode.getData()).packageName != null && ((CleanTask) junkNode.getData()).packageName.equals(((CleanTask) itemNode.getData()).packageName)) {
                if (((CleanTask) itemNode.getData()).category == 4) {
                    // Paths are added only when the child lacks some of them, but the size is
                    // added either way: child 100 plus task 40 gives 140.
                    if (!(((CleanTask) junkNode.getData()).paths == null || ((CleanTask) itemNode.getData()).paths.containsAll(((CleanTask) junkNode.getData()).paths))) {
                        ((CleanTask) itemNode.getData()).paths.addAll(((CleanTask) junkNode.getData()).paths);
                    }
                    ((JunkTotals) getData()).totalSize += ((CleanTask) junkNode.getData()).size;
                    ((CleanTask) itemNode.getData()).size += ((CleanTask) junkNode.getData()).size;
                    merged = true;
                }
                found = true;
                break;
            }
        }
        // No match: the size counts toward the total and the node is appended, and also copied
        // into items while collecting.
        if (!found) {
            ((JunkTotals) getData()).totalSize += ((CleanTask) junkNode.getData()).size;
            return super.add(junkNode);
        }
        // A match returns true only when sizes were merged; a dropped duplicate returns false.
        return merged;
    }

    @Override
    public void addAt(JunkNode junkNode, int index) {
        ((JunkTotals) getData()).totalSize += ((CleanTask) junkNode.getData()).size;
        super.addAt(junkNode, index);
    }

    public void mergeDetail(JunkDetailNode detailNode) {
        CleanTask task = (CleanTask) detailNode.getData();
        int headIndex;
        // A category 1 node goes only to index 0 and only when index 0 is not already category 1;
        // otherwise it is discarded without being counted.
        if (((CleanTask) detailNode.getData()).category == 1) {
            if (!firstIsPrimary()) {
                ((JunkTotals) getData()).totalSize += task.size;
                super.addAt((JunkNode) detailNode, 0);
                return;
            }
            return;
        }
        JunkListDetail child = createDetail(task);
        // Only JunkDetailNode children are checked, and data.matches picks the node the entry
        // belongs under.
        for (headIndex = 0; headIndex < this.children.size(); headIndex++) {
            JunkNode test = (JunkNode) this.children.get(headIndex);
            if (test instanceof JunkDetailNode) {
                JunkDetailNode testDetail = (JunkDetailNode) test;
                CleanTask data = (CleanTask) testDetail.getData();
                if (data.matches(task)) {
                    for (JunkListDetail sub : (List<JunkListDetail>) testDetail.getChildren()) {
                        // A grouped entry joins a sub with the same group key, provided both paths
                        // are non-empty.
                        if (child.grouped) {
                            if (!(TextUtils.isEmpty(sub.path) || TextUtils.isEmpty(child.path) || TextUtils.isEmpty(child.groupKey) || TextUtils.isEmpty(sub.groupKey) || !child.groupKey.equals(sub.groupKey))) {
                                // A sub without group paths is skipped; a path already listed
                                // here is not counted twice.
                                if (sub.groupPaths == null) {
                                    continue;
                                }
                                if (sub.groupPaths.contains(child.path)) {
                                    return;
                                }
                                // With a sub of group paths [p1] and size 30, a 10-byte entry at
                                // p2 gives [p1, p2] and 40; the node's data and totalSize also
                                // grow by 10.
                                sub.groupPaths.add(child.path);
                                ((JunkTotals) getData()).totalSize += task.size;
                                sub.size += task.size;
                                data.size += task.size;
                                return;
                            }
                        } else if (!(TextUtils.isEmpty(sub.path) || child.path == null || !sub.path.equals(child.path))) {
                            return;
                        }
                    }
                    // No sub took it: a grouped entry starts its own group; an ungrouped one with
                    // a path is added and counted.
                    if (child.grouped) {
                        child.initGroupPaths();
                        ((JunkTotals) getData()).totalSize += task.size;
                        data.size += task.size;
                        child.groupPaths.add(child.path);
                        testDetail.addDetail(child);
                        return;
                    }
                    if (child.path != null) {
                        ((JunkTotals) getData()).totalSize += task.size;
                        data.size += task.size;
                        testDetail.addDetail(child);
                    }
                    return;
                }
            }
        }
        // super.add skips this class's merging and counting, so the total grows here.
        ((JunkTotals) getData()).totalSize += task.size;
        // A new node's first entry becomes its own child, and a grouped one lists its own path as
        // the first group path.
        if (child.grouped) {
            child.initGroupPaths();
            child.groupPaths.add(child.path);
        }
        detailNode.addDetail(child);
        super.add((JunkNode) detailNode);
    }

    /**
     * Copies the task into a new selected detail; group fields are set only for grouped tasks.
     */
    public final JunkListDetail createDetail(CleanTask task) {
        JunkListDetail child = new JunkListDetail();
        child.id = task.id;
        child.selected = true;
        child.size = task.size;
        child.extra = task.extra;
        boolean grouped = task.grouped;
        child.grouped = grouped;
        if (grouped) {
            child.initGroupPaths();
            child.groupKey = task.groupKey;
        }
        // The title wins; the package name is used when the title is null or empty.
        if (TextUtils.isEmpty(task.title)) {
            child.title = task.packageName;
        } else {
            child.title = task.title;
        }
        child.path = task.path;
        return child;
    }

    public final boolean firstIsPrimary() {
        // An empty list, or a first child whose task is not category 1, gives false.
        if (this.children.size() <= 0 || ((CleanTask) ((JunkNode) this.children.get(0)).getData()).category != 1) {
            return false;
        }
        return true;
    }
}
