package android.app.wallpaper;

/**
 * Test-only stand-in for an Android 16 class: Robolectric 4.18.1's WallpaperManager shadow names it
 * in a method signature, and SDK 35's android-all lacks it, so WallpaperManager could not load.
 */
public final class WallpaperDescription {
}
