/*
 * Envelope parsed from the API's JSON: a code, a message and a list of items. Code 200 means
 * success.
 */
package com.dalvivo.callshow.bean;

import java.util.List;

public class BaseListResponse<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
