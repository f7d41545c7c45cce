/*
 * Holds the views of the open-permission guide as final fields, set once in the constructor. A
 * concrete subclass maps these views and passes them in.
 */
package app.cleaner.binding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for request_permission_open_dialog_layout, the floating guide that shows the app's
 * row and a switch being turned on. It has no variables.
 */
public abstract class RequestPmOpenBindingBase extends ViewDataBinding {
    // views
    public final AppCompatImageView appIcon;
    public final ConstraintLayout content;
    public final AppCompatTextView goText;
    public final AppCompatImageView slider;
    public final View lineView;
    public final TextView nameText;
    /**
     * The platform Switch, not an AppCompat widget like most of the views here.
     */
    public final Switch toggle;
    public final AppCompatTextView title;

    /**
     * Arguments are stored in the fields of the same names, in this order. appIcon and slider are
     * both AppCompatImageView, and goText and title are both AppCompatTextView, so swapping either
     * pair compiles but binds the wrong view.
     */
    public RequestPmOpenBindingBase(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView appIcon
            , ConstraintLayout content
            , AppCompatTextView goText
            , AppCompatImageView slider
            , View lineView
            , TextView nameText
            , Switch toggle
            , AppCompatTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appIcon = appIcon;
        this.content = content;
        this.goText = goText;
        this.slider = slider;
        this.lineView = lineView;
        this.nameText = nameText;
        this.toggle = toggle;
        this.title = title;
    }
}
