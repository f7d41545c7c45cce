package app.cleaner.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

/**
 * Binding for a title bar with a back button and a title.
 */
public final class TitleBarBinding implements ViewBinding {

    /**
     * The root of the title bar.
     */
    public final ConstraintLayout rootLayout;

    /** Supporting views of the title bar. */
    public final AppCompatImageView backButton;

    public final AppCompatTextView titleText;

    /**
     * The two views have different types, so a swapped argument fails to compile.
     */
    public TitleBarBinding(ConstraintLayout root,
                            AppCompatImageView backButton,
                            AppCompatTextView titleText) {
        this.rootLayout = root;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }


    /**
     * Bind a view hierarchy from the corresponding layout.
     *
     * @param view A view with a hierarchy matching the corresponding layout.
     * @return The created binding object.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static TitleBarBinding bind(@NonNull View view) {
        // There is no inflate method, so this binding only wraps a view hierarchy that was
        // inflated elsewhere.
        int id;
        // id holds the last id looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.title_back_img;
            AppCompatImageView backButton = ViewBindings.findChildViewById(view, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.title_title_tv;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            // If the given view is not a ConstraintLayout, this cast throws ClassCastException.
            return new TitleBarBinding((ConstraintLayout) view, backButton, titleText);
        }
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
