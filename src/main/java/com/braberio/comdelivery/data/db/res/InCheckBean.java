/*
 * Carries one record with a numeric id and ten text fields, among them mail number, courier,
 * mobile, store, pay, collect, flag and target branch id, as a DBFlow model with plain getters and
 * setters. Every String field starts as an empty string and id starts at 0, so a fresh bean holds
 * no nulls until a setter passes one in. No setter checks its value; whatever it receives is
 * stored as is.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class InCheckBean extends BaseModel {

  /**
   * Starts at 0 until setId is called; the text fields below start as empty strings.
   */
  private long id;
  private String mailno= "";
  private String expcom= "";
  private String pass= "";
  private String mobile= "";
  private String store= "";
  private String marked= "";
  private String pay= "";
  private String collect= "";
  private String flag= "";
  private String to_branch_id= "";

  public String getCollect() {
    return collect;
  }

  public String getExpcom() {
    return expcom;
  }

  public String getFlag() {
    return flag;
  }

  public long getId() {
    return id;
  }

  public String getMailno() {
    return mailno;
  }

  public String getMarked() {
    return marked;
  }

  public String getMobile() {
    return mobile;
  }

  public String getPass() {
    return pass;
  }

  public String getPay() {
    return pay;
  }

  public String getStore() {
    return store;
  }

  public String getTo_branch_id() {
    return to_branch_id;
  }

  public void setCollect(String collect) {
    this.collect = collect;
  }

  public void setExpcom(String expcom) {
    this.expcom = expcom;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setMailno(String mailno) {
    this.mailno = mailno;
  }

  public void setMarked(String marked) {
    this.marked = marked;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setPass(String pass) {
    this.pass = pass;
  }

  public void setPay(String pay) {
    this.pay = pay;
  }

  public void setStore(String store) {
    this.store = store;
  }

  public void setTo_branch_id(String to_branch_id) {
    this.to_branch_id = to_branch_id;
  }
}
