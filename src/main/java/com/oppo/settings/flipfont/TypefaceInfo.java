/*
 * Holds one listed typeface: the descriptor file name that identifies it, the display name, the
 * owning package and its ordered font files. getTypeface loads the first font file from the owning
 * package's assets and falls back to Typeface.DEFAULT when there is no package, no file, or any
 * failure while loading. MockTypefaceInfo only builds entries with an empty file list, so their
 * getTypeface is always the default.
 */
package com.oppo.settings.flipfont;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * A typeface that FontManager lists: its descriptor's file name, display name, package and font files.
 */
public class TypefaceInfo {
    private final String mTypefaceFilename;
    private final String mSansName;
    private final String mFontPackageName;
    /**
     * Kept as passed in; the constructor makes no copy of the list.
     */
    private final List<TypefaceFile> mSansFiles;

    TypefaceInfo(String typefaceFilename, String sansName, String fontPackageName,
            List<TypefaceFile> sansFiles) {
        mTypefaceFilename = typefaceFilename;
        mSansName = sansName;
        mFontPackageName = fontPackageName;
        mSansFiles = sansFiles;
    }

    public String getTypefaceFilename() {
        return mTypefaceFilename;
    }

    public String getSansName() {
        return mSansName;
    }

    public String getFontPackageName() {
        return mFontPackageName;
    }

    public int getSansTypefaceFilesCount() {
        return mSansFiles.size();
    }

    public TypefaceFile getSansTypefaceFileAt(int index) {
        // Out-of-range indexes, negative ones included, give null instead of throwing: with two
        // files, index 2 gives null.
        return (0 <= index && index < mSansFiles.size()) ? mSansFiles.get(index) : null;
    }

    public Typeface getTypeface(Context context) {
        if (mFontPackageName == null || mSansFiles.isEmpty()) {
            return Typeface.DEFAULT;
        }
        try {
            // Only the first file is loaded, however many the descriptor lists.
            return Typeface.createFromAsset(context.getPackageManager()
                    .getResourcesForApplication(mFontPackageName).getAssets(),
                    FontManager.FONT_DIRECTORY + mSansFiles.get(0).getFileName());
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    /**
     * Builds the entries that have no descriptor: the system default font and a saved font whose
     * package is gone.
     */
    public static class MockTypefaceInfo {
        private final String mName;

        public MockTypefaceInfo(Context context, String name) {
            mName = name;
        }

        public TypefaceInfo buildDefaultTypeFace() {
            // The empty file list keeps getTypeface on the default even though a package name is
            // set.
            return new TypefaceInfo(FontManager.SYSTEM_DEFAULT_FONT_TYPEFACE_FILE_NAME, mName,
                    FontManager.DFLT_SYSTEM_FONT_PKG, new ArrayList<TypefaceFile>());
        }

        public TypefaceInfo buildTypeFace(String typefaceFileName) {
            return new TypefaceInfo(typefaceFileName, mName, null, new ArrayList<TypefaceFile>());
        }
    }
}
