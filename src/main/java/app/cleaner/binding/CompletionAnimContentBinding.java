/*
 * Concrete binding for the completion animation layout: it maps the root, four views found by id
 * and one included dots layout. It has no expressions of its own, so its dirty flags only track
 * the included binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to dotsLayout, keeping the child in step with this parent.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.view.CompCircleAnimationView;

public class CompletionAnimContentBinding extends CompletionAnimBinding {

    /**
     * Six binding slots; the include at root slot 0 puts its layout_completion_dots binding in
     * slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts.setIncludes(0, 
            new String[] {"layout_completion_dots"},
            new int[] {1},
            new int[] {R.layout.layout_completion_dots});
        // Slots 2 to 5 are filled by id lookup and feed the constructor's view arguments.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.complete_circle_view, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.tv_title_suffix, 4);
        viewsWithIds.put(R.id.tv_content, 5);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public CompletionAnimContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    public CompletionAnimContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the included binding; setContainedBinding below
        // registers it so its changes reach onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (CompCircleAnimationView) bindings[2]
            , (CompletionDotsBinding) bindings[1]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.dotsLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this binding's own full-invalidate bit; 0x1 is set when the included
                // binding reports a change.
                mDirtyFlags = 0x2L;
        }
        dotsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (dotsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its LiveData under the same owner.
        dotsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDotsLayout((CompletionDotsBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDotsLayout(CompletionDotsBinding dotsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read, as no view here depends on them; the included
            // binding then runs its own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(dotsLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
