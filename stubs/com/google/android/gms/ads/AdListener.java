// Stands in for AdMob's AdListener; loads no real ads. Each callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
