// Stand-in for the legacy Google AdMob SDK's Ad (the ad service is not rebuilt): BxAds only declares it.
package com.google.ads;

public interface Ad {
}
