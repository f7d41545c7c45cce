/*
 * Shows a flat list of FileEntry screenshots as square tiles, each with a Glide thumbnail and a
 * check mark. The tile size is computed once in the constructor from the display width and applied
 * to each holder's root view. A tap on the check area flips the entry's selected flag, redraws
 * that one item and reports the entry to checkListener. No group totals or change callbacks are
 * involved here.
 */
package app.cleaner.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlavia.app.cleaner.R;

import app.cleaner.model.FileEntry;
import app.cleaner.util.DisplayUtils;

import listener.SelectionListener;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ScreenshotAdapter extends RecyclerView.Adapter {

    public List<FileEntry> items;
    public Context context;
    /**
     * Side length, in pixels, of every square tile.
     */
    public int itemSize;


    public SelectionListener checkListener;

    public ScreenshotAdapter(List<FileEntry> items, Context context) {
        this.items = items;
        this.context = context;
        // context must be an Activity, or the cast throws ClassCastException. Three tiles share
        // the width left after 48 dp. For example, on a 1080 px display where dpToPx(48) returns
        // 144, each tile is (1080 - 144) / 3 = 312 px, and integer division drops any remainder.
        this.itemSize = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth()- DisplayUtils.dpToPx(48))/3;

    }

    /**
     * Same effect as assigning the public field. Passing null turns the callbacks off.
     */
    public void setCheckListener(SelectionListener listener){
        this.checkListener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ScreenshotViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.screenshot_item_layout, null);
        ScreenshotViewHolder viewHolder = new ScreenshotViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        if (items==null){
            return 0;
        }
        return items.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ScreenshotViewHolder pHolder = (ScreenshotViewHolder) viewHolder;
        bindScreenshot(pHolder, position);

    }

    public void bindScreenshot(ScreenshotViewHolder holder, final int position) {
        FileEntry screenshot = this.items.get(position);


        RequestOptions options = (RequestOptions) new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8)));

        // The options match PhotoAdapter: center crop, 8 dp corners, and one icon for placeholder,
        // error and null source. screenshot.name is what Glide loads.
        Glide.with(context).load(screenshot.name)
                .placeholder(R.mipmap.img_icon_2)
                .error(R.mipmap.img_icon_2)
                .fallback(R.mipmap.img_icon_2)
                .apply(options)
                .into(holder.photoImage);

        if (screenshot.selected) {
            holder.checkView.setBackgroundResource(R.mipmap.checkon);
        } else {
            holder.checkView.setBackgroundResource(R.mipmap.checkoff);
        }

        // The tag and the position captured by the lambda hold the same value.
        holder.checkLayout.setTag(position);
        holder.checkLayout.setOnClickListener((View v) -> {
            toggleCheck(position, v);
        });

    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    // ViewHolder for a single screenshot, sized to a third of the screen width
    //
    ////////////////////////////////////////////////////////////////////////////////

    public class ScreenshotViewHolder extends RecyclerView.ViewHolder {
        public View checkView;
        public ImageView photoImage;
        public View checkLayout;
        public View root;

        public ScreenshotViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.screenShotItemRoot);
            photoImage = (ImageView) itemView.findViewById(R.id.photoImage);
            checkLayout = (View) itemView.findViewById(R.id.checkLayout);
            checkView = (View) itemView.findViewById(R.id.checkView);

            // The cast requires the root's layout params to be LinearLayout params, so its parent
            // in the layout must be a LinearLayout. Width and height both get itemSize, which
            // makes the tile square.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            root.setLayoutParams(layoutParams);


        }
    } // end of ScreenshotViewHolder

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Private methods to support View-View actions
    //
    ////////////////////////////////////////////////////////////////////////////////

    private void toggleCheck(final int position, View v) {
        // The tag chooses the item to redraw and position chooses the entry. bindScreenshot sets
        // both.
        int pos = (int) v.getTag();
        FileEntry screenshot = this.items.get(position);
        screenshot.selected = !screenshot.selected;
        this.notifyItemChanged(pos);   // Updates the check box of this item - only.

        if (this.checkListener != null) {
            // The flag after the flip chooses onSelected or onUnselected.
            if (screenshot.selected) {
                this.checkListener.onSelected(screenshot);
            } else {
                this.checkListener.onUnselected(screenshot);
            }
        }
    }


} // end of ScreenshotAdapter
