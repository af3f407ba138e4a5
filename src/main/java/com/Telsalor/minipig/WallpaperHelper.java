package com.Telsalor.minipig;

import android.app.Activity;
import android.content.Intent;

/** How the photo screens set a wallpaper. */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /** Photos go through the "set as" chooser when the system has one. */
    public static boolean isSetAsPreferred() {
        return true;
    }

    /** Without a chooser, WallpaperManager sets the photo rather than the system's picker. */
    public static boolean isSetAsFallbackAvailable() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void startSetAsFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
    }
}
