/*
 * Binds a fixed layout of a center_view and ten dot views, with no variables to bind. A static
 * table maps each view id to a slot in the array that mapBindings fills, and the constructor hands
 * those slots to CompletionDotsBinding. The only state is the dirty flag: construction marks it
 * dirty and requests a rebind, and executeBindings clears it without touching any view.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renlavia.app.cleaner.R;

public class ScanDotsBinding extends CompletionDotsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Slots run from 1 to 11, and slot 0 holds the root, which is why mapBindings below is
        // asked for 12 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_view, 1);
        sViewsWithIds.put(R.id.dot_1_6, 2);
        sViewsWithIds.put(R.id.dot_2_4, 3);
        sViewsWithIds.put(R.id.dot_3_7, 4);
        sViewsWithIds.put(R.id.dot_4_3, 5);
        sViewsWithIds.put(R.id.dot_5_10, 6);
        sViewsWithIds.put(R.id.dot_6_1, 7);
        sViewsWithIds.put(R.id.dot_7_9, 8);
        sViewsWithIds.put(R.id.dot_8_2, 9);
        sViewsWithIds.put(R.id.dot_9_5, 10);
        sViewsWithIds.put(R.id.dot_10_7, 11);
    }

    /**
     * Starts at -1, but construction resets it to 1 through invalidateAll.
     */
    public long mDirtyFlags = -1;

    public ScanDotsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root, puts the root in slot 0, and puts each view whose
        // id is listed in sViewsWithIds into that id's slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ScanDotsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 is passed second, right after slot 1, and slots 2 to 10 follow. This order must
        // match the superclass constructor's parameters, so an edit to the slot table needs a
        // matching change here.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[10]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Runs under the lock so a concurrent executeBindings cannot clear the flag between
            // this write and the rebind request.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, so this returns true from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag, so hasPendingBindings reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
