/*
 * Declares the four callbacks an ad raises on its listener: show, click, close and reward.
 */
package com.fenvabex.libmodumediation;

/**
 * Ad callbacks for Unity, set on MEDBanner, MEDInterstitial or MEDRewardedVideo.
 */
public interface OnAdListener {

    void onShow();

    void onClick();

    void onClose();

    void onRewarded();

}
