/*
 * Holds the views of the permission tips dialog as final fields. A concrete subclass maps them
 * from the layout and passes them to the constructor; this class adds no binding logic.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for request_permission_tips_dialog_layout: the close button, the title, the
 * permission rows, the do-not-show box and the confirm button. It has no variables.
 */
public abstract class RequestPmBindingBase extends ViewDataBinding {
    // views
    public final AppCompatImageView closeButton;
    public final ConstraintLayout container;
    public final AppCompatTextView confirmButton;
    public final View lineView;
    public final AppCompatCheckBox notTipsCheckBox;
    public final AppCompatTextView notTipsText;
    /**
     * A RecyclerView, so the permission rows come from an adapter; this binding sets none.
     */
    public final RecyclerView permissionList;
    public final AppCompatTextView titleText;

    /**
     * Each argument goes into the field of the same name. A subclass must keep this order, because
     * neighbouring parameters share types and a swap would still compile.
     */
    public RequestPmBindingBase(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView closeButton
            , ConstraintLayout container
            , AppCompatTextView confirmButton
            , View lineView
            , AppCompatCheckBox notTipsCheckBox
            , AppCompatTextView notTipsText
            , RecyclerView permissionList
            , AppCompatTextView titleText
    ) {
        // localFieldCount is passed unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.container = container;
        this.confirmButton = confirmButton;
        this.lineView = lineView;
        this.notTipsCheckBox = notTipsCheckBox;
        this.notTipsText = notTipsText;
        this.permissionList = permissionList;
        this.titleText = titleText;
    }
}
