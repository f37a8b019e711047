package android.app.wallpaper;

/**
 * Stand-in for the Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names in its
 * method signatures; SDK 35 lacks it, and without it the shadow cannot load.
 */
public final class WallpaperDescription {
}
