/*
 * Tests the broadcasts and service starts QigameLockUtil sends to lock-screen packages, read back
 * from Robolectric's record of the application. closeLock needs READ_PHONE_STATE and a device id
 * so it can send an encoded form of that id. openLock targets a fixed service class in the named
 * package. unBindUnlockService picks the package named in its broadcast from two system settings.
 */
package com.nearme.themespacelib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QigameLockUtilTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Newest broadcast; with none sent, get(-1) throws IndexOutOfBoundsException.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(application).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void closeLockBroadcastsTheEncodedDeviceId() {
        String deviceId = "861234567890123";
        // Granted first so the device id can be read past the permission check.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);

        QigameLockUtil.closeLock(application);

        Intent intent = lastBroadcast();
        assertEquals("com.qigame.lock.exit", intent.getAction());
        assertEquals("com.vendor.launcher", intent.getStringExtra("pack_sender"));
        assertEquals("com.qigame.lock", intent.getStringExtra("pubkey"));
        // Only the form is checked: all digits, any value.
        assertTrue(intent.getStringExtra("prikey").matches("\\d+"));
        assertEquals("32000", intent.getStringExtra("chnolist"));
        String imei = intent.getStringExtra("imei");
        // The raw id must not appear as the imei extra.
        assertNotEquals(deviceId, imei);
        // A digit, then the hex of the encoded id: two bytes a character, longer than an empty id gives.
        assertTrue(imei, imei.matches("[1-9][0-9A-F]{58,}"));
    }

    @Test
    public void openLockStartsTheLockService() {
        // The package passed in becomes both the component's package and pack_receiver.
        QigameLockUtil.openLock(application, "com.qigame.lock.other");

        Intent intent = shadowOf(application).getNextStartedService();
        assertEquals("com.qigame.lock.other", intent.getComponent().getPackageName());
        assertEquals(QigameLockUtil.SERVICE_NAME, intent.getComponent().getClassName());
        assertEquals("com.qigame.lock.open", intent.getStringExtra("action"));
        assertEquals("com.vendor.launcher", intent.getStringExtra("pack_sender"));
        assertEquals("com.qigame.lock.other", intent.getStringExtra("pack_receiver"));
    }

    @Test
    public void unBindUnlockServiceNamesTheChangedPackageElseTheBackup() {
        // The backup is stored first; the changed package is used while it holds a real value.
        Settings.System.putString(application.getContentResolver(), QigameLockUtil.OPPO_UNLOCK_PKG_BACK, "com.backup.lock");
        Settings.System.putString(application.getContentResolver(), QigameLockUtil.OPPO_UNLOCK_CHANGE_PKG, "com.changed.lock");
        QigameLockUtil.unBindUnlockService(application);
        assertEquals(QigameLockUtil.ACTION_UNBIND_SERVICE, lastBroadcast().getAction());
        assertEquals("com.changed.lock", lastBroadcast().getStringExtra(QigameLockUtil.SERVICE_NAME));

        // The literal string null and the empty string both count as unset and fall back to the
        // backup.
        for (String unset : new String[] {"null", ""}) {
            Settings.System.putString(application.getContentResolver(), QigameLockUtil.OPPO_UNLOCK_CHANGE_PKG, unset);
            QigameLockUtil.unBindUnlockService(application);
            assertEquals("com.backup.lock", lastBroadcast().getStringExtra(QigameLockUtil.SERVICE_NAME));
        }
    }

    @Test
    public void isQigameLockKnowsItsPackages() {
        // A package name under the lock prefix is accepted and a keyguard package is not.
        assertTrue(QigameLockUtil.isQigameLock("com.qigame.lock.theme"));
        assertFalse(QigameLockUtil.isQigameLock("com.android.keyguard"));
    }
}
