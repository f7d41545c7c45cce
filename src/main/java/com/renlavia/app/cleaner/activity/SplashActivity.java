/*
 * Shows a splash screen whose progress bar fills from 0 to 1000 over seven seconds, then sends the
 * user on. A first launch goes to EngineStartActivity. Later launches show an ad and then open
 * MainActivity, passing along the toAction and from extras. Before that, onCreate schedules an
 * early ad attempt, requests ad consent and stores whether ads may be requested, logs where the
 * launch came from, and starts remote config fetches. The animation starts on the first onResume
 * only, and its end listener drives navigation, so onDestroy removes listeners before cancelling.
 */
package com.renlavia.app.cleaner.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.google.android.ump.FormError;
import com.renlavia.app.cleaner.BaseActivity;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;

import app.ads.AdCallback;
import app.ads.ConsentManager;
import app.services.RemoteConfigFetcher;
import app.cleaner.binding.SplashActivityBinding;
import app.cleaner.util.AdRevenueTracker2;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {

    public SplashActivityBinding binding;

    /**
     * Created on the first startProgressAnimation call and reused by later calls; onDestroy
     * cancels it.
     */
    public ValueAnimator progressAnimator;

    /**
     * Last value taken from the animator, between 0 and 1000, matching the progress bar max.
     */
    public int progress;
    /**
     * Both stay empty unless the launching intent carries them. toAction feeds the toolbar event
     * name, and both are handed to MainActivity for returning users.
     */
    public String toAction = "";
    public String from = "";

    /**
     * Milliseconds the bar takes to go from 0 to 1000. With the 500 ms start delay, navigation
     * comes about 7.5 s after the animation starts.
     */
    public final long splashDuration = 7000L;
    public boolean animationStarted = false;

    @Override
    public void onBackPressed() {
        // Back is ignored on the splash screen
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The Handler binds to the main looper here, so initAds runs on the UI thread half a
        // second after creation while the rest of onCreate carries on.
        new Handler().postDelayed(this::initAds, 500);

        if (getIntent().hasExtra("toAction")) {
            toAction = getIntent().getStringExtra("toAction");
        }
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
        }

        // Request ad consent
        requestConsent();

        // Log analytics events
        if ("notification".equals(from)) {
            // The event name appends the notifyType extra; if that extra is absent, string
            // concatenation gives the suffix null.
            AnalyticsLogger.getInstance().logEvent("NotificationClicked_" + getIntent().getStringExtra("notifyType"), null);
        } else if ("toolBar".equals(from)) {
            // toAction is the empty string when the extra is missing, which gives just
            // ToolBarClicked_.
            AnalyticsLogger.getInstance().logEvent("ToolBarClicked_" + toAction, null);
        }

        if (!CleanPrefs.isFirstLaunch()) {
            AdRevenueTracker2.logEvent("RetainedUsers");
        }
        loadAds();
    }

    @Override
    public void onDestroy() {
        // isStarted is also true during the start delay. Listeners are removed before cancel
        // because cancel dispatches onAnimationEnd, which would otherwise run finishLaunch and
        // start the next screen from a destroyed activity.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAnimationOnce();
    }

    /**
     * onResume runs on every return to the foreground. The flag makes sure the animation, and so
     * navigation, starts only once per instance.
     */
    public final void startAnimationOnce() {
        if (animationStarted) {
            return;
        }
        animationStarted = true;
        startProgressAnimation();
    }

    public final void updateProgress(ValueAnimator animation) {
        // ofInt yields Integer values, unboxed here. They rise linearly from 0 to 1000; for
        // example, 3500 ms into the 7000 ms run gives 500.
        progress = (int) animation.getAnimatedValue();
        binding.pb.setProgress(progress);
    }

    public final void initAds() {
        try {
            MyApp.instance.showAdIfReady();
        } catch (Exception e) {
            // Prevent crash
        }
    }

    public final void finishLaunch() {
        binding.hintStrTv.setText(R.string.launch_pb_end);
        navigateNext();
    }

    public final void startProgressAnimation() {
        // Max matches the animator's 0 to 1000 range, so values are applied without scaling.
        binding.pb.setMax(1000);

        // The animator is built only on the first call; later calls reuse it, and start restarts
        // it from 0.
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofInt(0, 1000);
            progressAnimator.addUpdateListener(animation -> updateProgress(animation));

            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Runs both on a natural end and on cancel, which is why onDestroy strips
                    // listeners first.
                    finishLaunch();
                }
            });

            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.setDuration(splashDuration);
            // The bar stays at 0 for 500 ms before it moves.
            progressAnimator.setStartDelay(500);
        }

        // Start the animation, reusing the existing animator
        progressAnimator.start();
    }

    public final void navigateNext() {
        // Navigate to the next activity based on the app state
        if (CleanPrefs.isFirstLaunch()) {
            // A first launch goes straight to EngineStartActivity, with no ad and no forwarded
            // extras.
            Intent intent = new Intent(this, EngineStartActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The boolean is appended as true or false, recording whether an ad was ready at the
            // moment of navigation.
            AnalyticsLogger.getInstance().logEvent("SplashPageOldUser_adLoad_" + MyApp.instance.isAdReady(), null);
            MyApp.instance.showAd(SplashActivity.this, new AdCallback() {
                @Override
                public void onAdClosed() {
                    // MainActivity opens only from onAdClosed, so returning users leave this
                    // screen only when the ad callback reports closing.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("toAction", toAction);
                    intent.putExtra("from", from);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    public final void requestConsent() {
        ConsentManager consentManager = ConsentManager.getInstance(getApplicationContext());
        // Consent is requested asynchronously; the lambda stores the outcome when the consent flow
        // reports back.
        consentManager.requestConsent(this, error -> applyConsentResult(consentManager, error));
    }

    public static void applyConsentResult(ConsentManager consentManager, FormError error) {
        // The stored flag mirrors canRequestAds whether or not a form error was passed in.
        if (consentManager.canRequestAds()) {
            CleanPrefs.setCanRequestAd(true);
        } else {
            CleanPrefs.setCanRequestAd(false);
        }
    }

    public final void loadAds() {
        // The navigation code here does not read the results of either fetch.
        RemoteConfigFetcher.fetchAdConfig();
        RemoteConfigFetcher.fetchScanSetting();
    }
}
