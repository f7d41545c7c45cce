/*
 * Data-binding implementation that renders one CheckableState into a row with a title, an icon, an
 * arrow icon and an action text. setItem or setVariable stores the state, raises a dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the object's lock; when
 * either bit is set, it copies the state's fields into the views. The bits in mDirtyFlags are the
 * only state shared between the setters and the binding pass.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cleaner.adapter.BindingAdapters;
import app.cleaner.model.CheckableState;

public class ItemProgressBindingImpl extends PermissionItemBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ConstraintLayout mboundView0;

    public ItemProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's five tagged views into a bindings array. There are no included
        // layouts and no id-only views, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order. The local field count is
        // 0 because no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[3]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the views. It then tags the root with
        // this binding and schedules the first bind through invalidateAll.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.arrowIcon.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, so a full rebind replaces any pending bits; 0x2 on its
            // own still passes the 0x3 test in executeBindings.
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
        if (1 == variableId) {
            // Only variable id 1 is accepted, and any other id returns false. A value that is not
            // a CheckableState throws a ClassCastException.
            setItem((CheckableState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CheckableState Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // The snapshot and reset use the same lock as the setters. A setItem that arrives
            // during binding therefore sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int CheckableStatePaddingBottom = 0;
        int iconViewRotation = 0;
        int ItemPaddingStartCurrentTrailingIconJavaLangInt = 0;
        int CheckableStatePaddingStart = 0;
        CheckableState Item = this.item;
        int actionTextAndroidColorDarkAndroidColorWhiteAndroidIntegerTypeStringActionTextAndroidColorWhiteAndroidColorDarkInt282415168 = 0;
        int actionTextJavaLangStringOne94848 = 0;
        boolean CheckableStateChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, the locals keep their defaults of 0 and false, and those defaults
            // are what get bound.
            if (Item != null) {
                // read Item.paddingStart
                CheckableStatePaddingBottom = Item.paddingStart;
                // read Item.current
                ItemPaddingStartCurrentTrailingIconJavaLangInt = Item.current;
                // read Item.paddingEnd
                CheckableStatePaddingStart = Item.paddingEnd;
                // read Item.checked
                CheckableStateChecked = Item.checked;
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (CheckableStateChecked) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // read Item.checked ? 90 : 0
            if (CheckableStateChecked) {
                // Example: checked true gives rotation 90, action color Integer.MIN_VALUE and
                // title color 1291845632. Checked false gives rotation 0, action color -15975264
                // and title color -1728053248.
                iconViewRotation = 90;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (CheckableStateChecked) {
                    dirtyFlags |= 0x50L;
                } else {
                    dirtyFlags |= 0xa0L;
                }
            }
            // colors of the action text and the title text
            actionTextJavaLangStringOne94848 = !CheckableStateChecked ? -15975264 : Integer.MIN_VALUE;
            actionTextAndroidColorDarkAndroidColorWhiteAndroidIntegerTypeStringActionTextAndroidColorWhiteAndroidColorDarkInt282415168 = !CheckableStateChecked ? -1728053248 : 1291845632;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setTextRes(this.titleText, CheckableStatePaddingBottom);
            this.titleText.setTextColor(actionTextAndroidColorDarkAndroidColorWhiteAndroidIntegerTypeStringActionTextAndroidColorWhiteAndroidColorDarkInt282415168);
            BindingAdapters.setImageRes(this.arrowIcon, ItemPaddingStartCurrentTrailingIconJavaLangInt);
            BindingAdapters.setTextRes(this.actionText, CheckableStatePaddingStart);
            this.actionText.setTextColor(actionTextJavaLangStringOne94848);
            // View.setRotation exists only from API 11 on, so builds below that skip the rotation.
            if (getBuildSdkInt() >= 11) {
                this.iconView.setRotation(iconViewRotation);
            }
        }
    }

    // dirty flags: 0x1L item changed, 0x2L full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
