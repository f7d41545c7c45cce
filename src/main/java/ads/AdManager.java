package ads;

import android.app.Activity;

import com.renlavia.app.cleaner.MyApp;

import app.ads.AdCallback;
import app.ads.InterstitialAdManager;

/**
 * The app's ads, held by MyApp: the MAX interstitial, the only configured unit.
 */
public class AdManager {

    public final InterstitialAdManager interstitial = InterstitialAdManager.getInstance();

    public boolean isReady() {
        return interstitial.isReady();
    }

    /**
     * Shows a ready ad over the current activity; otherwise starts loading one.
     */
    public void showIfReady() {
        if (interstitial.isReady()) {
            interstitial.showAd(MyApp.instance.currentActivity);
        } else {
            interstitial.preload();
        }
    }

    /**
     * Shows a ready ad and calls the callback once it is hidden or fails to display. With no ad
     * ready, the callback runs at once.
     */
    public void show(Activity activity, AdCallback callback) {
        if (interstitial.isReady()) {
            interstitial.closeCallback = callback;
            interstitial.showAd(activity);
        } else {
            callback.onAdClosed();
        }
    }

    public void showOnForeground(Activity activity) {
        interstitial.showAd(activity);
    }
}
