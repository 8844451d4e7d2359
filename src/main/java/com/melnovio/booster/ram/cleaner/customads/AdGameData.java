/*
 * Holds one advertised game's name, package name, thumbnail, type and image path as plain strings.
 * Adeptor_GameData binds the thumbnail and name into each row.
 */
package com.melnovio.booster.ram.cleaner.customads;

public class AdGameData {

    private String GameName,PackageName,Thumbimg,Type,ImagePath;

    public String getImagepath() {
        return ImagePath;
    }

    public void setImagepath(String imagepath) {
        this.ImagePath = imagepath;
    }

    /**
     * Returns the game name through the app-named accessor, matching AdAppData so both adapters
     * bind the title the same way.
     */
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

    public String GetThumb() {
        return Thumbimg;
    }

    public void SetThumb(String thumb) {
        this.Thumbimg = thumb;
    }

}
