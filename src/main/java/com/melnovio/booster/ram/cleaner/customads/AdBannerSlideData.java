/*
 * Holds one banner slide's name, package name, thumbnail, type, image path, description and
 * rating, each as a plain String. getAppName and SetAppName read and write GameName, so callers
 * use the same accessor names as on AdAppData.
 */
package com.melnovio.booster.ram.cleaner.customads;

public class AdBannerSlideData {

    private String GameName,PackageName,Thumbimg,Type,ImagePath,Description,Rateing;

    public String getImagepath() {
        return ImagePath;
    }

    public void setImagepath(String imagepath) {
        this.ImagePath = imagepath;
    }

    public String getAppName() {
        return GameName;
    }

    public void SetAppName(String gameName) {
        this.GameName = gameName;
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

    public String GetDescription() {
        return Description;
    }

    public void SetDescription(String description) {
        this.Description = description;
    }
    /**
     * The rating is kept as unparsed text, so any numeric use must convert it first.
     */
    public String GetRateing() {
        return Rateing;
    }

    public void SetRateing(String rateing) {
        this.Rateing = rateing;
    }

    public String GetThumb() {
        return Thumbimg;
    }

    public void SetThumb(String thumb) {
        this.Thumbimg = thumb;
    }

}
