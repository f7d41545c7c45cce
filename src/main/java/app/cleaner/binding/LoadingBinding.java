/*
 * Wraps a layout whose RelativeLayout root holds one required ProgressBar. bind either returns the
 * wrapper or throws a NullPointerException naming the missing id.
 */
package app.cleaner.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  public LoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.laoding_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      // The break skips the return and goes to the error path, where id still holds the failed
      // lookup.
      if (loadingProgress == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another type fails here with a
      // ClassCastException.
      return new LoadingBinding((RelativeLayout) rootView, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
