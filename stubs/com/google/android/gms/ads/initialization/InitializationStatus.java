// Stand-in for Google Mobile Ads (stubs/): no ad server is reachable here, so every load fails
// through its own failure callback (no fill).
package com.google.android.gms.ads.initialization;

/**
 * This is an empty class, where the SDK's InitializationStatus is an interface that gives each
 * adapter's status.
 */
public class InitializationStatus {
}
