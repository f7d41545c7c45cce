package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

/**
 * Binding for clipboard_rcy_item.xml layout.
 */
public final class ClipboardItemBinding implements ViewBinding {

    /**
     * The root of clipboard_rcy_item.xml.
     */
    public final ConstraintLayout rootLayout;

    /** Supporting views of clipboard_rcy_item.xml. */
    public final AppCompatTextView titleText;

    /**
     * Holds the root and its single title view. Both are set once here.
     */
    public ClipboardItemBinding(ConstraintLayout root, AppCompatTextView titleText) {
        this.rootLayout = root;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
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
    public static ClipboardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the corresponding layout and attach to a parent ViewGroup.
     *
     * @param inflater LayoutInflater for the view layout.
     * @return The created binding object.
     * @throws NullPointerException if inflater is null, or if parent is null when
     *                          attachToParent is true.
     */
    @NonNull
    public static ClipboardItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Adding the view by hand keeps the returned view the inflated root rather than the
        // parent. A null parent with attachToParent true throws NullPointerException.
        View view = inflater.inflate(R.layout.clipboard_rcy_item, parent, false);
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
    public static ClipboardItemBinding bind(@NonNull View view) {
        int id;
        // id is set just before each lookup, so the exception names the view that was not found.
        missingId: {
            id = R.id.clipboard_rcy_item_title_tv;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            // If the layout root is not a ConstraintLayout, this cast throws ClassCastException.
            return new ClipboardItemBinding((ConstraintLayout) view, titleText);
        }
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
