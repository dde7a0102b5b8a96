// Compile-time stand-in for the vendor ROM's extra configuration held by Configuration.
package android.content.res;

public class OppoExtraConfiguration {
    public int mFlipFont;
}
