package com.braberio.comdelivery.network.exp.yunda;

/**
 * 生成设备号(xgmhUserAggregation.device.generatorDevice)解密后的返回
 */
public class YBXGeneratorDeviceBody extends YBXBaseBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String devsn;

        public String getDevsn() {
            return devsn;
        }
    }
}
