/*
 * Initializes the Google Mobile Ads SDK using the static MyApp.instance, not the stored app field,
 * with an empty completion listener, so nothing learns when setup ends; MyApp.onCreate runs it on
 * its own thread.
 */
package com.renlavia.app.cleaner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements Runnable {
    public final MyApp app;

    public AdInitListener(MyApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        MyApp application = MyApp.instance;
        MobileAds.initialize(application, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }
}
