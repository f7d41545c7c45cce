/*
 * Mutable record for one cleanable entry or file group in the cleaning results. It pairs display
 * text (title, subtitle, summary, description) with a JunkNode detail, a raw children list, a byte
 * total, a list position and rank, selection and check flags, and a RotateAnimation slot. Each
 * accessor only reads or writes its own public field, so the fields can also be changed directly.
 * Nothing keeps related values in step, such as count with children or selected with checked.
 */
package app.cleaner.model;

import android.view.animation.RotateAnimation;

import app.junk.JunkNode;

import java.util.List;

/**
 * 清理项目数据模型，表示可清理的项目或文件组。
 */
public class CleanItem {
    /**
     * 项目标题。
     */
    public String title;

    /**
     * 项目路径。
     */
    public String path;

    /**
     * 项目描述。
     */
    public String description;

    /**
     * 项目详细信息。
     */
    public JunkNode detail;

    /**
     * 项目子项列表。
     */
    public List children;

    /**
     * 项目总大小。
     */
    public long totalBytes;

    /**
     * 摘要描述。
     */
    public String summary;

    /**
     * 项目位置。
     */
    public int position;

    /**
     * 项目排名。
     */
    public int rank;

    /**
     * 是否被选中。
     */
    public boolean selected;

    /**
     * 是否被勾选。
     */
    public boolean checked;

    /**
     * 最后修改时间。
     */
    public long modifiedTime;

    /**
     * 选中项目的数量。
     */
    public int selectedCount;

    /**
     * 子项目数量。
     */
    public int count;

    /**
     * 子标题。
     */
    public String subtitle;

    /**
     * 动画对象。
     */
    public RotateAnimation animation;

    /**
     * Changes only selected; checked is a separate flag set through setChecked.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getCount() {
        return count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored raw List itself, so changes the caller makes to it show up in this item.
     */
    public List getChildren() {
        return children;
    }

    public JunkNode getDetail() {
        return detail;
    }

    public String getSummary() {
        return summary;
    }

    public String getDescription() {
        return description;
    }

    public int getRank() {
        return rank;
    }

    public RotateAnimation getAnimation() {
        return animation;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Stores the number as given; it is not derived from the size of children.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Keeps the caller's list reference; count and selectedCount are left unchanged.
     */
    public void setChildren(List children) {
        this.children = children;
    }

    public void setDetail(JunkNode detail) {
        this.detail = detail;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Stores the animation by reference; starting or cancelling it is left to whoever reads
     * getAnimation.
     */
    public void setAnimation(RotateAnimation animation) {
        this.animation = animation;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
