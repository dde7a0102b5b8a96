/*
 * Finds installed font packages, keeps them in one indexed list with the system default at
 * position 0, and applies a chosen font by copying its asset file to a fixed file name and then
 * nudging the system configuration. init() must run before the index-based methods: it scans
 * services that answer the font-scanner action and then installed apps with the font package
 * prefix, gathers their TypefaceInfo entries through TypefaceFinder, and then builds the parallel
 * name arrays and the current index. The current choice lives in two places: a system settings key
 * that holds the package name, and a private SharedPreferences file that holds the typeface file
 * name and the display name. setNewFont and setNewFormatFont write the font file and those
 * settings, and notifySystem and setConfig announce the change.
 */
package com.oppo.settings.flipfont;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

public class FontManager {
    private static final String TAG = "FontManager";

    private Context mContext = null;
    private PackageManager mPackageManager = null;
    private AssetManager mFontAssetManager = null;

    private String[] mFontNames = null;
    private String[] mTypefaceFileNames = null;

    /**
     * Index into mAllTypefaceList and the parallel name arrays; it can be -1 when the saved file
     * name matches no entry.
     */
    private int mCurrFontId = 0; // index

    /**
     * After init, entry 0 is always the default-font mock; a placeholder for an uninstalled
     * current font, when present, is the last entry.
     */
    private final ArrayList<TypefaceInfo> mAllTypefaceList = new ArrayList<TypefaceInfo>();

    static final String FONT_DIRECTORY = "fonts/";
    static final String FONT_PACKAGE = "com.dorvivio.android.font.";
    static final String FONT_EXTENSION = ".ttf";
    static final String FONT_DROID_SANS = "DroidSans.ttf";

    private static final String SYSTEM_DEFAULT_FONT = "system.default.font";
    static final String DFLT_SYSTEM_FONT_PKG = FONT_PACKAGE + SYSTEM_DEFAULT_FONT;

    public static final String PRIVATE_PREFERENCES = "pref";
    private static final String KEY_TYPEFACE_FILE_NAME = "MONOTYPE";
    public static final String KEY_FONT_NAME = "FONT_NAME";

    /**
     * Static, so each new FontManager overwrites it for every instance.
     */
    private static String mDefaultFontName = null;

    /**
     * SYS_CURRENT_FONT and CURRENT_FONT name the same settings key; both are used to read and
     * write the current package name.
     */
    private static final String SYS_CURRENT_FONT = "current_typeface";
    public static final String CURRENT_FONT = "current_typeface";

    private static final String ColorOS_FONT_NAME = "ColorOS-Regular.ttf";

    /**
     * The marker "default" stands for the system font in preferences;
     * getTypefaceFileNameKeptInSharedPreference returns it when nothing is stored, so a fresh
     * install counts as using the default.
     */
    static final String SYSTEM_DEFAULT_FONT_TYPEFACE_FILE_NAME = "default";
    private static final String SYSTEM_DEFAULT_FONT_FILE_NAME = "default";
    private static final String SYSTEM_DEFAULT_FONT_FILE_PATH = "/system/fonts/ColorOSUI-Regular.ttf";


    // The Flippable font package must have this Intent Action defined.
    private static final String NEW_FORMAT_FONT_ACTION = "com.oppo.font.action.FONT_SCANNER";

