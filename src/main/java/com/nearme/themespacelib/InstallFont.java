/*
 * Applies a font, named by a package name, to the whole system. On ROM versions that match the
 * newer font framework it hands the package to FontManager. Otherwise it copies a TrueType file
 * into a directory made by FontWriter and stores it as both the regular and bold DroidSans file.
 * It then points the persist.sys.flipfontpath property at that directory and pushes a changed
 * configuration through setConfig. Only the older path records the package name in the
 * CURRENT_FONT system setting, and only when every step before it succeeds.
 */
package com.nearme.themespacelib;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.oppo.settings.flipfont.FontManager;
import com.oppo.settings.flipfont.FontWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Random;

public class InstallFont {
    
    public static final String CURRENT_FONT = "current_typeface";
    
    public static final String NEW_FONT_FRAME_FONT_FILE_PATH = "/data/system/font/ColorOS-Regular.ttf";
    
    private static final String SYSTEM_DEFAULT_FONT_FILE_PATH = "/system/fonts/UIFont.ttf";
    
    private static final String SYSTEM_DEFAULT_FONT = "system.default.font";
            
    private static final String SYSTEM_DEFAULT_FONT_FILE_NAME = "default";
  
    public static void installFont(Context context, String packagename) {
        if (packagename == null) {
            return;
        }
        // here for newFontFrame
        if(isNewFontFrame()){
            FontManager fontManager = new FontManager(context,"默认字体");
            boolean isSuccess = fontManager.setNewFormatFont(context, packagename);
            if(isSuccess){
                Log.d("InstallFont", "apply font success");
            }else{
                Log.d("InstallFont", "apply font failed");
            }
        }else{
           // A package name containing system.default.font means a return to the built-in font:
           // the newer framework's font file is deleted first, and the system UI font is copied
           // instead of an asset.
           if (packagename.contains(SYSTEM_DEFAULT_FONT)) {
             // here for oldFontFrame on default font
             File newFrameFont = new File(
             NEW_FONT_FRAME_FONT_FILE_PATH);
             if (newFrameFont.exists()) {
                 newFrameFont.delete();
             }
             FontWriter fontWriter = new FontWriter();
            
             File fontDirectory = fontWriter.createFontDirectory(SYSTEM_DEFAULT_FONT_FILE_NAME);
             InputStream in = null;
             try {
                 in = new FileInputStream(SYSTEM_DEFAULT_FONT_FILE_PATH);
                 fontWriter.copyFontFileInternet(fontDirectory, in, "DroidSans.ttf");
                 in = new FileInputStream(SYSTEM_DEFAULT_FONT_FILE_PATH);
                 fontWriter.copyFontFileInternet(fontDirectory, in, "DroidSans-Bold.ttf");
             } catch (IOException e) {
                 e.printStackTrace();
                 return;
             }
             SystemProperties.set("persist.sys.flipfontpath", fontDirectory.getAbsolutePath());
             setConfig();
        } else {
             // here for oldFontFrame on no default font
             Resources resources = null;
             try {
                 resources = context.getPackageManager().getResourcesForApplication(packagename);
             } catch (PackageManager.NameNotFoundException e) {
                 return;
             }
             AssetManager assetManager = resources.getAssets();
        
             String filename = getFontName(assetManager);
             if (filename == null) {
                 return;
             }
            
             FontWriter fontWriter = new FontWriter();
             // Strips the four-character .ttf suffix for the directory name, so Foo.ttf gives a
             // directory called Foo.
             File fontDirectory = fontWriter.createFontDirectory(filename.substring(0,filename.length() - 4));
            
             InputStream in = null;
             try {
                 in = assetManager.open("fonts/" + filename);
                 fontWriter.copyFontFileInternet(fontDirectory, in, "DroidSans.ttf");
                 in = assetManager.open("fonts/" + filename);
                 fontWriter.copyFontFileInternet(fontDirectory, in, "DroidSans-Bold.ttf");
             } catch (IOException e) {
                e.printStackTrace();
                return;
             }
             SystemProperties.set("persist.sys.flipfontpath", fontDirectory.getAbsolutePath());
             setConfig();
         }
           // Reached only on the older path after a successful copy, since each failure above
           // returns early.
           Settings.System.putString(context.getContentResolver(),CURRENT_FONT,packagename);
        }
    }    
    
    /**
     * Reads the ROM version property and tests it after lower-casing: V3.0 becomes v3.0 and
     * matches, while v2.0 and v1.9 do not.
     */
    private static boolean isNewFontFrame(){
        String osVersion = SystemProperties.get("ro.build.version.opporom");
        // v2.1 or later, numbers compared as numbers: v10 is later than v2.1.
        if(osVersion != null && osVersion.toLowerCase().matches("v([1-9]\\d+|[3-9]|2\\.[1-9]).*")){
            return true;
        }
        return false;
    }
    
    /**
     * Returns the first entry under the package's assets/fonts folder whose name ends in a
     * lower-case .ttf, or null when none does or the listing throws.
     */
    private static String getFontName(AssetManager am) {
        try {
            String[] list = am.list("fonts");
        int i = 0;
        while (i < list.length) {
            if (list[i].endsWith(".ttf")) {
                return list[i];
            }
            i++;
        }
    } catch (IOException e) {
        e.printStackTrace();
    }
    return null;
}
    
    /**
     * Fetches the current configuration from the activity manager after a 100 ms pause. It stores
     * a random value from 0 to 10000 in the flip-font field, so the value likely differs from the
     * previous one, and always pushes the configuration back in the finally block. A
     * RemoteException is dropped silently.
     */
    private static void setConfig() {
        IActivityManager am = ActivityManagerNative.getDefault();
        Configuration cfg = null;
        try {
            Thread.sleep(100);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        try {
            cfg = am.getConfiguration();
            Random rand = new Random(System.currentTimeMillis());
            try {
                cfg.mOppoExtraConfiguration.mFlipFont = rand.nextInt(10001);
            } catch (Error e) {
                try {
                    Class<?> configClass = cfg.getClass();
                    Field[] fields = configClass.getDeclaredFields();
                    int len = fields.length;
                    for (int i = 0; i < len; i++) {
                        if ("FlipFont".equalsIgnoreCase(fields[i].getName())) {
                            fields[i].setInt(cfg, rand.nextInt(10001));
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } finally {
                am.updateConfiguration(cfg);
            }
        } catch (RemoteException e) {
        }
    }

    
}
