/*
 * Gathers a device description into a Parcelable value object that can be passed between Android
 * components. The no-argument constructor fills four fields at once from DeviceInfo, using the
 * application instance where a call needs it. Edition, equipment, deviceSn, mac and manufacturer
 * stay null until their setters are called. The Parcel constructor and writeToParcel move all nine
 * fields as strings in one fixed order, and CREATOR relies on that order to rebuild a copy.
 */
package com.braberio.comdelivery.network.exp.zto.request;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.DeviceInfo;

/**
 * @brief 上传设备信息请求
 */

@Keep
public class AndroidDeviceInfo implements Parcelable {
    private String storageMemory;// 存储内存
    private String screen;// 屏幕大小
    private String edition;// 版本号
    private String runningMemory;// 运行内存
    private String equipment;// 设备名称
    private String deviceSn;// 设备的sn码
    private String processor;//处理器名称
    private String mac;// mac地址
    private String manufacturer;// 硬件厂商

    /**
     * Must run after BaseApplication has an instance, since three of the four DeviceInfo calls are
     * passed it. storageMemory is filled from getTotalMemory and runningMemory from
     * getAvailableMemory, each stored as the string DeviceInfo returns.
     */
    public AndroidDeviceInfo(){
        setStorageMemory(DeviceInfo.getTotalMemory(BaseApplication.getInstance()));
        Point size = DeviceInfo.getScreenSize(BaseApplication.getInstance());
        // Joins width and height with an x, so a Point of 720 by 1280 is stored as "720x1280".
        setScreen(size.x + "x" + size.y);
        setRunningMemory(DeviceInfo.getAvailableMemory(BaseApplication.getInstance()));
        setProcessor(DeviceInfo.getCpuAbi());
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them. Moving one read or
     * write without the matching one shifts every later value into the wrong field.
     */
    protected AndroidDeviceInfo(Parcel in) {
        storageMemory = in.readString();
        screen = in.readString();
        edition = in.readString();
        runningMemory = in.readString();
        equipment = in.readString();
        deviceSn = in.readString();
        processor = in.readString();
        mac = in.readString();
        manufacturer = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors, since only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storageMemory);
        dest.writeString(screen);
        dest.writeString(edition);
        dest.writeString(runningMemory);
        dest.writeString(equipment);
        dest.writeString(deviceSn);
        dest.writeString(processor);
        dest.writeString(mac);
        dest.writeString(manufacturer);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild objects from a Parcel.
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<AndroidDeviceInfo> CREATOR = new Creator<AndroidDeviceInfo>() {
        @Override
        public AndroidDeviceInfo createFromParcel(Parcel in) {
            return new AndroidDeviceInfo(in);
        }

        @Override
        public AndroidDeviceInfo[] newArray(int size) {
            return new AndroidDeviceInfo[size];
        }
    };

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getEdition() {
        return edition;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getProcessor() {
        return processor;
    }

    public String getRunningMemory() {
        return runningMemory;
    }

    public String getScreen() {
        return screen;
    }

    public String getStorageMemory() {
        return storageMemory;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setProcessor(String processor) {
        this.processor = processor;
    }

    public void setRunningMemory(String runningMemory) {
        this.runningMemory = runningMemory;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setStorageMemory(String storageMemory) {
        this.storageMemory = storageMemory;
    }

    @Override
    public String toString() {
        // Prints all nine fields and shows unset ones as null. The output is labelled
        // PDAUploadDeviceRequest rather than with this class's name.
        return "PDAUploadDeviceRequest{" +
                "storageMemory='" + storageMemory + '\'' +
                ", screen='" + screen + '\'' +
                ", edition='" + edition + '\'' +
                ", runningMemory='" + runningMemory + '\'' +
                ", equipment='" + equipment + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", processor='" + processor + '\'' +
                ", mac='" + mac + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                '}';
    }
}
