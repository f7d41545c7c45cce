/*
 * Wraps a scan-type row: a ConstraintLayout root with two images and a title text. bind resolves
 * the three children in a fixed order. If one is missing, it throws a NullPointerException
 * carrying that child's resource name instead of returning a partial binding.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

public final class ScanTypeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView typeImage;

  @NonNull
  public final AppCompatTextView titleText;

  public ScanTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatImageView typeImage,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.typeImage = typeImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanTypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a later break fires it still holds the id
      // that failed. For example, a missing title reports scan_type_title_tv even though both
      // images were found.
      id = R.id.scan_type_icon_img;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.scan_type_img;
      AppCompatImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.scan_type_title_tv;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so it must be a ConstraintLayout.
      return new ScanTypeItemBinding((ConstraintLayout) rootView, iconImage, typeImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
