/*
 * Holds the view references and the view-model slot for the app manager screen. The constructor
 * fills every view field once with views already resolved from the layout. Those fields are final,
 * so a binding keeps the same views for its whole life. mViewModel is the one mutable field, and
 * AppManagerBindingImpl assigns it in setViewModel.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AppManagerBindingBase extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView countText;
    public final androidx.appcompat.widget.AppCompatButton cleanButton;
    public final androidx.appcompat.widget.AppCompatButton stopButton;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView appList;
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    public final android.view.View bgView;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    public final androidx.appcompat.widget.AppCompatTextView nameText;
    /**
     * The included title bar is held as its own binding; AppManagerBindingImpl passes null here
     * when the layout has no such include.
     */
    public final TitleBarBinding toolbar;
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    public app.cleaner.storage.AppManagerViewModel mViewModel;

    /**
     * _localFieldCount is handed to ViewDataBinding and sizes its table of observed fields;
     * AppManagerBindingImpl passes 4, one slot per LiveData it registers.
     */
    public AppManagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView countText, androidx.appcompat.widget.AppCompatButton cleanButton, androidx.appcompat.widget.AppCompatButton stopButton, android.widget.ProgressBar progressBar, androidx.recyclerview.widget.RecyclerView appList, androidx.appcompat.widget.AppCompatButton actionButton, android.view.View bgView, androidx.appcompat.widget.AppCompatTextView titleText, androidx.constraintlayout.widget.ConstraintLayout contentLayout, androidx.appcompat.widget.AppCompatImageView iconImage, androidx.appcompat.widget.AppCompatTextView nameText, TitleBarBinding toolbar, androidx.constraintlayout.widget.ConstraintLayout headerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.cleanButton = cleanButton;
        this.stopButton = stopButton;
        this.progressBar = progressBar;
        this.appList = appList;
        this.actionButton = actionButton;
        this.bgView = bgView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
    }

    /**
     * Abstract so the concrete binding decides how a new model reaches the views;
     * AppManagerBindingImpl stores it in mViewModel and requests a rebind.
     */
    public abstract void setViewModel(app.cleaner.storage.AppManagerViewModel viewModel);
}
