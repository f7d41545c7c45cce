/*
 * Abstract data binding for a status item layout. It holds the background, icon, title, guide and
 * subtitle views handed in by a concrete binding, plus the count, checked and mode variables whose
 * setters that binding must implement.
 */
package app.cleaner.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class StatusItemBaseBinding extends ViewDataBinding {

    /**
     * Boxed types let each variable stay null until set; StatusItemBinding unboxes a null as 0 or
     * false.
     */
    public Integer mode;
    public Integer count;
    public Boolean checked;
    public final View backgroundView;
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleView;
    public final View guideView;
    public final AppCompatTextView subtitleView;

    public StatusItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View backgroundView
            , AppCompatImageView iconView
            , AppCompatTextView titleView
            , View guideView
            , AppCompatTextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.guideView = guideView;
        this.subtitleView = subtitleView;
    }

    public abstract void setCount(Integer count);

    public abstract void setChecked(Boolean checked);

    public abstract void setMode(Integer mode);
}
