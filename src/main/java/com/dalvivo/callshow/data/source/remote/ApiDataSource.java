/*
 * Fetches JSON list envelopes from the API over HttpURLConnection. Each endpoint is a Flowable
 * that does nothing until it is subscribed. The body is parsed with fastjson into a
 * BaseListResponse of the requested item type. Connection and parsing failures reach subscribers
 * through onError.
 */
package com.dalvivo.callshow.data.source.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dalvivo.callshow.bean.BaseListResponse;
import com.dalvivo.callshow.bean.WallpaperBean;
import com.dalvivo.callshow.bean.XunfeiMusicBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Flowable;

public enum ApiDataSource {
    INSTANCE;

    // The API's base address: -Dcallshow.api sets it; by default the stand-in on this machine.
    public static String baseUrl = System.getProperty("callshow.api", "http://127.0.0.1:8765/");

    public Flowable<BaseListResponse<WallpaperBean>> getWallpaperList() {
        return get("wallpaper/list", WallpaperBean.class);
    }

    public Flowable<BaseListResponse<String>> getCategoryList() {
        return get("category/list", String.class);
    }

    public Flowable<BaseListResponse<XunfeiMusicBean>> getMusicList() {
        return get("music/list", XunfeiMusicBean.class);
    }

    private <T> Flowable<BaseListResponse<T>> get(String path, Class<T> type) {
        return Flowable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // A status of 400 or above reads the error stream, so an error body is still parsed
            // and its code reaches ApiSubscriber. A body that is not JSON makes parsing throw,
            // which goes to onError.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                // The class passed to TypeReference fills in T, so items are parsed as that type,
                // for example WallpaperBean, rather than as generic JSON objects.
                return JSON.parseObject(in, new TypeReference<BaseListResponse<T>>(type) {}.getType());
            }
        });
    }
}
