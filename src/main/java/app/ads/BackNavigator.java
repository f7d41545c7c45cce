package app.ads;

import android.app.Activity;

/**
 * The interstitial shown when a page is left: preload() when the page opens, show() at its exits.
 */
public abstract class BackNavigator {

    public static void preload() {
        InterstitialAdManager.getInstance().preload();
    }

    /**
     * Shows the interstitial only when one is ready.
     */
    public static void show(Activity activity) {
        InterstitialAdManager.getInstance().showAd(activity);
    }

    /**
     * True when an interstitial is ready to show.
     */
    public static boolean isBackNavigationEnabled() {
        return InterstitialAdManager.getInstance().isReady();
    }
}
