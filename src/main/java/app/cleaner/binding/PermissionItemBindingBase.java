/*
 * Abstract data binding for a permission row. It keeps the row's action text, arrow, icon and
 * title views plus a CheckableState item, and leaves setItem to subclasses.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.cleaner.model.CheckableState;

/**
 * PermissionItemBindingBase 的作用：权限项基础绑定基类，继承自 ViewDataBinding，提供权限项的绑定功能。
 */
public abstract class PermissionItemBindingBase extends ViewDataBinding {
    // views
    public final AppCompatTextView actionText;
    public final AppCompatImageView arrowIcon;
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleText;
    // variables
    public CheckableState item;

    public PermissionItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , AppCompatTextView actionText
            , AppCompatImageView arrowIcon
            , AppCompatImageView iconView
            , AppCompatTextView titleText
    ) {
        // The view arguments are stored as given; none of them is checked for null.
        super(bindingComponent, root, localFieldCount);
        this.actionText = actionText;
        this.arrowIcon = arrowIcon;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    /**
     * Subclasses decide how the CheckableState is shown and whether item is updated.
     */
    public abstract void setItem(@Nullable CheckableState item);
}
