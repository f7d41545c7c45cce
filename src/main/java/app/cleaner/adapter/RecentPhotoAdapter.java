/*
 * Shows PhotoGroups as rows. Each row has a check-all control, the group's time, count and
 * selected-size texts, and a horizontal strip backed by a new PhotoAdapter. A toggle inside a
 * strip reaches this adapter through changeListener, which redraws every row. getView then builds
 * a fresh strip, so each row's horizontal offset is kept in scrollPositions and replayed. A
 * check-all click selects or clears a whole group and reports its photo list to checkListener.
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

public class RecentPhotoAdapter extends BaseAdapter {
    public Context context;
    public List<PhotoGroup> groups;
    /**
     * Keyed by row position. Each value is an Integer holding the summed horizontal dx, in pixels,
     * of that row's strip.
     */
    public SparseArray scrollPositions = new SparseArray();

    public RecentPhotoAdapter(List<PhotoGroup> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    /**
     * Given to every PhotoAdapter created here, so a single photo toggle redraws all rows and
     * their header texts.
     */
    public PhotoAdapter.ChangeListener changeListener = new PhotoAdapter.ChangeListener() {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    /**
     * Passed on to every strip, and also told about check-all changes. It may be null.
     */
    public SelectionListener checkListener;

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public PhotoGroup getItem(int position) {
        return this.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoGroup group = getItem(position);
        if (convertView==null){
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.recent_photo_item,null);
        }

        View checkAllView = (View) convertView.findViewById(R.id.check_all_view);
        if (group.allSelected){
            checkAllView.setBackgroundResource(R.mipmap.checkon);
        }else {
            checkAllView.setBackgroundResource(R.mipmap.checkoff);
        }

        View checkAllLayout = (View) convertView.findViewById(R.id.check_all_layout);
        // The tag holds the group, so onCheckAllClick finds it without needing the position.
        checkAllLayout.setTag(group);
        checkAllLayout.setOnClickListener((v)->{onCheckAllClick(v);});

        //Group time
        ((TextView)convertView.findViewById(R.id.group_time_text)).setText(group.timeString);

        //Group size
        String desc = group.describeCount(this.context, R.string.photo_size_desc);
        ((TextView)convertView.findViewById(R.id.photo_size_text)).setText(desc);

        //selected total
        String desc2 = group.getSelectedDescription(this.context);
        ((TextView)convertView.findViewById(R.id.photo_selected_size_text)).setText(desc2);

        //photo List
        RecyclerView photoList = convertView.findViewById(R.id.photo_list);
        photoList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // Each bind creates a new adapter for this row's group, and setAdapter drops the one a
        // recycled view was holding.
        PhotoAdapter adapter = new PhotoAdapter(group,this.context);
        adapter.changeListener=changeListener;
        adapter.checkListener=checkListener;
        photoList.setAdapter(adapter);
        // Recycled rows keep the listener from their previous position. Clearing it stops that
        // listener from adding dx to another row's entry.
        photoList.clearOnScrollListeners();
        photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolls of 120 px and then 80 px leave 200 for this position, and
                // scrolling back 50 px leaves 150.
                if (scrollPositions.get(position)!=null){
                    scrollPositions.put(position,dx+(int)scrollPositions.get(position));
                }else {
                    scrollPositions.put(position,dx);
                }
            }
        });

        if (scrollPositions.get(position)!=null){
            int distance = (int)scrollPositions.get(position);
            // The entry is zeroed before the replay, so this row's listener, attached above,
            // rebuilds the total from the dx that the scroll reports, not on top of the old value.
            scrollPositions.put(position,0);
            // The strip is moved to its start so that scrollBy applies the saved distance from
            // item 0.
            photoList.scrollToPosition(0);
            photoList.scrollBy(distance,0);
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
        PhotoGroup group =  (PhotoGroup) v.getTag();
        // If the group was all selected, every photo is cleared. Otherwise every photo is set,
        // including those already selected, and the whole list is reported.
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
        // This runs before notifyDataSetChanged so the redrawn row reads the group's updated
        // state.
        group.updateSelection();
        this.notifyDataSetChanged();
    }

}
