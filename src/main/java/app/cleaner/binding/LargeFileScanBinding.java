/*
 * Binds the large file scan layout to a LargeFileViewModel, of which it observes four LiveData
 * strings. A change to one of them, a new view model or a full invalidation sets a bit in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock. It re-reads and re-registers only the LiveData whose own bit or a view model or initial
 * bit is set, and writes the values into the matching text views. Views are collected once by
 * mapBindings, by layout tag for slots 0 to 7 and by id for slots 8 to 21, and the included scan
 * item and title bar layouts get their own bindings.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.view.BubbleAnimView;
import com.renlavia.app.cleaner.view.FloatHeaderExpandListView;
import com.renlavia.app.cleaner.view.ScanAnimView;

import app.cleaner.storage.LargeFileViewModel;

public class LargeFileScanBinding extends LargeFileActivityBinding {

    /**
     * No included layouts are resolved through this table; the included views at slots 8 to 13 are
     * bound by hand in the constructor instead.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to their slot in the bindings array; slots not listed here are found by their
     * layout tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;

    // bits 0-3: the view model's live data fields, bit 4: viewModel, bit 5: initial binding
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.large_file_title_ic, 8);
        viewIds.put(R.id.file_scan_0_ic, 9);
        viewIds.put(R.id.file_scan_1_ic, 10);
        viewIds.put(R.id.file_scan_2_ic, 11);
        viewIds.put(R.id.file_scan_3_ic, 12);
        viewIds.put(R.id.file_scan_4_ic, 13);
        viewIds.put(R.id.large_file_bubble_view, 14);
        viewIds.put(R.id.large_file_scan_anim_view, 15);
        viewIds.put(R.id.file_scan_msg_tv, 16);
        viewIds.put(R.id.large_file_scan_bot_bg, 17);
        viewIds.put(R.id.large_file_cl, 18);
        viewIds.put(R.id.large_file_msg_tv, 19);
        viewIds.put(R.id.large_file_bot_bg, 20);
        viewIds.put(R.id.file_rcy, 21);
    }

    public LargeFileScanBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is the slot count, one past the highest slot index used in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includes, viewIds));
    }

    public LargeFileScanBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // 4 is the number of observed LiveData slots, matching registrations 0 to 3 in
        // executeBindings. Each included layout is bound only if its view was found; otherwise
        // null is passed.
        super(bindingComponent, root, 4
                , (AppCompatTextView) bindings[7]
                , (FloatHeaderExpandListView) bindings[21]
                , (bindings[9]) != null ? ScanTypeItemBinding.bind((View) bindings[9]) : null
                , (bindings[10]) != null ? ScanTypeItemBinding.bind((View) bindings[10]) : null
                , (bindings[11]) != null ? ScanTypeItemBinding.bind((View) bindings[11]) : null
                , (bindings[12]) != null ? ScanTypeItemBinding.bind((View) bindings[12]) : null
                , (bindings[13]) != null ? ScanTypeItemBinding.bind((View) bindings[13]) : null
                , (AppCompatTextView) bindings[16]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (View) bindings[20]
                , (BubbleAnimView) bindings[14]
                , (ConstraintLayout) bindings[18]
                , (AppCompatTextView) bindings[19]
                , (ScanAnimView) bindings[15]
                , (View) bindings[17]
                , (ConstraintLayout) bindings[1]
                , (bindings[8]) != null ? TitleBarBinding.bind((View) bindings[8]) : null
        );
        // Clears the layout tags by which these views were located, now that they are held in
        // fields.
        this.largeFileTotalSize.setTag(null);
        this.largeFileTotalUnit.setTag(null);
        this.largeFileTotalValue.setTag(null);
        this.largeFileTotalUnit2.setTag(null);
        this.largeFileTotalValue2.setTag(null);
        this.scanMsgTv.setTag(null);
        this.scanLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view. invalidateAll then schedules the first full binding
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is accepted; any other id returns false so the caller knows this
        // binding has no such variable.
        if (11 == variableId) {
            setViewModel((LargeFileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LargeFileViewModel ViewModel) {

        // Bit 0x10 is in every field mask of executeBindings, so a new view model makes all four
        // LiveData fields be re-read and their observers moved to the new instances.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding that variable 11 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public final boolean onNameChanged(MutableLiveData<String> ViewModelTotalValue, int fieldId) {
        // Reached through onFieldChange for slot 0, which executeBindings registers to
        // viewModel.totalValue. Only a fieldId of 0 marks it dirty; returning false means no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSizeChanged(MutableLiveData<String> ViewModelTotalSizeText, int fieldId) {
        // Same pattern for slot 1, which is registered to viewModel.totalSizeText, setting bit
        // 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onCountChanged(MutableLiveData<String> ViewModelLastPath, int fieldId) {
        // Slot 2 is registered to viewModel.lastPath; a change sets bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTotalChanged(MutableLiveData<String> ViewModelTotalUnit, int fieldId) {
        // Slot 3 is registered to viewModel.totalUnit; a change sets bit 0x8.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left since the last executeBindings means the views are stale.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is bit 0x20, which appears in every mask of executeBindings, so the next pass
            // re-reads all four fields and sets every bound text view.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot; these slot numbers must match the ones given to
        // updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0:
                return onNameChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onSizeChanged((MutableLiveData<String>) object, fieldId);
            case 2:
                return onCountChanged((MutableLiveData<String>) object, fieldId);
            case 3:
                return onTotalChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock, so a change arriving during
        // this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelTotalValueGetValue = null;
        String viewModelTotalUnitGetValue = null;
        LargeFileViewModel viewModel = this.viewModel;
        String viewModelTotalSizeTextGetValue = null;
        MutableLiveData<String> viewModelTotalValue = null;
        MutableLiveData<String> viewModelTotalSizeText = null;
        String viewModelLastPathGetValue = null;
        MutableLiveData<String> viewModelTotalUnit = null;
        MutableLiveData<String> viewModelLastPath = null;
        String viewModelTotalUnitGetValueAndroidStringClean_size_str = null;

        // 0x3f covers all six bits, and each inner mask is one field bit plus 0x10 and 0x20. For
        // example, a change only to totalUnit (0x8) reaches just the 0x38 block and leaves the
        // other views untouched.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalValue
                    viewModelTotalValue = viewModel.totalValue;
                } else {
                    viewModelTotalValue = null;
                }
                // Points observer slot 0 at the current LiveData and drops any earlier one. With
                // no view model the slot is cleared and the text becomes null.
                updateLiveDataRegistration(0, viewModelTotalValue);

                if (viewModelTotalValue != null) {
                    // read viewModel.totalValue.getValue()
                    viewModelTotalValueGetValue = viewModelTotalValue.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalSizeText
                    viewModelTotalSizeText = viewModel.totalSizeText;
                } else {
                    viewModelTotalSizeText = null;
                }
                updateLiveDataRegistration(1, viewModelTotalSizeText);

                if (viewModelTotalSizeText != null) {
                    // read viewModel.totalSizeText.getValue()
                    viewModelTotalSizeTextGetValue = viewModelTotalSizeText.getValue();
                }

                // The size text is formatted into the clean_size_str resource even when its value
                // is null.
                viewModelTotalUnitGetValueAndroidStringClean_size_str = largeFileTotalSize.getResources().getString(R.string.clean_size_str, viewModelTotalSizeTextGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lastPath
                    viewModelLastPath = viewModel.lastPath;
                } else {
                    viewModelLastPath = null;
                }
                updateLiveDataRegistration(2, viewModelLastPath);

                if (viewModelLastPath != null) {
                    // read viewModel.lastPath.getValue()
                    viewModelLastPathGetValue = viewModelLastPath.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalUnit
                    viewModelTotalUnit = viewModel.totalUnit;
                } else {
                    viewModelTotalUnit = null;
                }
                updateLiveDataRegistration(3, viewModelTotalUnit);

                if (viewModelTotalUnit != null) {
                    // read viewModel.totalUnit.getValue()
                    viewModelTotalUnitGetValue = viewModelTotalUnit.getValue();
                }
            }
        }
        // Each view is updated under the same mask that produced its value, so locals left null by
        // skipped blocks are never written to the views.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.largeFileTotalSize, viewModelTotalUnitGetValueAndroidStringClean_size_str);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.largeFileTotalUnit, viewModelLastPathGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.largeFileTotalUnit2, viewModelTotalUnitGetValue);
            TextViewBindingAdapter.setText(this.largeFileTotalValue, viewModelTotalUnitGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.largeFileTotalValue2, viewModelTotalValueGetValue);
            TextViewBindingAdapter.setText(this.scanMsgTv, viewModelTotalValueGetValue);
        }
    }
}
