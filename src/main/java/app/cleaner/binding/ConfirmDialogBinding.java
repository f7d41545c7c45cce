/*
 * Abstract data binding for a confirmation dialog. It keeps the title and message text views, the
 * positive and negative buttons, and a DialogParams view model whose setter the concrete binding
 * must supply.
 */
package app.cleaner.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import app.cleaner.storage.DialogParams;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

    public DialogParams mViewModel;
    public final TextView messageView;
    public final AppCompatButton positiveButton;
    public final AppCompatButton negativeButton;
    public final TextView titleView;

    /**
     * The four views arrive already resolved from the inflated layout and stay fixed.
     * _localFieldCount tells ViewDataBinding how many observable fields the concrete binding
     * tracks.
     */
    public ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView messageView
            , AppCompatButton positiveButton
            , AppCompatButton negativeButton
            , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleView = titleView;
    }

    public abstract void setViewModel(DialogParams viewModel);
}
