package com.braberio.comdelivery.network.exp.zto.model;

import com.braberio.comdelivery.helper.LocationTracker;

/**
 * Field defaults of "" are replaced by the constructor, so null arguments leave null fields.
 */
public class ZztLoginInfo {

    private String did = "";
    private String tyId = "";
    private String openid = "";
    private String access_token = "";
    private String refresh_token = "";
    private String latitude = "";
    private String longitude = "";

    public ZztLoginInfo(String did, String tyId, String openid, String access_token, String refresh_token) {
        this.did = did;
        this.tyId = tyId;
        this.openid = openid;
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        // Location is read once, at construction, from LocationTracker. Later movement is not
        // reflected unless the setters are called. Concatenating with "" turns whatever the
        // tracker returns into its string form.
        this.latitude = LocationTracker.getInstance().getLatitude() + "";
        this.longitude = LocationTracker.getInstance().getLongitude() + "";
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getDid() {
        return did;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getTyId() {
        return tyId;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setTyId(String tyId) {
        this.tyId = tyId;
    }
}
