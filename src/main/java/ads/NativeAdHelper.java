/*
 * Puts a MAX native ad, drawn from a layout resource, into a given container. The constructor or
 * create fixes the activity, container and layout. loadAd then takes the unit id from the stored
 * ad config, binds the layout's view ids to the parts of the ad, and starts a load whose success
 * callback swaps the ad view into the container.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.gson.JsonObject;
import com.renlavia.app.cleaner.R;

import app.cleaner.util.CleanPrefs;

/**
 * Loads a MAX native ad into a container. The container is filled with the ad layout only when an
 * ad loads; otherwise it stays as it is.
 */
public class NativeAdHelper {

    public final Activity activity;
    public final ViewGroup container;
    public final int layoutRes;
    public MaxNativeAdLoader loader;

    public NativeAdHelper(Activity activity, ViewGroup container, int layoutRes) {
        this.activity = activity;
        this.container = container;
        this.layoutRes = layoutRes;
    }

    public static NativeAdHelper create(Activity activity, ViewGroup container, int layoutRes) {
        return new NativeAdHelper(activity, container, layoutRes);
    }

    /**
     * The unit id is the first "maxNative" id of the remote ad config, as InterstitialAdManager
     * reads "maxInterstitial".
     */
    public void loadAd(String placement) {
        // This value stays when the config has no "maxNative" key or its array is empty, so get(0)
        // below only runs on an array with at least one element.
        String adUnitId = "YOUR_AD_UNIT_ID";
        JsonObject ids = CleanPrefs.getAdIds();
        if (ids.get("maxNative") != null && ids.getAsJsonArray("maxNative").size() > 0) {
            adUnitId = ids.getAsJsonArray("maxNative").get(0).getAsString();
        }
        // Every view id here must exist in layoutRes, because the SDK writes the title, body,
        // advertiser, icon, media, options and call to action into them.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutRes)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setAdvertiserTextViewId(R.id.ad_advertiser)
                .setIconImageViewId(R.id.ad_app_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build();
        // Each call to loadAd makes a new loader and replaces the one stored in the field.
        loader = new MaxNativeAdLoader(adUnitId, activity);
        loader.setPlacement(placement);
        // Only a successful load is handled, so a failed load leaves the container untouched.
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // Clearing the container first means a later successful load replaces the earlier
                // ad or placeholder instead of sitting beside it.
                container.removeAllViews();
                container.addView(nativeAdView);
            }
        });
        // The ad is drawn into this new view, and the listener gets it back as nativeAdView.
        loader.loadAd(new MaxNativeAdView(binder, activity));
    }
}
