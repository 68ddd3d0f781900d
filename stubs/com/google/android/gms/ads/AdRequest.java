// Stand-in for the Google Mobile Ads SDK's AdRequest (the ad service is not rebuilt): a request with its test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            if (deviceId != null) {
                testDevices.add(deviceId);
            }
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
