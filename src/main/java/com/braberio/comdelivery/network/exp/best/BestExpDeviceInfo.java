/*
 * Device details captured when the object is built: the code that is passed in, the model and OS
 * version from DeviceInfo, and the app version name from AppSettings. Each new instance picks up
 * the current settings.
 */
package com.braberio.comdelivery.network.exp.best;

import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.DeviceInfo;

/**
 * 百世接口的设备信息(safedeviceinfo / xDeviceInfo): 设备码和本机型号、系统、百世版本
 */
public class BestExpDeviceInfo {
    private String deviceid;
    private String devicemodel;
    private String osversion;
    private String appversion;

    public BestExpDeviceInfo(String deviceCode) {
        this.deviceid = deviceCode;
        this.devicemodel = DeviceInfo.getModel();
        this.osversion = DeviceInfo.getOsVersion();
        // This uses the version name, while the X-AppVersion header in BestExpUserUseService uses
        // getBestexCurrentVision.
        this.appversion = AppSettings.getInstance().getBestexCurrentVisionName();
    }
}
