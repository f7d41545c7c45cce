/*
 * Wraps an installed package's PackageInfo for list display: callers load the icon and label with
 * loadIconAndLabel, then push name, version, path and size strings into LiveData fields that views
 * observe, while selection state lives in separate LiveData flags.
 */
package app.cleaner.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

/**
 * PackageInfo 包装类，提供视图所需的 LiveData 字段。
 * 图标和名称需通过 loadIconAndLabel(context) 单独加载。
 */
public class AppInfo2 {
    public final PackageInfo packageInfo;

    /**
     * Raw byte count, kept apart from the formatted text in sizeLive and 0 until a caller sets it.
     */
    public long sizeBytes=0;

    // LiveData 字段
    public final MutableLiveData<Boolean> selected = new MutableLiveData<>(true);
    public final MutableLiveData<String> nameLive = new MutableLiveData<>();
    public final MutableLiveData<String> versionLive = new MutableLiveData<>();
    public final MutableLiveData<String> pathLive = new MutableLiveData<>();
    public final MutableLiveData<String> sizeLive = new MutableLiveData<>();
    /**
     * Starts false, unlike selected, which starts true.
     */
    public final MutableLiveData<Boolean> checkedLive = new MutableLiveData<>(false);

    // 图标和应用名：通过 loadIconAndLabel 加载
    public Drawable icon;
    public String label;

    public AppInfo2(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;

    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * 加载图标和应用名
     */
    public AppInfo2 loadIconAndLabel(android.content.Context context) {
        // Both lookups run through PackageManager on the calling thread, and returning this lets
        // construction and loading chain in one expression.
        this.icon = context.getPackageManager().getApplicationIcon(
                packageInfo.applicationInfo);
        this.label = context.getPackageManager().getApplicationLabel(
                packageInfo.applicationInfo).toString();
        return this;
    }

    /**
     * 写入名称、版本、路径和大小的 LiveData 字段
     */
    public AppInfo2 postInfo(String name, String version, String path, String size) {
        // postValue allows calls off the main thread; observers get the values later, and only the
        // last value posted before each dispatch is delivered.
        nameLive.postValue(name);
        pathLive.postValue(path);
        versionLive.postValue(version);
        sizeLive.postValue(size);
        return this;
    }

}
