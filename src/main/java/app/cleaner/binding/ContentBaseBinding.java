/*
 * Declares the fields shared by screen bindings of this shape: a bindable CleanViewModel2 and
 * fourteen view or included-binding references, each fixed once in the constructor. A concrete
 * subclass maps its inflated layout into these references and passes them up in order. It also
 * implements setItem to store the model and schedule a rebind, as SpecializeFragmentBinding does.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.cleaner.storage.CleanViewModel2;

public abstract class ContentBaseBinding extends ViewDataBinding {

    /**
     * Not assigned here, so it stays null until a subclass's setItem stores a model, which the
     * subclass's executeBindings then reads on each pass.
     */
    @Bindable
    public CleanViewModel2 viewModel;

    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final AppCompatImageView iconImage;
    /**
     * This is a nested data binding rather than a plain view, so the subclass has to pass the
     * lifecycle owner, invalidation and pending-binding checks on to it.
     */
    @NonNull
    public final CleanerPageBinding includedContent;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TitleBarBinding includedTitle;
    @NonNull
    public final AppCompatTextView detailText;
    @NonNull
    public final AppCompatTextView footerText;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final AppCompatImageView badgeImage;

    /**
     * Parameters come in a different order from the field declarations, so a subclass must pass
     * views in exactly this order. n goes to ViewDataBinding as the count of observed local
     * fields, which is 7 for SpecializeFragmentBinding.
     */
    public ContentBaseBinding(Object o, View v, final int n, final View dividerTop, final View dividerMiddle, final View dividerBottom, final AppCompatImageView iconImage, final AppCompatTextView titleText, final ConstraintLayout contentLayout, final AppCompatTextView subtitleText, final AppCompatTextView actionText, final CleanerPageBinding includedContent, final AppCompatTextView detailText, final TitleBarBinding includedTitle, final AppCompatImageView badgeImage, final AppCompatTextView footerText, final AppCompatTextView hintText) {
        super(o, v, n);
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.includedContent = includedContent;
        this.detailText = detailText;
        this.includedTitle = includedTitle;
        this.badgeImage = badgeImage;
        this.footerText = footerText;
        this.hintText = hintText;
    }

    public abstract void setItem(@Nullable final CleanViewModel2 viewModel);
}
