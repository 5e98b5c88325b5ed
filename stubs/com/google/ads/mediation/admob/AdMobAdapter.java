// Stand-in for Google Mobile Ads (stubs/): the AdMob adapter class, named by requests that pass it
// network extras.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
