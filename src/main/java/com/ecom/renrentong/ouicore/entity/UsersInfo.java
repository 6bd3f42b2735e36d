/*
 * A plain bean with getters and setters for a user's id, login name, nickname, photo and gender
 * code. Gson or callers fill it, and every field may be null.
 */
package com.ecom.renrentong.ouicore.entity;

/**
 * A user of the education platform, as the server and the stored appUserInfo describe it.
 */
public class UsersInfo {
    private String id;
    private String loginName;
    private String nickName;
    private String userPhoto;
    /**
     * The gender is kept as a string code rather than an enum, so any value the server sends is
     * stored unchanged.
     */
    private String genderCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }
}
