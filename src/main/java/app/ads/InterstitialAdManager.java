/*
 * Loads and shows one interstitial ad at a time, trying a list of ad unit IDs read from stored
 * preferences in order. preload builds the list and starts loadAdAt at index 0; each load failure
 * moves retryCount on and tries the next ID until the list runs out. The shared listener updates
 * isLoading, lastLoadTime and ad. When a shown ad is hidden or fails to display, the listener
 * drops the ad and fires closeCallback.
 */
package app.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlavia.app.cleaner.MyApp;

import app.cleaner.util.CleanPrefs;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdManager {

    /**
     * Created lazily by getInstance with no locking, so it should be reached from one thread.
     */
    public static InterstitialAdManager instance;

    /**
     * Used only when preferences supply no interstitial IDs.
     */
    public String adUnitId = "YOUR_AD_UNIT_ID";
    public MaxInterstitialAd ad;

    public boolean isLoading = false;
    public long lastLoadTime = 0;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public List adUnitIds = new ArrayList<>();

    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    public void preload() {
        if (isLoading) {
            return;
        }
        // Skips reloading while an ad object exists and the last successful load was under an hour
        // (3600 * 1000 ms) ago.
        if (ad != null && System.currentTimeMillis() - lastLoadTime < 3600 * 1000) {
            return;
        }
        // Each reload starts again from the first ID and rebuilds the list, so the IDs in
        // preferences at this moment decide what is tried.
        retryCount = 0;
        adUnitIds.clear();
        JsonObject ids = CleanPrefs.getAdIds();
        // Only the "maxInterstitial" array is read, and each element must be a JSON string.
        if (ids.get("maxInterstitial") != null) {
            JsonArray json = ids.getAsJsonArray("maxInterstitial");
            for (int i = 0; i < json.size(); i++) {
                adUnitIds.add(json.get(i).getAsString());
            }
        }
        if (adUnitIds.size() == 0) {
            adUnitIds.add(adUnitId);
        }
        loadAdAt(retryCount);
    }

    /**
     * One listener is attached to every MaxInterstitialAd that loadAdAt creates.
     */
    public MaxAdListener adListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            System.out.println("========= maxAd load success ========");
            isLoading = false;
            lastLoadTime = System.currentTimeMillis();
            retryCount = 0;
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            System.out.println("========= maxAd load fail : " + maxError.getMessage());
            isLoading = false;
            ad = null;
            // With three IDs, failures at 0 and 1 lead to a load at 2; a failure there calls
            // loadAdAt(3), which ends the chain.
            retryCount++;
            loadAdAt(retryCount);
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {

        }

        @Override
        public void onAdClicked(MaxAd maxAd) {

        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            // The shown ad is not reused: it is destroyed and cleared, so the next preload passes
            // the one-hour check and builds a new one.
            ad.destroy();
            ad = null;
            notifyClosed();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            ad.destroy();
            ad = null;
            notifyClosed();
        }
    };

    /**
     * One-shot: set before showAd, called once when the shown ad is hidden or fails to display.
     */
    public AdCallback closeCallback;

    public final void notifyClosed() {
        // The field is cleared before the call, so each callback runs at most once, and a callback
        // that sets a new closeCallback keeps it.
        AdCallback callback = closeCallback;
        closeCallback = null;
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    /**
     * Index into adUnitIds of the ID being loaded.
     */
    public int retryCount = 0;

    public final void loadAdAt(int counting) {
        // Past the last ID: the index is reset and no ad is kept, so isReady stays false until the
        // next preload.
        if (counting >= adUnitIds.size()) {
            retryCount = 0;
            ad = null;
            return;
        }
        String adId = (String) adUnitIds.get(counting);
        isLoading = true;
        ad = new MaxInterstitialAd(adId, MyApp.instance);
        ad.setListener(adListener);
        ad.loadAd();
    }

    public void showAd(Activity activity) {
        // With no ready ad nothing is shown, and closeCallback stays set without being called.
        if (ad == null) return;
        if (ad.isReady()) {
            ad.showAd(activity);
        }
    }

}
