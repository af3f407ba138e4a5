// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): only what the app calls.
package com.yandex.mobile.ads.common;

/** A banner ad request; the stand-in's carries nothing. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
