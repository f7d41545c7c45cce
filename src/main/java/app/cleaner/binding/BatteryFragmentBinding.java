/*
 * Holds typed references to the battery fragment's views under a ScrollView root. inflate always
 * inflates the layout without attaching it, adds it to the parent only when attachToParent is set,
 * then hands the root to bind. bind looks up nine required child views by id in a fixed order. The
 * first one not found stops the lookup, and a NullPointerException names that id's resource.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

public final class BatteryFragmentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final LinearLayout appManagerLayout;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final TextView notifyContent;

  @NonNull
  public final ImageView notifyImg;

  @NonNull
  public final LinearLayout notifyLayout;

  @NonNull
  public final TextView notifyTitle;

  @NonNull
  public final LinearLayout recentPhotoLayout;

  @NonNull
  public final LinearLayout similarPhotoLayout;

  public BatteryFragmentBinding(@NonNull ScrollView rootView, @NonNull FrameLayout adLayout,
      @NonNull LinearLayout appManagerLayout, @NonNull LinearLayout batteryLayout,
      @NonNull TextView notifyContent, @NonNull ImageView notifyImg,
      @NonNull LinearLayout notifyLayout, @NonNull TextView notifyTitle,
      @NonNull LinearLayout recentPhotoLayout, @NonNull LinearLayout similarPhotoLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.appManagerLayout = appManagerLayout;
    this.batteryLayout = batteryLayout;
    this.notifyContent = notifyContent;
    this.notifyImg = notifyImg;
    this.notifyLayout = notifyLayout;
    this.notifyTitle = notifyTitle;
    this.recentPhotoLayout = recentPhotoLayout;
    this.similarPhotoLayout = similarPhotoLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the parent's layout params on the
    // root while leaving attachment to the caller's flag.
    View root = inflater.inflate(R.layout.fragment_battery, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with a single
    // break.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.appManagerLayout;
      LinearLayout appManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (appManagerLayout == null) {
        break missingId;
      }

      id = R.id.batteryLayout;
      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.notify_content;
      TextView notifyContent = ViewBindings.findChildViewById(rootView, id);
      if (notifyContent == null) {
        break missingId;
      }

      id = R.id.notify_img;
      ImageView notifyImg = ViewBindings.findChildViewById(rootView, id);
      if (notifyImg == null) {
        break missingId;
      }

      id = R.id.notify_layout;
      LinearLayout notifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyLayout == null) {
        break missingId;
      }

      id = R.id.notify_title;
      TextView notifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitle == null) {
        break missingId;
      }

      id = R.id.recentPhotoLayout;
      LinearLayout recentPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentPhotoLayout == null) {
        break missingId;
      }

      id = R.id.similarPhotoLayout;
      LinearLayout similarPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (similarPhotoLayout == null) {
        break missingId;
      }

      // rootView must itself be a ScrollView, otherwise this cast throws ClassCastException even
      // though every child was found.
      return new BatteryFragmentBinding((ScrollView) rootView, adLayout, appManagerLayout,
          batteryLayout, notifyContent, notifyImg, notifyLayout, notifyTitle, recentPhotoLayout,
          similarPhotoLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message; an id the
    // resources do not know would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
