/*
 * Stand-in for the ad listener of com.google.android.gms:play-services-ads (see AdView).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
