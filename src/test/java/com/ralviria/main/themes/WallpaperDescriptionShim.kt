// Robolectric 4.18's ShadowWallpaperManager declares methods taking android.app.wallpaper.WallpaperDescription,
// a class of SDK 36 that the SDK 35 android-all lacks; without it WallpaperManager can't load in the test JVM.
// This empty class (test class path only) lets the shadow load.
package android.app.wallpaper

class WallpaperDescription
