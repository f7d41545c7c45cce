/*
 * Builds two lists of launchable, non-system apps other than this app, split by whether each
 * package is in the saved whitelist held by CleanStatistics, and exposes them through LiveData.
 * loadApps clears and refills the list objects already held by whitelistedApps and otherApps,
 * posts them, then posts loaded; refreshApps runs it on TaskExecutor. The add, remove and save
 * methods write only to CleanStatistics and leave the in-memory lists alone, so the lists reflect
 * those edits only after the next loadApps. setWhitelistEnabled stores the switch in CleanPrefs
 * and announces only the enabling over EventBus.
 */
package app.cleaner.storage;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renlavia.app.cleaner.MyApp;

import event.WhitelistChangedEvent;
import org.greenrobot.eventbus.EventBus;

import data.CleanStatistics;

import app.cleaner.model.LazyLabel;
import app.cleaner.util.AppInfoManager;
import app.cleaner.util.CleanPrefs;
import app.cleaner.util.TaskExecutor;

import entity.AppEntry;

import java.util.ArrayList;
import java.util.List;

public class AppListViewModel extends ViewModel {
    /**
     * Posted true at the end of each loadApps and never set back to false here, so it only signals
     * that at least one load has finished.
     */
    public final MutableLiveData loaded = new MutableLiveData();
    public final MutableLiveData whitelistEnabled = new MutableLiveData();
    /**
     * The initial list object is kept for the life of the view model, because loadApps clears and
     * refills it instead of replacing it, so anyone holding the reference sees the new contents.
     */
    public final MutableLiveData whitelistedApps = new MutableLiveData<>(new ArrayList());
    public final MutableLiveData otherApps = new MutableLiveData<>(new ArrayList());
    public boolean firstRun = true;

    public AppListViewModel() {
        // setValue, unlike the postValue used elsewhere, must run on the main thread, so this view
        // model has to be created there.
        whitelistEnabled.setValue(CleanPrefs.isNotifyCleanEnabled());
    }

    /**
     * Only the stored whitelist changes; the app stays in whitelistedApps until loadApps runs
     * again.
     */
    public void removeFromWhitelist(String packageName) {
        CleanStatistics.removePackage(packageName);
    }

    public void addToWhitelist(LazyLabel item) {
        AppEntry entry = new AppEntry();
        // The item's path holds the package name, as loadApps sets it.
        entry.setAppPackageName(item.getPath());
        entry.setAppName(item.getLabel());
        CleanStatistics.addEntry(entry);
    }

    /**
     * Converts every item and hands them to CleanStatistics in a single addEntries call; an empty
     * list still makes that call with no entries.
     */
    public final void saveWhitelist(List list) {
        List whitelist = new ArrayList();
        for (LazyLabel item : (List<LazyLabel>) list) {
            AppEntry entry = new AppEntry();
            entry.setAppPackageName(item.getPath());
            entry.setAppName(item.getLabel());
            whitelist.add(entry);
        }
        CleanStatistics.addEntries(whitelist);
    }

    /**
     * Refills the lists already held by whitelistedApps and otherApps, then posts those same
     * lists so observers are notified.
     */
    public final void loadApps() {
        ((List) whitelistedApps.getValue()).clear();
        ((List) otherApps.getValue()).clear();
        // Matched below with contains against package name strings.
        List savedWhitelist = CleanStatistics.getWhiteList();
        List installedApps = AppInfoManager.getInstance().getInstalledPackages(true);
        PackageManager pm = MyApp.instance.getPackageManager();
        // On first run with an empty saved whitelist, every listed app is whitelisted and saved.
        boolean saveFirstRun = firstRun && savedWhitelist.isEmpty();

        for (PackageInfo info : (List<PackageInfo>) installedApps) {
            // An app is listed only when its package name is non-empty, it has a launch intent, it
            // lacks FLAG_SYSTEM and it is not this app; a system app with a launcher icon is
            // therefore skipped.
            if (!TextUtils.isEmpty(info.packageName)
                    && pm.getLaunchIntentForPackage(info.packageName) != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(MyApp.instance.getPackageName())) {
                LazyLabel item = new LazyLabel();
                item.setLabel(info.applicationInfo.loadLabel(pm).toString());
                item.setPath(info.packageName);
                // With firstRun true and nothing saved, every listed app lands in whitelistedApps;
                // with firstRun false and nothing saved, every one lands in otherApps.
                if (saveFirstRun || savedWhitelist.contains(info.packageName)) {
                    item.setEnabled(true);
                    ((List) whitelistedApps.getValue()).add(item);
                } else {
                    item.setEnabled(false);
                    ((List) otherApps.getValue()).add(item);
                }
            }
        }

        if (saveFirstRun) {
            saveWhitelist((List) whitelistedApps.getValue());
        }

        // postValue is used because loadApps normally runs on a TaskExecutor thread; posting the
        // same list objects is what tells observers they changed.
        whitelistedApps.postValue(whitelistedApps.getValue());
        otherApps.postValue(otherApps.getValue());
        loaded.postValue(true);
    }

    public void refreshApps() {
        // Runs loadApps off the calling thread, so its list clearing and filling happen on the
        // executor.
        TaskExecutor.getInstance().execute(() -> loadApps());
    }

    public void setWhitelistEnabled(boolean enabled) {
        whitelistEnabled.postValue(enabled);
        // The preference is written whatever the value, but disabling posts no event.
        CleanPrefs.setNotifyCleanEnabled(enabled);
        if (enabled) {
            EventBus.getDefault().post(new WhitelistChangedEvent());
        }
    }
}
