/*
 * Abstract data binding for a CleanItem row that holds the row's two image views and two text
 * views. Subclasses supply setItem and the binding logic. getItem returns whatever was last stored
 * in item.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.cleaner.model.CleanItem;

/**
 * ItemBindingBase 的作用：项目基础绑定基类，继承自 ViewDataBinding，提供通用的项目绑定功能。
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    // views
    public final AppCompatImageView leadingIcon;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView trailingIcon;
    public final AppCompatTextView titleText;
    // variables
    public CleanItem item;

    // getters
    public CleanItem getItem() {
        return item;
    }

    /**
     * Each subclass decides how a new item reaches the views.
     */
    public abstract void setItem(@Nullable CleanItem item);

    public ItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView leadingIcon
            , AppCompatTextView subtitleText
            , AppCompatImageView trailingIcon
            , AppCompatTextView titleText
    ) {
        // localFieldCount is handed to ViewDataBinding, which sizes its observer slots from it.
        super(bindingComponent, root, localFieldCount);
        this.leadingIcon = leadingIcon;
        this.subtitleText = subtitleText;
        this.trailingIcon = trailingIcon;
        this.titleText = titleText;
    }
}
