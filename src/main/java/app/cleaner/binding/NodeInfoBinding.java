/*
 * Binds a detail list layout to an ActionViewModel. The title text follows the view model's
 * pendingItem ObservableField, and the back icon's click is handled by onClick. Setting the view
 * model, a change to pendingItem or invalidateAll sets a bit in dirtyFlags and requests a rebind.
 * executeBindings then reads and clears those bits, re-registers the observer on the current
 * pendingItem and rewrites the title. The click listener is a CallbackListener built with this
 * binding as its ClickCallback and source id 1.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.R;

import app.cleaner.callback.CallbackListener;
import app.cleaner.storage.ActionViewModel;

public class NodeInfoBinding extends JunkDetailTmpListBinding implements CallbackListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 3 to 6 are found by id; slots 0 to 2 are found by layout tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final View.OnClickListener clickListener;
    public final ConstraintLayout rootLayout;

    // bit 0: viewModel.pendingItem, bit 1: viewModel, bit 2: initial binding
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.layout_titlebar, 3);
        viewIds.put(R.id.ll_node_parent_info, 4);
        viewIds.put(R.id.tv_node_info, 5);
        viewIds.put(R.id.rcy_detail, 6);
    }

    public NodeInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots, one past the highest index 6 used in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    public NodeInfoBinding(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        // 1 observed field: slot 0, the pendingItem registration made in executeBindings.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (LinearLayoutCompat) bindings[4]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
        );
        // Clears the layout tags by which the tag-found views were located.
        this.backIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll schedules the first pass, which attaches it to the back
        // icon. The same final listener is used for the life of the binding.
        clickListener = new CallbackListener(this, 1);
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
            // 4 is the initial-binding bit. It is the only bit that also attaches the click
            // listener, and it is part of the 0x7 mask that sets the title.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The view model is read when the click happens, so a later setViewModel takes effect
        // without re-attaching the listener. With no view model the click does nothing, and
        // sourceId is not checked.
        ActionViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.executeSelected();
        }
    }

    @Override
    public void setViewModel(ActionViewModel ViewModel) {

        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 is in the 0x7 mask, so the title is re-read from the new view model's
            // pendingItem. Listeners are then told that variable 10 changed.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false.
        if (10 == variableId) {
            setViewModel((ActionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onNameChanged(ObservableField<String> ViewModelPendingItem, int fieldId) {
        // Only fieldId 0 marks pendingItem dirty (bit 0x1); other ids return false and request no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNameChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelPendingItemGet = null;
        ActionViewModel viewModel = this.viewModel;
        String name = null;

        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> pendingItem;

            // read viewModel.pendingItem
            if (viewModel != null) {
                pendingItem = viewModel.pendingItem;
            } else {
                pendingItem = null;
            }
            // updateRegistration is used because pendingItem is an ObservableField rather than
            // LiveData. A null unregisters slot 0 and leaves the title null.
            updateRegistration(0, pendingItem);
            if (pendingItem != null) {
                // read viewModel.pendingItem.get()
                viewModelPendingItemGet = pendingItem.get();
            }
            name = viewModelPendingItemGet;
        }
        // The listener does not depend on the view model, so it is attached only on the initial
        // pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backIcon.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, name);
        }
    }
}
