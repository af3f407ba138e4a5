package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class in its method signatures, and android-all for SDK 35 lacks it, so WallpaperManager
 * could not load in the sandbox. Nothing creates one on SDK 35.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
