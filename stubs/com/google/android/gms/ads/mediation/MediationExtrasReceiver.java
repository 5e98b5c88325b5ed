// Stand-in for Google Mobile Ads (stubs/): the marker type of the adapters that take network extras.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
