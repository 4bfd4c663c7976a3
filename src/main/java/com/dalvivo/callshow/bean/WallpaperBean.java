/*
 * Wallpaper record. It is Serializable so it can travel in an Intent extra, and its toString gives
 * the list label.
 */
package com.dalvivo.callshow.bean;

import java.io.Serializable;

public class WallpaperBean implements Serializable {
    public String id;
    public String name;
    public String image;

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return name;
    }
}
