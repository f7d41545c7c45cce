package app.cleaner.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.app.cleaner.R;

import app.cleaner.util.AppInfoManager;
import app.cleaner.util.DisplayUtils;
import app.constants.StringConstants;

/**
 * The static setters that the data-binding classes call from executeBindings.
 */
public abstract class BindingAdapters {

    /**
     * 0 means no image and leaves the view as it is.
     */
    public static void setImageRes(ImageView view, int resId) {
        if (resId != 0) {
            view.setImageResource(resId);
        }
    }

    /**
     * 0 means no text and leaves the view as it is.
     */
    public static void setTextRes(TextView view, int resId) {
        if (resId != 0) {
            view.setText(resId);
        }
    }

    public static void setDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    /**
     * Starts the animation, or clears the running one when it is null.
     */
    public static void setAnimation(View view, Animation animation) {
        if (animation != null) {
            view.startAnimation(animation);
        } else {
            view.clearAnimation();
        }
    }

    /**
     * Sets the start margin, in dp.
     */
    public static void setMargin(View view, int marginDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart(DisplayUtils.dpToPx(marginDp));
            view.setLayoutParams(params);
        }
    }

    /**
     * Sets the height, in dp.
     */
    public static void setViewHeight(View view, int heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = DisplayUtils.dpToPx(heightDp);
            view.setLayoutParams(params);
        }
    }

    /**
     * key is a junk tag (system cache, residual, common) or a package name. Tags get their icons;
     * an app gets its own icon, loaded in the background, with the system icon shown until then or
     * when it has none.
     */
    public static void loadImage(ImageView view, String key) {
        if (StringConstants.RESIDUAL_TAG.equals(key)) {
            view.setImageResource(R.mipmap.junk_residual_icon);
        } else if (StringConstants.COMMON_TAG.equals(key)) {
            view.setImageResource(R.mipmap.junk_common_icon);
        } else {
            view.setImageResource(R.mipmap.junk_system_icon);
            if (key != null && !StringConstants.SYSTEM_CACHE_TAG.equals(key)) {
                AppInfoManager.getInstance().loadIconInto(key, view);
            }
        }
    }
}
