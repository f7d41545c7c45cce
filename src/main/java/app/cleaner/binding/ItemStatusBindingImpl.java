/*
 * Data-binding implementation that renders one CleanItem into a row with a leading icon, a title,
 * a trailing icon and a subtitle. setItem stores the item, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets 0x2 instead. executeBindings takes and clears the bits under
 * the lock. If either bit is set, it reads the item's title, count, animation, position and path
 * and pushes them into the views.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cleaner.adapter.BindingAdapters;
import app.cleaner.model.CleanItem;

public class ItemStatusBindingImpl extends ItemBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five tagged views are collected, and the casts below must match the parent constructor's
        // parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatImageView) bindings[4]
                , (AppCompatTextView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.leadingIcon.setTag(null);
        this.titleText.setTag(null);
        this.trailingIcon.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which still satisfies the 0x3 mask in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted, and other ids return false. A value of another type
        // throws a ClassCastException.
        if (7 == variableId) {
            setItem((CleanItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CleanItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are reset inside the lock, an update made during binding marks the
            // object dirty again for another pass.
            mDirtyFlags = 0;
        }
        String cpu = null;
        CleanItem Item = this.item;
        int someCount = 0;
        String content = null;
        RotateAnimation androidViewAnimationRotateAnimationTrailingIconJavaLangObjectNull = null;
        int ItemPosition = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // For a null item, the locals stay null or 0, so both texts are set to null and both
            // image resources to 0.
            if (Item != null) {
                // read Item.title
                cpu = Item.getTitle();
                // read Item.count
                someCount = Item.getCount();
                // read Item.animation
                androidViewAnimationRotateAnimationTrailingIconJavaLangObjectNull = Item.getAnimation();
                // read Item.position
                ItemPosition = Item.getPosition();
                content = Item.getPath();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The count is passed directly as a drawable resource id, and the position becomes the
            // trailing icon's image resource, so both values must hold resource ids.
            this.leadingIcon.setImageResource(someCount);
            TextViewBindingAdapter.setText(this.titleText, cpu);
            BindingAdapters.setImageRes(this.trailingIcon, ItemPosition);
            // The animation is read from the item on each pass, and a null from getAnimation is
            // handed to the adapter as it is.
            BindingAdapters.setAnimation(this.trailingIcon, androidViewAnimationRotateAnimationTrailingIconJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.subtitleText, content);
        }
    }

    // dirty flags: 0x1L item changed, 0x2L full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
