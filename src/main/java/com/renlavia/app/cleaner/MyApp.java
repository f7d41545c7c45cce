/*
 * Application class that sets up process-wide services and shows ads when the app returns to the
 * foreground. onCreate publishes itself as the static instance, starts the helper services, OpenCV
 * and the similar-image scan, then starts the Google and AppLovin SDKs on two background threads
 * and creates the AdManager. Activity start and stop callbacks maintain currentActivity and a
 * started count. The process ON_START observer uses currentActivity to show a foreground ad unless
 * it is null, a SplashActivity, or skipNextForeground is set.
 */
package com.renlavia.app.cleaner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import app.ads.AdCallback;
import ads.AdManager;
import com.renlavia.app.cleaner.activity.SplashActivity;
import app.notify.NotificationHelper;
import app.notify.NotifyScheduler;
import app.services.ImageCacheInitializer;
import app.services.RemoteConfigManager;
import app.services.SimilarGroupManager;
import app.services.SystemStateWatcher;
import app.cleaner.util.AnalyticsLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.opencv.android.OpenCVLoader;

/**
 * Application
 * 包含：广告 SDK 配置、OpenCV 库初始化
 */
public class MyApp extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Set once when MyApp is first loaded, which is before any instance exists and so before
     * onCreate runs.
     */
    public static final long startTime = System.currentTimeMillis();

    /**
     * Counts activities that are started but not yet stopped; e.g. A starts (1), B starts (2), A
     * stops (1).
     */
    public int startedActivityCount = 0;

    public AdManager adManager;
    public Activity currentActivity;
    /**
     * One-shot suppression: the next ON_START that passes the null and splash checks clears it and
     * shows no ad.
     */
    public boolean skipNextForeground = false;

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Holds the most recently started activity; onMoveToForeground and its delayed ad call
        // both read this field.
        currentActivity = activity;
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivityCount--;
    }
    //记录离开时所在的页面
    public void onHomeKeyPressed() {
        // Logs the simple class name of the last started activity, then clears it, so
        // onMoveToForeground returns early until an activity start sets it again.
        if (currentActivity != null) {
            Map<String, String> params = new HashMap<>();
            params.put("exitPage", currentActivity.getClass().getSimpleName());
            AnalyticsLogger.getInstance().logEvent("onHomeKeyPressed", params);
            currentActivity = null;
        }
    }


    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }


    @Override
    public void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);
        // Set before the two ad threads below start, because AdInitListener and AppLovinInitTask
        // read MyApp.instance rather than their app field.
        instance = this;
        ImageCacheInitializer.getInstance().init(this);
        SystemStateWatcher.getInstance().register(this);
        NotificationHelper.createChannels(this);

        // Posted on the main looper, so ForegroundCheckTask runs on the main thread about 5000 ms
        // (5 s) after onCreate.
        android.os.Handler handler = new android.os.Handler(getMainLooper());
        handler.postDelayed(new ForegroundCheckTask(this), 5000);

        // A failed OpenCV load is only logged; start-up continues and the scan below still starts.
        if (!OpenCVLoader.initLocal()) {
            Log.e("OpenCV", "Initialization failed");
        } else {
            Log.d("OpenCV", "Initialization succeeded");
        }
        SimilarGroupManager.getInstance(this).startScan();
        RemoteConfigManager.getInstance().fetchAndApply();


        // Registers the listed ID as a Google Mobile Ads test device before the SDK initializes on
        // the thread started below.
        RequestConfiguration configuration = new com.google.android.gms.ads.RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(
                        "CA8C4ADED8E3790CB4B56BC28B4DA5A1"))
                .build();
        MobileAds.setRequestConfiguration(configuration);

        // Each SDK starts on its own plain thread so onCreate does not block on it, and the empty
        // listeners mean nothing here waits for either to finish.
        new Thread(new AdInitListener(this)).start();
        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration
                        .builder("YOUR_APPLOVIN_SDK_KEY", this)
                        .setMediationProvider("max")
                        .build();
        new Thread(new AppLovinInitTask(this, initConfig)).start();

        adManager = new AdManager();
        // ProcessLifecycleOwner reports the app as a whole, so ON_START fires when the app comes
        // to the foreground, not once for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        NotifyScheduler.getInstance().init();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {

        // Three early exits, in order: no tracked activity, the splash screen in front, or a
        // pending skip; the skip flag is consumed only when the first two checks pass.
        if (null == currentActivity) {
            return;
        }
        if (currentActivity instanceof SplashActivity){
            return;
        }

        if (skipNextForeground) {
            skipNextForeground = false;
            return;
        }
        // This Handler uses the looper of the thread delivering ON_START, and the runnable reads
        // currentActivity after the 200 ms delay, so it uses whichever activity was started last
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adManager != null) {
                    adManager.showOnForeground(currentActivity);
                }
            }
        }, 200);
    }
    public boolean pendingFlag = false;
    public boolean isPendingFlag() {
        return pendingFlag;
    }
    /**
     * 广告是否准备就绪
     *
     * @return 是否准备就绪
     */
    public boolean isAdReady() {
        // False while adManager is null; otherwise whatever its isReady reports.
        return adManager != null && adManager.isReady();
    }
    /**
     * 显示广告
     */
    public void showAdIfReady() {
        if (adManager != null) {
            adManager.showIfReady();
        }
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }
    public void showAd(Activity activity,AdCallback callback) {
        adManager.show(activity, callback);
    }

    /**
     * Assigned in onCreate; the ad init tasks read it statically.
     */
    public static MyApp instance;

}
