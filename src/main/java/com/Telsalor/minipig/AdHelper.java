package com.Telsalor.minipig;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

/** Banner ads of the older version's screens. */
public final class AdHelper {
    private AdHelper() {
    }

    /** Puts a screen-wide banner into the layout, in place of any earlier one, and loads it. */
    public static void loadAds(Activity activity, LinearLayout adLayout) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        BannerAdView banner = new BannerAdView(activity);
        banner.setAdSize(BannerAdSize.stickySize(activity, Math.round(metrics.widthPixels / metrics.density)));
        banner.setAdUnitId(activity.getString(R.string.Banner_Ad_Unit_ID));
        adLayout.removeAllViews();
        adLayout.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    /** Releases the banner that loadAds put into the layout. */
    public static void destroyAds(LinearLayout adLayout) {
        if (adLayout.getChildAt(0) instanceof BannerAdView) {
            ((BannerAdView) adLayout.getChildAt(0)).destroy();
        }
    }
}
