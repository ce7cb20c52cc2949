/*
 * Declares one callback, onBannerEffectEnd, for implementers to run when a banner effect finishes.
 */
package com.minolin.core.common;

public interface BannerListener {
    void onBannerEffectEnd();
}
