/*
 * Holds typed references to the main activity's views under a LinearLayout root. The same layout
 * combines storage progress, notification, photo, battery, app manager, virus and
 * messaging-cleanup entries. inflate inflates the layout without attaching it, optionally adds it
 * to the parent, and calls bind. bind resolves twenty-one required children by id in a fixed order
 * and throws a NullPointerException naming the first missing one. Every field is therefore
 * non-null once construction through bind succeeds.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.renlavia.app.cleaner.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout appManagerLayout;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final LinearLayout bigfileLayout;

  @NonNull
  public final TextView cleanNowBtn;

  @NonNull
  public final LinearLayout clipboardLayout;

  @NonNull
  public final ImageView moreImg;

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
  public final LinearLayout screenshotLayout;

  @NonNull
  public final TextView similarCleanedText;

  @NonNull
  public final TextView similarDescText;

  @NonNull
  public final LinearLayout similarPhotoLayout;

  @NonNull
  public final TextView storageContent;

  @NonNull
  public final TextView storagePercent;

  @NonNull
  public final CircularProgressIndicator storageProgress;

  @NonNull
  public final LinearLayout tikLayout;

  @NonNull
  public final LinearLayout virusLayout;

  @NonNull
  public final LinearLayout whatsLayout;

  /**
   * Takes the root plus every looked-up child in the same order bind resolves them; a direct
   * caller must supply non-null views to honour the annotations.
   */
  public MainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appManagerLayout, @NonNull LinearLayout batteryLayout,
      @NonNull LinearLayout bigfileLayout, @NonNull TextView cleanNowBtn,
      @NonNull LinearLayout clipboardLayout, @NonNull ImageView moreImg,
      @NonNull TextView notifyContent, @NonNull ImageView notifyImg,
      @NonNull LinearLayout notifyLayout, @NonNull TextView notifyTitle,
      @NonNull LinearLayout recentPhotoLayout, @NonNull LinearLayout screenshotLayout,
      @NonNull TextView similarCleanedText, @NonNull TextView similarDescText,
      @NonNull LinearLayout similarPhotoLayout, @NonNull TextView storageContent,
      @NonNull TextView storagePercent, @NonNull CircularProgressIndicator storageProgress,
      @NonNull LinearLayout tikLayout, @NonNull LinearLayout virusLayout,
      @NonNull LinearLayout whatsLayout) {
    this.rootView = rootView;
    this.appManagerLayout = appManagerLayout;
    this.batteryLayout = batteryLayout;
    this.bigfileLayout = bigfileLayout;
    this.cleanNowBtn = cleanNowBtn;
    this.clipboardLayout = clipboardLayout;
    this.moreImg = moreImg;
    this.notifyContent = notifyContent;
    this.notifyImg = notifyImg;
    this.notifyLayout = notifyLayout;
    this.notifyTitle = notifyTitle;
    this.recentPhotoLayout = recentPhotoLayout;
    this.screenshotLayout = screenshotLayout;
    this.similarCleanedText = similarCleanedText;
    this.similarDescText = similarDescText;
    this.similarPhotoLayout = similarPhotoLayout;
    this.storageContent = storageContent;
    this.storagePercent = storagePercent;
    this.storageProgress = storageProgress;
    this.tikLayout = tikLayout;
    this.virusLayout = virusLayout;
    this.whatsLayout = whatsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachment off, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a parent supply layout params while attachment is
    // left to the flag checked next.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the view being resolved, so when a lookup fails the thrown message can name
    // it.
    int id;
    // Lookups run in a fixed order and stop at the first null, so a layout missing several views
    // reports only the earliest one in this order.
    missingId: {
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

      id = R.id.bigfileLayout;
      LinearLayout bigfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigfileLayout == null) {
        break missingId;
      }

      id = R.id.cleanNowBtn;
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

      // The ids with underscores, such as notify_content, feed fields with camelCase names, so the
      // id and the field name differ in spelling.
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

      // screenshotLayout, similarCleanedText, similarDescText and virusLayout appear only in this
      // binding and not in the fragment bindings, so a layout shared with those fragments would
      // still need them.
      id = R.id.screenshotLayout;
      LinearLayout screenshotLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenshotLayout == null) {
        break missingId;
      }

      id = R.id.similarCleanedText;
      TextView similarCleanedText = ViewBindings.findChildViewById(rootView, id);
      if (similarCleanedText == null) {
        break missingId;
      }

      id = R.id.similarDescText;
      TextView similarDescText = ViewBindings.findChildViewById(rootView, id);
      if (similarDescText == null) {
        break missingId;
      }

      id = R.id.similarPhotoLayout;
      LinearLayout similarPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (similarPhotoLayout == null) {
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
      // The view under this id must be a CircularProgressIndicator for the typed lookup to match.
      CircularProgressIndicator storageProgress = ViewBindings.findChildViewById(rootView, id);
      if (storageProgress == null) {
        break missingId;
      }

      id = R.id.tikLayout;
      LinearLayout tikLayout = ViewBindings.findChildViewById(rootView, id);
      if (tikLayout == null) {
        break missingId;
      }

      id = R.id.virusLayout;
      LinearLayout virusLayout = ViewBindings.findChildViewById(rootView, id);
      if (virusLayout == null) {
        break missingId;
      }

      id = R.id.whatsLayout;
      LinearLayout whatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here after
      // all lookups pass.
      return new MainActivityBinding((LinearLayout) rootView, appManagerLayout, batteryLayout,
          bigfileLayout, cleanNowBtn, clipboardLayout, moreImg, notifyContent, notifyImg,
          notifyLayout, notifyTitle, recentPhotoLayout, screenshotLayout, similarCleanedText,
          similarDescText, similarPhotoLayout, storageContent, storagePercent, storageProgress,
          tikLayout, virusLayout, whatsLayout);
    }
    // getResourceName converts the id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
