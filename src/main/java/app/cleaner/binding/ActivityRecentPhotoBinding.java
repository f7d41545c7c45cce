/*
 * Gives typed access to the views of the recent-photo screen layout, covering its loading, empty,
 * list and action areas. Both inflate methods end in bind, which looks up twelve children by id in
 * a fixed order and passes them with the root to the constructor. The root must be a LinearLayout;
 * contentLayout is that same root view, not a separate child. Any missing child stops bind with a
 * NullPointerException naming that id, so a binding returned by bind has every field filled.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * All fourteen view references are final and set once in the constructor.
 */
public final class ActivityRecentPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allPhotosInfoLayout;

  @NonNull
  public final TextView allPhotosText;

  @NonNull
  public final RelativeLayout backView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final TextView cleanButton;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ListView photoGroupList;

  @NonNull
  public final TextView scanningText;

  @NonNull
  public final TextView selectedPhotosText;

  /**
   * Typed as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View standbyView;

  /**
   * Takes the views in field order with no checks; only bind guarantees that none are null.
   */
  public ActivityRecentPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allPhotosInfoLayout, @NonNull TextView allPhotosText,
      @NonNull RelativeLayout backView, @NonNull RelativeLayout buttonLayout,
      @NonNull TextView cleanButton, @NonNull RelativeLayout emptyLayout,
      @NonNull ProgressBar loadingProgress, @NonNull LinearLayout loadingView,
      @NonNull LinearLayout contentLayout, @NonNull ListView photoGroupList,
      @NonNull TextView scanningText, @NonNull TextView selectedPhotosText,
      @NonNull View standbyView) {
    this.rootView = rootView;
    this.allPhotosInfoLayout = allPhotosInfoLayout;
    this.allPhotosText = allPhotosText;
    this.backView = backView;
    this.buttonLayout = buttonLayout;
    this.cleanButton = cleanButton;
    this.emptyLayout = emptyLayout;
    this.loadingProgress = loadingProgress;
    this.loadingView = loadingView;
    this.contentLayout = contentLayout;
    this.photoGroupList = photoGroupList;
    this.scanningText = scanningText;
    this.selectedPhotosText = selectedPhotosText;
    this.standbyView = standbyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by addView below, so the returned View is the layout
    // root, not the parent. A true attachToParent needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_recent_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentPhotoBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id of the first view
    // not found.
    int id;
    missingId: {
      id = R.id.all_photos_info_layout;
      RelativeLayout allPhotosInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (allPhotosInfoLayout == null) {
        break missingId;
      }

      id = R.id.all_photos_text;
      TextView allPhotosText = ViewBindings.findChildViewById(rootView, id);
      if (allPhotosText == null) {
        break missingId;
      }

      id = R.id.backView;
      RelativeLayout backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.clean_button;
      TextView cleanButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast sits after the first eight lookups, so a view missing among those is reported
      // before a wrong root type would raise ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.photo_group_list;
      ListView photoGroupList = ViewBindings.findChildViewById(rootView, id);
      if (photoGroupList == null) {
        break missingId;
      }

      id = R.id.scanning_text;
      TextView scanningText = ViewBindings.findChildViewById(rootView, id);
      if (scanningText == null) {
        break missingId;
      }

      id = R.id.selected_photos_text;
      TextView selectedPhotosText = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhotosText == null) {
        break missingId;
      }

      id = R.id.standby_view;
      // Resolved as a plain View, so no narrowing cast can fail for this id.
      View standbyView = ViewBindings.findChildViewById(rootView, id);
      if (standbyView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast again for the rootView
      // parameter.
      return new ActivityRecentPhotoBinding((LinearLayout) rootView, allPhotosInfoLayout,
          allPhotosText, backView, buttonLayout, cleanButton, emptyLayout, loadingProgress,
          loadingView, contentLayout, photoGroupList, scanningText, selectedPhotosText,
          standbyView);
    }
    // Only a break gets here; id then holds the first failed lookup, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
