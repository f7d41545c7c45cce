/*
 * Holds typed references to the battery screen's views, found by ID once when the binding is
 * built. inflate creates the layout and hands its root to bind. bind looks up each required view
 * in turn and throws a NullPointerException naming the first ID it cannot find. The loading layout
 * is wrapped in its own LoadingBinding.
 */
package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlavia.app.cleaner.R;

public final class BatteryActivityBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ListView infoCenterList;

    public final LinearLayout llNoData;

    public final LoadingBinding loadingLayout;

    public final ImageView titleBackImg;

    public final TextView titleTitleTv;

    public BatteryActivityBinding(LinearLayout rootView,
            ListView infoCenterList, LinearLayout llNoData,
            LoadingBinding loadingLayout, ImageView titleBackImg,
            TextView titleTitleTv) {
        this.rootView = rootView;
        this.infoCenterList = infoCenterList;
        this.llNoData = llNoData;
        this.loadingLayout = loadingLayout;
        this.titleBackImg = titleBackImg;
        this.titleTitleTv = titleTitleTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached.
     */
    public static BatteryActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BatteryActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached and then added with addView when requested, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_battery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BatteryActivityBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the ID of the view that
        // was missing.
        missingId: {
            id = R.id.info_center_list;
            ListView infoCenterList = ViewBindings.findChildViewById(rootView, id);
            if (infoCenterList == null) {
                break missingId;
            }

            id = R.id.ll_no_data;
            LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
            if (llNoData == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // The found view is bound as a nested LoadingBinding, so its own children are resolved
            // at this point too.
            LoadingBinding binding_loadingLayout = LoadingBinding.bind(loadingLayout);

            id = R.id.title_back_img;
            ImageView titleBackImg = ViewBindings.findChildViewById(rootView, id);
            if (titleBackImg == null) {
                break missingId;
            }

            id = R.id.title_title_tv;
            TextView titleTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTitleTv == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise this cast fails.
            return new BatteryActivityBinding((LinearLayout) rootView, infoCenterList, llNoData,
                    binding_loadingLayout, titleBackImg, titleTitleTv);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
