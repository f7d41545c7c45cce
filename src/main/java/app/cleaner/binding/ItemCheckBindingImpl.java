/*
 * Binds one checkable app row to an AppInfo2. The check state follows checkedLive, the subtitle
 * follows sizeLive, and the selected LiveData switches the row between its check box and a
 * progress bar. LiveData changes arrive through onFieldChange and a new model through
 * setViewModel; both set bits in mDirtyFlags and request a rebind. executeBindings then applies
 * only the sections whose bits are set. The label and icon are plain fields, read only when the
 * model is replaced or all bindings are invalidated.
 */
package app.cleaner.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.cleaner.model.AppInfo2;

public class ItemCheckBindingImpl extends ItemCheckBindingBase {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No views are mapped by ID, so all six slots come from binding tags in the layout.
        sViewsWithIds = null;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Progress bar from slot 5, shown in place of the check box while selected is true.
     */
    public final android.widget.ProgressBar mboundView5;
    /**
     * Dirty bits, guarded by synchronized(this): 0x1 checkedLive, 0x2 selected and 0x4 sizeLive
     * changed, 0x8 model replaced, 0x10 full rebind.
     */
    public long mDirtyFlags;

    public ItemCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ItemCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed-field slots, one per LiveData registered in executeBindings; array slots
        // 4, 1, 2 and 3 hold the check box, icon, title and subtitle.
        super(bindingComponent, root, 3, (androidx.appcompat.widget.AppCompatCheckBox) bindings[4], (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.checkBox.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted as the row's model; other ids return false.
        if (1 == variableId) {
            setViewModel((app.cleaner.model.AppInfo2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(app.cleaner.model.AppInfo2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 forces every section to re-read the new model, including the label and icon,
            // which are not observed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match updateLiveDataRegistration: 0 checkedLive, 1 selected, 2 sizeLive. Each
        // handler marks its bit only for fieldId 0.
        switch (localFieldId) {
            case 0:
                return onChangeFlag0((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeFlag1((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeFlag2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeFlag0(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag1(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag2(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLiveSize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so updates that arrive during this pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppInfo2 viewModel = mViewModel;
        String viewModelSizeGetValue = null;
        Drawable viewModelIcon;
        int checkVisibility;
        int progressVisibility;
        boolean viewModelLiveCheckGetValue;
        String viewModelLabel;

        // Each mask combines a LiveData bit with 0x8 and 0x10. Example: a size update alone gives
        // 0x4, which matches only 0x1c, so only the subtitle text is rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.liveCheck
                LiveData<Boolean> viewModelLiveCheck = null;
                if (viewModel != null) {
                    viewModelLiveCheck = viewModel.checkedLive;
                }
                updateLiveDataRegistration(0, viewModelLiveCheck);
                // A null model or an unset value unboxes to false, leaving the box unchecked.
                viewModelLiveCheckGetValue = ViewDataBinding.safeUnbox(viewModelLiveCheck != null ? viewModelLiveCheck.getValue() : null);
            } else {
                viewModelLiveCheckGetValue = false;
            }
            // label and icon have no LiveData, so they are refreshed only on 0x8 or 0x10; changing
            // them on the model later does not update the row by itself.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.label
                viewModelLabel = viewModel.label;
                // read viewModel.icon
                viewModelIcon = viewModel.icon;
            } else {
                viewModelIcon = null;
                viewModelLabel = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.liveProgress
                LiveData<Boolean> viewModelLiveProgress = null;
                if (viewModel != null) {
                    viewModelLiveProgress = viewModel.selected;
                }
                updateLiveDataRegistration(1, viewModelLiveProgress);
                // safeUnbox maps null to false, so a missing model or value shows the check box
                // and subtitle and hides the progress bar.
                boolean inProgress = ViewDataBinding.safeUnbox(viewModelLiveProgress != null ? viewModelLiveProgress.getValue() : null);
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= inProgress ? 0x140L : 0xa0L;
                }
                // while in progress the check box and size are hidden and the progress bar is shown
                checkVisibility = inProgress ? View.INVISIBLE : View.VISIBLE;
                progressVisibility = inProgress ? View.VISIBLE : View.INVISIBLE;
            } else {
                checkVisibility = 0;
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.liveSize
                LiveData<String> viewModelSize = null;
                if (viewModel != null) {
                    viewModelSize = viewModel.sizeLive;
                }
                updateLiveDataRegistration(2, viewModelSize);
                // With no LiveData the local stays null, and the subtitle is cleared.
                if (viewModelSize != null) {
                    viewModelSizeGetValue = viewModelSize.getValue();
                }
            }
        } else {
            viewModelLabel = null;
            viewModelSizeGetValue = null;
            viewModelIcon = null;
            progressVisibility = 0;
            checkVisibility = 0;
            viewModelLiveCheckGetValue = false;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelLiveCheckGetValue);
        }
        // The subtitle shares the check box visibility, so the size text and the check box hide
        // and reappear together.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.checkBox.setVisibility(checkVisibility);
            this.subtitleText.setVisibility(checkVisibility);
            this.mboundView5.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            app.cleaner.adapter.BindingAdapters.setDrawable(this.iconImage, viewModelIcon);
            TextViewBindingAdapter.setText(this.titleText, viewModelLabel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSizeGetValue);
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
            // 0x10 is inside every section mask, so the next pass rebinds all views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
