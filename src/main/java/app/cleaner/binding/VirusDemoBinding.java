/*
 * Gives typed access to the views of a scanning screen layout. Its RelativeLayout root holds a
 * back image, a list view, a progress bar, text views and nested layouts. inflate creates the
 * layout, with or without a parent, and passes it to bind. bind resolves ten children by id in a
 * fixed order and either returns the binding or throws naming the first id it could not find. root
 * and rootContent hold the same root view.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

public final class VirusDemoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ListView contentView;

  /**
   * Field names are the camel-case forms of their ids. This one is bound from loading_progress,
   * and scanningText is bound from scanning_text.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Filled by casting the root view rather than by an id lookup, so it is the same object as root.
   */
  @NonNull
  public final RelativeLayout rootContent;

  @NonNull
  public final TextView pathTv;

  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final RelativeLayout scanMessageLayout;

  @NonNull
  public final TextView scanProcess;

  @NonNull
  public final TextView scanningText;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTv;

  public VirusDemoBinding(@NonNull RelativeLayout root, @NonNull ImageView backImg,
      @NonNull ListView contentView, @NonNull ProgressBar loadingProgress,
      @NonNull RelativeLayout rootContent, @NonNull TextView pathTv,
      @NonNull RelativeLayout scanLayout, @NonNull RelativeLayout scanMessageLayout,
      @NonNull TextView scanProcess, @NonNull TextView scanningText,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTv) {
    this.root = root;
    this.backImg = backImg;
    this.contentView = contentView;
    this.loadingProgress = loadingProgress;
    this.rootContent = rootContent;
    this.pathTv = pathTv;
    this.scanLayout = scanLayout;
    this.scanMessageLayout = scanMessageLayout;
    this.scanProcess = scanProcess;
    this.scanningText = scanningText;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching. The root element's layout_ attributes are then
   * ignored until the view is added to a parent with its own layout params.
   */
  @NonNull
  public static VirusDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VirusDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root, not the parent, before
    // bind runs. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_virus_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VirusDemoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each id is set just before its lookup, so after a break the variable names the missing view.
    // Only the first missing view in this order is ever reported.
    missingId: {
      id = R.id.backImg;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.contentView;
      ListView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root is cast without an id check. A root of another type throws ClassCastException
      // here instead of the missing-view error below.
      RelativeLayout rootContent = (RelativeLayout) rootView;

      id = R.id.pathTv;
      TextView pathTv = ViewBindings.findChildViewById(rootView, id);
      if (pathTv == null) {
        break missingId;
      }

      id = R.id.scanLayout;
      RelativeLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.scanMessageLayout;
      RelativeLayout scanMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanMessageLayout == null) {
        break missingId;
      }

      id = R.id.scanProcess;
      TextView scanProcess = ViewBindings.findChildViewById(rootView, id);
      if (scanProcess == null) {
        break missingId;
      }

      id = R.id.scanning_text;
      TextView scanningText = ViewBindings.findChildViewById(rootView, id);
      if (scanningText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root view goes in twice, once as root and once as rootContent.
      return new VirusDemoBinding((RelativeLayout) rootView, backImg, contentView, loadingProgress,
          rootContent, pathTv, scanLayout, scanMessageLayout, scanProcess, scanningText,
          titleLayout, titleTv);
    }
    // Reached only through a break. id holds the failed lookup, and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
