// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): only what the app calls.
package com.yandex.mobile.ads.common;

/** Data of an ad impression; the stand-in reports none. */
public interface ImpressionData {
}
