/*
 * Shows junk scan results as a two-level RecyclerView list built from viewModel.sectionItems,
 * where each group row is followed by its child rows only while the group's isChecked flag is set.
 * No flat list is stored: getNodeAt, getFlatPositionOf, getEndPosition and getItemCount walk the
 * groups each time, so they must agree on this layout. Click listeners expand a group, select all
 * of a group, toggle one child or pass a child to ChildActionListener. They then refresh the
 * affected rows and ask the view model to recalculate the selection.
 */
package app.cleaner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleanmodule.core.entity.JunkListDetail;

import app.cleaner.storage.CleanViewModel;
import app.cleaner.model.CleanItem;
import app.model.CleanTask;
import app.cleaner.binding.IconTextBindingBase;
import app.cleaner.binding.ItemBindingBase;
import app.junk.JunkDetailNode;
import app.junk.JunkNode;

import java.util.ArrayList;
import java.util.List;

/***
 * JunkListAdapter
 * */
public class JunkListAdapter extends RecyclerView.Adapter{
    /**
     * Source of the group list and of the scanComplete, cleaning and sectionSelection state read
     * by the binder and the listeners.
     */
    public CleanViewModel viewModel;
    /**
     * Receives child clicks that open a task or its sub-list instead of toggling selection. When
     * it is null, those clicks do nothing.
     */
    public ChildActionListener listener;

    public interface ChildActionListener{
        public void onItemClicked(CleanTask cleanTask);
        public void onChildrenClicked(CleanTask cleanTask,ArrayList list);
    }
    public JunkListAdapter(CleanViewModel viewModel, ChildActionListener listener){
        this.viewModel = viewModel;
        this.listener = listener;
    }

    /**
     * Counts a group's children whose detail is selected; a group with an empty child list gives
     * 0.
     */
    public int countSelected(CleanItem node) {
        int count = 0;
        for (CleanItem item:(List<CleanItem>) node.getChildren()) {
            if (item.getDetail().isSelected()) count++;
        }
        return count;
    }

    /**
     * Maps a flat position back to a node by walking the groups and, for expanded groups, their
     * children. Example: with group A closed, B open with two children, then C, position 0 is A, 1
     * is B, 2 and 3 are B's children, and 4 is C. A position past the end gives null.
     */
    public final CleanItem getNodeAt(int position) {
        int listPosition = 0;
        for (int i = 0; i< viewModel.sectionItems.size(); i++) {
            if (listPosition == position) return (CleanItem) viewModel.sectionItems.get(i);
            CleanItem item = (CleanItem) viewModel.sectionItems.get(i);
            if (item.isChecked()) {
                List<CleanItem> items = item.getChildren();
                for (int j = 0; j < items.size(); j++) {
                    listPosition++;
                    if (listPosition == position) return items.get(j);
                }
            }
            listPosition ++;
        }
        return null;
    }

    /**
     * Counts rows after the node's group, subtracting the node's own children only when it is the
     * last group and open. Example: groups A, B closed, C open with 3: for A loop gives 1 + 4 = 5, result 5.
     */
    public int getEndPosition(CleanItem node) {
        int position = 0, start = viewModel.sectionItems.indexOf(node);
        for (int i = start+1; i< viewModel.sectionItems.size(); i++) {
            position++;
            CleanItem groupNode = (CleanItem) viewModel.sectionItems.get(i);
            if (groupNode.isChecked()) {
                position += groupNode.getChildren().size();
            }
        }
        CleanItem last = (CleanItem) viewModel.sectionItems.get(viewModel.sectionItems.size()-1);
        if (last.isChecked() && last == node) position -= last.getChildren().size();
        return position;
    }

