// Stand-in for Google Mobile Ads (stubs/): no ad server is reachable here, so every load fails
// through its own failure callback (no fill).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // The listener is called at once on the caller's thread, where the SDK calls it back
            // after its startup finishes.
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
