/*
 * Shows a text summary and a row list for one junk entry handed over in an intent. createIntent
 * packs the app name, package name, path, description and size under keys p1 to p5, and the detail
 * list under k2. init reads the same keys back, sums the sizes of the listed details and writes
 * all the values into a block of name=value lines. The rows are drawn by an inner adapter that
 * reads the activity's detailList directly, and a view model on the binding routes its selection
 * callback to the back action.
 */
package com.renlavia.app.cleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cleaner.binding.JunkDetailTmpListBinding;
import app.cleaner.binding.JunkItemBinding;
import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;
import app.cleaner.util.DisplayUtils;
import app.cleaner.util.SizeFormatter;
import app.cleaner.storage.ActionViewModel;

import java.util.ArrayList;
import java.util.List;

public class JunkDetailTmpListActivity extends BaseActivity {
    public JunkDetailTmpListBinding binding;
    public List<JunkListDetail> detailList;

    /**
     * These keys must match those read in init. The list goes in as a parcelable list extra, so
     * each JunkListDetail must be Parcelable for the extra to be written.
     */
    public static Intent createIntent(Context context, String appName, String packageName, String path, String packageDescription, long size, ArrayList<JunkListDetail> junkDetail) {
        Intent intent = new Intent(context, JunkDetailTmpListActivity.class);
        intent.putExtra("p1", appName);
        intent.putExtra("p2", packageName);
        intent.putExtra("p3", path);
        intent.putExtra("p4", packageDescription);
        intent.putExtra("p5", size);
        intent.putParcelableArrayListExtra("k2", (ArrayList) junkDetail);
        return intent;
    }

    /**
     * Appends a full-width comma after every item, the last included: ["a","b"] gives "a，b，". A
     * null or empty list gives an empty string.
     */
    public static String joinWithComma(List<String> list) {
        String str = "";
        if (list != null && list.size() > 0) {
            for (String item : list) {
                str = str + item + "，";
            }
        }
        return str;
    }

    /**
     * A missing k2 extra leaves detailList null, which adds nothing to the sum and gives the
     * adapter zero rows.
     */
    public final void init() {
        this.detailList = getIntent().getParcelableArrayListExtra("k2");
        long listAllSize = 0;
        List<JunkListDetail> list = this.detailList;
        if (list != null) {
            for (JunkListDetail junkListDetail : list) {
                // This sum of size is shown as listAllSize, next to the separately passed p5 size.
                listAllSize += junkListDetail.size;
            }
        }
        String stringExtra = getIntent().getStringExtra("p1");
        String stringExtra2 = getIntent().getStringExtra("p2");
        String stringExtra3 = getIntent().getStringExtra("p3");
        String stringExtra4 = getIntent().getStringExtra("p4");
        // A missing size extra reads as 0.
        long longExtra = getIntent().getLongExtra("p5", 0);

        // The app name goes into pendingItem and the selection callback leads to navigateBack, so
        // the layout bound to this view model can trigger leaving the screen.
        ActionViewModel nextActionViewModel = new ActionViewModel();
        nextActionViewModel.pendingItem.set(stringExtra);
        nextActionViewModel.setSelectedItem(() -> {
            navigateBack();
        });

        this.binding.setViewModel(nextActionViewModel);

        // Each value goes on its own #name=value line. Both sizes pass through the same
        // formatting, so the passed size can be compared with the sum of the listed details.
        StringBuilder sb = new StringBuilder();
        sb.append("#appName=").append(stringExtra).append("\n");
        sb.append("#packageName=").append(stringExtra2).append("\n");
        sb.append("#path=").append(stringExtra3).append("\n");
        sb.append("#size=").append(SizeFormatter.formatSize(longExtra, 2)).append("\n");
        sb.append("#listAllSize=").append(SizeFormatter.formatSize(listAllSize, 2)).append("\n");
        sb.append("#packageDescription=").append(stringExtra4);
        binding.emptyText.setText(sb.toString());

        // The list runs vertically and is not reversed, so rows follow the order of detailList.
        binding.itemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DisplayUtils.dpToPx(16);
        binding.itemList.setAdapter(new JunkListAdapter());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = JunkDetailTmpListBinding.inflate(getLayoutInflater());
        // The lifecycle owner is set before init binds the view model, so that binding follows
        // this activity's lifecycle.
        this.binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        init();
    }

    /**
     * Delegates to the normal back handling; this is the callback given to the view model.
     */
    public final void navigateBack() {
        onBackPressed();
    }

    /**
     * An inner class that reads the activity's detailList on each call, so it sees the list that
     * init set.
     */
    public class JunkListAdapter extends RecyclerView.Adapter {

        public class JunkListViewHolder extends RecyclerView.ViewHolder {
            public JunkItemBinding binding;

            /**
             * Sets the detail and position on the item binding, then overwrites the title with a
             * one-line dump of its fields joined by full-width commas, ending with the paths
             * joined by joinWithComma.
             */
            public void bind(JunkListDetail junkListDetail, int i) {
                this.binding.setJunkDetail(junkListDetail);
                this.binding.setPosition(i);
                StringBuilder sb = new StringBuilder();
                String str = "，";
                sb.append("pkgName=" + junkListDetail.packageName + str);
                sb.append("size=" + junkListDetail.size + str);
                sb.append("isRegex=" + junkListDetail.isRegex + str);
                sb.append("regexString=" + junkListDetail.regexString + str);
                sb.append("pathList=" + joinWithComma(junkListDetail.paths));
                binding.titleText.setText(sb.toString());
            }

            public JunkListViewHolder(JunkItemBinding junkItemBinding) {
                super(junkItemBinding.getRoot());
                this.binding = junkItemBinding;
            }
        }


        public void bind(JunkListViewHolder junkListViewHolder, int i) {
            junkListViewHolder.bind((JunkListDetail) detailList.get(i), i);
        }

        @Override
        public int getItemCount() {
            // A null list, when k2 was absent, yields zero rows.
            return detailList == null ? 0 : detailList.size();
        }

        public JunkListAdapter() {
        }

        @Override
        public JunkListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with the parent but not attached, so the row takes layout params from the
            // parent while RecyclerView does the attaching.
            return new JunkListViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.layout_junk_tmplist_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bind((JunkListViewHolder) viewHolder, i);
        }
    }
}
