/*
 * Ring record. audio is the MediaPlayer data source and toString gives the list label.
 */
package com.dalvivo.callshow.bean;

public class XunfeiMusicBean {
    public String id;
    public String name;
    public String audio;

    @Override
    public String toString() {
        return name;
    }
}
