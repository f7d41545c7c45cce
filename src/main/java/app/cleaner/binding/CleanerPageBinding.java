/*
 * Abstract data-binding base for a cleaner page layout with a header block and five item rows. The
 * constructor passes the binding component, root view and local field count to ViewDataBinding. It
 * then keeps a final reference to each child view, so callers and subclasses can reach them
 * without lookups. A concrete subclass receives a CleanViewModel2 through setViewModel, and the
 * nullable viewModel field is declared here to hold it.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.cleaner.storage.CleanViewModel2;

abstract public class CleanerPageBinding extends ViewDataBinding {

    /**
     * Starts as null, and the only setter declared here, setViewModel, accepts null, so any code
     * that reads this field must expect a null model.
     */
    @Nullable
    public CleanViewModel2 viewModel;
    public final AppCompatTextView headerTitle;
    public final AppCompatImageView headerIcon;
    public final AppCompatTextView headerSubtitle;
    public final AppCompatTextView headerValue;
    public final View headerDivider;
    /**
     * The item rows differ in shape: rows one to three have an icon, a title and a subtitle, row
     * four adds a value text, and row five has an icon, a title and a value but no subtitle.
     */
    public final AppCompatImageView itemIcon1;
    public final AppCompatTextView itemTitle1;
    public final AppCompatTextView itemSubtitle1;
    public final AppCompatImageView itemIcon2;
    public final AppCompatTextView itemTitle2;
    public final AppCompatTextView itemSubtitle2;
    public final View itemDivider;
    public final AppCompatImageView itemIcon3;
    public final AppCompatTextView itemTitle3;
    public final AppCompatTextView itemSubtitle3;
    public final AppCompatImageView itemIcon4;
    public final AppCompatTextView itemTitle4;
    public final AppCompatTextView itemSubtitle4;
    public final AppCompatTextView itemValue4;
    public final AppCompatImageView itemIcon5;
    public final AppCompatTextView itemTitle5;
    public final AppCompatTextView itemValue5;

    public CleanerPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView headerTitle
            , AppCompatImageView headerIcon
            , AppCompatTextView headerSubtitle
            , AppCompatTextView headerValue
            , View headerDivider
            , AppCompatImageView itemIcon1
            , AppCompatTextView itemTitle1
            , AppCompatTextView itemSubtitle1
            , AppCompatImageView itemIcon2
            , AppCompatTextView itemTitle2
            , AppCompatTextView itemSubtitle2
            , View itemDivider
            , AppCompatImageView itemIcon3
            , AppCompatTextView itemTitle3
            , AppCompatTextView itemSubtitle3
            , AppCompatImageView itemIcon4
            , AppCompatTextView itemTitle4
            , AppCompatTextView itemSubtitle4
            , AppCompatTextView itemValue4
            , AppCompatImageView itemIcon5
            , AppCompatTextView itemTitle5
            , AppCompatTextView itemValue5
    ) {
        // Java requires this call to come first. ViewDataBinding uses the local field count to
        // size its tracking of observable fields, so the count must match what the concrete
        // subclass observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTitle = headerTitle;
        this.headerIcon = headerIcon;
        this.headerSubtitle = headerSubtitle;
        this.headerValue = headerValue;
        this.headerDivider = headerDivider;
        this.itemIcon1 = itemIcon1;
        this.itemTitle1 = itemTitle1;
        this.itemSubtitle1 = itemSubtitle1;
        this.itemIcon2 = itemIcon2;
        this.itemTitle2 = itemTitle2;
        this.itemSubtitle2 = itemSubtitle2;
        this.itemDivider = itemDivider;
        this.itemIcon3 = itemIcon3;
        this.itemTitle3 = itemTitle3;
        this.itemSubtitle3 = itemSubtitle3;
        this.itemIcon4 = itemIcon4;
        this.itemTitle4 = itemTitle4;
        this.itemSubtitle4 = itemSubtitle4;
        this.itemValue4 = itemValue4;
        this.itemIcon5 = itemIcon5;
        this.itemTitle5 = itemTitle5;
        this.itemValue5 = itemValue5;
    }

    /**
     * Implemented by the concrete binding. The parameter is nullable, so an implementation must
     * cope with a null model.
     */
    public abstract void setViewModel(@Nullable CleanViewModel2 viewModel);

}
