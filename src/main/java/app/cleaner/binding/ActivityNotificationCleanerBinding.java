/*
 * Wraps the views of the notification-cleaner screen layout so callers reach them through typed
 * final fields instead of repeated lookups. Both inflate methods end in bind, and callers holding
 * an inflated root can call bind directly; bind resolves each required child by id and passes them
 * all to the constructor. The root must be a RelativeLayout, and contentLayout is that same root
 * view rather than a separate child. A missing required child makes bind throw instead of
 * returning a partly filled binding.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

/**
 * Keeps no state beyond the view references set once in the constructor, and does no view work of
 * its own.
 */
public final class ActivityNotificationCleanerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind fills this field by casting the root itself.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView nCleanerCleanBtn;

  @NonNull
  public final RecyclerView nCleanerRcy;

  @NonNull
  public final ImageView nCleanerSettingIcon;

  @NonNull
  public final RelativeLayout noCleanlayout;

  @NonNull
  public final ImageView titleBackImg;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleTitleTv;

  /**
   * Stores the views as given; only bind checks them, so a direct caller must supply non-null
   * views itself.
   */
  public ActivityNotificationCleanerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView nCleanerCleanBtn,
      @NonNull RecyclerView nCleanerRcy, @NonNull ImageView nCleanerSettingIcon,
      @NonNull RelativeLayout noCleanlayout, @NonNull ImageView titleBackImg,
      @NonNull RelativeLayout titleLayout, @NonNull TextView titleTitleTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nCleanerCleanBtn = nCleanerCleanBtn;
    this.nCleanerRcy = nCleanerRcy;
    this.nCleanerSettingIcon = nCleanerSettingIcon;
    this.noCleanlayout = noCleanlayout;
    this.titleBackImg = titleBackImg;
    this.titleLayout = titleLayout;
    this.titleTitleTv = titleTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationCleanerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationCleanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand makes the returned View the
    // layout root; letting the inflater attach would return the parent instead. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_notification_cleaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationCleanerBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when a break leaves the labeled block, id still
    // names the view that was missing; the first missing view in this order is the one reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.n_cleaner_clean_btn;
      // findChildViewById searches beneath the root, not the root itself, and returns null when no
      // descendant has the id.
      TextView nCleanerCleanBtn = ViewBindings.findChildViewById(rootView, id);
      if (nCleanerCleanBtn == null) {
        break missingId;
      }

      id = R.id.n_cleaner_rcy;
      RecyclerView nCleanerRcy = ViewBindings.findChildViewById(rootView, id);
      if (nCleanerRcy == null) {
        break missingId;
      }

      id = R.id.n_cleaner_setting_icon;
      ImageView nCleanerSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (nCleanerSettingIcon == null) {
        break missingId;
      }

      id = R.id.noCleanlayout;
      RelativeLayout noCleanlayout = ViewBindings.findChildViewById(rootView, id);
      if (noCleanlayout == null) {
        break missingId;
      }

      id = R.id.title_back_img;
      ImageView titleBackImg = ViewBindings.findChildViewById(rootView, id);
      if (titleBackImg == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_title_tv;
      TextView titleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTitleTv == null) {
        break missingId;
      }

      return new ActivityNotificationCleanerBinding((RelativeLayout) rootView, contentLayout,
          nCleanerCleanBtn, nCleanerRcy, nCleanerSettingIcon, noCleanlayout, titleBackImg,
          titleLayout, titleTitleTv);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
