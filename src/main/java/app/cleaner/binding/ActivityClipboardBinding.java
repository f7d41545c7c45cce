/*
 * Gives typed access to the views of the clipboard screen layout. The inflate methods create the
 * layout and pass its root to bind. bind looks up each required child by id and builds the binding
 * only when every one of them is found. The finished object just holds those view references, and
 * getRoot returns the top ConstraintLayout.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

/**
 * ActivityClipboardBinding 的作用：剪贴板界面绑定类，负责数据和视图的绑定。
 */
public final class ActivityClipboardBinding implements ViewBinding {
    /**
     * Top-level view of the layout. bind casts the root it receives to this type, so the layout's
     * root must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View clipboardBottomBg;

    @NonNull
    public final AppCompatTextView clipboardContentText;

    @NonNull
    public final AppCompatTextView clipboardDeleteText;

    @NonNull
    public final RecyclerView clipboardRecycler;

    @NonNull
    public final LinearLayout clipboardTitleIcon;

    @NonNull
    public final TextView clipboardTitleText;

    @NonNull
    public final ImageView titleBackImage;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the given references without any checks. bind is the path that verifies each view
     * exists before it calls this constructor.
     */
    public ActivityClipboardBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar, @NonNull View clipboardBottomBg, @NonNull AppCompatTextView clipboardContentText, @NonNull AppCompatTextView clipboardDeleteText, @NonNull RecyclerView clipboardRecycler, @NonNull LinearLayout clipboardTitleIcon, @NonNull TextView clipboardTitleText, @NonNull ImageView titleBackImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.clipboardBottomBg = clipboardBottomBg;
        this.clipboardContentText = clipboardContentText;
        this.clipboardDeleteText = clipboardDeleteText;
        this.clipboardRecycler = clipboardRecycler;
        this.clipboardTitleIcon = clipboardTitleIcon;
        this.clipboardTitleText = clipboardTitleText;
        this.titleBackImage = titleBackImage;
        this.titleText = titleText;
    }
@NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClipboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClipboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout params, but always with attach set
    // to false. Attaching is done below by addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_clipboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClipboardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking the result. When a view is missing, break
    // leaves this block with id naming the first absent view in this order.
    missingId: {
      id = R.id.app_m_pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.clipboard_bot_bg_view;
      View clipboardBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (clipboardBottomBg == null) {
        break missingId;
      }

      id = R.id.clipboard_content_tv;
      AppCompatTextView clipboardContentText = ViewBindings.findChildViewById(rootView, id);
      if (clipboardContentText == null) {
        break missingId;
      }

      id = R.id.clipboard_delete_tv;
      AppCompatTextView clipboardDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (clipboardDeleteText == null) {
        break missingId;
      }

      id = R.id.clipboard_rcy;
      RecyclerView clipboardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (clipboardRecycler == null) {
        break missingId;
      }

      id = R.id.clipboard_title_ic;
      LinearLayout clipboardTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (clipboardTitleIcon == null) {
        break missingId;
      }

      id = R.id.clipboard_title_tv;
      TextView clipboardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (clipboardTitleText == null) {
        break missingId;
      }

      id = R.id.title_back_img;
      ImageView titleBackImage = ViewBindings.findChildViewById(rootView, id);
      if (titleBackImage == null) {
        break missingId;
      }

      id = R.id.title_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all nine children were found.
      return new ActivityClipboardBinding((ConstraintLayout) rootView, progressBar,
          clipboardBottomBg, clipboardContentText, clipboardDeleteText, clipboardRecycler,
          clipboardTitleIcon, clipboardTitleText, titleBackImage, titleText);
    }
    // Turns the failing id into its full resource name for the message; for example, an absent
    // title_back_img is reported by that name. The method then throws instead of returning a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
