// Stand-in for Google's User Messaging Platform (stubs/): the consent info update succeeds and no
// consent form is required, so ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static int status = ConsentInformation.CONSENT_STATUS_UNKNOWN;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
                // The params are ignored and failure is never called, where the SDK asks its
                // server and may need a form or report an error; the status is static, so every
                // later instance sees it.
                status = CONSENT_STATUS_NOT_REQUIRED;
                activity.runOnUiThread(success::onConsentInfoUpdateSuccess);
            }

            @Override
            public int getConsentStatus() {
                return status;
            }

            @Override
            public boolean canRequestAds() {
                return status == CONSENT_STATUS_NOT_REQUIRED || status == CONSENT_STATUS_OBTAINED;
            }

            @Override
            public boolean isConsentFormAvailable() {
                return false;
            }
        };
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // No form is required: the listener hears at once that there was no error.
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(null));
    }
}
