/*
 * Inflates or wraps the activity_screen_shot layout and exposes its required views, with a
 * LinearLayout root held as both rootView and main. bind looks up each other view by id below the
 * root in a fixed order and builds the binding only when none is missing. The first miss ends in a
 * NullPointerException that names that id's resource. The inflate overloads only create the view
 * tree and then hand it to bind.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

public final class ActivityScreenShotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView allScreenshotsText;

  @NonNull
  public final RelativeLayout backView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final TextView cleanButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * Not a looked-up child: this is the root cast to LinearLayout, the same object as rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvScreenshot;

  @NonNull
  public final TextView scanningText;

  @NonNull
  public final TextView selectedScreenshotsText;

  /**
   * Held as a plain View, so the layout may use any view class under the standbyView id.
   */
  @NonNull
  public final View standbyView;

  public ActivityScreenShotBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allScreenshotsText, @NonNull RelativeLayout backView,
      @NonNull RelativeLayout buttonLayout, @NonNull TextView cleanButton,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull ProgressBar loadingProgress, @NonNull LinearLayout loadingView,
      @NonNull LinearLayout main, @NonNull RecyclerView rvScreenshot,
      @NonNull TextView scanningText, @NonNull TextView selectedScreenshotsText,
      @NonNull View standbyView) {
    this.rootView = rootView;
    this.allScreenshotsText = allScreenshotsText;
    this.backView = backView;
    this.buttonLayout = buttonLayout;
    this.cleanButton = cleanButton;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.loadingProgress = loadingProgress;
    this.loadingView = loadingView;
    this.main = main;
    this.rvScreenshot = rvScreenshot;
    this.scanningText = scanningText;
    this.selectedScreenshotsText = selectedScreenshotsText;
    this.standbyView = standbyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate never attaches here; attachment happens through parent.addView, so a true
   * attachToParent with a null parent fails at that call.
   */
  @NonNull
  public static ActivityScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so it can supply layout params; the false keeps the returned view the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_screen_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenShotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks stop at the first null. If both loading_progress and loadingView are absent, only
    // loading_progress is reported, because it is checked first.
    missingId: {
      id = R.id.allScreenshotsText;
      TextView allScreenshotsText = ViewBindings.findChildViewById(rootView, id);
      if (allScreenshotsText == null) {
        break missingId;
      }

      id = R.id.backView;
      RelativeLayout backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cleanButton;
      TextView cleanButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // This cast comes before the rvScreenshot lookup, so a root of another type raises
      // ClassCastException here instead of any missing-view message.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rvScreenshot;
      RecyclerView rvScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (rvScreenshot == null) {
        break missingId;
      }

      id = R.id.scanning_text;
      TextView scanningText = ViewBindings.findChildViewById(rootView, id);
      if (scanningText == null) {
        break missingId;
      }

      id = R.id.selectedScreenshotsText;
      TextView selectedScreenshotsText = ViewBindings.findChildViewById(rootView, id);
      if (selectedScreenshotsText == null) {
        break missingId;
      }

      id = R.id.standbyView;
      View standbyView = ViewBindings.findChildViewById(rootView, id);
      if (standbyView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; main and the cast first argument are
      // the same root object.
      return new ActivityScreenShotBinding((LinearLayout) rootView, allScreenshotsText, backView,
          buttonLayout, cleanButton, contentLayout, emptyLayout, loadingProgress, loadingView, main,
          rvScreenshot, scanningText, selectedScreenshotsText, standbyView);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
