/*
 * Sends intents that tell a separate lock-screen package to close, to start its lock service, or
 * to drop its bound unlock service. closeLock attaches a timestamp key, a fixed public key and the
 * device id scrambled by EnCode with those keys. unBindUnlockService reads the target package from
 * system settings.
 */
package com.nearme.themespacelib.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class QigameLockUtil {
	
    public static final String SERVICE_NAME = "com.qiigame.flocker.lockscreen.StartLockService";
    public final static String VENDOR_ID = "32000";
    public final static String TAG = "FLOCKER";
    
    
    public static void closeLock(Context context) {
        Intent intent = new Intent("com.qigame.lock.exit");
        intent.putExtra("pack_sender", "com.vendor.launcher");
        // The key is the current time in milliseconds, so it and the scrambled id change on every
        // call. EnCode's toInt reads this long digit string as 0.
        String prikey = System.currentTimeMillis() + "";
        String pubkey ="com.qigame.lock";
        intent.putExtra("prikey",  prikey);
        intent.putExtra("pubkey",  pubkey);
        intent.putExtra("chnolist",  VENDOR_ID);
        EnCode enCode=new EnCode();
        String imei=enCode.encode(enCode.getIMEI(context), pubkey, prikey);
        intent.putExtra("imei",  imei);
        context.sendBroadcast(intent);
    }

    /**
     * A plain prefix check; a null name throws.
     */
    public static boolean isQigameLock(String unlockpkg) {
        if (unlockpkg.startsWith("com.qigame.lock")) {
            return true;
        }
        return false;
    }
    
    
    
    public static void openLock(Context context, String other_lock_pkg) {
        try {
            // Targets the service by explicit package and class name. Any failure to start it is
            // ignored.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setClassName(other_lock_pkg, SERVICE_NAME);
            intent.putExtra("action", "com.qigame.lock.open");
            intent.putExtra("pack_sender", "com.vendor.launcher");
            intent.putExtra("pack_receiver", other_lock_pkg);
            intent.setAction(Intent.ACTION_MAIN);
            context.startService(intent);
        } catch (Exception e) {
        }
    }
    
    public static final String ACTION_UNBIND_SERVICE = "ACTION_UNBIND_SERVICE";
    public final static String OPPO_UNLOCK_PKG_BACK = "oppo_unlock_pkg_back";
    public final static String OPPO_UNLOCK_CHANGE_PKG = "oppo_unlock_change_pkg";
    public final static String OPPO_UNLOCK_CHANGE_PROCESS = "oppo_unlock_change_process";
    public static void unBindUnlockService(Context context) {
        String currentUnlock = Settings.System.getString(
                context.getContentResolver(), OPPO_UNLOCK_CHANGE_PKG);
        // The stored value is used only when it is not null, not the text "null" and not empty.
        // Otherwise the backup setting is sent, even if it is null itself.
        if (currentUnlock != null && !"null".equals(currentUnlock)
                && !"".equals(currentUnlock)) {
            Intent intent = new Intent(ACTION_UNBIND_SERVICE);
            // The package name is carried under the SERVICE_NAME string, which serves as the
            // extra's key.
            intent.putExtra(SERVICE_NAME, currentUnlock);
            context.sendBroadcast(intent);
        } else {
            String backupUnlock = Settings.System.getString(
                    context.getContentResolver(), OPPO_UNLOCK_PKG_BACK);
            Intent intent = new Intent(ACTION_UNBIND_SERVICE);
            intent.putExtra(SERVICE_NAME, backupUnlock);
            context.sendBroadcast(intent);
        }
    }
    
}
