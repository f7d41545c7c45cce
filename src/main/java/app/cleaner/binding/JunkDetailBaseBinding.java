/*
 * Abstract data-binding base for a junk file detail layout. It keeps references to nine text
 * views, covering titles, values and two buttons, plus a nullable MediaFile model. Concrete
 * subclasses supply setViewModel, store the model and bind its fields into the value views.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.cleaner.model.MediaFile;

abstract public class JunkDetailBaseBinding extends ViewDataBinding {

    @Nullable
    public MediaFile viewModel;
    public final AppCompatTextView cancelButton;
    public final AppCompatTextView dateTitle;
    public final AppCompatTextView pathValue;
    public final AppCompatTextView pathTitle;
    public final AppCompatTextView sizeValue;
    public final AppCompatTextView sizeTitle;
    public final AppCompatTextView dateValue;
    public final AppCompatTextView fileValue;
    public final AppCompatTextView viewButton;

    /**
     * The views must arrive in this parameter order. A subclass that casts its bindings array in a
     * different order would store views under the wrong fields.
     */
    public JunkDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView cancelButton
            , AppCompatTextView dateTitle
            , AppCompatTextView pathValue
            , AppCompatTextView pathTitle
            , AppCompatTextView sizeValue
            , AppCompatTextView sizeTitle
            , AppCompatTextView dateValue
            , AppCompatTextView fileValue
            , AppCompatTextView viewButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.dateTitle = dateTitle;
        this.pathValue = pathValue;
        this.pathTitle = pathTitle;
        this.sizeValue = sizeValue;
        this.sizeTitle = sizeTitle;
        this.dateValue = dateValue;
        this.fileValue = fileValue;
        this.viewButton = viewButton;
    }

    /**
     * Accepts null, so implementations must handle a missing MediaFile.
     */
    public abstract void setViewModel(@Nullable MediaFile viewModel);

}
