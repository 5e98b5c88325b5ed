// Stand-in for Google's User Messaging Platform (stubs/): the consent info update succeeds and no
// consent form is required, so ads may be requested.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
