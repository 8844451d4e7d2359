/*
 * Holds one advertised app's name, package name, thumbnail, type and image path as plain strings,
 * with no validation. Adeptor_AppData reads the thumbnail for its icon and the name for its title.
 */
package com.melnovio.booster.ram.cleaner.customads;

public class AdAppData {

    /**
     * Every field stays null until its setter is called.
     */
    private String AppName,PackageName,Thumbimg,Type,ImagePath;

    public String getImagepath() {
        return ImagePath;
    }

    public void setImagepath(String imagepath) {
        this.ImagePath = imagepath;
    }

    public String getAppName() {
        return AppName;
    }

    public void SetAppName(String appName) {
        this.AppName = appName;
    }

    public String GetType() {
        return Type;
    }

    public void SetType(String type) {
        this.Type = type;
    }

    public String GetPackageName() {
        return PackageName;
    }

    public void SetPackageName(String packagename) {
        this.PackageName = packagename;
    }

    public String GetThumb() {
        return Thumbimg;
    }

    public void SetThumb(String thumb) {
        this.Thumbimg = thumb;
    }

}
