/*
 * Binds a status item layout to three plain variables. Each setter stores count, checked or mode,
 * sets that variable's dirty bit and requests a rebind, and executeBindings later applies only the
 * views tied to the bits it finds. checked switches between showing the icon and title or the
 * container. count gives the title's text, and mode gives the subtitle's text and visibility, with
 * zero turned into the empty string resource. No observable fields are registered, so the views
 * change only after a setter, setVariable or invalidateAll.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renlavia.app.cleaner.R;

import app.cleaner.adapter.BindingAdapters;

public class StatusItemBinding extends StatusItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the background and guide views are found by id; slots 0 to 4 are found by layout tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final LinearLayoutCompat containerLayout;

    // bit 0: count, bit 1: checked, bit 2: mode, bit 3: initial binding
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.background_view, 5);
        viewIds.put(R.id.guide_v, 6);
    }

    public StatusItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    public StatusItemBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[5]
                , (AppCompatImageView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (View) bindings[6]
                , (AppCompatTextView) bindings[2]
        );
        // Clears the layout tags by which slots 0 to 4 were located.
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (LinearLayoutCompat) bindings[1];
        this.containerLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the initial-binding bit, which each of the three masks in executeBindings
            // includes.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids 3, 4 and 8 map to count, checked and mode; any other id returns false.
        if (3 == variableId) {
            setCount((Integer) variable);
        } else if (4 == variableId) {
            setChecked((Boolean) variable);
        } else if (8 == variableId) {
            setMode((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setMode(Integer mode) {
        this.mode = mode;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields, so there is never a field change to handle
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer count = this.count;
        Boolean checked = this.checked;
        Integer mode = this.mode;

        // 0x9 is the count bit plus the initial bit, and a null count unboxes to 0. The extra bit
        // 0x800 or 0x400 exists only in this local copy, to record whether the count is zero.
        long countDirty = dirtyFlags & 0x9L;
        int countText;
        boolean countIsZero;
        if (countDirty != 0) {
            countText = ViewDataBinding.safeUnbox(count);
            countIsZero = countText == 0;
            dirtyFlags |= countIsZero ? 0x800L : 0x400L;
        } else {
            countText = 0;
            countIsZero = false;
        }

        long checkedDirty = dirtyFlags & 0xaL;
        int iconVisibility;
        int containerVisibility;
        if (checkedDirty != 0) {
            // A null checked unboxes to false, which shows the icon and title and hides the
            // container; true does the reverse. The bits 0x220 and 0x110 are not read again in
            // this method.
            boolean checkedValue = ViewDataBinding.safeUnbox(checked);
            dirtyFlags |= checkedValue ? 0x220L : 0x110L;
            iconVisibility = checkedValue ? View.GONE : View.VISIBLE;
            containerVisibility = checkedValue ? View.VISIBLE : View.GONE;
        } else {
            iconVisibility = 0;
            containerVisibility = 0;
        }

        long modeDirty = dirtyFlags & 0xcL;
        int modeText;
        boolean modeIsZero;
        int subtitleVisibility;
        if (modeDirty != 0) {
            // Mode 0 hides the subtitle; bit 0x80 in 0x2080 is what the empty-text check below
            // looks for.
            modeText = ViewDataBinding.safeUnbox(mode);
            modeIsZero = modeText == 0;
            dirtyFlags |= modeIsZero ? 0x2080L : 0x1040L;
            subtitleVisibility = modeIsZero ? View.GONE : View.VISIBLE;
        } else {
            modeText = 0;
            modeIsZero = false;
            subtitleVisibility = 0;
        }

        // a zero text resource is replaced by the empty string resource
        int emptyText;
        // 0x880 is set when count (0x800) or mode (0x80) was zero on this pass, so emptyText holds
        // the empty string resource exactly when one of them needs it. Example: a null count and a
        // nonzero mode give countText R.string.empty and leave modeText as it was.
        if ((dirtyFlags & 0x880L) != 0) {
            emptyText = R.string.empty;
        } else {
            emptyText = 0;
        }
        if (modeDirty != 0 && modeIsZero) {
            modeText = emptyText;
        }
        if (countDirty != 0 && countIsZero) {
            countText = emptyText;
        }

        // Example: setChecked alone sets only bit 0x2, so just this block runs and the title text
        // and subtitle are left as they were.
        if ((dirtyFlags & 0xaL) != 0) {
            this.iconView.setVisibility(iconVisibility);
            this.titleView.setVisibility(iconVisibility);
            this.containerLayout.setVisibility(containerVisibility);
        }
        if (countDirty != 0) {
            // The titleView takes its visibility from checked and its text from count, so the two
            // are set independently.
            BindingAdapters.setTextRes(this.titleView, countText);
        }
        if (modeDirty != 0) {
            BindingAdapters.setTextRes(this.subtitleView, modeText);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
    }
}
