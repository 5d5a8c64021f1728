package com.quavorix.entity;

/**
 * The signed-in user, as returned by login, wechatLogin and wechatRegister. MyApplication keeps it
 * and persists it (fastjson) between starts.
 */
public class User {

    private String id;
    private String token;
    private String nickname;
    private String headPicUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }
}
