package app.cleaner.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.cleaner.storage.ActionViewModel;

import com.renlavia.app.cleaner.R;

/** Binding for activity_junk_detail_tmp_list.xml layout. */
public abstract class JunkDetailTmpListBinding extends ViewDataBinding {

    @Nullable
    public ActionViewModel viewModel;

    /** Supporting views of activity_junk_detail_tmp_list.xml. */
    public final ImageView backIcon;

    public final ConstraintLayout contentLayout;

    public final LinearLayoutCompat listContainer;

    public final RecyclerView itemList;

    public final TextView emptyText,
            titleText;

    /**
     * Inflate the corresponding layout without attaching to a parent.
     *
     * @param inflater LayoutInflater for the view layout.
     * @return The created binding object.
     * @throws NullPointerException if any parameters are null.
     */
    @NonNull
    public static JunkDetailTmpListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component registered through DataBindingUtil, which is null when none
        // was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate the corresponding layout without attaching to a parent.
     *
     * @param inflater LayoutInflater for the view layout.
     * @param component DataBindingComponent of your application.
     * @return The created binding object.
     * @throws NullPointerException if inflater is null.
     */
    @NonNull
    public static JunkDetailTmpListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable Object component) {
        // Inflates with no parent and without attaching. The cast requires the binding made for
        // this layout to extend this class, or ClassCastException is thrown.
        return (JunkDetailTmpListBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.activity_junk_detail_tmp_list, null, false, component);
    }

    /**
     * Views are stored once in final fields. emptyText and titleText share a type, so their order
     * in the call must match.
     */
    public JunkDetailTmpListBinding(Object _bindingComponent, View _root, int _localFieldCount
            ,                        ImageView backIcon,
            ConstraintLayout contentLayout,
            LinearLayoutCompat listContainer,
            RecyclerView itemList,
            TextView emptyText,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.contentLayout = contentLayout;
        this.listContainer = listContainer;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.titleText = titleText;
    }


    /**
     * The annotation allows null.
     */
    public abstract void setViewModel(@Nullable ActionViewModel viewModel);

}
