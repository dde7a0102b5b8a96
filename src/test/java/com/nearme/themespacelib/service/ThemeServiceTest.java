/*
 * Tests ThemeService.onStartCommand against real folders on the test host. The
 * SET_SYSTEM_PERMISSION order must create five theme folders and copy the theme version and
 * product brand properties into system settings. Any other order, or a null intent, must leave
 * folders and settings untouched.
 */
package com.nearme.themespacelib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.SystemProperties;
import android.provider.Settings;

import com.nearme.themespacelib.FakeDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ThemeServiceTest {
    /**
     * All five are claimed before each test, so whichever the service creates are removed
     * afterwards.
     */
    private static final String[] FOLDERS = {"/data/theme/", "/data/theme/lock/", "/data/theme/ibimuyu/",
            "/data/theme/widget/", "/system/media/theme/default_pic/"};

    private final FakeDevice device = new FakeDevice();
    private ThemeService service;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        for (String folder : FOLDERS) {
            // Only claims the path; making the folder is left to the service, and removal happens
            // whether or not it did.
            device.claim(folder);
        }
        // The values the permission order is expected to copy into settings, set before the
        // service starts.
        SystemProperties.set("ro.oppo.theme.version", "3");
        SystemProperties.set("ro.product.brand", "OPPO");
        service = Robolectric.setupService(ThemeService.class);
        resolver = service.getContentResolver();
    }

    @After
    public void tearDown() throws Exception {
        device.removeMade();
    }

    @Test
    public void setSystemPermissionMakesTheFoldersAndRecordsTheProperties() {
        // Flags 0 and start id 1; the KEY_ORDER extra alone selects the work.
        service.onStartCommand(new Intent().putExtra(ThemeService.KEY_ORDER, ThemeService.SET_SYSTEM_PERMISSION), 0, 1);

        for (String folder : FOLDERS) {
            assertTrue(folder, new File(folder).isDirectory());
        }
        assertEquals("3", Settings.System.getString(resolver, ThemeService.THEME_EDITOR_VERSION));
        assertEquals("OPPO", Settings.System.getString(resolver, ThemeService.THEME_PRODUCT_BRAND));
    }

    @Test
    public void anotherOrderOrNoIntentDoesNothing() {
        service.onStartCommand(new Intent().putExtra(ThemeService.KEY_ORDER, ThemeService.APPLY_TYPEFACE_ACTION), 0, 1);
        // Android passes a null intent when it restarts a sticky service; this must neither throw
        // nor act.
        service.onStartCommand(null, 0, 2);

        for (String folder : FOLDERS) {
            assertFalse(folder, new File(folder).exists());
        }
        assertNull(Settings.System.getString(resolver, ThemeService.THEME_EDITOR_VERSION));
        assertNull(Settings.System.getString(resolver, ThemeService.THEME_PRODUCT_BRAND));
    }
}
