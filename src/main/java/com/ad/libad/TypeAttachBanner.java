package com.ad.libad;

/**
 * Where AdvBanner puts itself: over the activity content, in a window over other apps, or nowhere.
 */
public enum TypeAttachBanner {
    TYPE_CONTENT_VIEW, TYPE_DRAW_OVER_VIEW, TYPE_NOT_ACTIVE
}
