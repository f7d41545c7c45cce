/*
 * Data-binding base for a layout with three LinearLayoutCompat sections and four TextViews, also
 * holding junkDetail and position variables whose abstract setters a subclass implements.
 */
package app.cleaner.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

public abstract class JunkItemBinding extends ViewDataBinding {
  public final LinearLayoutCompat bottomLayout;

  public final LinearLayoutCompat middleLayout;

  public final LinearLayoutCompat topLayout;

  public final TextView titleText;

  public final TextView detailText;

  public final TextView sizeText;

  public final TextView countText;

  /**
   * setJunkDetail accepts null, so code reading this field must allow for null.
   */
  public JunkListDetail junkDetail;

  /**
   * A boxed Integer that setPosition may receive as null, so unboxing it without a check can
   * throw.
   */
  public Integer position;

  public JunkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat bottomLayout, LinearLayoutCompat middleLayout,
      LinearLayoutCompat topLayout, TextView titleText, TextView detailText,
      TextView sizeText, TextView countText) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track for change
    // listening.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.middleLayout = middleLayout;
    this.topLayout = topLayout;
    this.titleText = titleText;
    this.detailText = detailText;
    this.sizeText = sizeText;
    this.countText = countText;
  }

  public abstract void setJunkDetail(@Nullable JunkListDetail junkDetail);

  public abstract void setPosition(@Nullable Integer position);

}
