// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): every load answers
// onAdLoaded on the main thread.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public class InterstitialAdLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        String adUnitId = configuration.getAdUnitId();
        Log.i("InterstitialAdLoader", "load interstitial " + adUnitId);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }
}
