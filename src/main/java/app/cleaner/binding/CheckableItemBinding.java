/*
 * Holds the views of a checkable list row, namely a check box, an icon and a title, for a
 * data-bound layout, along with the LazyLabel item the row shows. Concrete subclasses implement
 * setItem to supply that item.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.cleaner.model.LazyLabel;

public abstract class CheckableItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  public LazyLabel mItem;

  public CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, AppCompatImageView icon, AppCompatTextView title) {
    // The superclass receives the binding component, the root view and the count of local
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setItem(@Nullable LazyLabel item);
}
