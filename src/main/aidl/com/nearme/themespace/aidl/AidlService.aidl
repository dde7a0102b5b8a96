package com.nearme.themespace.aidl;

// The contract the host app binds RemoteService through.
interface AidlService {
    void applyTheme(String packagename);
    void applyFont(String packagename);
    void setSystemPermission();
}
