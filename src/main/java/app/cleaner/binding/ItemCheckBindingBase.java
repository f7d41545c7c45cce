/*
 * Holds the views of a checkable app row (check box, icon, title, subtitle) and the AppInfo2 it
 * shows; ItemCheckBindingImpl fills the views from that model.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemCheckBindingBase extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    /**
     * Null until setViewModel assigns it; ItemCheckBindingImpl then binds an unchecked row with no
     * label or icon.
     */
    public app.cleaner.model.AppInfo2 mViewModel;

    /**
     * The four views are stored as passed; the root and the progress bar are kept by the subclass.
     */
    public ItemCheckBindingBase(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatCheckBox checkBox, androidx.appcompat.widget.AppCompatImageView iconImage, androidx.appcompat.widget.AppCompatTextView titleText, androidx.appcompat.widget.AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(app.cleaner.model.AppInfo2 viewModel);
}
