/*
 * Inflates or binds the splash layout: a RelativeLayout root with a logo, a name image, a hint
 * text and a progress bar. Both inflate overloads end in bind, which looks up four children by id
 * in order and throws a NullPointerException naming the first one that is absent. The root is
 * reused as layoutBackground instead of being looked up.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView appNamePrefix;

  @NonNull
  public final TextView hintStrTv;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ImageView splashLogo;

  public SplashActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appNamePrefix, @NonNull TextView hintStrTv,
      @NonNull RelativeLayout layoutBackground, @NonNull ProgressBar pb,
      @NonNull ImageView splashLogo) {
    this.rootView = rootView;
    this.appNamePrefix = appNamePrefix;
    this.hintStrTv = hintStrTv;
    // layoutBackground and rootView hold the same object, because bind passes the root for both.
    this.layoutBackground = layoutBackground;
    this.pb = pb;
    this.splashLogo = splashLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container from which to build its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The root is added afterwards only when attachToParent is
    // set, so in that case parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_name_prefix;
      ImageView appNamePrefix = ViewBindings.findChildViewById(rootView, id);
      if (appNamePrefix == null) {
        break missingId;
      }

      id = R.id.hint_str_tv;
      TextView hintStrTv = ViewBindings.findChildViewById(rootView, id);
      if (hintStrTv == null) {
        break missingId;
      }

      // The root doubles as the background layout, so it needs no lookup and can never be reported
      // missing. A root that is not a RelativeLayout fails this cast instead.
      RelativeLayout layoutBackground = (RelativeLayout) rootView;

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      return new SplashActivityBinding(layoutBackground, appNamePrefix, hintStrTv,
          layoutBackground, pb, splashLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
