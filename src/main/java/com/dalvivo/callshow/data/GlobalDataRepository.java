/*
 * Process-wide in-memory store shared by the screens: the ring list, the ring chosen to set, the
 * call-show value and the collected wallpapers. Nothing is persisted, so everything is lost when
 * the process ends.
 */
package com.dalvivo.callshow.data;

import com.dalvivo.callshow.bean.WallpaperBean;
import com.dalvivo.callshow.bean.XunfeiMusicBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum GlobalDataRepository {
    INSTANCE;

    /**
     * The setter replaces this list without copying it, so anyone holding the old list keeps the
     * old contents.
     */
    private List<XunfeiMusicBean> musicCollectionList = new ArrayList<>();
    /**
     * Keyed by wallpaper id in insertion order. Adding an id that is already present swaps in the
     * new bean but keeps its first position.
     */
    private final Map<String, WallpaperBean> collections = new LinkedHashMap<>();
    private String callShow;
    private XunfeiMusicBean ringToSet;

    public List<XunfeiMusicBean> getMusicCollectionList() {
        return musicCollectionList;
    }

    public void setMusicCollectionList(List<XunfeiMusicBean> musicCollectionList) {
        this.musicCollectionList = musicCollectionList;
    }

    // The first loaded ring, null while none has loaded.
    public XunfeiMusicBean play() {
        return musicCollectionList.isEmpty() ? null : musicCollectionList.get(0);
    }

    public XunfeiMusicBean getRingToSet() {
        return ringToSet;
    }

    public void setRingToSet(XunfeiMusicBean ringToSet) {
        this.ringToSet = ringToSet;
    }

    public String getCallShow() {
        return callShow;
    }

    public void setCallShow(String callShow) {
        this.callShow = callShow;
    }

    /**
     * Returns a new list in collection order, so changes to it don't reach the map and later
     * changes to the map don't reach it.
     */
    public List<WallpaperBean> getCollectionList() {
        return new ArrayList<>(collections.values());
    }

    public boolean isCollection(WallpaperBean wallpaperBean) {
        // A null bean gives false. Otherwise only the id counts, so any bean with id w2 is
        // collected once w2 has been added.
        return wallpaperBean != null && collections.containsKey(wallpaperBean.id);
    }

    public void addCollection(WallpaperBean wallpaperBean) {
        // Requires a non-null bean, since its id is read directly.
        collections.put(wallpaperBean.id, wallpaperBean);
    }

    public void removeCollection(WallpaperBean wallpaperBean) {
        collections.remove(wallpaperBean.id);
    }
}
