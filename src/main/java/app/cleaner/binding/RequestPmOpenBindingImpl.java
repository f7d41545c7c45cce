/*
 * Wraps a layout that has no variables or observed data. The constructor maps the root and eight
 * views into the base class, and executeBindings has nothing to write. The dirty flags therefore
 * only track whether a pass is still pending.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.renlavia.app.cleaner.R;

public class RequestPmOpenBindingImpl extends RequestPmOpenBindingBase {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Eight views are found by ID into slots 1 to 8, with slot 0 for the root, which makes up
        // the 9-slot array built in the first constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.request_pm_open_cl, 1);
        sViewsWithIds.put(R.id.request_pm_open_title_tv, 2);
        sViewsWithIds.put(R.id.request_pm_open_line_v, 3);
        sViewsWithIds.put(R.id.request_pm_open_app_img, 4);
        sViewsWithIds.put(R.id.request_pm_open_name_img, 5);
        sViewsWithIds.put(R.id.request_pm_open_open_switch, 6);
        sViewsWithIds.put(R.id.request_pm_open_go_tv, 7);
        sViewsWithIds.put(R.id.request_pm_open_hand_img, 8);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    public long mDirtyFlags;

    public RequestPmOpenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public RequestPmOpenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed-field slots, because this binding registers no LiveData.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.appcompat.widget.AppCompatImageView) bindings[8], (android.view.View) bindings[3], (android.widget.TextView) bindings[5], (android.widget.Switch) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a pass as pending, and requestRebind then schedules
            // executeBindings to clear it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
