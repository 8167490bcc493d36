/*
 * Records one scan of an intercepted parcel as a DBFlow model: a numeric keyId, mail number, goods
 * id, courier code, intercept status, scan time, operator name, scan type and upload status, each
 * read and written through plain getters and setters. Unlike the other beans here, the String
 * fields get no initial value, so they stay null until set, and interceptStatus starts at 0.
 * toString prints every field on one line for logging.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class InterceptorBackServiceBean extends BaseModel {

  /**
   * Starts at 0 until setKeyId is called.
   */
  private  long keyId;

  private  String mailno;

  /**
   * Held as a String, while ExpressMsgBean keeps goods_id as a long, so comparing the two needs
   * one side converted first.
   */
  private String goods_id;
    /**
   * 快递公司的编码
   */
  private  String expCom;

    /**
     * 拦截件状态
     */
    private int interceptStatus;

    /**
     * 扫描时间
     */
    private String scan_time;

    /**
     * 操作人员姓名
     */
    private String scan_user;

    /**
     * 扫描操作类型
     */
    private String scanType;

    /**
     * 上传状态
     */
    private String upload_status;

  public String getExpCom() {
    return expCom;
  }

  public String getGoods_id() {
    return goods_id;
  }

  public int getInterceptStatus() {
    return interceptStatus;
  }

  public long getKeyId() {
    return keyId;
  }

  public  String getMailno() {
    return mailno;
  }

  public String getScanType() {
    return scanType;
  }

  public String getScan_time() {
    return scan_time;
  }

  public String getScan_user() {
    return scan_user;
  }

  public String getUpload_status() {
    return upload_status;
  }

  public void setExpCom(String expCom) {
    this.expCom = expCom;
  }

  public void setGoods_id(String goods_id) {
    this.goods_id = goods_id;
  }

  public void setInterceptStatus(int interceptStatus) {
    this.interceptStatus = interceptStatus;
  }

  public void setKeyId(long keyId) {
    this.keyId = keyId;
  }

  public void setMailno(String mailno) {
    this.mailno = mailno;
  }

  public void setScanType(String scanType) {
    this.scanType = scanType;
  }

  public void setScan_time(String scan_time) {
    this.scan_time = scan_time;
  }

  public void setScan_user(String scan_user) {
    this.scan_user = scan_user;
  }

  public void setUpload_status(String upload_status) {
    this.upload_status = upload_status;
  }

  @Override
    public String toString() {
        // Fields never set print as null, since none of the String fields has a default value.
        return "InterceptorBackServiceBean{" +
                "keyId=" + keyId +
                ", mailno='" + mailno + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", expCom='" + expCom + '\'' +
                ", interceptStatus=" + interceptStatus +
                ", scanType='" + scanType + '\'' +
                ", scan_time='" + scan_time + '\'' +
                ", scan_user='" + scan_user + '\'' +
                ", upload_status='" + upload_status + '\'' +
                '}';
    }
}
