// Stands in for AdMob's AdRequest; loads no real ads. A request only keeps its test-device IDs.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    /**
     * This stub uses its own fixed string here, not the emulator ID value that AdMob defines.
     */
    public static final String DEVICE_ID_EMULATOR = "STAND_IN_EMULATOR";

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = new ArrayList<String>(testDevices);
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
