/*
 * Binds the permission request layout without any data. The constructor maps nine views, passes
 * eight of them to the base class and untags the root. Every later call leaves the views as they
 * are. With zero local fields and no variables, rebinding only clears dirtyFlags.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.R;

/**
 * RequestPmBindingImpl 的作用：请求权限界面绑定实现，负责数据和视图的绑定。
 */
public class RequestPmBindingImpl extends RequestPmBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIndexMap;

    /**
     * Slot 0, the layout root, is the only view the constructor untags.
     */
    public final LinearLayoutCompat rootLayout;

    static {
        includedLayouts = null;
        // Slots 1 to 8 are found by these ids. Slot 0 is read by the constructor as the
        // LinearLayoutCompat root.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.close_btn, 1);
        viewIndexMap.put(R.id.request_pm_container, 2);
        viewIndexMap.put(R.id.request_pm_title_tv, 3);
        viewIndexMap.put(R.id.request_pm_line_v, 4);
        viewIndexMap.put(R.id.request_pm_rcy, 5);
        viewIndexMap.put(R.id.request_pm_not_tip_cb, 6);
        viewIndexMap.put(R.id.request_pm_not_tip_tv, 7);
        viewIndexMap.put(R.id.request_pm_enable_btn, 8);
    }

    public long dirtyFlags;

    public RequestPmBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIndexMap));
    }

    public RequestPmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observer slots are allocated. The arguments follow the base
        // constructor's order, not slot order: bindings[8] comes third and bindings[3] comes last.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[2]
                , (AppCompatTextView) bindings[8], (View) bindings[4]
                , (AppCompatCheckBox) bindings[6], (AppCompatTextView) bindings[7]
                , (RecyclerView) bindings[5], (AppCompatTextView) bindings[3]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = ((LinearLayoutCompat) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because executeBindings ignores which bits are set.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id while storing nothing; no variable is read when binding.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the pending flag, so hasPendingBindings turns false; no view is touched.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
