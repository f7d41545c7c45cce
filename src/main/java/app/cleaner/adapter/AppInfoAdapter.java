/*
 * Feeds a ListView with one row per AppInfo scan result from the list given to the constructor.
 * getView inflates row_pkg_list only when no recycled view is supplied. It caches the row's eight
 * TextViews in a ViewHolder stored as the view's tag, then fills every field from the AppInfo at
 * that position. The score colour, the category and the summary are written on every bind, because
 * a recycled row would otherwise keep values from the entry it showed before. Category and summary
 * text is picked by language from two-element arrays.
 */
package app.cleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.renlavia.app.cleaner.R;
import com.trustlook.sdk.data.AppInfo;

import java.util.List;
import java.util.Locale;

/**
 * Custom adapter for AppInfo
 */
public class AppInfoAdapter extends BaseAdapter {
    /**
     * Used for resources, colours and the inflater service; rows are inflated through it rather
     * than through the parent's context.
     */
    public Context context;
    /**
     * Raw list of AppInfo objects, kept by reference rather than copied, so the caller's edits
     * show up on the next getCount or getView after a data change notice.
     */
    public List infos;

    public AppInfoAdapter(Context context, List infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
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
        ViewHolder holder;
        // Inflation and the eight findViewById lookups happen only for a new row; recycled rows
        // reuse the holder kept in their tag.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing false keeps the row detached, since the ListView adds it itself.
            convertView = inflater.inflate(R.layout.row_pkg_list, parent, false);
            holder = new ViewHolder();

            // Layout data fields
            holder.setAppName((TextView) convertView.findViewById(R.id.tv_app_name));
            holder.setMd5((TextView) convertView.findViewById(R.id.tv_md5));
            holder.setPkgName((TextView) convertView.findViewById(R.id.tv_pkg_name));
            holder.setScore((TextView) convertView.findViewById(R.id.tv_pkg_score));
            holder.setVirusFamily((TextView) convertView.findViewById(R.id.tv_virus_family));
            holder.setVirusCategory((TextView) convertView.findViewById(R.id.tv_virus_category));
            holder.setSummary((TextView) convertView.findViewById(R.id.tv_sum));
            holder.setLocalRes((TextView) convertView.findViewById(R.id.tv_local_res));

            convertView.setTag(holder);
        } else {
            // recycle view
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding below, so the row keeps whatever text it showed last.
        AppInfo info = (AppInfo) infos.get(position);
        if (info != null) {
            holder.getAppName().setText(info.getAppName());

            // If package name is available, show that, otherwise show path
            String md5Text = this.context.getResources().getString(R.string.md5_label) + "  " + info.getMd5();
            holder.getMd5().setText(md5Text);

            // An empty package name counts as missing, so the APK path is shown instead.
            if(info.getPackageName() != null && !info.getPackageName().isEmpty()){
                holder.getPkgName().setText(info.getPackageName());
            }
            else{
                holder.getPkgName().setText(info.getApkPath());
            }

            // Three bands by score: 8 and up uses colorDanger, 6 up to below 8 uses colorRisk, and
            // anything lower uses colorSafe. For example, a score of 7 fails the first test and
            // passes the second. Each branch sets a colour, so a recycled row never keeps the
            // previous one.
            if(info.getScore() >= 8) {
                holder.getScore().setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.colorDanger, null));
            }
            else if(info.getScore() >= 6) {
                holder.getScore().setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.colorRisk, null));
            } else {
                holder.getScore().setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.colorSafe, null));
            }

            String scoreLabel = this.context.getResources().getString(R.string.score_label);
            holder.getScore().setText(scoreLabel + "  " + String.valueOf(info.getScore()));

            String virusLabel = this.context.getResources().getString(R.string.virus_label);
            // The virus name goes into the family field, after its label and two spaces, like the
            // other labelled fields.
            String virusInfo = virusLabel + "  " + info.getVirusName();

            holder.getVirusFamily().setText(virusInfo);

            if(info.getCategory() != null) {
                // Only the language code is compared, so any Chinese locale such as zh_TW reads
                // index 0 of the category array and every other language reads index 1. The array
                // must therefore hold at least two entries.
                String country = Locale.getDefault().getLanguage();
                String category;
                if (country.equals("zh")) {
                    category = info.getCategory()[0];
                } else {
                    category = info.getCategory()[1];
                }
                String categoryLabel = this.context.getResources().getString(R.string.category);
                holder.getVirusCategory().setText(categoryLabel + "  " + category);
            } else {
                // The field is cleared rather than left alone, so a recycled row does not show the
                // category of an earlier entry.
                holder.getVirusCategory().setText("");
            }

            // A null summary clears the view's previous text.
            if(info.getSummary() != null) {
                String country = Locale.getDefault().getLanguage();
                String sum;
                if (country.equals("zh")) {
                    sum = info.getSummary()[0];
                } else {
                    sum = info.getSummary()[1];
                }
                String summaryLabel = this.context.getResources().getString(R.string.summary);
                holder.getSummary().setText(summaryLabel + "  " + sum);
            } else {
                holder.getSummary().setText("");
            }

            String staticOrDynamic = context.getResources().getString(R.string.static_or_dynamic);
            // The source line is the label, one space, then the static engine string or the cloud
            // string, depending on isFromStatic.
            String localRes = staticOrDynamic + " " +
                    ( info.isFromStatic() ?
                    context.getResources().getString(R.string.static_engine) :
                    context.getResources().getString(R.string.cloud) );
            holder.getLocalRes().setText(localRes);
        }

        return convertView;
    }


    /**
     * Layout fields holder
     */
    public class ViewHolder {

        /**
         * Views are found once in getView and reused for every later bind of the same row. The
         * class is non-static, so each holder also keeps a reference to its adapter.
         */
        public TextView appName;
        public TextView md5;
        public TextView pkgName;
        public TextView score;
        public TextView virusFamily;
        public TextView virusCategory;
        public TextView summary;
        public TextView localRes;

        public TextView getAppName() {
            return appName;
        }

        /**
         * Each setter stores the view and returns it; getView ignores the returned value.
         */
        public TextView setAppName(TextView appName) {
            this.appName = appName;
            return this.appName;
        }

        public TextView getMd5() {
            return md5;
        }

        public TextView setMd5(TextView md5) {
            this.md5 = md5;
            return this.md5;
        }

        public TextView getPkgName() {
            return pkgName;
        }

        public TextView setPkgName(TextView pkgName) {
            this.pkgName = pkgName;
            return this.pkgName;
        }

        public TextView getScore() {
            return score;
        }

        public TextView setScore(TextView score) {
            this.score = score;
            return this.score;
        }

        public TextView getVirusFamily() {
            return virusFamily;
        }

        public TextView setVirusFamily(TextView virusFamily) {
            this.virusFamily = virusFamily;
            return virusFamily;
        }

        public TextView getVirusCategory() {
            return virusCategory;
        }

        public TextView setVirusCategory(TextView virusCategory) {
            this.virusCategory = virusCategory;
            return virusCategory;
        }

        public TextView getSummary() {
            return summary;
        }

        public TextView setSummary(TextView summary) {
            this.summary = summary;
            return summary;
        }

        public TextView getLocalRes() {
            return localRes;
        }

        public TextView setLocalRes(TextView localRes) {
            this.localRes = localRes;
            return localRes;
        }
    }
}
