/*
 * Base binding for a layout of ten completion dots. It keeps one view reference per dot, in icon1
 * to icon10, and adds no logic of its own.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the ten dots of layout_completion_dots, where dot_N_x is iconN. A concrete subclass fills
 * these fields from its bindings array.
 */
public abstract class CompletionDotsBinding extends ViewDataBinding {

  @NonNull
  public final View icon1;

  @NonNull
  public final View icon2;

  @NonNull
  public final View icon3;

  @NonNull
  public final View icon4;

  @NonNull
  public final View icon5;

  @NonNull
  public final View icon6;

  @NonNull
  public final View icon7;

  @NonNull
  public final View icon8;

  @NonNull
  public final View icon9;

  @NonNull
  public final View icon10;

  /**
   * The parameter order is not the field order: icon10 comes right after centerView and before
   * icon1, so a subclass must pass its views in exactly this order.
   */
  public CompletionDotsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View centerView, View icon10, View icon1, View icon2, View icon3, View icon4, View icon5,
      View icon6, View icon7, View icon8, View icon9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.icon8 = icon8;
    this.icon9 = icon9;
    this.icon10 = icon10;
  }
}
