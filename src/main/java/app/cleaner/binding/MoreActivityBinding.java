/*
 * Holds typed references to the views of the "more" screen, whose LinearLayout root also serves as
 * the content layout. inflate inflates the layout without attaching it, adds it to the parent only
 * when asked, and passes the root to bind. bind looks up five required children by id in order.
 * The first missing one produces a NullPointerException naming its resource.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

public final class MoreActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Refers to the same object as rootView, because bind assigns the root here instead of looking
   * up a child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView mainDmLogoImg;

  /**
   * Typed as plain View, so any view class under R.id.main_top_line is accepted.
   */
  @NonNull
  public final View mainTopLine;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final TextView versionName;

  /**
   * The constructor does not check that contentLayout and rootView are the same object; only bind
   * guarantees that.
   */
  public MoreActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout contentLayout, @NonNull ImageView mainDmLogoImg,
      @NonNull View mainTopLine, @NonNull LinearLayout policyLayout,
      @NonNull LinearLayout termsLayout, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.mainDmLogoImg = mainDmLogoImg;
    this.mainTopLine = mainTopLine;
    this.policyLayout = policyLayout;
    this.termsLayout = termsLayout;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and attachment depends only on attachToParent below.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field closeButton is filled from R.id.closeBtn, so the id and the field name do not
      // match in spelling.
      id = R.id.closeBtn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // the root view itself serves as the content layout
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Each lookup below sets id first, so a failure reports the view actually missing rather
      // than an earlier one.
      id = R.id.main_dm_logo_img;
      ImageView mainDmLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (mainDmLogoImg == null) {
        break missingId;
      }

      id = R.id.main_top_line;
      View mainTopLine = ViewBindings.findChildViewById(rootView, id);
      if (mainTopLine == null) {
        break missingId;
      }

      id = R.id.policyLayout;
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout for both the root and the content layout. A different
      // root type throws ClassCastException at the earlier contentLayout cast, before any lookup
      // after closeBtn runs.
      return new MoreActivityBinding((LinearLayout) rootView, closeButton, contentLayout,
          mainDmLogoImg, mainTopLine, policyLayout, termsLayout, versionName);
    }
    // Only ids looked up by findChildViewById reach this path, since contentLayout never breaks
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
