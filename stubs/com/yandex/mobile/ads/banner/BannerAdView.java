// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): a plain View that takes
// its ad size's height and answers every load with onAdLoaded on the main thread.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends View {
    private static final String TAG = "BannerAdView";
    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "load banner " + adUnitId);
        post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        Log.i(TAG, "destroy banner " + adUnitId);
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (adSize != null) {
            setMeasuredDimension(getMeasuredWidth(), adSize.getHeightInPixels(getContext()));
        }
    }
}
