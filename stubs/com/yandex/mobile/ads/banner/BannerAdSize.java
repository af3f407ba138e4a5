// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): only what the app calls.
package com.yandex.mobile.ads.banner;

import android.content.Context;

/** A sticky banner as wide as asked: 50 dp high, 90 dp from a 728 dp width on (tablets). */
public class BannerAdSize {
    private final int heightDp;

    private BannerAdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp >= 728 ? 90 : 50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
