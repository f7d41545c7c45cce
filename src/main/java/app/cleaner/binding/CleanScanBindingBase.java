/*
 * Holds the scan screen's view references, including two custom animation views and the included
 * title bar. It also exposes a single CleanViewModel slot that concrete bindings assign through
 * setViewModel.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CleanScanBindingBase extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final com.renlavia.app.cleaner.view.BubbleAnimView bubbleAnimView;
    public final androidx.appcompat.widget.AppCompatTextView percentText;
    public final androidx.appcompat.widget.AppCompatTextView sizeText;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.appcompat.widget.AppCompatTextView countText;
    public final androidx.appcompat.widget.AppCompatTextView unitText;
    public final com.renlavia.app.cleaner.view.ScanAnimView scanAnimView;
    public final TitleBarBinding toolbar;
    /**
     * The current model; it is not final, so setViewModel can replace it, and it stays null until
     * first set.
     */
    public app.cleaner.storage.CleanViewModel viewModel;

    /**
     * All view arguments are stored as given; _localFieldCount is passed to ViewDataBinding to
     * size its table of observed fields.
     */
    public CleanScanBindingBase(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.renlavia.app.cleaner.view.BubbleAnimView bubbleAnimView, androidx.appcompat.widget.AppCompatTextView percentText, androidx.appcompat.widget.AppCompatTextView sizeText, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.AppCompatTextView countText, androidx.appcompat.widget.AppCompatTextView unitText, com.renlavia.app.cleaner.view.ScanAnimView scanAnimView, TitleBarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.bubbleAnimView = bubbleAnimView;
        this.percentText = percentText;
        this.sizeText = sizeText;
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.unitText = unitText;
        this.scanAnimView = scanAnimView;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so the concrete binding decides how a new model reaches the views.
     */
    public abstract void setViewModel(app.cleaner.storage.CleanViewModel viewModel);
}
