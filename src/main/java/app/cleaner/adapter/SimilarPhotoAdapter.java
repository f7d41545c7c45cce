/*
 * Shows groups of similar photos, one row per PhotoGroup. Each row has a check-all control, the
 * time, a count text built from the similar-size string, the selected-size text and a horizontal
 * strip of photos. Each bind creates a PhotoAdapter wired to this adapter's changeListener and
 * checkListener, so a toggle in a strip redraws the whole list. Because every redraw rebuilds the
 * strips, the horizontal offset of each row is summed in scrollPositions and restored on the next
 * bind.
 */
package app.cleaner.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.R;

import java.util.List;

import listener.SelectionListener;
import app.cleaner.model.FileEntry;
import app.cleaner.model.PhotoGroup;

public class SimilarPhotoAdapter extends BaseAdapter {
    /**
     * Each element is one PhotoGroup and becomes one row.
     */
    public List<PhotoGroup> photos;
    public Context context;
    /**
     * The key is the row position. The value is an Integer with the pixels the strip has been
     * scrolled sideways in total.
     */
    public SparseArray scrollPositions = new SparseArray();

    public SimilarPhotoAdapter(List<PhotoGroup> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    /**
     * Every strip created in getView gets this, so a single photo toggle rebuilds all rows and
     * their texts.
     */
    public PhotoAdapter.ChangeListener changeListener = new PhotoAdapter.ChangeListener() {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    /**
     * Forwarded to every strip and also called on check-all. It may be null.
     */
    public SelectionListener checkListener;

    @Override
    public int getCount() {
        return this.photos.size();
    }

    @Override
    public PhotoGroup getItem(int position) {
        return this.photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PhotoGroup group = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.similar_photo_item, null);
        }


        View checkAllView = (View) convertView.findViewById(R.id.check_all_view);
        if (group.allSelected) {
            checkAllView.setBackgroundResource(R.mipmap.checkon);
        } else {
            checkAllView.setBackgroundResource(R.mipmap.checkoff);
        }

        View checkAllLayout = (View) convertView.findViewById(R.id.check_all_layout);
        // The group itself goes into the tag, so the click handler needs no position.
        checkAllLayout.setTag(group);
        checkAllLayout.setOnClickListener((v) -> {
            onCheckAllClick(v);
        });

        //Group time
        ((TextView)convertView.findViewById(R.id.group_time_text)).setText(group.timeString);

        //Group size
        String desc = group.describeCount(this.context, R.string.similar_size_desc);
        ((TextView)convertView.findViewById(R.id.photo_size_text)).setText(desc);

        //selected total
        String desc2 = group.getSelectedDescription(this.context);
        ((TextView)convertView.findViewById(R.id.photo_selected_size_text)).setText(desc2);

        //photo List
        RecyclerView photoList = convertView.findViewById(R.id.photo_list);
        photoList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // A new strip adapter is built on every bind, and setAdapter discards the one a recycled
        // row was using.
        PhotoAdapter adapter = new PhotoAdapter(group, this.context);
        adapter.changeListener = changeListener;
        adapter.checkListener = checkListener;
        photoList.setAdapter(adapter);

        // A recycled row still carries the listener from the position it showed before. Without
        // this clear, that listener would keep adding to the other position's entry.
        photoList.clearOnScrollListeners();
        photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: moves of 90 px and then 60 px store 150, and a move back of 40 px
                // leaves 110.
                if (scrollPositions.get(position) != null) {
                    scrollPositions.put(position, dx + (int) scrollPositions.get(position));
                } else {
                    scrollPositions.put(position, dx);
                }
            }
        });

        if (scrollPositions.get(position) != null) {
            int distance = (int) scrollPositions.get(position);
            // The entry is reset to 0 first, so the dx that the replayed scroll reports to this
            // row's listener, attached above, rebuilds the total instead of doubling it.
            scrollPositions.put(position, 0);
            // The strip is put back at item 0 so the saved distance is measured from the start.
            photoList.scrollToPosition(0);
            photoList.scrollBy(distance, 0);
        }

        return convertView;
    }


    ////////////////////////////////////////////////////////////////////////////////
    //
    // Private methods to support View-View actions
    //
    ////////////////////////////////////////////////////////////////////////////////

    // toggles the selection of every photo in the clicked group
    public final void onCheckAllClick(View v) {

        PhotoGroup group = (PhotoGroup) v.getTag();
        // Clears every photo only when the group was all selected. Any other state, even a partly
        // selected one, selects all of them and reports the full list.
        if (group.allSelected) {
            for (FileEntry item : group.photos) {
                item.selected = false;
            }
            if (this.checkListener != null) {
                this.checkListener.onUnselectAll(group.photos);
            }
        } else {
            for (FileEntry item : group.photos) {
                item.selected = true;
            }
            if (this.checkListener != null) {
                this.checkListener.onSelectAll(group.photos);
            }
        }
        // The group's state is updated before the redraw so the row's check mark and texts read
        // the new values.
        group.updateSelection();
        this.notifyDataSetChanged();
    }

}
