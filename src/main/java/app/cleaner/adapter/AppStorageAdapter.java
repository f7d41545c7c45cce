/*
 * Lists per-app storage usage from AppStorageBean entries, one row per app with its icon and its
 * app, data, cache and total sizes. setItems refills the adapter's own list and triggers a redraw.
 * getView binds a row and attaches two click handlers: one flips the bean's expanded flag and the
 * other opens a SettingGuideDialog for that package. formatSize and sizeUnit use the same decimal
 * thresholds, so the number and its unit agree.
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
import com.renlavia.app.cleaner.beans.AppStorageBean;

import app.cleaner.util.AppInfoManager;
import app.cleaner.guide.SettingGuideDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *  Application Storage UI
 * */
public class AppStorageAdapter extends BaseAdapter {

    /**
     * Owned list created in the constructor. setItems copies into it instead of adopting the
     * caller's list, so later changes to the passed list don't appear here.
     */
    public List items;
    public Context context = null;

    public AppStorageAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * setItems, update UI
     * */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
        AppStorageBean item = (AppStorageBean) items.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.app_storage_item, null);
        }
        ImageView iconImg = (ImageView) convertView.findViewById(R.id.img_app_storage_icon);
        AppInfoManager.getInstance().loadIconInto(item.packageName,iconImg);
        ((TextView) convertView.findViewById(R.id.tv_app_storage_name)).setText( item.appName );
        ((TextView) convertView.findViewById(R.id.tv_app_storage_app_size)).setText( formatSize(item.appSize) );
        ((TextView) convertView.findViewById(R.id.tv_app_storage_data_size)).setText( formatSize(item.dataSize) );
        ((TextView) convertView.findViewById(R.id.tv_app_storage_cache_size)).setText( formatSize(item.cacheSize) );
        ((TextView) convertView.findViewById(R.id.tv_app_storage_total_size)).setText( formatSize(item.totalSize) );
        // Both listeners are set anew on every bind and capture this position's bean, so a
        // recycled row acts on its current item. A click on the inner layout flips expanded and
        // redraws the list.
        convertView.findViewById(R.id.ll_storage_item_main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.expanded = !item.expanded;
                notifyDataSetChanged();
            }
        });

        // A click on the row itself opens the guide dialog with the package name as its source.
        // The static getContext supplies the adapter's context from inside the anonymous class.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingGuideDialog settingGuideDialog = new SettingGuideDialog(getContext(AppStorageAdapter.this));
                settingGuideDialog.setSource(item.packageName);
                settingGuideDialog.show();
            }
        });
        return convertView;
    }

    /**
     * formatSize; convert KB,MB,GB
     * */
    public final String formatSize(long in){
        // Zero returns a plain "0" with no unit.
        if(in == 0){
            return "0";
        }
        String value = sizeUnit(in);
        // An English number format forces a dot as the decimal separator. If the platform returns
        // a DecimalFormat, it is reused with the 0.00 pattern; otherwise the one built just above
        // is used.
        NumberFormat mFormat = NumberFormat.getInstance(Locale.ENGLISH);
        DecimalFormat mPattern = new DecimalFormat("0.00");
        float byteFormat = in;
        if (mFormat instanceof DecimalFormat) {
            mPattern = (DecimalFormat) mFormat;
            mPattern.applyPattern("0.00");
        }
        // Divides by the same 1000-based steps that sizeUnit uses. For example, 1,500,000 passes
        // the 1e6 test, becomes 1.5 and formats as "1.50MB"; 512 is left as is and gives
        // "512.00B".
        if(byteFormat >= 1e9f){
            byteFormat /=1e9f;
        }else if(byteFormat >= 1e6f){
            byteFormat /=1e6f;
        }else if(byteFormat >= 1e3f){
            byteFormat /=1e3f;
        }
        return mPattern.format(byteFormat) + value;
    }

    /**
     * Picks the unit by decimal steps of 1000, not 1024: 1e9 and up is GB, 1e6 is MB, 1e3 is KB,
     * and anything above zero is B. Apart from the 1e3 band, the KB default also applies when in
     * is not positive.
     */
    public final String sizeUnit(long in) {
        String value = "KB";
        float byteFormat = in;
        if (byteFormat >= 1e9) {
            value = "GB";
        } else if (byteFormat >= 1e6) {
            /*
             * format to MB
             */
            value = "MB";
        } else if (byteFormat >= 1e3){
            value = "KB";
        } else if(byteFormat > 0){
            /*
             * format to B
             */
            value = "B";
        }
        return value;
    }

    public static Context getContext(AppStorageAdapter adapter) {
        return adapter.context;
    }
}
