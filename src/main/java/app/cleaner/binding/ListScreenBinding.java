/*
 * Abstract data-binding base for a list screen with two RecyclerViews, a title text, a switch, a
 * footer text and an optional included title bar. A concrete subclass supplies setViewModel for an
 * AppListViewModel, and mViewModel holds that model.
 */
package app.cleaner.binding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.cleaner.storage.AppListViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerTop;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final Switch toggleSwitch;
    @NonNull
    public final RecyclerView recyclerBottom;
    @NonNull
    public final AppCompatTextView footerText;
    /**
     * May be null, so callers must check it before use.
     */
    @Nullable
    public final TitleBarBinding includedBar;
    /**
     * Holds the model most recently handed to this binding; it is null until one is set.
     */
    public AppListViewModel mViewModel;

    public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerTop
        , AppCompatTextView titleText
        , Switch toggleSwitch
        , RecyclerView recyclerBottom
        , AppCompatTextView footerText
        , TitleBarBinding includedBar
    ) {
        // The local field count is passed to ViewDataBinding, which uses it to size its tracking
        // of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerTop = recyclerTop;
        this.titleText = titleText;
        this.toggleSwitch = toggleSwitch;
        this.recyclerBottom = recyclerBottom;
        this.footerText = footerText;
        this.includedBar = includedBar;
    }

    public abstract void setViewModel(@Nullable AppListViewModel viewModel);
}
