/*
 * Second step of ConsentFormHelper.requestConsent: once consent info is updated, it asks the User
 * Messaging Platform to load and show the consent form if required.
 */
package com.caldania.agendaplanner.utils;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Consent info updated: target is the ConsentFormHelper and resultCallback its
 * ConsentFormCallback, which hears the form's result.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object target;
    public final Object resultCallback;

    public ConsentSuccessListener(Object obj, Object obj2) {
        this.target = obj;
        this.resultCallback = obj2;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // The fields are plain Objects, so a wrong pair given to the constructor fails only here,
        // with a ClassCastException.
        ConsentFormHelper helper = (ConsentFormHelper) this.target;
        ConsentFormHelper.ConsentFormCallback callback = (ConsentFormHelper.ConsentFormCallback) this.resultCallback;


        // The form uses the helper's activity as host, and its dismissal error, or null when none
        // occurred, goes to onFormResult.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                helper.activity,
                callback::onFormResult
        );
    }

}
