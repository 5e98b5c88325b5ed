// Stand-in for the AppLovin MAX SDK (stubs/): no ad server is reachable here, so every load fails
// through the listener's own failure callback and initialisation answers at once.
package com.applovin.mediation;

/**
 * Only BANNER and MREC exist here; the SDK defines more formats.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
