/*
 * Shows a list of BatteryDetailItemBean entries, each as an icon, a title and a value in the
 * device_item layout. The list is kept by reference, and a null list yields no rows.
 */
package app.cleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavia.app.cleaner.R;
import com.renlavia.app.cleaner.beans.BatteryDetailItemBean;

import java.util.List;

/**
 *  battery detail
 * */
public class BatteryDetailAdapter extends BaseAdapter {
    public Context context;
    public List items;

    public BatteryDetailAdapter(Context context,List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The null guard lets the adapter be built before any data exists; with a count of 0 the
        // list asks getView for no rows.
        return items==null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given. The three views are looked up again on
            // every bind, since no holder is cached.
            convertView = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
        }
        ImageView iconImg = (ImageView) convertView.findViewById(R.id.item_image);
        iconImg.setImageResource(((BatteryDetailItemBean)items.get(position)).iconRes);
        TextView nameTV = (TextView) convertView.findViewById(R.id.device_item_name);
        nameTV.setText(((BatteryDetailItemBean)items.get(position)).title);
        TextView descTV = (TextView) convertView.findViewById(R.id.device_item_desc);
        descTV.setText(((BatteryDetailItemBean)items.get(position)).value);
        return convertView;
    }
}
