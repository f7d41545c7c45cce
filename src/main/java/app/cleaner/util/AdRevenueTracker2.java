/*
 * Reports each ad impression's revenue to Firebase Analytics and keeps a running total of small
 * amounts until it is large enough to report as one event. trackAdRevenue converts the micros
 * value to dollars and labels its precision type. It then logs the same parameters under eight
 * event names and adds the amount to the total kept through CleanPrefs. bundleTroas logs that
 * total once it reaches 0.01.
 */
package app.cleaner.util;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlavia.app.cleaner.MyApp;

public abstract class AdRevenueTracker2 {

    public static void trackAdRevenue(AdValue value) {
        Bundle params = new Bundle();
        // Micros are millionths, so 2500 micros becomes 0.0025.
        double roasValue = value.getValueMicros() / 1000000.0; // in dollars
        params.putDouble("value", roasValue);
        params.putString("currency", "USD");
        int precisionType = value.getPrecisionType();
        String precisionTypeName;
        // An unrecognised precision code is still reported, labelled Invalid.
        switch (precisionType) {
            case AdValue.PrecisionType.UNKNOWN:
                precisionTypeName = "UNKNOWN";
                break;
            case AdValue.PrecisionType.ESTIMATED:
                precisionTypeName = "ESTIMATED";
                break;
            case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                precisionTypeName = "PUBLISHER_PROVIDED";
                break;
            case AdValue.PrecisionType.PRECISE:
                precisionTypeName = "PRECISE";
                break;
            default:
                precisionTypeName = "Invalid";
                break;
        }
        params.putString("precisionType", precisionTypeName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MyApp.instance);
        firebaseAnalytics.logEvent("Ad_Impression_Revenue", params);

        firebaseAnalytics.logEvent("Ad_Impression_Revenue_001", params);
        firebaseAnalytics.logEvent("Ad_Impression_Revenue_002", params);
        firebaseAnalytics.logEvent("Ad_Impression_Revenue_003", params);
        firebaseAnalytics.logEvent("Ad_Impression_Revenue_004", params);
        firebaseAnalytics.logEvent("Ad_Impression_Revenue_005", params);
        firebaseAnalytics.logEvent("Ad_Impression_Revenue_006", params);
        firebaseAnalytics.logEvent("Ad_Impression_Revenue_007", params);
        // Worked example: a stored total of 0.004 plus 0.0025 gives 0.0065, which is below 0.01,
        // so it is stored. A later 0.005 lifts it to 0.0115, which is logged, and the total is
        // reset to 0. The sum is narrowed to float before the comparison.
        float tiChi = (float) (CleanPrefs.getTaichiTroasCache() + roasValue);
        if (tiChi >= 0.01) {
            bundleTroas(firebaseAnalytics, tiChi);
            CleanPrefs.setTaichiTroasCache(0f);
        } else {
            CleanPrefs.setTaichiTroasCache(tiChi);
        }
    }

    /**
     * Logs an event with no parameters.
     */
    public static void logEvent(String eventName) {
        FirebaseAnalytics.getInstance(MyApp.instance).logEvent(eventName, null);
    }

    private static void bundleTroas(FirebaseAnalytics firebaseAnalytics,double value){
        Bundle bundle0 = new Bundle();
        bundle0.putDouble("value", value);
        bundle0.putString("currency", "USD");
        firebaseAnalytics.logEvent("Total_Ads_Revenue_001", bundle0);
    }

}
