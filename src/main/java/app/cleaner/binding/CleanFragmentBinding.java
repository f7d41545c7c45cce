/*
 * Holds typed references to the clean fragment's views, rooted at a ScrollView, including a
 * CircularProgressIndicator and the texts for storage figures. inflate inflates the layout
 * detached, attaches it only when asked, and passes the root to bind. bind resolves ten required
 * children by id, one after another. Any absent view aborts the lookup with a NullPointerException
 * carrying that view's resource name.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renlavia.app.cleaner.R;

public final class CleanFragmentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final LinearLayout bigfileLayout;

  @NonNull
  public final TextView cleanNowBtn;

  @NonNull
  public final LinearLayout clipboardLayout;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final TextView storageContent;

  @NonNull
  public final TextView storagePercent;

  /**
   * Typed as the Material CircularProgressIndicator, so the view under R.id.storageProgress must
   * be that class or a subclass for the lookup to succeed.
   */
  @NonNull
  public final CircularProgressIndicator storageProgress;

  @NonNull
  public final LinearLayout tikLayout;

  @NonNull
  public final LinearLayout whatsLayout;

  public CleanFragmentBinding(@NonNull ScrollView rootView, @NonNull FrameLayout adLayout,
      @NonNull LinearLayout bigfileLayout, @NonNull TextView cleanNowBtn,
      @NonNull LinearLayout clipboardLayout, @NonNull ImageView moreImg,
      @NonNull TextView storageContent, @NonNull TextView storagePercent,
      @NonNull CircularProgressIndicator storageProgress, @NonNull LinearLayout tikLayout,
      @NonNull LinearLayout whatsLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bigfileLayout = bigfileLayout;
    this.cleanNowBtn = cleanNowBtn;
    this.clipboardLayout = clipboardLayout;
    this.moreImg = moreImg;
    this.storageContent = storageContent;
    this.storagePercent = storagePercent;
    this.storageProgress = storageProgress;
    this.tikLayout = tikLayout;
    this.whatsLayout = whatsLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CleanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent, for callers that attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate itself; attachment happens below so that bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_clean, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path reports exactly the id that came back null.
    int id;
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bigfileLayout;
      LinearLayout bigfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigfileLayout == null) {
        break missingId;
      }

      id = R.id.cleanNowBtn;
      // cleanNowBtn is looked up as a TextView, so any TextView subclass with this id satisfies
      // the lookup.
      TextView cleanNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (cleanNowBtn == null) {
        break missingId;
      }

      id = R.id.clipboardLayout;
      LinearLayout clipboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (clipboardLayout == null) {
        break missingId;
      }

      id = R.id.moreImg;
      ImageView moreImg = ViewBindings.findChildViewById(rootView, id);
      if (moreImg == null) {
        break missingId;
      }

      id = R.id.storageContent;
      TextView storageContent = ViewBindings.findChildViewById(rootView, id);
      if (storageContent == null) {
        break missingId;
      }

      id = R.id.storagePercent;
      TextView storagePercent = ViewBindings.findChildViewById(rootView, id);
      if (storagePercent == null) {
        break missingId;
      }

      id = R.id.storageProgress;
      CircularProgressIndicator storageProgress = ViewBindings.findChildViewById(rootView, id);
      if (storageProgress == null) {
        break missingId;
      }

      id = R.id.tikLayout;
      LinearLayout tikLayout = ViewBindings.findChildViewById(rootView, id);
      if (tikLayout == null) {
        break missingId;
      }

      id = R.id.whatsLayout;
      LinearLayout whatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; a different root type fails here
      // after all ten lookups succeed.
      return new CleanFragmentBinding((ScrollView) rootView, adLayout, bigfileLayout, cleanNowBtn,
          clipboardLayout, moreImg, storageContent, storagePercent, storageProgress, tikLayout,
          whatsLayout);
    }
    // Builds the exception message from the resource name of the first id whose view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
