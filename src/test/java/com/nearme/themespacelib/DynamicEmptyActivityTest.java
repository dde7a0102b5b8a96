/*
 * Checks that DynamicEmptyActivity, started with package_name and service_name extras, asks the
 * wallpaper service to set that live wallpaper component, then launches home and finishes. Without
 * extras it must only finish. The real service is swapped for a proxy that records
 * setWallpaperComponent arguments.
 */
package com.nearme.themespacelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicEmptyActivityTest {
    private final List<Object> components = new ArrayList<Object>();

    @Before
    public void recordTheWallpaperService() {
        // Called before sGlobals is read so that static object is in place to patch.
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Object recorder = Proxy.newProxyInstance(IWallpaperManager.class.getClassLoader(),
                new Class<?>[] {IWallpaperManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setWallpaperComponent")) {
                        // Only setWallpaperComponent is recorded, by its first argument; every
                        // call returns null.
                        components.add(args[0]);
                    }
                    return null;
                });
        // Replaces the service inside the shared globals, so every WallpaperManager in the process
        // calls the recorder.
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(WallpaperManager.class, "sGlobals"),
                "mService", recorder);
    }

    @Test
    public void setsTheLiveWallpaperAndGoesHome() {
        Intent intent = new Intent().putExtra("package_name", "com.example.live").putExtra("service_name", "com.example.live.Wall");

        DynamicEmptyActivity activity = Robolectric.buildActivity(DynamicEmptyActivity.class, intent).setup().get();

        // Exactly one call, with the component built from the two extras.
        assertEquals(List.of(new ComponentName("com.example.live", "com.example.live.Wall")), components);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutExtrasSetsNothingAndFinishes() {
        DynamicEmptyActivity activity = Robolectric.buildActivity(DynamicEmptyActivity.class, new Intent()).setup().get();

        assertTrue(components.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
