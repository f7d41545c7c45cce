/*
 * Keeps one UMP consent object for the process and runs the consent flow on it. requestConsent
 * refreshes the consent status first. Only when that refresh succeeds does it load and show the
 * form, and only if the status calls for one. In every case the listener gets the outcome.
 * canRequestAds and isPrivacyOptionsRequired read the status held by that same object.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers ad consent through the User Messaging Platform: updates the consent information, shows
 * the consent form when one is required, then tells the listener.
 */
public class ConsentManager {

    public static ConsentManager instance;

    public final ConsentInformation consentInformation;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * The instance is created lazily under the class lock. It uses the context of the first call,
     * and the contexts of later calls are ignored.
     */
    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    /**
     * The listener gets null on success, or the error of the update or of the form.
     */
    public void requestConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // These are default parameters, with no debug geography and no test devices set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // Only one of the success lambda and the failure lambda runs, so the listener is called
        // once per request, from either the form path or the update path.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        formError -> listener.consentGatheringComplete(formError)),
                requestError -> listener.consentGatheringComplete(requestError));
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }
}
