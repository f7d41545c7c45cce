/*
 * Wraps Firebase Remote Config. A lazily created shared instance sets an hourly minimum fetch
 * interval and defaults from an XML resource. fetchAndApply copies two fetched values into
 * CleanPrefs once activation completes.
 */
package app.services;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.renlavia.app.cleaner.R;

import app.cleaner.util.CleanPrefs;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * 配置文件管理
 * 远程配置管理
 */
public class RemoteConfigManager {

    public FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    public static RemoteConfigManager instance = null;

    /**
     * Not synchronized; the instance is created on the first call and returned on every later one.
     */
    public static RemoteConfigManager getInstance() {
        if (instance != null) {
            return instance;
        }
        RemoteConfigManager managerInstance = new RemoteConfigManager();
        instance = managerInstance;
        return managerInstance;
    }

    public RemoteConfigManager() {
        // With a 3600-second minimum interval, a fetch within an hour of the last one is served
        // from cached values instead of the backend.
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build()
        );
        remoteConfig.setDefaultsResource(R.xml.remote_config_defaults);
    }

    public void fetchAndApply() {
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                // On failure nothing is written, so CleanPrefs keeps whatever values it already
                // had.
                if (task.isSuccessful()) {
                    String adIds = remoteConfig.getString("ads_level");
                    CleanPrefs.setAdIds(adIds);
                    CleanPrefs.setEngineStartDirect(remoteConfig.getBoolean("EngineStartDirect"));
                    Log.d("FirebaseRemoteConfig", "onComplete: ads_config-" + adIds);
                }
            }
        });
    }

}
