/*
 * A mutable holder for the data returned after a login: status flags, an access token, tel,
 * userCode, userName, a picture URL and two loosely typed fields. Every field has a plain getter
 * and setter, and the class derives nothing, so it carries only what a caller or mapper puts into
 * it.
 */
package com.braberio.comdelivery.network.exp.best;

/**
 * 百世快运登录时返回的数据
 */
public class BestExpLoginResponseBean {

    /**
     * Boolean fields default to false and int fields to 0, so a missing value cannot be told apart
     * from an explicit false or 0.
     */
    private boolean ocrStatus;
    private int q9AccountBindStatus;
    /**
     * Unset reference fields stay null, so read accessToken only after the object has been filled.
     */
    private String accessToken;
    private String tel;
    private String userCode;
    private String userName;
    private String profilePicUrl;
    /**
     * Typed as Object, unlike profilePicUrl, so whatever is stored comes back without a type, and
     * the reader must check or cast it.
     */
    private Object wxHeadImgUrl;
    private Object wxNickName;
    private boolean wxBindStatus;

    public boolean isOcrStatus() {
        return ocrStatus;
    }

    public void setOcrStatus(boolean ocrStatus) {
        this.ocrStatus = ocrStatus;
    }

    public int getQ9AccountBindStatus() {
        return q9AccountBindStatus;
    }

    public void setQ9AccountBindStatus(int q9AccountBindStatus) {
        this.q9AccountBindStatus = q9AccountBindStatus;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public Object getWxHeadImgUrl() {
        return wxHeadImgUrl;
    }

    public void setWxHeadImgUrl(Object wxHeadImgUrl) {
        this.wxHeadImgUrl = wxHeadImgUrl;
    }

    public Object getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(Object wxNickName) {
        this.wxNickName = wxNickName;
    }

    public boolean isWxBindStatus() {
        return wxBindStatus;
    }

    public void setWxBindStatus(boolean wxBindStatus) {
        this.wxBindStatus = wxBindStatus;
    }
}
