/*
 * Stand-in for the ad request of com.google.android.gms:play-services-ads (see AdView).
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
