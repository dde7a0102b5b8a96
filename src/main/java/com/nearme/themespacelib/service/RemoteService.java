/*
 * A binder service that lets another app ask this package to apply a font or to open up the theme
 * directories. Font requests run InstallFont directly on the calling binder thread, while
 * permission requests are forwarded to ThemeService.
 */
package com.nearme.themespacelib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.nearme.themespace.aidl.AidlService;
import com.nearme.themespacelib.InstallFont;

/**
 * 本地service，用来接收ThemeSpace的AIDL请求
 */
public class RemoteService extends Service {

    private final AidlService.Stub mBinder = new AidlService.Stub() {
        @Override
        public void applyTheme(String packagename) throws RemoteException {
            
        }

        @Override
        public void applyFont(String packagename) throws RemoteException {
            // Null, empty and blank names such as "  " are ignored before they reach InstallFont.
            if(packagename != null && !packagename.trim().equals("")){
                InstallFont.installFont(RemoteService.this, packagename);
            }
        }

        @Override
        public void setSystemPermission() throws RemoteException {
            startService(new Intent(RemoteService.this, ThemeService.class)
                    .putExtra(ThemeService.KEY_ORDER, ThemeService.SET_SYSTEM_PERMISSION));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
