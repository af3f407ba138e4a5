// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): only what the app calls.
package com.yandex.mobile.ads.common;

/** An interstitial ad request for one ad unit. */
public class AdRequestConfiguration {
    final String adUnitId;

    private AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId);
        }
    }
}
