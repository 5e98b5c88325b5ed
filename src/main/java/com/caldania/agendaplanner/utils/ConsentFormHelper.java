/*
 * Runs the User Messaging Platform consent flow for one activity. requestConsent asks for a
 * consent info update. On success, ConsentSuccessListener loads and shows the consent form when
 * one is required and passes the form's result to the caller's callback. On failure, a
 * CallbackAdapter wrapping the same callback is notified.
 */
package com.caldania.agendaplanner.utils;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.dispatch.CallbackAdapter;

public final class ConsentFormHelper {
    public interface ConsentFormCallback {
        void onFormResult(FormError formError);
    }

    public final Activity activity;
    public final ConsentInformation consentInformation;

    public ConsentFormHelper(Activity activity) {
        this.activity = activity;
        // Fetched once here and reused by every requestConsent call on this helper.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    public final void requestConsent(ConsentFormCallback callback) {
        // The request is tagged as not under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setConsentDebugSettings(
                new ConsentDebugSettings.Builder(activity).build()
        ).setTagForUnderAgeOfConsent(false).build();

        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentSuccessListener(this, callback),
                new CallbackAdapter(callback)
        );
    }

}
