/*
 * Binds a list of Trustlook AppInfo scan results to rows of the virus_item layout, and passes taps
 * on each row's ignore and uninstall buttons to a caller-supplied listener along with the row
 * position. getView inflates a row only when none is recycled, caches its text views in a
 * ViewHolder stored as the view's tag, and rebinds that holder on reuse. Category and summary text
 * is picked by device language: the first array element for Chinese, otherwise the second.
 */
package app.cleaner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavia.app.cleaner.R;
import com.trustlook.sdk.data.AppInfo;

import java.util.List;
import java.util.Locale;

public class VirusListAdapter extends BaseAdapter{

	/**
	 * Positions passed to these callbacks are indices into apps at bind time, so the host must
	 * change the list itself and then refresh the adapter.
	 */
	public interface OnItemActionListener{
		public void onUninstall(int position);
		
		public void onIgnore(int position);
	}
	
	public OnItemActionListener listener;
	
	public Context context;
	/**
	 * Raw list whose elements getView casts to AppInfo; a null list reads as empty through
	 * getCount, but getItem would throw.
	 */
	public List apps;
	
	public class ViewHolder{
		public TextView appName, category, summary;
		public TextView ignoreButton, uninstallButton;
	}
	
	public VirusListAdapter(Context context, List apps, OnItemActionListener listener){
		this.context = context;
		this.apps = apps;
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.virus_item, parent, false);
			holder.appName =  (TextView)convertView.findViewById(R.id.appName);
			holder.category = (TextView)convertView.findViewById(R.id.category);
			holder.summary = (TextView)convertView.findViewById(R.id.summary);
			holder.ignoreButton = (TextView)convertView.findViewById(R.id.ignoreButn);
			holder.uninstallButton = (TextView)convertView.findViewById(R.id.uninstallBtn);
			// Tagging the row with its holder lets the else branch skip the findViewById lookups
			// on recycled rows.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		AppInfo info = (AppInfo) this.apps.get(position);
		// When the entry is null, nothing is rebound, so a recycled row keeps the text and
		// listeners of whatever it showed before.
		if(info != null){
			holder.appName.setText(info.getAppName());
			// These defaults are shown when the scan result has no category or summary array.
			String category = "Unknown";
			String summary = context.getString(R.string.default_summary);
			if(info.getCategory() != null){
				String languageCode = Locale.getDefault().getLanguage();
				// Index 0 is used when the language code is "zh", index 1 otherwise; on an English
				// device, for example, getCategory()[1] is shown.
				category = languageCode.equals("zh") ? info.getCategory()[0]:info.getCategory()[1];
			}
			holder.category.setText("-"+category);
			
			if(info.getSummary() != null){
				String languageCode = Locale.getDefault().getLanguage();
				summary = languageCode.equals("zh") ? info.getSummary()[0]:info.getSummary()[1];
			}
			holder.summary.setText("-"+summary);
			// Listeners are reassigned on every bind, so a recycled row reports the position it
			// currently shows, not the one it was inflated for.
			holder.ignoreButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					listener.onIgnore(position);
				}
			});
			holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					listener.onUninstall(position);
				}
			});
		}
		return convertView;
	}

}
