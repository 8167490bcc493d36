/*
 * Holds one pushed parcel message as a DBFlow model: goods id, message type, mail number, courier
 * code, money, creation time and read flag, kept as plain fields behind getters and setters.
 * String fields start as empty strings, so a bean built in code binds "" rather than NULL until a
 * setter changes it, and readStatus starts as N.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ExpressMsgBean extends BaseModel {

  /**
   * Primary key of express_msg_table, set by the caller because that table does not auto-increment
   * it; 0 until set.
   */
  private long goods_id;

  private String type= "";

  private String mailno= "";

  private String expcom_code= "";

  private String money= "";

  private String create_time= "";

  private String readStatus= "N";//未读，已读是Y

  public String getCreate_time() {
    return create_time;
  }

  public String getExpcom_code() {
    return expcom_code;
  }

  public long getGoods_id() {
    return goods_id;
  }

  public String getMailno() {
    return mailno;
  }

  public String getMoney() {
    return money;
  }

  public String getReadStatus() {
    return readStatus;
  }

  public String getType() {
    return type;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }

  public void setExpcom_code(String expcom_code) {
    this.expcom_code = expcom_code;
  }

  public void setGoods_id(long goods_id) {
    this.goods_id = goods_id;
  }

  public void setMailno(String mailno) {
    this.mailno = mailno;
  }

  public void setMoney(String money) {
    this.money = money;
  }

  public void setReadStatus(String readStatus) {
    this.readStatus = readStatus;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
    public String toString() {
        // Prints every field on one line and quotes the String values, so empty strings stay
        // visible in logs.
        return "ExpressMsgBean{" +
                "goods_id=" + goods_id +
                ", type='" + type + '\'' +
                ", mailno='" + mailno + '\'' +
                ", expcom_code='" + expcom_code + '\'' +
                ", money='" + money + '\'' +
                ", create_time='" + create_time + '\'' +
                ", readStatus='" + readStatus + '\'' +
                '}';
    }
}
