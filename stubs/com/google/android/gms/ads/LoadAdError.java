// Stand-in for Google Mobile Ads (stubs/): no ad server is reachable here, so every load fails
// through its own failure callback (no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /**
     * Only these stubs call this factory; the SDK's LoadAdError has no such method.
     */
    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
