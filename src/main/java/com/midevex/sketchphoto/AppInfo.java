/*
 * Holds four strings describing an app: name, URL, image URL and label. Plain getters and setters
 * do no checks, so each field stays null until its setter runs.
 */
package com.midevex.sketchphoto;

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

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppName(String appName) {
        this.appName=appName;
    }
    public void setAppUrl(String appUrl) {

        this.appUrl=appUrl;
    }
    public void setImgUrl(String imgUrl) {

       this.imgUrl=imgUrl;
    }
    public void setAppLabel(String appLabel) {
        this.appLabel=appLabel;
    }

}
