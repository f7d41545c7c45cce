/*
 * Connects PrefsHelper to the app once per process. init installs a ScanCallback that supplies app
 * labels, icons and installed packages from AppInfoManager, along with the application instance
 * and three ways to run tasks through TaskExecutor. After that it enables PrefsHelper. Later init
 * calls return at once because of the initialized flag.
 */
package app.services;

import android.app.Application;
import android.graphics.Bitmap;

import com.renlavia.app.cleaner.MyApp;

import app.cleaner.util.AppInfoManager;
import app.cleaner.util.TaskExecutor;

import app.callback.ScanCallback;
import app.config.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ImageCacheInitializer {

    public static ImageCacheInitializer instance;
    public boolean initialized = false;

    public static ImageCacheInitializer getInstance() {
        // The lock covers only creation, so each caller gets the same lazily built instance.
        synchronized (ImageCacheInitializer.class) {
            if (instance == null) {
                instance = new ImageCacheInitializer();
            }
        }
        return instance;
    }

    public void init(Application application) {
        if (initialized) {
            return;
        }
        // The flag is set before setup, so even if setup throws, later calls return early.
        initialized = true;
        
        // 设置回调接口
        PrefsHelper.getInstance(application).setScanCallback(new ScanCallback() {
            @Override
            public List getExtraItems() {
                // A new empty list is returned on every call.
                return new ArrayList<>();
            }

            @Override
            public Map getAppLabels() {
                return AppInfoManager.getInstance().getInstalledAppLabels();
            }

            @Override
            public Bitmap loadIcon(String appName) {
                return AppInfoManager.getInstance().getIcon(appName);
            }

            @Override
            public List getInstalledPackages() {
                return AppInfoManager.getInstance().getInstalledPackages(false);
            }

            @Override
            public Application getApplication() {
                return MyApp.instance;
            }

            @Override
            public void postToMain(Runnable task) {
                // Both postToMain and the two methods below delegate to the TaskExecutor
                // singleton's execute, runOnWorker and schedule methods.
                TaskExecutor.getInstance().execute(task);
            }

            @Override
            public void postToWorker(Runnable task) {
                TaskExecutor.getInstance().runOnWorker(task);
            }

            @Override
            public void postDelayed(long delayMills, Runnable task) {
                // The delay is passed in milliseconds.
                TaskExecutor.getInstance().schedule(task, delayMills, TimeUnit.MILLISECONDS);
            }
        });
        
        // PrefsHelper is enabled only after the callback has been installed.
        PrefsHelper.getInstance(application).setEnabled(true);
    }
}
