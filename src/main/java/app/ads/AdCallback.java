package app.ads;

/**
 * Told when an interstitial shown for a screen change is over, or when none could be shown.
 */
public interface AdCallback {
    void onAdClosed();
}
