package com.ad.libad;

/**
 * Banner sources AdvBanner can show; TYPE_AUTO_DETECT starts with StartApp and moves to Admob.
 */
public enum AdvBannerType {
    TYPE_ADMOB, TYPE_STARTAPP, TYPE_MYADV, TYPE_AUTO_DETECT, TYPE_DISABLE
}
