/*
 * Drives applyFont and setSystemPermission through the binder returned by onBind, against real
 * folders on the test host. The ROM version property picks the layout: with V10 or V2.1 the font
 * is written as one file at NEW_FRAME_FONT, while with the property unset it goes into a named
 * folder under /data/system/font that persist.sys.flipfontpath names. Each test starts with one
 * package holding fonts/Foo Sans.ttf and removes every folder it made afterwards.
 */
package com.nearme.themespacelib.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemProperties;
import android.provider.Settings;

import com.nearme.themespace.aidl.AidlService;
import com.nearme.themespacelib.FakeDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Map;

/** The host app's calls, made through the AIDL binder that RemoteService hands out. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {
    private static final String FONT_PACKAGE = "com.example.font.foo";
    /**
     * Applying this name removes the single-file font instead of writing one.
     */
    private static final String DEFAULT_FONT = "com.dorvivio.android.font.system.default.font";
    private static final String NEW_FRAME_FONT = "/data/system/font/ColorOS-Regular.ttf";
    private static final byte[] FOO = FakeDevice.fontBytes(1);

    private final FakeDevice device = new FakeDevice();
    private final Application application = RuntimeEnvironment.getApplication();
    private AidlService binder;

    @Before
    public void setUp() throws Exception {
        // Made and claimed so the service can create font folders beneath it and teardown removes
        // what was new.
        device.dir("/data/system");
        FakeDevice.installFontPackage(application, FONT_PACKAGE, Map.of("fonts/Foo Sans.ttf", FOO));
        // Going through asInterface makes the calls take the AIDL interface path a client would
        // use.
        binder = AidlService.Stub.asInterface(Robolectric.setupService(RemoteService.class).onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        device.removeMade();
    }

    private String currentTypeface() {
        return Settings.System.getString(application.getContentResolver(), "current_typeface");
    }

    private static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void newFrameWritesThePackagesFont() throws Exception {
        SystemProperties.set("ro.build.version.opporom", "V10");

        binder.applyFont(FONT_PACKAGE);

        // The file holds the package's font bytes exactly, and the setting records the package
        // name.
        assertArrayEquals(FOO, read(NEW_FRAME_FONT));
        assertEquals(FONT_PACKAGE, currentTypeface());
    }

    @Test
    public void newFrameDefaultFontRemovesTheFontAndNotifies() throws Exception {
        SystemProperties.set("ro.build.version.opporom", "V2.1");
        device.file(NEW_FRAME_FONT, FOO);

        // Robolectric's AOSP Configuration lacks the vendor ROM's field that notifySystem writes.
        assertThrows(NoSuchFieldError.class, () -> binder.applyFont(DEFAULT_FONT));

        // Checked after the throw, so they show the removal, the setting and the broadcast all
        // happen before notifySystem fails.
        assertFalse(new File(NEW_FRAME_FONT).exists());
        assertEquals(DEFAULT_FONT, currentTypeface());
        assertTrue(shadowOf(application).getBroadcastIntents().stream()
                .anyMatch(i -> "oppo.intent.action.FONT_CHANGED".equals(i.getAction())));
    }

    @Test
    public void oldFrameWritesTheFontFolder() throws Exception {
        binder.applyFont(FONT_PACKAGE);

        // With the property unset the folder is named after the font file minus .ttf: fonts/Foo
        // Sans.ttf gives /data/system/font/Foo Sans.
        assertOldFrameFont("/data/system/font/Foo Sans", FOO, FONT_PACKAGE);
    }

    @Test
    public void oldFrameDefaultFontCopiesTheSystemFont() throws Exception {
        byte[] uiFont = FakeDevice.fontBytes(2);
        // The folder layout's default font is a copy of this system file, though the name applied
        // differs from DEFAULT_FONT.
        device.file("/system/fonts/UIFont.ttf", uiFont);
        // A leftover single-file font must be removed on this path too.
        device.file(NEW_FRAME_FONT, FOO);
        String name = "oppo.system.default.font";

        binder.applyFont(name);

        assertFalse(new File(NEW_FRAME_FONT).exists());
        assertOldFrameFont("/data/system/font/default", uiFont, name);
    }

    /**
     * The old frame's folder holds the font twice, readable by all and writable by the owner alone;
     * the property names the folder, the setting the font.
     */
    private void assertOldFrameFont(String folder, byte[] font, String typeface) throws Exception {
        // Both the folder and the regular copy must be mode 0755; the bold copy's mode is not
        // checked.
        for (String path : new String[] {folder, folder + "/DroidSans.ttf"}) {
            assertEquals(path, "rwxr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(Path.of(path))));
        }
        assertArrayEquals(font, read(folder + "/DroidSans.ttf"));
        assertArrayEquals(font, read(folder + "/DroidSans-Bold.ttf"));
        assertEquals(folder, SystemProperties.get("persist.sys.flipfontpath"));
        assertEquals(typeface, currentTypeface());
    }

    @Test
    public void blankMissingOrFontlessPackageChangesNothing() throws Exception {
        // Has a fonts folder but no .ttf in it.
        FakeDevice.installFontPackage(application, "com.example.font.fontless", Map.of("fonts/readme.txt", FOO));
        binder.applyFont("  ");
        binder.applyFont("com.example.font.missing");
        binder.applyFont("com.example.font.fontless");
        // Repeats the missing package with a version property set, so both property states meet a
        // missing package.
        SystemProperties.set("ro.build.version.opporom", "V3.0");
        binder.applyFont("com.example.font.missing");

        // No call may create the font folder, set the typeface or set the path property; an unset
        // property reads as the empty string.
        assertFalse(new File("/data/system/font").exists());
        assertNull(currentTypeface());
        assertEquals("", SystemProperties.get("persist.sys.flipfontpath"));
    }

    @Test
    public void setSystemPermissionStartsThemeService() throws Exception {
        binder.setSystemPermission();

        // setSystemPermission only delegates: it starts ThemeService with the order in KEY_ORDER.
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(ThemeService.class.getName(), started.getComponent().getClassName());
        assertEquals(ThemeService.SET_SYSTEM_PERMISSION, started.getStringExtra(ThemeService.KEY_ORDER));
    }
}
