/*
 * Fills a junk-detail list row from two bound variables, a JunkListDetail and its Integer
 * position, using views that JunkItemBinding declares. Each setter stores its value, sets one
 * dirty bit under the binding's lock and requests a rebind. executeBindings later takes and clears
 * the bits and rewrites only the texts whose bit is set. setVariable routes generic variable ids 9
 * and 2 to those two setters.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cleaner.util.SizeFormatter;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

public class JunkDetailItemBinding extends JunkItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views with an id but no binding expression get fixed slots 6 to 9 in the ten-slot array
        // built by mapBindings. Slots 0 to 5 are read in the constructor for the root and the
        // bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_path, 6);
        sViewsWithIds.put(R.id.ll_des, 7);
        sViewsWithIds.put(R.id.ll_other, 8);
        sViewsWithIds.put(R.id.tv_other_infos, 9);
    }

    // views
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    /**
     * Bit 1 means the position changed, bit 2 means junkDetail changed, and bit 4 means everything
     * must be rewritten. The field starts at -1 with all bits set, and the constructor's
     * invalidateAll then replaces it with 4.
     */
    public long mDirtyFlags = -1;

    public JunkDetailItemBinding(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public JunkDetailItemBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull final Object[] bindings) {
        // Slots are cast in the order of JunkItemBinding's constructor, so this index order has to
        // match that signature. Passing 0 means no observed local fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (LinearLayoutCompat) bindings[7],
                (LinearLayoutCompat) bindings[8], (LinearLayoutCompat) bindings[6], (TextView) bindings[9],
                (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootFrame = (FrameLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.rootFrame.setTag(null);
        this.firstText = (TextView) bindings[4];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[5];
        this.secondText.setTag(null);
        this.sizeText.setTag(null);
        this.countText.setTag(null);
        this.detailText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setJunkDetail(@Nullable final JunkListDetail junkDetail) {
        this.junkDetail = junkDetail;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable final Integer position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        long junkDetailSize;
        // Flags are copied and reset under the lock, so a setter that runs during this pass marks
        // a fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            junkDetailSize = 0L;
            this.mDirtyFlags = 0L;
        }
        final Integer position = this.position;
        final JunkListDetail junkDetail = this.junkDetail;
        // Mask 5 matches a position change or a full invalidate. With position 3 the label becomes
        // "(3)"; a null position concatenates as "(null)".
        long positionDirty = 5L & dirtyFlags;
        String junkDetailName = null;
        String positionText;
        if (positionDirty != 0L) {
            String opened = "(" + position;
            positionText = opened + ")";
        } else {
            positionText = null;
        }
        long junkDetailDirty = dirtyFlags & 6L;
        String junkDetailDescription;
        String formattedSize;
        if (junkDetailDirty != 0L) {
            // A null detail leaves the name and description null and the size at 0, so the size
            // text still comes from formatSize(0, 2).
            if (junkDetail != null) {
                junkDetailName = junkDetail.name;
                junkDetailSize = junkDetail.size;
                junkDetailDescription = junkDetail.description;
            } else {
                junkDetailDescription = null;
            }
            formattedSize = SizeFormatter.formatSize(junkDetailSize, 2);
        } else {
            junkDetailDescription = null;
            formattedSize = null;
        }
        if (junkDetailDirty != 0L) {
            TextViewBindingAdapter.setText(this.firstText, junkDetailName);
            TextViewBindingAdapter.setText(this.secondText, junkDetailDescription);
            // The description goes to both secondText and detailText, and the formatted size goes
            // to countText.
            TextViewBindingAdapter.setText(this.countText, formattedSize);
            TextViewBindingAdapter.setText(this.detailText, junkDetailDescription);
        }
        if (positionDirty != 0L) {
            TextViewBindingAdapter.setText(this.sizeText, positionText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 4 lies in both mask 5 and mask 6, so the next pass
            // rewrites every text whatever bits were set before.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (9 == n) {
            this.setPosition((Integer) o);
        } else if (2 == n) {
            this.setJunkDetail((JunkListDetail) o);
        } else {
            b = false;
        }
        return b;
    }


}