    /**
     * Only stores references; the list stays empty and the name arrays stay null until init()
     * runs.
     */
    public FontManager(Context context, String defaultFontName) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mDefaultFontName = defaultFontName;
    }

    public void init() {
        // Rebuild the list of all available typefaces.
        mAllTypefaceList.clear();

        // Package name of the font currently stored in the system settings.
        String presavedPkg = Settings.System.getString(mContext.getContentResolver(), SYS_CURRENT_FONT);

        // 1. search Special font format;
        try {
            // First pass: packages whose services declare the font-scanner action, read with their
            // meta-data.
            Intent queryIntent = new Intent(NEW_FORMAT_FONT_ACTION);
            List<ResolveInfo> fontFormatList = mPackageManager.queryIntentServices(queryIntent,
                    PackageManager.GET_META_DATA);

            // Iterate the typefaces in newly installed font packages
            for (ResolveInfo info : fontFormatList) {
                // Resolve entries without serviceInfo are skipped.
                if (info.serviceInfo != null) {
                    // Search all the typefaces in the newly installed font package
                    String fontPackageName = info.serviceInfo.packageName;
                    List<TypefaceInfo> list = TypefaceFinder.findTypefaces(mContext,
                            fontPackageName);

                    // Add all typefaces in this package to self-defined list.
                    if (list != null && !list.isEmpty()) {
                        mAllTypefaceList.addAll(list);

                        // Check to see whether the current font in SharedPreferences is
                        // correct.
                        if (fontPackageName.equals(presavedPkg)) {
                            // Only the package's first typeface is written to preferences, so the
                            // saved file name matches one that the package actually provides.
                            TypefaceInfo ti = list.get(0);
                            String tffileName = ti.getTypefaceFilename();
                            String fName = ti.getSansName();
                            preCheckSet(tffileName, fName);
                        }
                    }
                }
            }

            // 2. search style font format
            // find all application which package name prefix is com.dorvivio.android.font.*
            List<ApplicationInfo> installedApps = mPackageManager
                    .getInstalledApplications(PackageManager.GET_META_DATA);
            // Second pass: every installed app whose package name starts with the font prefix,
            // whether or not it answered the first query.
            for (ApplicationInfo appInfo : installedApps) {
                String fontPackageName = appInfo.packageName;
                if (fontPackageName.startsWith(FONT_PACKAGE)) {
                    List<TypefaceInfo> list = TypefaceFinder.findTypefaces(mContext,
                            fontPackageName);
                    // Add all typefaces in this package to self-defined list.
                    if (list != null && !list.isEmpty()) {
                        mAllTypefaceList.addAll(list);

                        // Check to see whether the current font in SharedPreferences is
                        // correct.
                        if (fontPackageName.equals(presavedPkg)) {
                            TypefaceInfo ti = list.get(0);
                            String tffileName = ti.getTypefaceFilename();
                            String fName = ti.getSansName();
                            preCheckSet(tffileName, fName);
                        }
                    }
                }
            }

        } catch (Exception e) {
        }

        // Runs after the try block, so it also applies when a scan threw; it resets preferences to
        // the default marker and the default display name.
        if (DFLT_SYSTEM_FONT_PKG.equals(presavedPkg)) {
            preCheckSet(SYSTEM_DEFAULT_FONT_TYPEFACE_FILE_NAME, mDefaultFontName);
        }

        // Add default system font instance.
        TypefaceInfo.MockTypefaceInfo mockti = new TypefaceInfo.MockTypefaceInfo(mContext, mDefaultFontName);
        // Inserted at index 0 after both scans, which shifts every scanned entry up by one;
        // initCurrentFontIndex relies on the default being at 0.
        mAllTypefaceList.add(0, mockti.buildDefaultTypeFace());

        // Check to see whether the currentfont in SharedPreferences uninstalled.
        boolean bUninstalledCurFont = isCurrentFontPackageUninstalled(mAllTypefaceList);
        // The placeholder is appended last, so its index is size() - 1.
        if (bUninstalledCurFont) {
            mAllTypefaceList.add(mockUninstalledFontCurrentUsing());
        }

        // Must follow every change to the list so that array positions match list positions.
        initFontNames();

        // Initialize current font by index.
        if (bUninstalledCurFont) {
            // Example: the default, three scanned fonts and a placeholder make 5 entries, so the
            // current index is 4.
            mCurrFontId = mAllTypefaceList.size() - 1;
        } else {
            mCurrFontId = initCurrentFontIndex();
        }
    }

    /**
     * Waits 100 ms, sends the font-changed broadcast, then writes a random value from 0 to 10000
     * into the configuration's flip-font field and pushes the configuration back; a
     * RemoteException is ignored, so the broadcast still goes out when the update fails.
     */
    public static void notifySystem(Context context) {
        // Notifies all the listening system components
        try {
            Thread.sleep(100);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        context.sendBroadcast(new Intent("oppo.intent.action.FONT_CHANGED"));
        try {
            Random rand = new Random(System.currentTimeMillis());
            IActivityManager am = ActivityManagerNative.getDefault();
            Configuration config = am.getConfiguration();
            config.mOppoExtraConfiguration.mFlipFont = rand.nextInt(10001);
            am.updateConfiguration(config);
        } catch (RemoteException e) {
            // do nothing;
        }
    }

    /**
     * Returns true only when packageName is non-null and either the default branch ran or the
     * asset copy succeeded; a missing package or a failed copy returns false before the settings
     * key is written. Any name containing the default marker takes the default branch.
     */
    public boolean setNewFormatFont(Context context, String packageName) {
        Log.v("Settings", "setNewFormatFont\t packageName : " + packageName);
        boolean returnValue = false;
        if (packageName != null) {
            if (packageName.contains(SYSTEM_DEFAULT_FONT)) {
                setDefaultSystemFont(mContext);
                notifySystem(context);

            } else {

                Resources resources;
                AssetManager assetManager = null;
                try {
                    resources = context.getPackageManager().getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    return returnValue;
                }
                assetManager = resources.getAssets();

                // May be null when the package has no .ttf under fonts; the null is then joined
                // into the asset path as text.
                String fontName = getFontName(assetManager);
                FontWriter fontWriter = new FontWriter();
                File fontFile = fontWriter.createFontDirectory();

                InputStream in = null;
                try {
                    in = assetManager.open(FONT_DIRECTORY + fontName);
                    // The source file is always copied under the same fixed target name, whatever
                    // it was called in the package.
                    fontWriter.copyFontFileInternet(fontFile, in, ColorOS_FONT_NAME);
                } catch (IOException e) {
                    e.printStackTrace();
                    return returnValue;
                }

                // Reached only after a successful copy; the default branch uses notifySystem
                // instead, which also sends the broadcast.
                setConfig();

            }
            // Both branches store the package name exactly as it was passed in.
            Settings.System.putString(context.getContentResolver(), CURRENT_FONT, packageName);
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * 获取资产目录 fonts 下的第一个 .ttf 字体文件名，没有则返回 null
     */
    private static String getFontName(AssetManager assetManager) {
        // Listed without a trailing slash, while later opens use FONT_DIRECTORY, which has one.
        String path = "fonts";
        String fileName = null;
        try {
            String[] fileList;
            fileList = assetManager.list(path);
            // Takes the first .ttf name in listing order; other font files in the folder are
            // ignored.
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].endsWith(".ttf")) {
                    fileName = fileList[i];
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileName;
    }

    // Pushes a random flip-font value into the configuration so that the font gets reloaded.
    private static void setConfig() {
        // Same 100 ms pause and random value from 0 to 10000 as notifySystem, but without the
        // broadcast.
        IActivityManager am = ActivityManagerNative.getDefault();

        try {
            Thread.sleep(100);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        try {
            Configuration config = am.getConfiguration();
            Random rand = new Random(System.currentTimeMillis());

            // The direct field write can fail with an Error at runtime; the fallback then scans
            // the Configuration class's declared fields for one named FlipFont, ignoring case, and
            // sets it by reflection.
            try {
                config.mOppoExtraConfiguration.mFlipFont = rand.nextInt(10001);
            } catch (Error e) {
                try {
                    Field[] fields;
                    Class<?> configClass;
                    configClass = config.getClass();
                    fields = configClass.getDeclaredFields();

                    int size = fields.length;
                    for (int i = 0; i < size; i++) {
                        if ("FlipFont".equalsIgnoreCase(fields[i].getName())) {
                            fields[i].setInt(config, rand.nextInt(10001));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } finally {
                // The finally block pushes the configuration even when both writes failed, in
                // which case it is sent back unchanged.
                am.updateConfiguration(config);
            }
        } catch (RemoteException e) {
            // do nothing;
        }
    }

    /**
     * Writes only the preferences, never the system settings key.
     */
    private void preCheckSet(String typefacefileName, String fontName) {
        setCurrentFontInSharedPreferences(mContext, typefacefileName, fontName);
    }

    /**
     * 判断当前字体包是否已卸载
     *
     * @param list 字体列表
     * @return true, 当前字体已卸载; false, 当前字体未卸载
     */
    private boolean isCurrentFontPackageUninstalled(ArrayList<TypefaceInfo> list) {
        boolean isCurFontPackageUninstalled = false;

        // Assert.assertNotNull throws AssertionFailedError on a null list.
        Assert.assertNotNull(list);
        // If the currentfont in SharedPreferences uninstalled.
        String strFontName = getTypefaceFileNameKeptInSharedPreference();
        // The default marker never counts as uninstalled, even though no list entry carries that
        // file name.
        if (strFontName.equals(SYSTEM_DEFAULT_FONT_FILE_NAME)) {
            isCurFontPackageUninstalled = false;
        } else {
            isCurFontPackageUninstalled = true;

            int size = list.size();
            // Compares the saved name with every entry, the default mock at 0 included; the first
            // match clears the flag.
            for (int i = 0; i != size; i++) {
                TypefaceInfo typefaceInfo = list.get(i);
                if (strFontName.equals(typefaceInfo.getTypefaceFilename())) {
                    isCurFontPackageUninstalled = false;
                    break;
                }
            }
        }
        return isCurFontPackageUninstalled;
    }

    // Builds a placeholder entry for the saved font whose package is no longer installed.
    private TypefaceInfo mockUninstalledFontCurrentUsing() {
        SharedPreferences mySharedPreference = mContext.getSharedPreferences(PRIVATE_PREFERENCES,
                Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
        // Keys that are absent come back as "UNKNOWN", and the placeholder is then built from that
        // text.
        String strFontName = mySharedPreference.getString(KEY_FONT_NAME, "UNKNOWN");
        String typefaceFileName = mySharedPreference.getString(KEY_TYPEFACE_FILE_NAME, "UNKNOWN");

        TypefaceInfo.MockTypefaceInfo mockTI = new TypefaceInfo.MockTypefaceInfo(mContext, strFontName);
        // The placeholder carries the saved file name, so later lookups by file name find it.
        return mockTI.buildTypeFace(typefaceFileName);
    }

    private String getTypefaceFileNameKeptInSharedPreference() {
        SharedPreferences mySharedPreference = mContext.getSharedPreferences(PRIVATE_PREFERENCES,
                Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
        // Falls back to the default marker, so empty preferences mean the system font.
        return mySharedPreference.getString(KEY_TYPEFACE_FILE_NAME, SYSTEM_DEFAULT_FONT_FILE_NAME);
    }

    // ///////////////////////////Normal Functions///////////////////////////////
    private void initFontNames() {
        // Snapshots the list into two arrays of equal length; they go stale if the list changes
        // and this is not called again.
        int size = mAllTypefaceList.size();
        mFontNames = new String[size];
        mTypefaceFileNames = new String[size];

        for (int i = 0; i < size; i++) {
            TypefaceInfo tpinfo = mAllTypefaceList.get(i);
            mFontNames[i] = tpinfo.getSansName();
            mTypefaceFileNames[i] = tpinfo.getTypefaceFilename();
        }
    }

    /**
     * Returns the first entry whose file name matches, or null; resetting typeface at the end of
     * each pass keeps a miss from returning the last entry checked.
     */
    private TypefaceInfo findMatchingTypeface(String typefaceFilename) {
        Assert.assertNotNull(typefaceFilename);
        TypefaceInfo typeface = null;
        for (int i = 0; i < mAllTypefaceList.size(); i++) {
            typeface = mAllTypefaceList.get(i);
            if (typefaceFilename.equals(typeface.getTypefaceFilename())) {
                break;
            }
            typeface = null;
        }
        return typeface;
    }

    /**
     * No bounds check, so an index outside the list throws IndexOutOfBoundsException.
     */
    public String getPackageNameAt(int fontId) {
        return mAllTypefaceList.get(fontId).getFontPackageName();
    }

    private Resources getResourcesForApplication(String packagename)
            throws PackageManager.NameNotFoundException {
        return mPackageManager.getResourcesForApplication(packagename);
    }

    public Typeface getTypefaceAt(int index) {
        return mAllTypefaceList.get(index).getTypeface(mContext);
    }

    /**
     * Returns the internal array itself, which is null before init.
     */
    public String[] getAllFontNames() {
        return mFontNames;
    }

    public String[] getAllTypefaceFilesNames() {
        return mTypefaceFileNames;
    }

    private String getTypefaceFileNameAt(int index) {
        // An index out of range gives null rather than an exception; setNewFont treats that null
        // as the default font.
        return (0 <= index && index < mTypefaceFileNames.length) ? mTypefaceFileNames[index]
                : null;
    }

    private String getFontNameAt(int index) {
        return (0 <= index && index < mFontNames.length) ? mFontNames[index] : null;
    }

    /**
     * Returns -1 when no array slot matches.
     */
    private int getIndexByTypefaceFileName(String typefacefilename) {
        int index = -1;
        Assert.assertNotNull(typefacefilename);
        for (int i = 0; i < mTypefaceFileNames.length; i++) {
            if (typefacefilename.equals(mTypefaceFileNames[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * With an out-of-range id, both preference values are stored as null, yet mCurrFontId still
     * takes the id.
     */
    public void setCurrentFontInSharedPreferences(int fontId) {
        String typefacefileName = getTypefaceFileNameAt(fontId);
        String FontName = getFontNameAt(fontId);
        Log.i(TAG, "Save TypefaceFileName: [" + typefacefileName + "] In SharedPreferences.");
        setCurrentFontInSharedPreferences(mContext, typefacefileName, FontName);
        mCurrFontId = fontId;
    }

    /**
     * Static so that callers without an instance can use it; commit() writes synchronously and its
     * result is ignored.
     */
    public static void setCurrentFontInSharedPreferences(Context context, String typefacefileName,
            String fontName) {
        SharedPreferences mySharedPreference = context.getSharedPreferences(PRIVATE_PREFERENCES,
                Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = mySharedPreference.edit();
        editor.putString(KEY_TYPEFACE_FILE_NAME, typefacefileName);
        editor.putString(KEY_FONT_NAME, fontName);
        editor.commit();
    }

    public int getCurrentFontIndex() {
        return mCurrFontId;
    }

    /**
     * From init this runs only when the saved name is the default marker or was found in the list,
     * so the result there is a valid index.
     */
    private int initCurrentFontIndex() {
        String strFontName = getTypefaceFileNameKeptInSharedPreference();
        int index;
        if (strFontName.equals(SYSTEM_DEFAULT_FONT_FILE_NAME)) {
            index = 0;
        } else {
            index = getIndexByTypefaceFileName(strFontName);
        }
        return index;
    }

    /**
     * Changes the permission on the copied font file and deletes it, then records the default
     * package in settings; it neither touches the preferences nor notifies the system.
     */
    public static void setDefaultSystemFont(Context context) {
        // delete original font or file.
        File f = new File("/data/system/font/ColorOS-Regular.ttf");
        if (f.exists()) {
            Log.d(TAG, "fontFile: [" + f.getAbsolutePath() + "] exist!");
            FontWriter.changeFilePermission(f.getAbsolutePath());
            boolean ret = f.delete();
            Log.d(TAG, "setDefaultSystemFont: " + ret);
        } else {
            Log.d(TAG, "fontFile: [" + f.getAbsolutePath() + "] not exist!");
        }

        Settings.System.putString(context.getContentResolver(), SYS_CURRENT_FONT,
                DFLT_SYSTEM_FONT_PKG);

    }

    /**
     * 设置新字体
     *
     * @param fontIndex 字体索引
     */
    public void setNewFont(int fontIndex) {
        // An out-of-range index yields null, which is treated as a request for the default font.
        String selectedFont = getTypefaceFileNameAt(fontIndex);
        if (selectedFont == null) {
            selectedFont = SYSTEM_DEFAULT_FONT_FILE_NAME;
        }
        boolean isDefaultFont = selectedFont.equals(SYSTEM_DEFAULT_FONT_FILE_NAME);
        if (isDefaultFont) {
            setDefaultSystemFont(mContext);
        } else {

            // change current_typeface when new font choosed
            Settings.System.putString(mContext.getContentResolver(), SYS_CURRENT_FONT,
                    getPackageNameAt(fontIndex));

            boolean success = true;
            // Look up the typeface matching the selected file name.
            TypefaceInfo sansTypeface = findMatchingTypeface(selectedFont);
            if (sansTypeface != null && !isDefaultFont) {
                selectedFont.replaceAll(".xml", "").replaceAll(" ", "-");

                FontWriter fontWriter = new FontWriter();
                File fontFile = fontWriter.createFontDirectory();

                // Every file of the typeface is copied under the same target name, in index order.
                int count = sansTypeface.getSansTypefaceFilesCount();
                for (int i = 0; i < count; i++) {
                    TypefaceFile tpf = sansTypeface.getSansTypefaceFileAt(i);
                    try {
                        // Resources and the AssetManager are looked up again for each file.
                        Resources res = getResourcesForApplication(getPackageNameAt(fontIndex));
                        AssetManager assetManager = res.getAssets();
                        InputStream in = assetManager.open(FONT_DIRECTORY + tpf.getFileName());

                        // The first stream only measures the file; a second one is opened for copying.
                        long totalbytes = getFontFileLength(in);
                        if (totalbytes == 0) {
                            success = false;
                            break;
                        }
                        InputStream inCopy = assetManager.open(FONT_DIRECTORY + tpf.getFileName());
                        // The measured length is handed to the copy together with the fresh
                        // stream.
                        success = fontWriter.copyFontFile(mContext, totalbytes, fontFile, inCopy,
                                ColorOS_FONT_NAME);
                        if (!success) {
                            break;
                        }

                        inCopy.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                        break;
                    }
                }
                // Any failure, such as an empty file, a failed copy or an exception, falls back to
                // the system default.
                if (!success) {
                    setDefaultSystemFont(mContext);
                }
            }
        }
    }

    /**
     * Reads in 1 KB chunks until read() returns -1 and then closes the stream. Example: a
     * 2500-byte file reads 1024 + 1024 + 452 = 2500. Any exception yields 0, which callers cannot
     * tell apart from an empty file.
     */
    public long getFontFileLength(InputStream inputStream) {
        long totalbytes;
        int bytesread;
        try {
            byte[] buffer = new byte[1024];
            totalbytes = 0;

            while ((bytesread = inputStream.read(buffer)) > -1) {
                totalbytes += bytesread;
            }
            inputStream.close();
        } catch (Exception e) {
            totalbytes = 0;
        }
        return totalbytes;
    }

    /**
     * Returns true for the default font or an out-of-range index; otherwise it measures only the
     * typeface's first file, using available() on its asset stream.
     */
    public boolean isStorageEnough(int fontIndex) {

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // Example: 4096-byte blocks × 1000 free blocks = 4,096,000 bytes available.
        long availableSize = blockSize * availableBlocks;

        long fontFilesize = 0;

        boolean bStorageEnough = true;
        String selectedFont = getTypefaceFileNameAt(fontIndex);
        if (selectedFont != null && !selectedFont.equals(SYSTEM_DEFAULT_FONT_FILE_NAME)) {
            TypefaceInfo sansTypeface = findMatchingTypeface(selectedFont);
            if (sansTypeface != null) {
                TypefaceFile tpf = sansTypeface.getSansTypefaceFileAt(0);
                try {
                    Resources res = getResourcesForApplication(getPackageNameAt(fontIndex));
                    AssetManager assetManager = res.getAssets();
                    InputStream in = assetManager.open(FONT_DIRECTORY + tpf.getFileName());
                    // If opening or measuring throws, fontFilesize stays 0 and the check below
                    // passes whenever any space is free.
                    fontFilesize = in.available();
                    in.close();
                } catch (Exception e) {
                }
            }
            // The free space must be more than twice the font size; for example, a 1,500,000-byte
            // font needs over 3,000,000 bytes, so 4,096,000 passes.
            bStorageEnough = availableSize > fontFilesize * 2;
        }
        return bStorageEnough;
    }

}
