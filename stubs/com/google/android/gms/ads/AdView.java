/*
 * Stand-in for the banner view of com.google.android.gms:play-services-ads, an ad service that is
 * not served here. No ad ever loads, so its listener is never told of one and the view stays hidden.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
