// Stand-in for the Google Mobile Ads SDK's AdSize (the ad service is not rebuilt): the one size the code names.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
