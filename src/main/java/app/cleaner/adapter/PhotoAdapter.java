/*
 * Shows the photos of one PhotoGroup as RecyclerView items, each with a Glide thumbnail and a
 * check mark. A tap on the check area flips that photo's selected flag and redraws only that item.
 * It then calls group.updateSelection(), then changeListener, then checkListener with the single
 * photo. Both listeners are optional fields that the owning list adapters assign after
 * construction.
 */
package app.cleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renlavia.app.cleaner.R;

import listener.SelectionListener;
import app.cleaner.model.FileEntry;
import app.cleaner.model.PhotoGroup;
import app.cleaner.util.DisplayUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class PhotoAdapter extends RecyclerView.Adapter {

    public PhotoGroup group;
    public Context context;
    /**
     * The row adapters set this so that one toggle here redraws their whole list, including the
     * group totals.
     */
    public ChangeListener changeListener;


    public interface ChangeListener {
        void onChanged();
    }


    /**
     * Receives each photo as it becomes selected or unselected. It may be null.
     */
    public SelectionListener checkListener;

    public PhotoAdapter(PhotoGroup group, Context context) {
        this.group = group;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.photo_item_layout, null);
        PhotoViewHolder viewHolder = new PhotoViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // group.photos must be non-null; it is not checked.
        return group.photos.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PhotoViewHolder pHolder = (PhotoViewHolder) viewHolder;
        bindPhoto(pHolder, position);

    }

    public void bindPhoto(PhotoViewHolder holder, final int position) {
        FileEntry photo = this.group.photos.get(position);

        // set options of bind image
        RequestOptions options = (RequestOptions) new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8)));
        // photo.name is the source that Glide loads.
        Glide.with(context).load(photo.name)
                .placeholder(R.mipmap.img_icon_2)
                .error(R.mipmap.img_icon_2)
                .fallback(R.mipmap.img_icon_2)
                .apply(options)
                .into(holder.photoImage);

        // set bind state
        if (photo.selected) {
            holder.checkView.setBackgroundResource(R.mipmap.checkon);
        } else {
            holder.checkView.setBackgroundResource(R.mipmap.checkoff);
        }

        // Add local parameters for reference in View
        holder.checkLayout.setTag(position);

        // Set Listeners
        holder.checkLayout.setOnClickListener((View v) -> {
            toggleCheck(position, v);
        });
    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    // ViewHolder for a single photo
    //
    ////////////////////////////////////////////////////////////////////////////////

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public View checkView;
        public ImageView photoImage;
        public View checkLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.photo_image);
            checkLayout = (View) itemView.findViewById(R.id.photo_check_layout);
            checkView = (View) itemView.findViewById(R.id.photo_check_view);
        }
    } // end of PhotoViewHolder

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Private methods to support View-View actions
    //
    ////////////////////////////////////////////////////////////////////////////////

    public final void toggleCheck(final int position, View v) {
        // The tag chooses which item to redraw, while position chooses the photo. Both come from
        // the same bind.
        int pos = (int) v.getTag();
        FileEntry photo = this.group.photos.get(position);
        photo.selected = !photo.selected;
        this.notifyItemChanged(pos);   // Updates the check box of this item - only.

        // Update so that other views and totals are correct
        group.updateSelection();

        // Update other views and display totals
        if (this.changeListener != null) {
            this.changeListener.onChanged();
        }

        if (this.checkListener != null) {
            // The flag after the flip chooses the callback: true calls onSelected, false calls
            // onUnselected.
            if (photo.selected) {
                this.checkListener.onSelected(photo);
            } else {
                this.checkListener.onUnselected(photo);
            }
        }
    }


} // end of PhotoAdapter
