/*
 * Forwards an ad's close event to the start screen, so closing the ad opens the main screen.
 */
package com.renlavia.app.cleaner.activity;

import app.ads.AdCallback;

public class AdLoadCallback implements AdCallback {
    public final EngineStartActivity activity;

    public AdLoadCallback(EngineStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.openMainActivity();
    }
}
