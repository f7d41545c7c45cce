/*
 * Typed holder for the views of activity_virus_result, made by inflate or bind. bind looks up each
 * of the thirteen required children by id in a fixed order. It builds the holder only when every
 * lookup succeeds; the first missing id ends the search and is named in the exception. The root
 * itself is the LinearLayout returned by getRoot.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

/**
 * Holds the views of the virus result screen: the result icon and text, the back button and the
 * recommendation cards with their heading.
 */
public final class VirusResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * iconView is bound to resultImg, backButton to backImg and descText to resultDesc. progressBar,
   * percentText and sizeText are bound to storageProgress, storagePercent and storageContent. Each
   * card is bound to its matching Layout id, such as cleanLayout for junkCard, and recommendTitle
   * to recommendLayout.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View backButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final View junkCard;

  @NonNull
  public final View similarPhotoCard;

  @NonNull
  public final View recentPhotoCard;

  @NonNull
  public final View largeFileCard;

  @NonNull
  public final View appManagerCard;

  @NonNull
  public final View clipboardCard;

  @NonNull
  public final View recommendTitle;

  /**
   * Only stores the views that bind found; no lookups happen here.
   */
  public VirusResultBinding(@NonNull LinearLayout root, @NonNull ImageView iconView,
      @NonNull View backButton, @NonNull TextView descText, @NonNull ProgressBar progressBar,
      @NonNull TextView percentText, @NonNull TextView sizeText, @NonNull View junkCard,
      @NonNull View similarPhotoCard, @NonNull View recentPhotoCard, @NonNull View largeFileCard,
      @NonNull View appManagerCard, @NonNull View clipboardCard, @NonNull View recommendTitle) {
    this.root = root;
    this.iconView = iconView;
    this.backButton = backButton;
    this.descText = descText;
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.sizeText = sizeText;
    this.junkCard = junkCard;
    this.similarPhotoCard = similarPhotoCard;
    this.recentPhotoCard = recentPhotoCard;
    this.largeFileCard = largeFileCard;
    this.appManagerCard = appManagerCard;
    this.clipboardCard = clipboardCard;
    this.recommendTitle = recommendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VirusResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VirusResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout params and the view is
    // added below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_virus_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VirusResultBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block and skips the return. Because each id is assigned
    // just before its lookup, id then holds the view that is missing. Example: with resultDesc
    // absent, the first two lookups succeed and id ends as R.id.resultDesc.
    missingId: {
      id = R.id.resultImg;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.backImg;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.resultDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.storageProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.storagePercent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.storageContent;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.cleanLayout;
      View junkCard = ViewBindings.findChildViewById(rootView, id);
      if (junkCard == null) {
        break missingId;
      }

      id = R.id.similarPhotoLayout;
      View similarPhotoCard = ViewBindings.findChildViewById(rootView, id);
      if (similarPhotoCard == null) {
        break missingId;
      }

      id = R.id.recentPhotoLayout;
      View recentPhotoCard = ViewBindings.findChildViewById(rootView, id);
      if (recentPhotoCard == null) {
        break missingId;
      }

      id = R.id.largeFileLayout;
      View largeFileCard = ViewBindings.findChildViewById(rootView, id);
      if (largeFileCard == null) {
        break missingId;
      }

      id = R.id.appManagerLayout;
      View appManagerCard = ViewBindings.findChildViewById(rootView, id);
      if (appManagerCard == null) {
        break missingId;
      }

      id = R.id.clipboardLayout;
      View clipboardCard = ViewBindings.findChildViewById(rootView, id);
      if (clipboardCard == null) {
        break missingId;
      }

      id = R.id.recommendLayout;
      View recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails this cast.
      return new VirusResultBinding((LinearLayout) rootView, iconView, backButton, descText,
          progressBar, percentText, sizeText, junkCard, similarPhotoCard, recentPhotoCard,
          largeFileCard, appManagerCard, clipboardCard, recommendTitle);
    }
    // getResourceName gives the full name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning, means a caller never gets a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