    /**
     * Flat row of the group at index: one row for each earlier group plus the children of each
     * earlier open group. Example: with A closed and B open with two children, index 2 maps to 1 +
     * 3 = 4.
     */
    public int getFlatPositionOf(int index) {
        int position = 0;
        for (int i = 0; i < index; i++) {
            position++;
            CleanItem groupNode = (CleanItem) viewModel.sectionItems.get(i);
            if (groupNode.isChecked()) {
                position += groupNode.getChildren().size();
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // Total rows are every group plus the children of the open ones, matching the walk in
        // getNodeAt.
        int count = 0;
        for (CleanItem node : (ArrayList<CleanItem>) viewModel.sectionItems) {
            count++;
            if (node.isChecked()) count += node.getChildren().size();
        }
        return count;
    }

    // point to first or second layout file
    @Override
    public int getItemViewType(int position) {
        // The node's getSelectedCount value is used as the view type; onCreateViewHolder treats 0
        // as a group header and 1 as a child row.
        return getNodeAt(position).getSelectedCount();
    }

    // return the corresponding viewHolder when creating viewHolder, viewType is defined in getItemViewType(), returns 0 and 1
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            ItemBindingBase titleLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.clean_section_title_layout, parent, false);
            return new GroupViewHolder(titleLayoutBinding);
        }else if (viewType == 1) {
            IconTextBindingBase itemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.clean_section_child_layout, parent, false);
            return new ChildViewHolder(itemLayoutBinding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own adapter position rather than the position argument. It stores that
        // position on the holder so the click listeners know which row to refresh.
        int adapterPosition = holder.getAdapterPosition();
        CleanItem node = getNodeAt(adapterPosition);
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.adapterPosition = adapterPosition;
            groupHolder.binding.setItem(node);
            groupHolder.binding.executePendingBindings();
            groupHolder.itemView.setTag(groupHolder);
            // Group clicks work only once the scan is complete and cleaning has not begun.
            // Otherwise both listeners are removed, so a recycled row keeps no old handler.
            if (viewModel.scanComplete && !viewModel.cleaning) {
                groupHolder.binding.getRoot().setOnClickListener(new ExpandClickListener(this));
                groupHolder.binding.trailingIcon.setOnClickListener(new SelectGroupClickListener(this));
            }else {
                groupHolder.binding.getRoot().setOnClickListener(null);
                groupHolder.binding.trailingIcon.setOnClickListener(null);
            }
            // A selected group runs the node's animation on its trailing icon; clearing it
            // otherwise stops an animation left over from recycling.
            if (node.isSelected()) {
                groupHolder.binding.trailingIcon.startAnimation(node.getAnimation());
            } else {
                groupHolder.binding.trailingIcon.clearAnimation();
            }
        }else if (holder instanceof  ChildViewHolder) {
            ChildViewHolder childHolder = (ChildViewHolder) holder;
            childHolder.adapterPosition = adapterPosition;
            childHolder.binding.setViewModel(node);
            String subTitle = node.getSubtitle();
            // getChild count
            if (node.getDetail() instanceof JunkDetailNode) {
                JunkDetailNode childNode = (JunkDetailNode) node.getDetail();
                // For type 2 tasks with a non-empty sub-list, the count is appended: a subtitle X
                // with 3 children shows as "X(3)".
                if (((CleanTask) childNode.getData()).type ==2) {
                    // check if there are subLists
                    if (childNode.getChildren()!=null && childNode.getChildren().size()>0) {
                        subTitle = subTitle + "(" + childNode.getChildren().size() + ")";
                    }
                }
            }
            childHolder.binding.subtitleText.setText(subTitle);
            childHolder.binding.executePendingBindings();
            childHolder.itemView.setTag(childHolder);
            childHolder.binding.arrowImage.setTag(childHolder);
            // One listener serves the row, the arrow and the icon. Each of these views is tagged
            // with the holder so onClick can find it, and the view id decides the action.
            ChildClickListener listener = new ChildClickListener(this);
            childHolder.itemView.setOnClickListener(listener);
            childHolder.binding.arrowImage.setOnClickListener(listener);
            childHolder.binding.iconImage.setTag(childHolder);
            childHolder.binding.iconImage.setOnClickListener(listener);
        }
    }

    /**
     * Toggles isChecked and tells the RecyclerView exactly which rows appeared or vanished, rather
     * than doing a full refresh. The header is rebound last so it shows the new icon.
     */
    public static class ExpandClickListener implements View.OnClickListener {
        public final JunkListAdapter adapter;
        public ExpandClickListener(JunkListAdapter adapter) {
            this.adapter = adapter;
        }
        @Override
        public void onClick(View view) {
            GroupViewHolder groupHolder = (GroupViewHolder) view.getTag();
            CleanItem node = groupHolder.binding.getItem();
            node.setChecked(!node.isChecked());
            if (node.isChecked()) {
                // setCount receives the expanded-state icon resource here and the collapsed one in
                // the other branch.
                node.setCount(R.mipmap.expand_p_icon);
                // Children sit in the rows right after the header, so they are inserted from
                // adapterPosition + 1. The rows after them are then marked changed, so their
                // stored positions are rebound.
                adapter.notifyItemRangeInserted(groupHolder.adapterPosition + 1, node.getChildren().size());
                int endPosition = adapter.getEndPosition(node);
                if (endPosition > 0) {
                    adapter.notifyItemRangeChanged(groupHolder.adapterPosition+node.getChildren().size()+1,endPosition);
                }
            }else{
                node.setCount(R.mipmap.expand_n_icon);
                adapter.notifyItemRangeRemoved(groupHolder.adapterPosition+1,node.getChildren().size());
                int endPosition = adapter.getEndPosition(node);
                if (endPosition > 0) adapter.notifyItemRangeChanged(groupHolder.adapterPosition+1,endPosition);
            }
            adapter.notifyItemChanged(groupHolder.adapterPosition);
        }
    }

    public static class SelectGroupClickListener implements View.OnClickListener {
        public JunkListAdapter adapter;
        public SelectGroupClickListener(JunkListAdapter adapter) {
            this.adapter = adapter;
        }
        @Override
        public void onClick(View view) {
            // Relies on the trailing icon's parent being the row root, whose tag holds the group
            // holder.
            GroupViewHolder groupHolder = (GroupViewHolder) ((ConstraintLayout)view.getParent()).getTag();
            CleanItem node = groupHolder.binding.getItem();
            // Selects all unless every child is already selected, in which case it clears all. For
            // example, 2 of 3 selected selects the third, while 3 of 3 deselects all.
            if (adapter.countSelected(node) < node.getChildren().size()) {
                node.setPosition(R.mipmap.select_all_icon);
                for (CleanItem childNode : (List<CleanItem>) node.getChildren()) {
                    childNode.getDetail().setSelected(true);
                    childNode.setPosition(R.mipmap.select_all_icon);
                }
            }else {
                node.setPosition(R.mipmap.select_n_icon);
                for (CleanItem childNode : (List<CleanItem>) node.getChildren()) {
                    childNode.getDetail().setSelected(false);
                    childNode.setPosition(R.mipmap.select_n_icon);
                }
            }
            adapter.notifyItemChanged(groupHolder.adapterPosition);
            // Child rows are refreshed only when they are visible, that is, when the group is
            // expanded.
            if (node.isChecked()) {
                adapter.notifyItemRangeChanged(groupHolder.adapterPosition+1, node.getChildren().size());
            }
            getViewModel(adapter).recalculateSelection();
        }
    }

    /**
     * Non-static, so it reads the outer viewModel and listener directly; its adapter field points
     * at that same adapter.
     */
    public class ChildClickListener implements View.OnClickListener {
        public JunkListAdapter adapter;
        public ChildClickListener(JunkListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            ChildViewHolder childHolder = (ChildViewHolder) view.getTag();
            CleanItem item  = childHolder.binding.getViewModel();
            JunkNode jn = item.getDetail();
            // The "APP Cache" entry never toggles here: any click other than on
            // section_child_sate_img only posts 1 to sectionSelection.
            if ("APP Cache".equals(((CleanTask) jn.getData()).packageName) && view.getId() != R.id.section_child_sate_img) {
                viewModel.sectionSelection.postValue(1);
                return;
            }
            // Icon clicks on type 1 tasks go to onItemClicked. For type 2, they go to
            // onChildrenClicked only when the sub-list is non-empty and starts with a
            // JunkListDetail; otherwise the click falls through to toggling.
            if (view.getId() == R.id.section_child_icon_img && ((CleanTask) jn.getData()).type == 1) {
                if (listener != null) {
                    listener.onItemClicked(((CleanTask) jn.getData()));
                }
                return ;
            }
            if (view.getId() == R.id.section_child_icon_img && jn instanceof JunkDetailNode && ((CleanTask) jn.getData()).type == 2) {
                JunkDetailNode childNode = (JunkDetailNode) jn;
                if (childNode.getChildren() != null && childNode.getChildren().size()>0) {
                    if (childNode.getChildren().get(0) instanceof JunkListDetail) {
                        if (listener != null) {
                            listener.onChildrenClicked(((CleanTask) jn.getData()),(ArrayList)childNode.getChildren());
                        }
                        return;
                    }
                }
            }
            // getRank serves as the index of the child's group in sectionItems.
            CleanItem groupNode = (CleanItem) viewModel.sectionItems.get(item.getRank());
            jn.setSelected(!jn.isSelected());
            if (jn.isSelected()) {
                item.setPosition(R.mipmap.select_all_icon);
            } else {
                item.setPosition(R.mipmap.select_n_icon);
            }
            adapter.notifyItemChanged(childHolder.adapterPosition);
            // The group icon has three states set from the selected count. For example, 1 of 3
            // gives select_p_icon, 0 gives select_n_icon and 3 gives select_all_icon.
            int selectedCount = adapter.countSelected(groupNode);
            if (selectedCount == 0) {
                groupNode.setPosition(R.mipmap.select_n_icon);
            } else if (selectedCount < groupNode.getChildren().size()) {
                groupNode.setPosition(R.mipmap.select_p_icon);
            } else {
                groupNode.setPosition(R.mipmap.select_all_icon);
            }
            // The group row's flat position is recomputed from its index, since the child holder
            // only knows its own position.
            adapter.notifyItemChanged(adapter.getFlatPositionOf(item.getRank()));

            getViewModel(adapter).recalculateSelection();
        }
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        // Can represent on item in the RecyclerView
        public int adapterPosition;
        public ItemBindingBase binding;

        public GroupViewHolder(ItemBindingBase titleLayoutBinding) {
            super(titleLayoutBinding.getRoot());
            binding = titleLayoutBinding;
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        // Can represent on item in the RecyclerView
        public int adapterPosition;
        public IconTextBindingBase binding;

        public ChildViewHolder(IconTextBindingBase childBindingItem) {
            super(childBindingItem.getRoot());
            binding = childBindingItem;
        }

    }

    /**
     * Lets the static nested listeners reach the adapter's view model.
     */
    public static CleanViewModel getViewModel(JunkListAdapter junkListAdapter) {
        return junkListAdapter.viewModel;
    }

    public static ChildActionListener getListener(JunkListAdapter junkListAdapter) {
        return junkListAdapter.listener;
    }
}
