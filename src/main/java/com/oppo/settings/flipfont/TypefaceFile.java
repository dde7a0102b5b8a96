/*
 * Immutable holder for one font file name taken from a descriptor's sans element; the name may be
 * null.
 */
package com.oppo.settings.flipfont;

/**
 * One font file of a typeface, inside its package's assets/fonts.
 */
public class TypefaceFile {
    private final String mFileName;

    public TypefaceFile(String fileName) {
        mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }
}
