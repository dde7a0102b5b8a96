/*
 * Test helper that lays down real files and folders on the host filesystem and installs font
 * packages into Robolectric's package manager. Each folder a test makes, or claims before the code
 * under test makes it, is recorded by its topmost missing ancestor, so removeMade deletes whole
 * new trees and leaves folders that already existed. installFontPackage zips the given assets into
 * a temporary archive and registers Resources over it, so code reading that package's assets sees
 * exactly those files.
 */
package com.nearme.themespacelib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * What the phone has that the tests lay down: its folders and files, and font packages as the
 * host installs them. {@link #removeMade()} takes away every folder it or the code made.
 */
public final class FakeDevice {
    /**
     * Roots of the trees to delete; claiming the same missing path twice adds it twice, and a
     * second delete of a gone root is skipped.
     */
    private final List<File> made = new ArrayList<File>();

    /** Notes the folder's topmost missing ancestor, so that whoever makes it, it is removed. */
    public File claim(String path) {
        File top = null;
        // Walks up while the path is missing: with only / present, claiming /data/system records
        // /data. An existing path records nothing.
        for (File f = new File(path); f != null && !f.exists(); f = f.getParentFile()) {
            top = f;
        }
        if (top != null) {
            made.add(top);
        }
        return new File(path);
    }

    public File dir(String path) {
        File dir = claim(path);
        dir.mkdirs();
        return dir;
    }

    public File file(String path, byte[] content) throws IOException {
        File file = new File(path);
        // Makes and claims the parent folders; the file itself is removed only when one of its
        // folders was new.
        dir(file.getParent());
        Files.write(file.toPath(), content);
        return file;
    }

    public void removeMade() throws IOException {
        for (File top : made) {
            if (top.exists()) {
                try (Stream<Path> walk = Files.walk(top.toPath())) {
                    // Reverse path order puts children before their parents, so each folder is
                    // already empty when it is deleted.
                    walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
        made.clear();
    }

    /** Bytes that stand for a font file: long enough to take several reads. */
    public static byte[] fontBytes(int seed) {
        // 3000 + seed bytes, so seeds differ in length as well as content: seed 1 gives 3001 bytes
        // starting 1, 32, 63.
        byte[] bytes = new byte[3000 + seed];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + seed);
        }
        return bytes;
    }

    /** Installs a package whose assets are the given files (paths below assets/). */
    public static void installFontPackage(Context context, String packageName, Map<String, byte[]> assets)
            throws Exception {
        File apk = File.createTempFile(packageName, ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (Map.Entry<String, byte[]> asset : assets.entrySet()) {
                zip.putNextEntry(new ZipEntry("assets/" + asset.getKey()));
                zip.write(asset.getValue());
                zip.closeEntry();
            }
        }
        // The new AssetManager holds only the archive, so the package's assets are just the given
        // files.
        AssetManager assetManager = AssetManager.class.newInstance();
        assetManager.addAssetPath(apk.getPath());
        Resources own = context.getResources();
        // getResourcesForApplication for this package name then returns these Resources.
        ShadowPackageManager.resources.put(packageName,
                new Resources(assetManager, own.getDisplayMetrics(), own.getConfiguration()));
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package so package lookups find it.
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
