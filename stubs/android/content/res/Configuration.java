// Compile-time stand-in for the vendor ROM's framework Configuration: only the field that
// InstallFont and FontManager write. At run time the real (AOSP) Configuration is loaded instead.
package android.content.res;

/**
 * The public Configuration is Parcelable and holds fontScale, locale, orientation and more, none
 * of which appear here.
 */
public class Configuration {
    public OppoExtraConfiguration mOppoExtraConfiguration;
}
