/*
 * Gives typed access to a notification list row: a ConstraintLayout root holding one image and
 * three text views. inflate builds the row from its layout resource and passes the result to bind.
 * bind looks up each of the four children by id and either returns a binding or throws with the
 * resource name of the first id it could not find.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

public final class NotificationCleanItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatTextView msgTv;

  @NonNull
  public final AppCompatTextView timeTv;

  @NonNull
  public final AppCompatTextView titleTv;

  public NotificationCleanItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView img, @NonNull AppCompatTextView msgTv,
      @NonNull AppCompatTextView timeTv, @NonNull AppCompatTextView titleTv) {
    this.root = root;
    this.img = img;
    this.msgTv = msgTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationCleanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot set to false so that inflate returns the row itself
    // rather than the parent, which bind needs. Attaching is then done by hand. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.nnotification_clean_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCleanItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The four lookups run in a fixed order, and each sets id before it searches. If several views
    // are missing, only the first one checked is reported.
    missingId: {
      id = R.id.notification_clean_item_img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.notification_clean_msg_tv;
      AppCompatTextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.notification_clean_time_tv;
      AppCompatTextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.notification_clean_title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast directly, so the layout's top element must be a ConstraintLayout; any
      // other root type throws ClassCastException here instead of the missing-view error.
      return new NotificationCleanItemBinding((ConstraintLayout) rootView, img, msgTv, timeTv,
          titleTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
