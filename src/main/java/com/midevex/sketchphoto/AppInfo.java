package com.midevex.sketchphoto;

/**
 * Each setter assigns the field its own name refers to, whatever its parameter is called.
 */
public class AppInfo {
    private String appName,appUrl,imgUrl;
    private String appLabel;
    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getappLabel() {
        return appLabel;
    }

    public void setAppName(String logo) {
        appName=logo;
    }
    public void setAppUrl(String logo_url) {

        appUrl=logo_url;
    }
    public void setImgUrl(String launch_text) {

       imgUrl=launch_text;
    }
    public void setappLabel(String app_store_url) {
        appLabel=app_store_url;
    }

}
