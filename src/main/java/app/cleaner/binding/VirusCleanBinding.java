/*
 * Holds typed references to the views of one screen layout. Its RelativeLayout root contains three
 * progress bars, each with a status image, plus a list view, several text views and nested
 * layouts. Either inflate overload creates that layout and passes it to bind. bind looks up
 * fifteen children by id in a fixed order and either builds the binding or throws with the name of
 * the first missing id. root and rootContent refer to the same root view, so either can be used.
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

public final class VirusCleanBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView cleanAllBtn;

  @NonNull
  public final RelativeLayout contentBack;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView emptyLayout;

  /**
   * This is not a child view. bind fills it with the root view cast to RelativeLayout, so it is
   * always the same object as root.
   */
  @NonNull
  public final RelativeLayout rootContent;

  @NonNull
  public final ProgressBar privacyPb;

  @NonNull
  public final ImageView privacyScanStatus;

  @NonNull
  public final RelativeLayout scanBack;

  @NonNull
  public final ImageView scanBg;

  @NonNull
  public final LinearLayout scanLayout;

  @NonNull
  public final TextView virusFoundDesc;

  @NonNull
  public final ListView virusLv;

  @NonNull
  public final ProgressBar virusPb;

  @NonNull
  public final ImageView virusScanStatus;

  @NonNull
  public final ProgressBar vulnerabilityPb;

  @NonNull
  public final ImageView vulnerabilityScanStatus;

  public VirusCleanBinding(@NonNull RelativeLayout root, @NonNull TextView cleanAllBtn,
      @NonNull RelativeLayout contentBack, @NonNull LinearLayout contentLayout,
      @NonNull TextView emptyLayout, @NonNull RelativeLayout rootContent,
      @NonNull ProgressBar privacyPb, @NonNull ImageView privacyScanStatus,
      @NonNull RelativeLayout scanBack, @NonNull ImageView scanBg,
      @NonNull LinearLayout scanLayout, @NonNull TextView virusFoundDesc,
      @NonNull ListView virusLv, @NonNull ProgressBar virusPb, @NonNull ImageView virusScanStatus,
      @NonNull ProgressBar vulnerabilityPb, @NonNull ImageView vulnerabilityScanStatus) {
    this.root = root;
    this.cleanAllBtn = cleanAllBtn;
    this.contentBack = contentBack;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.rootContent = rootContent;
    this.privacyPb = privacyPb;
    this.privacyScanStatus = privacyScanStatus;
    this.scanBack = scanBack;
    this.scanBg = scanBg;
    this.scanLayout = scanLayout;
    this.virusFoundDesc = virusFoundDesc;
    this.virusLv = virusLv;
    this.virusPb = virusPb;
    this.virusScanStatus = virusScanStatus;
    this.vulnerabilityPb = vulnerabilityPb;
    this.vulnerabilityScanStatus = vulnerabilityScanStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent and does not attach. With no parent, LayoutInflater does not apply the root
   * element's layout_ attributes, so whoever adds the view later supplies its layout params.
   */
  @NonNull
  public static VirusCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VirusCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate with true returns the parent, and bind
    // would then search from the wrong view. The parent is still passed so that the root's layout
    // params are resolved against it.
    View root = inflater.inflate(R.layout.activity_virus_clean, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at addView, so callers must pair the two
      // arguments consistently.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VirusCleanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is assigned before every lookup, so a break leaves it holding the id that was just
    // missing. For example, if both cleanAllBtn and scanBg are absent, only cleanAllBtn is
    // reported because it is checked first.
    missingId: {
      id = R.id.cleanAllBtn;
      TextView cleanAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (cleanAllBtn == null) {
        break missingId;
      }

      id = R.id.contentBack;
      RelativeLayout contentBack = ViewBindings.findChildViewById(rootView, id);
      if (contentBack == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      TextView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // No lookup and no id assignment happen for this field. If the root is not a RelativeLayout,
      // this line throws ClassCastException rather than the missing-view error.
      RelativeLayout rootContent = (RelativeLayout) rootView;

      id = R.id.privacyPb;
      ProgressBar privacyPb = ViewBindings.findChildViewById(rootView, id);
      if (privacyPb == null) {
        break missingId;
      }

      id = R.id.privacyScanStatus;
      ImageView privacyScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (privacyScanStatus == null) {
        break missingId;
      }

      id = R.id.scanBack;
      RelativeLayout scanBack = ViewBindings.findChildViewById(rootView, id);
      if (scanBack == null) {
        break missingId;
      }

      id = R.id.scanBg;
      ImageView scanBg = ViewBindings.findChildViewById(rootView, id);
      if (scanBg == null) {
        break missingId;
      }

      id = R.id.scanLayout;
      LinearLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.virusFoundDesc;
      TextView virusFoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (virusFoundDesc == null) {
        break missingId;
      }

      id = R.id.virusLv;
      ListView virusLv = ViewBindings.findChildViewById(rootView, id);
      if (virusLv == null) {
        break missingId;
      }

      id = R.id.virusPb;
      ProgressBar virusPb = ViewBindings.findChildViewById(rootView, id);
      if (virusPb == null) {
        break missingId;
      }

      id = R.id.virusScanStatus;
      ImageView virusScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (virusScanStatus == null) {
        break missingId;
      }

      id = R.id.vulnerabilityPb;
      ProgressBar vulnerabilityPb = ViewBindings.findChildViewById(rootView, id);
      if (vulnerabilityPb == null) {
        break missingId;
      }

      id = R.id.vulnerabilityScanStatus;
      ImageView vulnerabilityScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (vulnerabilityScanStatus == null) {
        break missingId;
      }

      // The cast root is passed both as root and, through rootContent, a second time, so both
      // fields end up holding the same view.
      return new VirusCleanBinding((RelativeLayout) rootView, cleanAllBtn, contentBack,
          contentLayout, emptyLayout, rootContent, privacyPb, privacyScanStatus, scanBack, scanBg,
          scanLayout, virusFoundDesc, virusLv, virusPb, virusScanStatus, vulnerabilityPb,
          vulnerabilityScanStatus);
    }
    // Reached only after a break. id then holds the last id assigned, which is the first one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
