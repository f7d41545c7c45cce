/*
 * View binding for the engine start screen: a LinearLayout root holding an ad area, three
 * check-mark and progress-bar pairs for apps, junk and photos, three phase views and a start
 * button. Callers get an instance either from inflate, which builds the layout and can attach it,
 * or from bind on a view that is already inflated. bind fetches each required child by id in a
 * fixed order and throws as soon as one is absent, so a binding built by bind never holds a null
 * view. The root view is stored twice, as rootLayout and as rootContainer.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.view.CheckPathView;

/** Binding for activity_engine_start.xml layout. */
public final class EngineStartBinding implements ViewBinding {

    /** The root of activity_engine_start.xml. */
    public final LinearLayout rootLayout;

    /** Supporting views of activity_engine_start.xml. */
    public final LinearLayout adLayout,
            rootContainer;
    /**
     * These are custom CheckPathView widgets found like the other children. If a layout uses a
     * different class for these ids, the assignment in bind fails at runtime with a
     * ClassCastException.
     */
    public final CheckPathView appsCheckMark,
            junkCheckMark,
            photosCheckMark;
    public final ProgressBar appsLoadingProgress,
            junkLoadingProgress,
            photosLoadingProgress;
    public final TextView startButton;
    public final View phaseView1,
            phaseView2,
            phaseView3;

    /**
     * Plain field assignment with no checks. Only bind guarantees that every argument is non-null
     * and that root and rootContainer are the same view.
     */
    public EngineStartBinding(
            LinearLayout root,
            LinearLayout adLayout,
            CheckPathView appsCheckMark,
            ProgressBar appsLoadingProgress,
            CheckPathView junkCheckMark,
            ProgressBar junkLoadingProgress,
            LinearLayout rootContainer,
            View phaseView1,
            View phaseView2,
            View phaseView3,
            CheckPathView photosCheckMark,
            ProgressBar photosLoadingProgress,
            TextView startButton) {
        this.rootLayout = root;
        this.adLayout = adLayout;
        this.appsCheckMark = appsCheckMark;
        this.appsLoadingProgress = appsLoadingProgress;
        this.junkCheckMark = junkCheckMark;
        this.junkLoadingProgress = junkLoadingProgress;
        this.rootContainer = rootContainer;
        this.phaseView1 = phaseView1;
        this.phaseView2 = phaseView2;
        this.phaseView3 = phaseView3;
        this.photosCheckMark = photosCheckMark;
        this.photosLoadingProgress = photosLoadingProgress;
        this.startButton = startButton;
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
    public static EngineStartBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root's layout params from the XML
        // are not resolved against any parent.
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
    public static EngineStartBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so the parent can still supply layout params, and
        // attaching is done by hand below. A null parent with attachToParent true fails with a
        // NullPointerException at addView.
        View view = inflater.inflate(R.layout.activity_engine_start, parent, false);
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
    public static EngineStartBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up, so when a lookup fails the exception below can
        // name it. For example, if phase_view2 is absent, id still equals R.id.phase_view2 at the
        // break.
        int id;
        missingId: {
            id = R.id.ad_layout;
            LinearLayout adLayout = ViewBindings.findChildViewById(view, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.apps_check_mark;
            CheckPathView appsCheckMark = ViewBindings.findChildViewById(view, id);
            if (appsCheckMark == null) {
                break missingId;
            }
            id = R.id.apps_loading_progress;
            ProgressBar appsLoadingProgress = ViewBindings.findChildViewById(view, id);
            if (appsLoadingProgress == null) {
                break missingId;
            }
            id = R.id.junk_check_mark;
            CheckPathView junkCheckMark = ViewBindings.findChildViewById(view, id);
            if (junkCheckMark == null) {
                break missingId;
            }
            id = R.id.junk_loading_progress;
            ProgressBar junkLoadingProgress = ViewBindings.findChildViewById(view, id);
            if (junkLoadingProgress == null) {
                break missingId;
            }
            // The root itself serves as rootContainer, with no lookup. If the inflated root is not
            // a LinearLayout, this cast throws a ClassCastException instead of the missing-view
            // exception.
            LinearLayout rootContainer = (LinearLayout) view;
            id = R.id.phase_view1;
            View phaseView1 = ViewBindings.findChildViewById(view, id);
            if (phaseView1 == null) {
                break missingId;
            }
            id = R.id.phase_view2;
            View phaseView2 = ViewBindings.findChildViewById(view, id);
            if (phaseView2 == null) {
                break missingId;
            }
            id = R.id.phase_view3;
            View phaseView3 = ViewBindings.findChildViewById(view, id);
            if (phaseView3 == null) {
                break missingId;
            }
            id = R.id.photos_check_mark;
            CheckPathView photosCheckMark = ViewBindings.findChildViewById(view, id);
            if (photosCheckMark == null) {
                break missingId;
            }
            id = R.id.photos_loading_progress;
            ProgressBar photosLoadingProgress = ViewBindings.findChildViewById(view, id);
            if (photosLoadingProgress == null) {
                break missingId;
            }
            id = R.id.start_button;
            TextView startButton = ViewBindings.findChildViewById(view, id);
            if (startButton == null) {
                break missingId;
            }
            // rootContainer is passed for both the root and the container parameter, so the two
            // fields refer to the same view.
            return new EngineStartBinding(
                    rootContainer, adLayout, appsCheckMark, appsLoadingProgress, junkCheckMark,
                    junkLoadingProgress, rootContainer, phaseView1, phaseView2, phaseView3,
                    photosCheckMark, photosLoadingProgress, startButton);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }

}
