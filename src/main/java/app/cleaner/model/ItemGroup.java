package app.cleaner.model;

import java.util.List;

/**
 * 清理项显示分组分类，用于分组显示清理结果
 */
public class ItemGroup {
    // 分组标题
    public String title;
    // 分组中项目数量
    public int count;
    // 分组图标资源
    public int icon;
    // 分组中是否展开
    public boolean expanded;
    // 分组中的列表项
    public List<MediaFile> items;

    /**
     * 构造函数
     * @param title 分组标题
     * @param icon 分组图标资源
     */
    public ItemGroup(String title, int icon) {
        // items is left null, and count is not tied to items.size().
        this.title = title;
        this.icon = icon;
    }

}
