package com.vellatec.view.banner.listener;

/**
 * Told which picture of a banner was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
