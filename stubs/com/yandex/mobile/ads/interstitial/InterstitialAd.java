// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): show only logs.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
    private final String adUnitId;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "show interstitial " + adUnitId + " over "
                + activity.getClass().getSimpleName());
    }
}
