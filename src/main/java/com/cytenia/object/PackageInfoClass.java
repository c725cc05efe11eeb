package com.cytenia.object;

/**
 * One app of the app list; status is true while the app is locked.
 */
public class PackageInfoClass {
    String appname, appsPackagename, appsIcon;
    public boolean status;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppsPackagename() {
        return appsPackagename;
    }

    public void setAppsPackagename(String appsPackagename) {
        this.appsPackagename = appsPackagename;
    }

    public String getAppsIcon() {
        return appsIcon;
    }

    public void setAppsIcon(String appsIcon) {
        this.appsIcon = appsIcon;
    }
}
