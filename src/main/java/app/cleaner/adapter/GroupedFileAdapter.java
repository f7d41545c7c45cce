/*
 * Feeds an ExpandableListView with ItemGroup rows and their MediaFile children, and also binds the
 * pinned header that FloatHeaderExpandListView draws over the list. Group rows and the pinned
 * header each have a check box. Checking it stores the group's position in checkedGroups and sets
 * selected on every item in that group. A child check box writes only its own item. Every check
 * change calls host.refresh() and then notifyDataSetChanged(), so the host updates its own display
 * before the rows are redrawn. setGroups must be called before any position-based call; until then
 * only the two counts are usable, and they return 0.
 */
package app.cleaner.adapter;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.view.FloatHeaderExpandListView;

import app.cleaner.model.ItemGroup;
import app.cleaner.model.MediaFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedFileAdapter extends BaseExpandableListAdapter implements FloatHeaderExpandListView.PinnedHeaderAdapter {

    /**
     * Supplies the list view whose expanded state drives the header and arrow, and is told to
     * refresh after every check change.
     */
    public final GroupedFileAdapter.ExpandHost host;
    /**
     * A group counts as checked only while its position is a key here, and the stored value is
     * always true. Keys are positions, so setGroups clears them when it swaps the list.
     */
    public Map<Integer, Boolean> checkedGroups = new HashMap<>();   // groupPosition mapping checked
    /**
     * A fresh TextPaint is put here on every bindGroupHeader call, and it is used only to measure
     * the title's width.
     */
    public TextPaint textPaint = new TextPaint();
    public List<ItemGroup> groups;

    public GroupedFileAdapter(GroupedFileAdapter.ExpandHost host) {
        this.host = host;
    }

    //组 和 子view 区分什么时候显示 item
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Tests run in this order: last child, then childPosition -1 (decided by the group's
        // expanded state), then any other child. Example: a group with 3 children gives 2 for
        // child 2 and 1 for children 0 and 1. For -1 it gives 0 when the group is collapsed and 1
        // when it is expanded. An empty group has 0 children, so -1 equals 0 - 1 and the first
        // test returns 2.
        int type;
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            type = 2;   // last child of the group
        } else if (childPosition == -1) {
            if (!host.getExpandListView().isGroupExpanded(groupPosition)) {  // 判断是否展开
                type = 0;
            } else {
                type = 1;
            }
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public void bindGroupHeader(View headerView, int groupPosition, int childPosition, int flat) {
        TextView typeTitle = headerView.findViewById(R.id.type_title_tv);
        // The old text is read before setText below, so the later comparison can tell whether this
        // header view is now showing a different group.
        String title = typeTitle.getText().toString();
        ItemGroup group = groups.get(groupPosition);
        headerView.setClickable(true);
        headerView.setFocusable(true);
        // Tapping the pinned header expands or collapses the group through the list view.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host.getExpandListView().isGroupExpanded(groupPosition)) {
                    host.getExpandListView().collapseGroup(groupPosition);
                } else {
                    host.getExpandListView().expandGroup(groupPosition);

                }
            }
        });

        ((ImageView) headerView.findViewById(R.id.type_icon_img)).setImageResource(group.icon);
        typeTitle.setText(group.title);
        headerView.findViewById(R.id.type_cr_img).setSelected(host.getExpandListView().isGroupExpanded(groupPosition));
        CheckBox checkBox = headerView.findViewById(R.id.type_cb);
        // Because this is a click listener, the setChecked call below, which restores the box from
        // checkedGroups, does not run it.
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When onClick runs, the check box has already toggled, so isChecked() returns the
                // new state.
                if (checkBox.isChecked()) {
                    GroupedFileAdapter.this.checkedGroups.put(Integer.valueOf(groupPosition), true);
                    group.expanded = true;
                    // group.items must be non-null here. An empty list still stores the key and
                    // the expanded flag.
                    for (int i = 0; i < group.items.size(); i++) {
                        group.items.get(i).selected = true;
                    }
                } else {
                    GroupedFileAdapter.this.checkedGroups.remove(groupPosition);
                    group.expanded = false;
                    for (int i = 0; i < group.items.size(); i++) {
                        group.items.get(i).selected = false;
                    }
                }
                host.refresh();
                GroupedFileAdapter.this.notifyDataSetChanged();
            }});
        if (GroupedFileAdapter.this.checkedGroups != null && GroupedFileAdapter.this.checkedGroups.containsKey(groupPosition)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        View viewWe = headerView.findViewById(R.id.type_we_v);
        textPaint = new TextPaint();
        textPaint.setTextSize(typeTitle.getTextSize());
        // The paint takes the title's text size, so the measured width matches the text that
        // setText just assigned.
        int textWidth = (int) textPaint.measureText(typeTitle.getText().toString());
        LinearLayout.LayoutParams paramsTitleTestView = (LinearLayout.LayoutParams) typeTitle.getLayoutParams();
        // weTitleWi is the width the title gives up. With a fixed width of 200 px and text
        // measuring 150 px it is 50. With a non-positive width, such as wrap_content, it stays 0.
        int weTitleWi = 0;
        if (paramsTitleTestView.width > 0) {
            weTitleWi = paramsTitleTestView.width - textWidth;
        }
        paramsTitleTestView.width = textWidth;
        typeTitle.setLayoutParams(paramsTitleTestView);
        typeTitle.measure(headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        headerView.requestLayout();

        // Only when the header has switched groups does the spacer's right margin take up the
        // width the title gave up. Example: a spacer 30 px wide and weTitleWi 50 give rightMargin
        // 80. A spacer not yet laid out (width 0) keeps its current margin and adds 50.
        if (!title.equals(group.title)) {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) viewWe.getLayoutParams();
            params2.rightMargin = (viewWe.getWidth() == 0 ? params2.rightMargin : viewWe.getWidth()) + weTitleWi;
            viewWe.setLayoutParams(params2);
            viewWe.measure(headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            headerView.requestLayout();
            notifyDataSetChanged();
        }


    }

    /**
     * The given list is kept as is, so later changes to it appear on the next redraw. A null list
     * shows nothing, because both counts return 0.
     */
    public void setGroups(List<ItemGroup> groups) {
        // checkedGroups is cleared, so earlier checks do not carry over to positions in the new
        // list.
        if (checkedGroups != null) {
            checkedGroups.clear();
        }
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (see getGroupId and getChildId), so they are reported as not
        // stable.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is supplied. The holder is kept in the
            // tag so recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_large_file_item, parent, false);
            holder = new ChildViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        MediaFile item = groups.get(groupPosition).items.get(childPosition);
        holder.bind(item);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (null == groups) {
            return 0;
        }
        // A group whose items list is null counts as empty.
        return groups.get(groupPosition).items != null ? groups.get(groupPosition).items.size() : 0;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_large_type_item, parent, false);
            holder = new GroupViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // checkedGroups and the position are passed so the holder can restore the box and write
        // changes back to the same map.
        holder.bind(groups.get(groupPosition), isExpanded, checkedGroups, groupPosition);

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public class GroupViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public ImageView arrowView;
        public CheckBox checkBox;
        public GroupedFileAdapter adapter;
        public ItemGroup group;
        public View itemView;

        public GroupViewHolder(GroupedFileAdapter adapter, View item) {
            this.adapter = adapter;
            this.itemView = item;
            iconView = (ImageView) item.findViewById(R.id.type_icon_img);
            titleView = (TextView) item.findViewById(R.id.type_title_tv);
            arrowView = (ImageView) item.findViewById(R.id.type_cr_img);
            checkBox = (CheckBox) item.findViewById(R.id.type_cb);
        }

        public void bind(final ItemGroup group, boolean isExpanded, Map<Integer, Boolean> checkedGroups, final int groupPosition) {
            this.group = group;
            iconView.setImageResource(group.icon);
            titleView.setText(group.title);
            // The arrow's selected state follows the expanded flag supplied by the list.
            arrowView.setSelected(isExpanded);
            // The listener is replaced on every bind, so a recycled row acts on its current group
            // and position, not on the ones it showed before.
            checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Mirrors the pinned header's handler. The position key, the group's expanded
                    // flag and every item's selected flag are set together.
                    if (checkBox.isChecked()) {
                        checkedGroups.put(Integer.valueOf(groupPosition), true);
                        GroupViewHolder.this.group.expanded = true;
                        for (int i = 0; i < group.items.size(); i++) {
                            group.items.get(i).selected = true;
                        }
                    } else {
                        checkedGroups.remove(groupPosition);
                        GroupViewHolder.this.group.expanded = false;
                        for (int i = 0; i < group.items.size(); i++) {
                            group.items.get(i).selected = false;
                        }
                    }
                    adapter.host.refresh();
                    adapter.notifyDataSetChanged();
                }
            });
            if (checkedGroups != null && checkedGroups.containsKey(groupPosition)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }


        }
    }

    public class ChildViewHolder {
        public TextView titleView;
        public CheckBox checkBox;

        public MediaFile item;
        public GroupedFileAdapter adapter;
        public TextView sizeView;
        public View itemView;

        public ChildViewHolder(GroupedFileAdapter adapter, View item) {
            this.adapter = adapter;
            this.itemView = item;
            titleView = (TextView) item.findViewById(R.id.file_title_tv);
            sizeView = (TextView) item.findViewById(R.id.file_size_tv);
            checkBox = (CheckBox) item.findViewById(R.id.file_cb);

        }

        public void bind(final MediaFile item) {
            this.item = item;
            titleView.setText(item.title);
            // The second text view shows the item's path, not a size.
            sizeView.setText(item.path);
            // The listener is replaced before setChecked, so on a recycled row any state change
            // writes to the current item, not the previous one.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    item.selected = arg1;
                    adapter.host.refresh();
                    adapter.notifyDataSetChanged();
                }
            });
            // If the recycled box differs from item.selected, this fires the listener above with
            // that same value. It writes the value back and calls refresh and notifyDataSetChanged
            // once more.
            checkBox.setChecked(item.selected);
        }
    }

    /**
     * Implemented by the owner. It provides the list view used for expand state and is called
     * after any check change.
     */
    public interface ExpandHost {
        void refresh();

        ExpandableListView getExpandListView();
    }

}
