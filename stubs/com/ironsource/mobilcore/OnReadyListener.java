// Stand-in for the MobileCore SDK's OnReadyListener (the ad service is not rebuilt).
package com.ironsource.mobilcore;

public interface OnReadyListener {
    void onReady(MobileCore.AD_UNITS adUnit);
}
