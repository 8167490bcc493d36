package com.braberio.comdelivery.network.exp.yunda;

/**
 * 阿里云STS临时授权(ybxBaseTools.aliyunStsToken.getaliyunststoken)解密后的返回, 用来下载拦截件
 */
public class YBXYunTokenBody extends YBXBaseBody {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
