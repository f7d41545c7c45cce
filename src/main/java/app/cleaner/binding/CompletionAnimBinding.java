/*
 * Declares the typed fields shared by bindings of the completion animation layout and resolves a
 * binding for an existing view. A concrete subclass fills the fields through the constructor; the
 * static bind methods look the layout up with the given or default component and cast the result
 * to this type.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.view.CompCircleAnimationView;

public abstract class CompletionAnimBinding extends ViewDataBinding {

  @NonNull 
  public final CompCircleAnimationView completeCircleView;

  /**
   * A nested binding for the included dots layout, not a plain view.
   */
  @NonNull 
  public final CompletionDotsBinding dotsLayout;

  @NonNull 
  public final AppCompatTextView tvContent;

  @NonNull 
  public final AppCompatTextView tvTitle;

  @NonNull 
  public final AppCompatTextView tvTitleSuffix;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks.
   */
  public CompletionAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompCircleAnimationView completeCircleView,
      CompletionDotsBinding dotsLayout, AppCompatTextView tvContent, AppCompatTextView tvTitle,
      AppCompatTextView tvTitleSuffix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeCircleView = completeCircleView;
    this.dotsLayout = dotsLayout;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvTitleSuffix = tvTitleSuffix;
  }

  public static CompletionAnimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the binding created for layout_completion_anim being a subclass of this
   * type.
   */
  public static CompletionAnimBinding bind(@NonNull View view, Object component) {
    return (CompletionAnimBinding)bind(component, view, R.layout.layout_completion_anim);
  }
}
