/*
 * Binds a section child row to a CleanItem. setViewModel stores the item and marks bit 0x1, and
 * invalidateAll marks 0x2. executeBindings then copies three of the item's values into the icon
 * image, the arrow image and the title text. No LiveData is observed, so the row changes only when
 * a new item is set or everything is invalidated.
 */
package app.cleaner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renlavia.app.cleaner.R;

import app.cleaner.adapter.BindingAdapters;
import app.cleaner.model.CleanItem;

/**
 * SectionChildBindingImpl 的作用：区段子项绑定实现，负责数据和视图的绑定。
 */
public class SectionChildBindingImpl extends IconTextBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIndexMap;

    public final ConstraintLayout rootLayout;

    static {
        includedLayouts = null;
        viewIndexMap = new SparseIntArray();
        // Only slot 4 is found by id. Slots 1 to 3 come from view tags, and slot 0 is the
        // ConstraintLayout root.
        viewIndexMap.put(R.id.section_child_title_tv, 4);
    }

    public long dirtyFlags;

    public SectionChildBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexMap));
    }

    public SectionChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes bindings[1], bindings[3], bindings[2] and bindings[4] in the base constructor's
        // order; the base class decides which field each one becomes.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[3]
                , (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[4]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.arrowImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 over the constructor's -1. Either 0x1 or 0x2 satisfies the 0x3 check in
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 检查变量ID是否为viewModel的ID
        if (7 == variableId) {
            // 调用setViewModel方法，将variable转换为CleanItem类型
            setViewModel((CleanItem) variable);
        } else {
            // 若ID不匹配，标记为未设置变量
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CleanItem ViewModel) {
        // Any CleanItem, including null, is accepted and bound on the next pass.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Id 7 matches the id setVariable accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields to react to.
        return false;
    }

    /**
     * executeBindings() 的作用：
     * 将数据模型中的图标、图片资源和标题文本应用到对应的视图。
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelDescription = null;
        String viewModelIconUrl = null;
        int viewModelTitleColor = 0;

        CleanItem viewModel = this.mViewModel;

        // Either bit refreshes the whole row. With no item, the defaults bind null text, a null
        // image source and resource id 0.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                viewModelDescription = viewModel.getDescription();
                // getSummary() is what loadImage receives as the image source. getPosition() is
                // what setImageResource receives as a resource id.
                viewModelIconUrl = viewModel.getSummary();
                viewModelTitleColor = viewModel.getPosition();
            }


        }
        if ((dirtyFlags & 0x3L) != 0) {
            // loadImage runs on every rebind, including one from invalidateAll with the same item.
            BindingAdapters.loadImage(this.iconImage, viewModelIconUrl);
            this.arrowImage.setImageResource(viewModelTitleColor);
            TextViewBindingAdapter.setText(this.titleText, viewModelDescription);
        }
    }
}
