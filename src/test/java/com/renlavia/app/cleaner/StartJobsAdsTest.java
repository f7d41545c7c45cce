package com.renlavia.app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renlavia.app.cleaner.activity.NotifiActionActivity;

import app.ads.BackNavigator;
import app.ads.InterstitialAdManager;
import app.cleaner.util.CleanPrefs;

import org.junit.Test;

/**
 * The MAX interstitial through the ad SDK's stand-in, which never fills (its own class: the
 * manager is a process-wide singleton that MyApp's AdManager holds).
 */
public class StartJobsAdsTest extends AppTest {

    @Test
    public void interstitialWalksTheUnitsOnNoFillAndTheCloseCallbackGoesOn() {
        CleanPrefs.setAdIds("{\"maxInterstitial\":[\"unit-a\",\"unit-b\"]}");
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        BackNavigator.preload();
        assertTrue(ads.isLoading);
        shadowOf(Looper.getMainLooper()).runOneTask();
        // unit-a had no fill: unit-b is loading.
        assertEquals(1, ads.retryCount);
        assertTrue(ads.isLoading);
        idle(100);
        assertFalse(ads.isLoading);
        assertNull(ads.ad);
        assertFalse(BackNavigator.isBackNavigationEnabled());

        // A later preload starts again from the first unit, and the screens go on at once.
        BackNavigator.preload();
        assertTrue(ads.isLoading);
        NotifiActionActivity activity = start(NotifiActionActivity.class, new Intent());
        boolean[] closed = {false};
        app.showAd(activity, () -> closed[0] = true);
        assertTrue(closed[0]);
        BackNavigator.show(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
