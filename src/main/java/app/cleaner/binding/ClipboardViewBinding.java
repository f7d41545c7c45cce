package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

/** Binding for activity_clipboard_view.xml layout. */
public final class ClipboardViewBinding implements ViewBinding {

    /** The root of activity_clipboard_view.xml. */
    public final LinearLayout rootLayout;

    /** Supporting views of activity_clipboard_view.xml. */
    public final TextView previewText,
            titleText;
    public final ImageView backImage;

    /**
     * Both TextView parameters are the same type, so swapping them compiles and binds the wrong
     * view.
     */
    public ClipboardViewBinding(
            LinearLayout root,
            TextView previewText,
            ImageView backImage,
            TextView titleText) {
        this.rootLayout = root;
        this.previewText = previewText;
        this.backImage = backImage;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflate the corresponding layout without attaching to a parent.
     *
     * @param inflater LayoutInflater for the view layout.
     * @return The created binding object.
     * @throws NullPointerException if any parameters are null.
     */
    @NonNull
    public static ClipboardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the corresponding layout and attach to a parent ViewGroup.
     *
     * @param inflater LayoutInflater for the view layout.
     * @return The created binding object.
     * @throws NullPointerException if inflater is null, or if parent is null when attachToParent is true.
     */
    @NonNull
    public static ClipboardViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching and then adding by hand makes inflate return the new view
        // itself, which bind needs, rather than the parent. A null parent with attachToParent true
        // throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.activity_clipboard_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind a view hierarchy from the corresponding layout.
     *
     * @param view A view with a hierarchy matching the corresponding layout.
     * @return The created binding object.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static ClipboardViewBinding bind(@NonNull View view) {
        int id;
        // id always holds the last id looked up, so after a break the exception names the first
        // missing view. The lookups stop at that first miss.
        missingId: {
            id = R.id.clipboard_msg_preview_tv;
            TextView previewText = ViewBindings.findChildViewById(view, id);
            if (previewText == null) {
                break missingId;
            }
            id = R.id.title_back_img;
            ImageView backImage = ViewBindings.findChildViewById(view, id);
            if (backImage == null) {
                break missingId;
            }
            id = R.id.title_title_tv;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            // If the layout root is not a LinearLayout, this cast throws ClassCastException rather
            // than the NullPointerException below.
            return new ClipboardViewBinding((LinearLayout) view, previewText, backImage, titleText);
        }
        throw new NullPointerException("Missing required view with ID: " +
                view.getResources().getResourceName(id));
    }

}
