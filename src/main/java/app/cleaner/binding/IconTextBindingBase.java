/*
 * Holds the views of an icon-and-text row and the CleanItem it shows. Concrete bindings set the
 * item through setViewModel, and getViewModel reads it back.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBindingBase extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    public final androidx.appcompat.widget.AppCompatImageView arrowImage;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    /**
     * Mutable, so the same views can show a different CleanItem.
     */
    public app.cleaner.model.CleanItem mViewModel;

    public IconTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView iconImage, androidx.appcompat.widget.AppCompatImageView arrowImage, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(app.cleaner.model.CleanItem viewModel);

    /**
     * Returns mViewModel as it stands, which is null until it is assigned.
     */
    public app.cleaner.model.CleanItem getViewModel() {
        return mViewModel;
    }

}
