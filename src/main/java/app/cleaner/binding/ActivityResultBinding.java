/*
 * Inflates or wraps the activity_result layout and exposes its required views as final fields.
 * Both inflate overloads end in bind. bind looks up each view by id beneath the root, passes the
 * completion_anim_view subtree to CompletionAnimBinding.bind, and builds the binding only once
 * every lookup has succeeded. The first lookup that returns null stops the process, and its id
 * becomes a resource name in a NullPointerException. So a layout edit that drops or renames one of
 * these ids fails at bind time rather than on later use. The root must be a ConstraintLayout,
 * because bind casts it to that type.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.view.CompCircleAnimationView;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appManagerLayout;

  @NonNull
  public final LinearLayout cleanLayout;

  @NonNull
  public final LinearLayout clipboardLayout;

  @NonNull
  public final CompCircleAnimationView completeCircleView;

  /**
   * A nested binding rather than a view, built from the completion_anim_view child, so that
   * subtree's views are reached through its own fields.
   */
  @NonNull
  public final CompletionAnimBinding completionAnimView;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout largeFileLayout;

  /**
   * The root itself, not a separate child: bind takes it by casting the root instead of looking up
   * an id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout recentPhotoLayout;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final ImageView resultGou;

  @NonNull
  public final LinearLayout similarPhotoLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvSubContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleSuffix;

  @NonNull
  public final LinearLayout whatsAppLayout;

  public ActivityResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appManagerLayout, @NonNull LinearLayout cleanLayout,
      @NonNull LinearLayout clipboardLayout, @NonNull CompCircleAnimationView completeCircleView,
      @NonNull CompletionAnimBinding completionAnimView, @NonNull ImageView ivStart,
      @NonNull LinearLayout largeFileLayout, @NonNull ConstraintLayout main,
      @NonNull TextView pageTitle, @NonNull LinearLayout recentPhotoLayout,
      @NonNull LinearLayout recommendLayout, @NonNull ImageView resultGou,
      @NonNull LinearLayout similarPhotoLayout, @NonNull ConstraintLayout titleLayout,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvSubContent,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleSuffix,
      @NonNull LinearLayout whatsAppLayout) {
    this.rootView = rootView;
    this.appManagerLayout = appManagerLayout;
    this.cleanLayout = cleanLayout;
    this.clipboardLayout = clipboardLayout;
    this.completeCircleView = completeCircleView;
    this.completionAnimView = completionAnimView;
    this.ivStart = ivStart;
    this.largeFileLayout = largeFileLayout;
    this.main = main;
    this.pageTitle = pageTitle;
    this.recentPhotoLayout = recentPhotoLayout;
    this.recommendLayout = recommendLayout;
    this.resultGou = resultGou;
    this.similarPhotoLayout = similarPhotoLayout;
    this.titleLayout = titleLayout;
    this.tvContent = tvContent;
    this.tvSubContent = tvSubContent;
    this.tvTitle = tvTitle;
    this.tvTitleSuffix = tvTitleSuffix;
    this.whatsAppLayout = whatsAppLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   * Passing parent to inflate still lets it supply layout params for the root even though inflate
   * does not attach it.
   */
  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the layout's own top view instead of the parent, which is
    // the view bind needs to receive.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup so that, when a break leaves the block, it still holds
    // the id that failed. For example, if cleanLayout is absent, id equals R.id.cleanLayout when
    // control reaches the throw.
    missingId: {
      id = R.id.appManagerLayout;
      // findChildViewById searches the root's descendants and skips the root itself, which is why
      // main below comes from a cast of the root.
      LinearLayout appManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (appManagerLayout == null) {
        break missingId;
      }

      id = R.id.cleanLayout;
      LinearLayout cleanLayout = ViewBindings.findChildViewById(rootView, id);
      if (cleanLayout == null) {
        break missingId;
      }

      id = R.id.clipboardLayout;
      LinearLayout clipboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (clipboardLayout == null) {
        break missingId;
      }

      id = R.id.complete_circle_view;
      CompCircleAnimationView completeCircleView = ViewBindings.findChildViewById(rootView, id);
      if (completeCircleView == null) {
        break missingId;
      }

      id = R.id.completion_anim_view;
      View completionAnimView = ViewBindings.findChildViewById(rootView, id);
      if (completionAnimView == null) {
        break missingId;
      }
      // CompletionAnimBinding.bind does its own lookups in this subtree, so a view missing inside
      // it fails there, before any of the later checks in this method run.
      CompletionAnimBinding binding_completionAnimView = CompletionAnimBinding.bind(completionAnimView);

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.largeFileLayout;
      LinearLayout largeFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (largeFileLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, ahead of the
      // remaining checks, so no missing-view message is produced in that case.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.recentPhotoLayout;
      LinearLayout recentPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentPhotoLayout == null) {
        break missingId;
      }

      id = R.id.recommendLayout;
      LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.resultGou;
      ImageView resultGou = ViewBindings.findChildViewById(rootView, id);
      if (resultGou == null) {
        break missingId;
      }

      id = R.id.similarPhotoLayout;
      LinearLayout similarPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (similarPhotoLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_content;
      AppCompatTextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_suffix;
      AppCompatTextView tvTitleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSuffix == null) {
        break missingId;
      }

      id = R.id.whatsAppLayout;
      LinearLayout whatsAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the first argument casts rootView again, so
      // rootView and main end up referring to the same object.
      return new ActivityResultBinding((ConstraintLayout) rootView, appManagerLayout, cleanLayout,
          clipboardLayout, completeCircleView, binding_completionAnimView, ivStart, largeFileLayout,
          main, pageTitle, recentPhotoLayout, recommendLayout, resultGou, similarPhotoLayout,
          titleLayout, tvContent, tvSubContent, tvTitle, tvTitleSuffix, whatsAppLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. This
    // runs only after a break, so id always holds an id that was actually looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
