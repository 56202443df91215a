// Stands in for AdMob's AdSize; loads no real ads.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * AdMob's BANNER is 320x50 dp; this constant carries no dimensions.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
