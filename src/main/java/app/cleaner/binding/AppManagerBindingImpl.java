/*
 * Binds the app manager layout to an AppManagerViewModel: it observes four LiveData values
 * (loading, selectedCount, totalCount, hasUsageAccess) and sends clicks on four views back to the
 * model. A LiveData update through onFieldChange, or a new model through setViewModel, only sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the lock and rewrites just the views whose bits are set. The constructor ends with
 * invalidateAll, so the first pass binds every view and attaches the listeners.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.cleaner.callback.CallbackListener;
import app.cleaner.storage.AppManagerViewModel;

import com.renlavia.app.cleaner.R;

public class AppManagerBindingImpl extends AppManagerBindingBase implements CallbackListener.ClickCallback {

    public static final IncludedLayouts sIncludes;
    /**
     * Views with no binding expressions are found by ID into slots 9 to 13 of the bindings array;
     * slots 0 to 8 come from binding tags in the layout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_manager_title_ic, 9);
        sViewsWithIds.put(R.id.app_manager_pm_img, 10);
        sViewsWithIds.put(R.id.app_manager_pm_msg_tv, 11);
        sViewsWithIds.put(R.id.app_manager_bg_v, 12);
        sViewsWithIds.put(R.id.app_m_rcy, 13);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener forwards to onClick with the source id given in the constructor (1 to 4), and
     * that id picks the model method to call.
     */
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    /**
     * Dirty bits, guarded by synchronized(this): 0x1 loading, 0x2 selectedCount, 0x4 totalCount
     * and 0x8 hasUsageAccess changed, 0x10 model replaced, 0x20 full rebind.
     */
    public long mDirtyFlags;

    public AppManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public AppManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed-field slots, one per LiveData; slot 9 is the included title bar, which is
        // wrapped with TitleBarBinding.bind or left null when the layout lacks it.
        super(bindingComponent, root, 4, (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatButton) bindings[8], (androidx.appcompat.widget.AppCompatButton) bindings[5], (android.widget.ProgressBar) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[13], (androidx.appcompat.widget.AppCompatButton) bindings[6], (android.view.View) bindings[12], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[11], bindings[9] != null ? TitleBarBinding.bind((android.view.View) bindings[9]) : null, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        this.countText.setTag(null);
        this.cleanButton.setTag(null);
        this.stopButton.setTag(null);
        this.progressBar.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new CallbackListener(this, 4);
        mCallback2 = new CallbackListener(this, 2);
        mCallback3 = new CallbackListener(this, 3);
        mCallback1 = new CallbackListener(this, 1);
        // Sets 0x20, which every section mask in executeBindings includes, so the first pass binds
        // all views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is the view model; any other id returns false so the caller knows it
        // was not taken.
        if (11 == variableId) {
            setViewModel((app.cleaner.storage.AppManagerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(app.cleaner.storage.AppManagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 makes the next pass re-read all four LiveData from the new model and move the
            // observers onto them. Listeners are not reattached, because onClick reads mViewModel
            // at click time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 loading, 1
        // selectedCount, 2 totalCount, 3 hasUsageAccess. An unknown slot returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeFlag0((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeFlag1((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeFlag2((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onChangeFlag3((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Marks bit 0x1 only for fieldId 0, the id a LiveData value change arrives with; returning
     * true lets the base class schedule a rebind. The other three handlers do the same for their
     * own bits.
     */
    public final boolean onChangeFlag0(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag2(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag3(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasUsageAccess, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFlag1(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelectedCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes that arrive mid-pass set
        // fresh bits and get their own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppManagerViewModel viewModel = mViewModel;
        String cleanButtonText;
        String countTextText;
        int contentLayoutVisibility;
        int progressBarVisibility;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Each section mask is one LiveData bit plus 0x10 and 0x20. Example: a loading change
            // alone gives 0x1, which matches only 0x31, so only the progress bar is updated.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.loading
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                }
                // Registering the current LiveData moves the observer off an old model's LiveData;
                // with a null model, null is passed and nothing is observed in this slot.
                updateLiveDataRegistration(0, viewModelLoading);
                // safeUnbox turns a null model or an unset value into false, which hides the
                // progress bar.
                boolean loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= loading ? 0x80L : 0x40L;
                }
                progressBarVisibility = loading ? View.VISIBLE : View.INVISIBLE;
            } else {
                progressBarVisibility = 0;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.selectedCount
                LiveData<Integer> viewModelSelectedCount = null;
                if (viewModel != null) {
                    viewModelSelectedCount = viewModel.selectedCount;
                }
                updateLiveDataRegistration(1, viewModelSelectedCount);
                Integer selectedCount = viewModelSelectedCount != null ? viewModelSelectedCount.getValue() : null;
                // The selected count, null when the model or value is missing, is the format
                // argument of the button's string resource; totalCount fills the count text the
                // same way.
                cleanButtonText = this.cleanButton.getResources().getString(R.string.clean_cunt_str, selectedCount);
            } else {
                cleanButtonText = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.totalCount
                LiveData<Integer> viewModelTotalCount = null;
                if (viewModel != null) {
                    viewModelTotalCount = viewModel.totalCount;
                }
                updateLiveDataRegistration(2, viewModelTotalCount);
                Integer totalCount = viewModelTotalCount != null ? viewModelTotalCount.getValue() : null;
                countTextText = this.countText.getResources().getString(R.string.applications_count_str, totalCount);
            } else {
                countTextText = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.hasUsageAccess
                LiveData<Boolean> viewModelHasUsageAccess = null;
                if (viewModel != null) {
                    viewModelHasUsageAccess = viewModel.hasUsageAccess;
                }
                updateLiveDataRegistration(3, viewModelHasUsageAccess);
                boolean hasUsageAccess = ViewDataBinding.safeUnbox(viewModelHasUsageAccess != null ? viewModelHasUsageAccess.getValue() : null);
                if ((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= hasUsageAccess ? 0x200L : 0x100L;
                }
                // The flag is inverted: with usage access the content layout is removed with GONE,
                // and without it, or when the value is null, the layout is shown.
                contentLayoutVisibility = hasUsageAccess ? View.GONE : View.VISIBLE;
            } else {
                contentLayoutVisibility = 0;
            }
        } else {
            // These defaults are never applied, because each view write below is guarded by a mask
            // inside 0x3f.
            countTextText = null;
            cleanButtonText = null;
            contentLayoutVisibility = 0;
            progressBarVisibility = 0;
        }

        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.countText, countTextText);
        }
        // Listeners are attached only on a full rebind (0x20) and stay in place across model
        // changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.cleanButton.setOnClickListener(mCallback4);
            this.stopButton.setOnClickListener(mCallback2);
            this.actionButton.setOnClickListener(mCallback3);
            this.titleText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.cleanButton, cleanButtonText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
    }

    /**
     * Any remaining dirty bit means a pass is still owed.
     */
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
            // Assigned rather than ORed, because 0x20 alone already selects every section.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids: 4 is cleanButton calling startUninstall, 2 is stopButton calling sortByName,
        // 3 is actionButton calling sortBySize, and 1 is titleText calling onTitleTextClick. Each
        // case reads mViewModel once and ignores the click when it is null.
        switch(sourceId) {
            case 4: {
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel.startUninstall()
                app.cleaner.storage.AppManagerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        viewModel.startUninstall();
                }
                break;
            }
            case 2: {
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel.sortByName()
                app.cleaner.storage.AppManagerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        viewModel.sortByName();
                }
                break;
            }
            case 3: {
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel.sortBySize()
                app.cleaner.storage.AppManagerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        viewModel.sortBySize();
                }
                break;
            }
            case 1: {
                // ViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // ViewModel.onTitleTextClick()
                app.cleaner.storage.AppManagerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        viewModel.onTitleTextClick();
                }
                break;
            }
        }
    }
}
