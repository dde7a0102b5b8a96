/*
 * A started-only service that acts when it is sent the SET_SYSTEM_PERMISSION order under
 * KEY_ORDER. It applies mode 0777 to the theme directories and copies the theme version and brand
 * build properties into system settings for later reading.
 */
package com.nearme.themespacelib.service;

import android.app.Service;
import android.content.Intent;
import android.os.FileUtils;
import android.os.IBinder;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import java.io.File;

public class ThemeService extends Service {
    
    public final static String SYSTEM_DEFAULT_THEME_PATH = "/system/media/theme/default_pic/";
    public final static String SYSTEM_THEME_LOCK_PATH = "/data/theme/lock/";
    public final static String SYSTEM_THEME_PATH = "/data/theme/";
    public final static String SYSTEM_THEME_PAWCOOL_PATH = "/data/theme/ibimuyu/";
    public final static String SYSTEM_THEME_WIDGET_PATH = "/data/theme/widget/";
    public final static String SYSTEM_OLD_THEME_PATH = "/data/system/theme/";

    public static final String SET_SYSTEM_PERMISSION = "com.nearme.themespace.set_system_permission";
    
    public static final String APPLY_TYPEFACE_ACTION = "com.nearme.themespace.apply_typeface_action";
    
    public static final String THEME_PRODUCT_BRAND = "themespace.ro.product.brand";
    public static final String THEME_EDITOR_VERSION = "themespace.ro.oppo.theme.version";
    static final String KEY_ORDER = "KEY_ORDER";
    private final String TAG = "ThemeSpaceLib ThemeService";
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is driven only through startService.
        return null;
    }
    
    /**
     * Creates the directory first when it is missing, then applies mode 0777 and logs the returned
     * code and whether this process can now write there. A failed mkdirs is not checked and shows
     * up only in those logs.
     */
    private void setPermission(String path) {
        File sysfolder = new File(path);
        if (!sysfolder.exists()) {
            sysfolder.mkdirs();
            Log.d(TAG, "setPermission mkdirs() path : " + path);
        }
        int result = FileUtils.setPermissions(path, 0777, -1, -1);
        Log.d(TAG, "setPermission path : " + path + " result : " + result);

        if (sysfolder.canWrite())
            Log.d(TAG, " path : " + path + " can write");
        else {
            Log.d(TAG, " path : " + path + " can not write");
        }
    }
    
    /**
     * Unlike setPermission, this never creates the directory: a missing path is left alone and
     * only the log lines are written.
     */
    private void setOldPermission(String path) {
        File sysfolder = new File(path);
        if (sysfolder.exists()) {
            FileUtils.setPermissions(path, 0777, -1, -1);
        }
        Log.d(TAG, "setOldPermission path : " + path);

        if (sysfolder.canWrite())
            Log.d(TAG, "setOldPermission path : " + path + " can write");
        else {
            Log.d(TAG, "setOldPermission path : " + path + " can not write");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String strOrder = intent.getStringExtra(KEY_ORDER);
            // Any other order, a missing extra, or a null intent does nothing.
            if (SET_SYSTEM_PERMISSION.equals(strOrder)) {
                // 设置主题读写权限
                setPermission(SYSTEM_THEME_PATH);
                setPermission(SYSTEM_DEFAULT_THEME_PATH);
                setOldPermission(SYSTEM_OLD_THEME_PATH);
                setPermission(SYSTEM_THEME_LOCK_PATH);
                setPermission(SYSTEM_THEME_PAWCOOL_PATH);
                setPermission(SYSTEM_THEME_WIDGET_PATH);
                // 记录下 oppo.theme.version 的版本信息
                String version = SystemProperties.get("ro.oppo.theme.version");
                // Copies the raw build properties into Settings.System under the
                // themespace-prefixed keys, so they can be read back from settings rather than
                // from the properties.
                Settings.System.putString(getContentResolver(),
                        THEME_EDITOR_VERSION, version);
                // 记录下品牌信息
                String product_brand = SystemProperties.get("ro.product.brand");
                Settings.System.putString(getContentResolver(),
                        THEME_PRODUCT_BRAND, product_brand);
            }
        }
        // The service is not restarted after its process is killed; each permission pass needs a
        // fresh start request.
        return START_NOT_STICKY;
    }
    
}
