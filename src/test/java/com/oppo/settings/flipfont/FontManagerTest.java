/*
 * Tests FontManager against two installed font packages, each with a descriptor and a font file,
 * plus a font scanner service that resolves to SCANNED. The list starts with the default entry at
 * index 0, then one entry per package descriptor, and a saved font whose package is gone is
 * appended last. setNewFont writes the chosen font's bytes to a single file under
 * /data/system/font or, for the default or an empty font, removes that file, and records the
 * package in the current_typeface setting. FontWriter and isStorageEnough are checked on their
 * own.
 */
package com.oppo.settings.flipfont;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Typeface;
import android.os.Environment;
import android.provider.Settings;

import com.nearme.themespacelib.FakeDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {
    private static final String SCANNED = "com.example.font.alpha";
    private static final String STYLED = "com.dorvivio.android.font.beta";
    private static final String DEFAULT_PACKAGE = "com.dorvivio.android.font.system.default.font";
    /**
     * The single output file setNewFont writes and deletes.
     */
    private static final File FONT = new File("/data/system/font/ColorOS-Regular.ttf");
    private static final byte[] ALPHA = FakeDevice.fontBytes(1);

    private final FakeDevice device = new FakeDevice();
    private final Application application = RuntimeEnvironment.getApplication();

    private static Map<String, byte[]> font(String name, byte[] bytes) {
        // Two assets per package: for "Alpha", fonts/Alpha.xml with display name Alpha naming
        // Alpha.ttf, and fonts/Alpha.ttf with the given bytes.
        String descriptor = "<font name=\"" + name + "\"><sans file=\"" + name + ".ttf\"/></font>";
        return Map.of("fonts/" + name + ".xml", descriptor.getBytes(), "fonts/" + name + ".ttf", bytes);
    }

    @Before
    public void setUp() throws Exception {
        device.dir("/data/system");
        FakeDevice.installFontPackage(application, SCANNED, font("Alpha", ALPHA));
        FakeDevice.installFontPackage(application, STYLED, font("Beta", FakeDevice.fontBytes(2)));
        // Makes the font scanner action resolve to a service in SCANNED.
        ResolveInfo scanner = new ResolveInfo();
        scanner.serviceInfo = new ServiceInfo();
        scanner.serviceInfo.packageName = SCANNED;
        scanner.serviceInfo.name = SCANNED + ".Scanner";
        shadowOf(application.getPackageManager())
                .addResolveInfoForIntent(new Intent("com.oppo.font.action.FONT_SCANNER"), scanner);
    }

    @After
    public void tearDown() throws Exception {
        device.removeMade();
    }

    private FontManager init() {
        // Each call builds a fresh manager, so state carries between calls only through
        // preferences and settings; "Default" becomes the display name at index 0.
        FontManager manager = new FontManager(application, "Default");
        manager.init();
        return manager;
    }

    private String currentTypeface() {
        return Settings.System.getString(application.getContentResolver(), "current_typeface");
    }

    @Test
    public void initListsTheDefaultThenEachPackagesFont() {
        FontManager manager = init();

        assertArrayEquals(new String[] {"Default", "Alpha", "Beta"}, manager.getAllFontNames());
        // The default's file name is "default"; the others are the descriptor names TypefaceFinder
        // found.
        assertArrayEquals(new String[] {"default", "Alpha.xml", "Beta.xml"}, manager.getAllTypefaceFilesNames());
        assertEquals(DEFAULT_PACKAGE, manager.getPackageNameAt(0));
        assertEquals(SCANNED, manager.getPackageNameAt(1));
        assertEquals(STYLED, manager.getPackageNameAt(2));
        // The default entry has no font files, so getTypeface returns Typeface.DEFAULT itself;
        // Alpha loads a real face.
        assertSame(Typeface.DEFAULT, manager.getTypefaceAt(0));
        assertNotSame(Typeface.DEFAULT, manager.getTypefaceAt(1));
        assertEquals(0, manager.getCurrentFontIndex());
    }

    @Test
    public void theCurrentFontFollowsThePreferenceAndTheSetting() {
        // Saves index 2 (Beta) through one manager; a new manager reads it back.
        init().setCurrentFontInSharedPreferences(2);
        assertEquals(2, init().getCurrentFontIndex());

        // The font the system setting names overrides the preference.
        Settings.System.putString(application.getContentResolver(), "current_typeface", SCANNED);
        // SCANNED is at index 1, so the setting wins over the saved 2.
        assertEquals(1, init().getCurrentFontIndex());
    }

    @Test
    public void aSavedFontWhosePackageIsGoneIsListedLastAsCurrent() {
        // A descriptor name and display name that no installed package has.
        FontManager.setCurrentFontInSharedPreferences(application, "Gone.xml", "Gone");

        FontManager manager = init();

        assertArrayEquals(new String[] {"Default", "Alpha", "Beta", "Gone"}, manager.getAllFontNames());
        // Found entries fill 0 to 2, so the appended saved entry is index 3 and current.
        assertEquals(3, manager.getCurrentFontIndex());
    }

    @Test
    public void setNewFontWritesTheFontOrRestoresTheDefault() throws Exception {
        FontManager manager = init();

        manager.setNewFont(1);
        assertArrayEquals(ALPHA, Files.readAllBytes(FONT.toPath()));
        assertEquals(SCANNED, currentTypeface());

        manager.setNewFont(0);
        assertFalse(FONT.exists());
        assertEquals(DEFAULT_PACKAGE, currentTypeface());
    }

    @Test
    public void anEmptyFontFileFallsBackToTheDefault() throws Exception {
        // A zero-byte font file, listed fourth at index 3.
        FakeDevice.installFontPackage(application, "com.dorvivio.android.font.empty", font("Empty", new byte[0]));
        FontManager manager = init();
        assertEquals("com.dorvivio.android.font.empty", manager.getPackageNameAt(3));

        manager.setNewFont(3);

        // An empty font is handled like the default: nothing is left at FONT and the setting names
        // the default package.
        assertFalse(FONT.exists());
        assertEquals(DEFAULT_PACKAGE, currentTypeface());
    }

    @Test
    public void setNewFormatFontAnswersWhetherItApplied() throws Exception {
        FontManager manager = new FontManager(application, "Default");

        // Works without init; a missing package answers false and writes nothing.
        assertFalse(manager.setNewFormatFont(application, "com.example.font.missing"));
        assertFalse(FONT.exists());

        assertTrue(manager.setNewFormatFont(application, SCANNED));
        assertArrayEquals(ALPHA, Files.readAllBytes(FONT.toPath()));
        assertEquals(SCANNED, currentTypeface());
    }

    @Test
    public void aCopyCutShortLeavesNoFontAndThrows() {
        // Yields 10000 bytes of value 1, then every read throws, breaking the copy partway.
        InputStream cutShort = new InputStream() {
            private int left = 10000;

            @Override
            public int read() throws IOException {
                if (left-- <= 0) {
                    throw new IOException("read failed");
                }
                return 1;
            }
        };
        FontWriter writer = new FontWriter();

        // The copy must throw and leave no partial file under FONT's name.
        assertThrows(IOException.class,
                () -> writer.copyFontFileInternet(writer.createFontDirectory(), cutShort, FONT.getName()));
        assertFalse(FONT.exists());
    }

    @Test
    public void isStorageEnoughWantsTwiceTheFontsSize() {
        FontManager manager = init();
        File data = Environment.getDataDirectory();

        // The argument is a list index: Alpha at 1 is 3001 bytes and needs 6002 free, so one
        // 4096-byte Robolectric block is too little and two (8192) suffice, while the default at 0
        // needs nothing.
        ShadowStatFs.registerStats(data, 10, 1, 1);
        assertTrue(manager.isStorageEnough(0));
        assertFalse(manager.isStorageEnough(1));

        ShadowStatFs.registerStats(data, 10, 2, 2);
        assertTrue(manager.isStorageEnough(1));
    }
}
