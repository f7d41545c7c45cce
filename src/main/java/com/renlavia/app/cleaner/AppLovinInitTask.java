/*
 * Initializes the AppLovin SDK instance obtained for the static MyApp.instance, using the
 * configuration passed at construction. The completion listener is empty, so no caller learns when
 * setup ends. MyApp.onCreate runs this on a separate thread with a configuration built for "max"
 * mediation.
 */
package com.renlavia.app.cleaner;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

public class AppLovinInitTask implements Runnable {
    public final MyApp app;
    public final AppLovinSdkInitializationConfiguration configuration;

    public AppLovinInitTask(MyApp app, AppLovinSdkInitializationConfiguration configuration) {
        this.app = app;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(MyApp.instance);
        AppLovinSdkInitializationConfiguration initConfiguration = configuration;
        appLovinSdk.initialize(initConfiguration, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
            }
        });
    }
}
