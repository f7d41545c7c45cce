package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin SDK (not used here): one instance per process; initialize records the
 * configuration and reports completion on the main thread.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;

    private AppLovinSdkInitializationConfiguration initializationConfiguration;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        initializationConfiguration = configuration;
        if (listener == null) {
            return;
        }
        final AppLovinSdkConfiguration sdkConfiguration = new AppLovinSdkConfiguration() {
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(sdkConfiguration));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
