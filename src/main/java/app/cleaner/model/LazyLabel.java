/*
 * Carries a path, an enabled flag and a label; when no label has been set, it is looked up from
 * the path on first request.
 */
package app.cleaner.model;

import android.text.TextUtils;

import app.cleaner.util.AppInfoManager;

public class LazyLabel {
    public String label;
    public String path;
    public boolean enabled;
    public String getLabel() {
        // TextUtils.isEmpty covers null and empty; an empty lookup result is stored, so the next
        // call asks AppInfoManager again.
        if (TextUtils.isEmpty(label)) {
            label =  AppInfoManager.getInstance().getAppLabel(path);
        }
        return label;
    }
    public String getPath(){
        return path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(String label){
        this.label = label;
    }

    public void setPath(String path){
        this.path = path;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
