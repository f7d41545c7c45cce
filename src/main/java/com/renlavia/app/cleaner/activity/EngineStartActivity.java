/*
 * Runs a timed startup sequence before the main screen. Three phase rows switch from a spinner to
 * a check mark at 2, 4 and 6 seconds, while a similar-group scan starts in the background. After
 * the last phase, a preference decides whether an ad is shown automatically 800 ms later or the
 * start button appears so the user triggers it. Either way, closing the ad opens MainActivity and
 * finishes this screen, and back presses are ignored, so the ad path is the only way forward.
 */
package com.renlavia.app.cleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdCallback;
import app.cleaner.binding.EngineStartBinding;
import com.renlavia.app.cleaner.MyApp;
import com.renlavia.app.cleaner.R;
import com.safedk.android.utils.Logger;
import app.services.SimilarGroupManager;
import app.cleaner.util.AnalyticsLogger;
import app.cleaner.util.CleanPrefs;

import java.util.HashMap;

public class EngineStartActivity extends AppCompatActivity {
    public EngineStartBinding binding;

    /**
     * Starts the activity after a fixed debug log line; null intents are skipped.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Every phase begins in the loading state. The start button is set INVISIBLE, so it keeps its
     * place and cannot be tapped before it is shown.
     */
    private void startLoadingAnimation() {
        this.binding.junkCheckMark.setVisibility(View.GONE);
        this.binding.junkLoadingProgress.setVisibility(View.VISIBLE);
        this.binding.appsCheckMark.setVisibility(View.GONE);
        this.binding.appsLoadingProgress.setVisibility(View.VISIBLE);
        this.binding.photosCheckMark.setVisibility(View.GONE);
        this.binding.photosLoadingProgress.setVisibility(View.VISIBLE);
        this.binding.startButton.setVisibility(View.INVISIBLE);

        // Each no-argument Handler uses the looper of the calling thread, here the UI thread. The
        // delays are measured from this call rather than chained, so the three phases finish at
        // 2000, 4000 and 6000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.junkCheckMark.setVisibility(View.VISIBLE);
                binding.junkLoadingProgress.setVisibility(View.GONE);
                binding.junkCheckMark.f();
                binding.phaseView1.setBackgroundResource(R.drawable.mint_16corners_bg);
            }
        }, 2000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.appsCheckMark.setVisibility(View.VISIBLE);
                binding.appsLoadingProgress.setVisibility(View.GONE);
                binding.appsCheckMark.f();
                binding.phaseView2.setBackgroundResource(R.drawable.mint_16corners_bg);
            }
        }, 4000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.photosCheckMark.setVisibility(View.VISIBLE);
                binding.photosLoadingProgress.setVisibility(View.GONE);
                binding.photosCheckMark.f();
                binding.phaseView3.setBackgroundResource(R.drawable.mint_16corners_bg);

                // In direct mode the ad is shown 800 ms after the last phase, about 6.8 s after
                // start, without waiting for a tap.
                if (!CleanPrefs.isEngineStartDirect()) {
                    binding.startButton.setVisibility(View.VISIBLE);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new HashMap<String, Object>();
                            // The event name ends with the ad-ready flag, e.g.
                            // EngineStarted_adLoad_true, so both outcomes are counted apart.
                            AnalyticsLogger.getInstance().logEvent("EngineStarted_adLoad_" + MyApp.instance.isAdReady(), null);
                            MyApp.instance.showAd(EngineStartActivity.this, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    openMainActivity();
                                }
                            });
                        }
                    }, 800);
                }

            }
        }, 6000);

        // The listener is attached now but takes effect only once the button becomes visible in
        // the non-direct path.
        binding.startButton.setOnClickListener(v -> onLoadAdClicked(v));

        // The scan starts right away and runs alongside the animation.
        SimilarGroupManager.getInstance(MyApp.instance).startScan();
    }

    /**
     * Marks first launch as done, then brings MainActivity to the top, reusing an existing
     * instance through CLEAR_TOP and SINGLE_TOP. It finishes this screen so back cannot return to
     * it.
     */
    public final void openMainActivity() {
        CleanPrefs.markNotFirstLaunch();

        Intent intent = new Intent(EngineStartActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityLogged(EngineStartActivity.this, intent);
        finish();
    }

    /**
     * The screen is left only through openMainActivity, after the ad closes.
     */
    @Override
    public void onBackPressed() {
        // disable back button press
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsLogger.getInstance().logEvent("EngineStartEntry", null);
        binding = EngineStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        startLoadingAnimation();
    }

    /**
     * Logs the same event as the direct path, then shows the ad with AdLoadCallback, which opens
     * the main screen when the ad closes.
     */
    public final void onLoadAdClicked(View view) {
        AnalyticsLogger.getInstance().logEvent("EngineStarted_adLoad_" + MyApp.instance.isAdReady(), null);
        MyApp.instance.showAd(this, new AdLoadCallback(this));
    }

}
