/*
 * Binds one app row of the notification-cleaner settings to a LazyLabel: the title comes from its
 * label, the icon from its path, and the check box from its enabled flag. setItem and
 * invalidateAll set dirty bits and request a rebind. executeBindings later takes the bits and
 * clears them under the lock, then pushes all three values in one pass.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cleaner.model.LazyLabel;
import app.cleaner.util.AppInfoManager;

/**
 * Binding of notification_cleaner_setting_item (variable item, id 5): slot 0 root, 1 icon,
 * 2 title, 3 check box. Dirty bits: 0x1 item replaced, 0x2 full invalidation.
 */
public class NotificationCleanerSettingItemBinding extends CheckableItemBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ConstraintLayout mboundView0;

    public NotificationCleanerSettingItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the four bound views under root, and the null includes and id map mean
        // nothing else is looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public NotificationCleanerSettingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatCheckBox) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mark the bound views in the layout, now that mapBindings has found
        // them.
        this.mboundView0.setTag(null);
        this.checkBox.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        // Records this binding on the root view so DataBindingUtil can find it there later.
        setRootTag(root);
        // Forces a first full bind, so the row gets values even before setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the item variable. Any other id returns false, which tells the caller
        // that this layout has no such variable.
        if (5 == variableId) {
            setItem((LazyLabel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable LazyLabel item) {
        this.mItem = item;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // set made during a bind leaves its bit for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LazyLabel item = mItem;
        String itemLabel = null;
        String itemPath = null;
        boolean itemEnabled = false;

        // Either bit refreshes all three views. Example: invalidateAll followed by setItem gives
        // 0x3, and a single pass applies the item once.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no item the defaults pass through: the box is unchecked, the title is null,
                // and the icon loader gets a null path.
                if (item != null) {
                    // read item.label, item.path and item.enabled
                    itemLabel = item.getLabel();
                    itemPath = item.getPath();
                    itemEnabled = item.isEnabled();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemEnabled);
            AppInfoManager.getInstance().loadIconInto(itemPath, this.icon);
            TextViewBindingAdapter.setText(this.title, itemLabel);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
