// Stand-in for the legacy Google AdMob SDK's AdRequest (the ad service is not rebuilt): BxAds only names ErrorCode.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
    }
}
