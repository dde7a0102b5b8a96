// Stand-in: an empty class that Robolectric's WallpaperManager shadow names and android-all 15 lacks,
// so that WallpaperManager loads under Robolectric.
package android.app.wallpaper;

/**
 * The platform class is Parcelable with a builder, but this one declares nothing.
 */
public class WallpaperDescription {
}
