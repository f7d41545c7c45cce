/*
 * Base tree node holding a selection flag, a sort index and an arbitrary data object. Its natural
 * ordering compares CleanTask sizes in descending order. It treats any pair where either side's
 * data is not a CleanTask as equal.
 */
package app.junk;

import app.model.CleanTask;

public class JunkNode implements Comparable {

    public boolean selected = false;

    public int sortIndex = 0;

    public Object data;

    // Orders clean tasks by size, largest first.
    public int compareValue(JunkNode other) {
        if (other.getData() instanceof CleanTask) {
            if (this.data instanceof CleanTask) {
                long size1 = ((CleanTask) this.data).size;
                long size2 = ((CleanTask) other.getData()).size;
                // Sizes 500 and 200 give -1, so the 500 task sorts first.
                if (size1 > size2) {
                    return -1;
                } else if (size1 < size2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
        return 0;
    }

    public Object getData() {
        return data;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public int compareTo(Object another) {
        // An argument that is not a JunkNode throws ClassCastException.
        return compareValue((JunkNode) another);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
