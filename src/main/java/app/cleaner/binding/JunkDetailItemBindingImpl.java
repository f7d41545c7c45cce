/*
 * Concrete binding that shows one MediaFile in the junk detail layout. mapBindings fills a
 * ten-entry bindings array: the root at slot 0, four bound value texts at slots 1 to 4, and five
 * id-only views at the fixed slots given by the static table. setViewModel stores the file and
 * marks it dirty. executeBindings copies four of its values into the value texts whenever bit 0x1
 * or 0x2 is set.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cleaner.model.MediaFile;

import com.renlavia.app.cleaner.R;

public class JunkDetailItemBindingImpl extends JunkDetailBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions are placed by this map. The size, date
        // and path titles go to slots 5 to 7, the cancel button to slot 8 and the view button to
        // slot 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.file_size_title_tv, 5);
        sViewsWithIds.put(R.id.file_date_title_tv, 6);
        sViewsWithIds.put(R.id.file_path_title_tv, 7);
        sViewsWithIds.put(R.id.file_cancel_btn, 8);
        sViewsWithIds.put(R.id.file_view_btn, 9);
    }

    @NonNull
    public final ConstraintLayout mboundView0;

    public JunkDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public JunkDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent's parameter order. For instance, slot 8, the cancel button
        // id, becomes cancelButton, and slot 1 becomes fileValue.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[9]
        );
        // Only the four expression-bound texts and the root carry binding tags, so only their tags
        // are cleared here.
        this.pathValue.setTag(null);
        this.sizeValue.setTag(null);
        this.dateValue.setTag(null);
        this.fileValue.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only variable id 6 is accepted, and any other id returns false without touching the
        // model.
        if (6 == variableId) {
            setViewModel((MediaFile) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MediaFile ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
            // Taking and clearing the flags under one lock keeps a setViewModel made during
            // binding from being lost.
            mDirtyFlags = 0;
        }
        MediaFile ViewModel = this.viewModel;
        String mediaFileExtension = null;
        String mediaFileCsImmutable = null;
        String mediaFileThumbnail = null;
        String mediaFilePath = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves all four strings null, so every value text is set to null.
            if (ViewModel != null) {
                // read ViewModel.extension
                mediaFileExtension = ViewModel.extension;
                // read ViewModel.title
                mediaFileCsImmutable = ViewModel.title;
                // read ViewModel.getThumbnail()
                mediaFileThumbnail = ViewModel.getThumbnail();
                // read ViewModel.path
                mediaFilePath = ViewModel.path;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The mapping is fixed here: pathValue shows extension, sizeValue the getThumbnail
            // result, dateValue the path, and fileValue the title.
            TextViewBindingAdapter.setText(this.pathValue, mediaFileExtension);
            TextViewBindingAdapter.setText(this.sizeValue, mediaFileThumbnail);
            TextViewBindingAdapter.setText(this.dateValue, mediaFilePath);
            TextViewBindingAdapter.setText(this.fileValue, mediaFileCsImmutable);
        }
    }

    // dirty flags: 0x1L viewModel changed, 0x2L full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
