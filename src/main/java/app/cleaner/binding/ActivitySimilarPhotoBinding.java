/*
 * Inflates or wraps the activity_similar_photo layout and exposes its required views, with a
 * LinearLayout root stored as both rootView and main. bind looks up every other view by id below
 * the root, in the order listed, and builds the binding only when all are present. The first
 * missing one turns into a NullPointerException naming its id's resource. The inflate overloads
 * create the view tree and delegate to bind, so every path runs the same checks.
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

public final class ActivitySimilarPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allPhotosInfoLayout;

  @NonNull
  public final TextView allPhotosText;

  /**
   * Filled from the id backView, not from an id matching this field's name, so renaming that id in
   * the layout means changing the lookup in bind.
   */
  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final TextView cleanButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  /**
   * Comes from loading_progress, while scanningProgress comes from scanning_progress; the two
   * ProgressBars are separate views with separate ids.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * The root itself, cast in bind rather than found by id, and the same object as rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ListView photoGroupList;

  @NonNull
  public final TextView remainTimeText;

  @NonNull
  public final TextView remainTipsText;

  @NonNull
  public final ProgressBar scanningProgress;

  @NonNull
  public final TextView scanningText;

  @NonNull
  public final TextView selectedPhotosText;

  /**
   * Typed as a plain View, so the layout may place any view class under standby_view.
   */
  @NonNull
  public final View standbyView;

  public ActivitySimilarPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allPhotosInfoLayout, @NonNull TextView allPhotosText,
      @NonNull RelativeLayout backLayout, @NonNull RelativeLayout buttonLayout,
      @NonNull TextView cleanButton, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout emptyLayout, @NonNull ProgressBar loadingProgress,
      @NonNull LinearLayout loadingView, @NonNull LinearLayout main,
      @NonNull ListView photoGroupList, @NonNull TextView remainTimeText,
      @NonNull TextView remainTipsText, @NonNull ProgressBar scanningProgress,
      @NonNull TextView scanningText, @NonNull TextView selectedPhotosText,
      @NonNull View standbyView) {
    this.rootView = rootView;
    this.allPhotosInfoLayout = allPhotosInfoLayout;
    this.allPhotosText = allPhotosText;
    this.backLayout = backLayout;
    this.buttonLayout = buttonLayout;
    this.cleanButton = cleanButton;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.loadingProgress = loadingProgress;
    this.loadingView = loadingView;
    this.main = main;
    this.photoGroupList = photoGroupList;
    this.remainTimeText = remainTimeText;
    this.remainTipsText = remainTipsText;
    this.scanningProgress = scanningProgress;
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
  public static ActivitySimilarPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * directly rather than through inflate.
   */
  @NonNull
  public static ActivitySimilarPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps inflate from attaching, so it returns the layout's root, which bind then
    // checks.
    View root = inflater.inflate(R.layout.activity_similar_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimilarPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id at the failed lookup. For example,
    // a layout without remain_tips_text stops here with id equal to R.id.remain_tips_text, and
    // none of the later ids are checked.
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

      // The id is backView even though the field is backLayout, so the error message for a miss
      // here names backView.
      id = R.id.backView;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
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

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // A root of another type throws ClassCastException at this cast, before photo_group_list and
      // the remaining ids are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.photo_group_list;
      ListView photoGroupList = ViewBindings.findChildViewById(rootView, id);
      if (photoGroupList == null) {
        break missingId;
      }

      id = R.id.remain_time_text;
      TextView remainTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeText == null) {
        break missingId;
      }

      id = R.id.remain_tips_text;
      TextView remainTipsText = ViewBindings.findChildViewById(rootView, id);
      if (remainTipsText == null) {
        break missingId;
      }

      id = R.id.scanning_progress;
      ProgressBar scanningProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanningProgress == null) {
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
      View standbyView = ViewBindings.findChildViewById(rootView, id);
      if (standbyView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast root is passed twice, once as
      // rootView and once as main.
      return new ActivitySimilarPhotoBinding((LinearLayout) rootView, allPhotosInfoLayout,
          allPhotosText, backLayout, buttonLayout, cleanButton, contentLayout, emptyLayout,
          loadingProgress, loadingView, main, photoGroupList, remainTimeText, remainTipsText,
          scanningProgress, scanningText, selectedPhotosText, standbyView);
    }
    // This line runs only after a break, so id holds the lookup that failed, and getResourceName
    // gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
