package com.ad.libad;

/**
 * Interstitial sources AdvInteristitial can show; TYPE_AUTO picks one at random.
 */
public enum AdvInteristitialType {
    TYPE_ADMOB, TYPE_MOBILDECORE, TYPE_STARTAPP, TYPE_MYADV, TYPE_AUTO, TYPE_DISABLE
}
