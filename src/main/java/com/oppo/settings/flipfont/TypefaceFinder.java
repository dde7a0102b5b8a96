/*
 * Reads every .xml descriptor in another package's fonts assets and turns each into a
 * TypefaceInfo. findTypefaces reaches that package's AssetManager through the PackageManager,
 * opens each descriptor under FontManager.FONT_DIRECTORY and hands the stream to parse. parse
 * keeps the last font name and every sans file in document order. Any exception, from a missing
 * package to malformed XML, ends the whole scan, is logged, and returns whatever was found before
 * it.
 */
package com.oppo.settings.flipfont;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the typefaces of a font package: one XML descriptor each in its assets/fonts, such as
 * {@code <font name="Display Name"><sans file="Name.ttf"/></font>}.
 */
public class TypefaceFinder {
    private static final String TAG = "TypefaceFinder";

    public static List<TypefaceInfo> findTypefaces(Context context, String packageName) {
        List<TypefaceInfo> list = new ArrayList<TypefaceInfo>();
        try {
            AssetManager assetManager = context.getPackageManager()
                    .getResourcesForApplication(packageName).getAssets();
            // list gives bare names, so the folder prefix is added back when opening; the .ttf
            // files themselves are skipped here.
            for (String fileName : assetManager.list("fonts")) {
                if (fileName.endsWith(".xml")) {
                    InputStream in = assetManager.open(FontManager.FONT_DIRECTORY + fileName);
                    try {
                        list.add(parse(in, fileName, packageName));
                    } finally {
                        // Runs even when parse throws; that exception still propagates and stops
                        // the loop.
                        in.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "findTypefaces " + packageName, e);
        }
        return list;
    }

    private static TypefaceInfo parse(InputStream in, String fileName, String packageName)
            throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        String sansName = null;
        List<TypefaceFile> files = new ArrayList<TypefaceFile>();
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if ("font".equals(parser.getName())) {
                // A later font element overwrites the name; with no name attribute anywhere the
                // display name stays null.
                sansName = parser.getAttributeValue(null, "name");
            } else if ("sans".equals(parser.getName())) {
                files.add(new TypefaceFile(parser.getAttributeValue(null, "file")));
            }
        }
        return new TypefaceInfo(fileName, sansName, packageName, files);
    }
}
