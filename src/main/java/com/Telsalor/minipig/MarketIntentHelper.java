package com.Telsalor.minipig;

/** What the app's store allows. */
public final class MarketIntentHelper {
    private MarketIntentHelper() {
    }

    /** The Play Store build may set photos as wallpaper. */
    public static boolean isWallpaperRestricted() {
        return false;
    }
}
