/*
 * Mutable holder for a user's token, name and avatar, each with a getter and a setter. No field is
 * checked, and any of them may be null.
 */
package com.dalvivo.callshow.bean;

public class UserBean {
    private String token;
    private String name;
    private String avatar;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
