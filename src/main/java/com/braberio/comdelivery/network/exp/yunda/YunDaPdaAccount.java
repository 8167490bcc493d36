package com.braberio.comdelivery.network.exp.yunda;

public class YunDaPdaAccount {

    private String userCode;
    private String passWord;
    private String sn;

    public YunDaPdaAccount(String userCode, String passWord, String sn) {
        this.userCode = userCode;
        this.passWord = passWord;
        this.sn = sn;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getSn() {
        return sn;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public String toString() {
        return "YunDaPdaAccount{" +
                "userCode='" + userCode + '\'' +
                ", passWord='" + passWord + '\'' +
                ", sn='" + sn + '\'' +
                '}';
    }
}
