/*
 * Parcelable holder pairing a company code with a dispatch code so the pair can travel in an
 * Intent or Bundle. Both fields start as empty strings, so a bean built with the no-arg
 * constructor returns empty strings rather than null.
 */
package com.braberio.comdelivery.outlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DispatchCodeBean implements Parcelable {

  private String expcom_code = "";
  private String dispatch_code = "";

  public DispatchCodeBean() {
  }

  /**
   * Reads in the same order writeToParcel writes, expcom_code then dispatch_code; changing one
   * order without the other swaps the fields.
   */
  protected DispatchCodeBean(Parcel in) {
    expcom_code = in.readString();
    dispatch_code = in.readString();
  }

  public DispatchCodeBean(String expcom_code, String dispatch_code) {
    this.expcom_code = expcom_code;
    this.dispatch_code = dispatch_code;
  }

  public String getDispatch_code() {
    return dispatch_code;
  }

  public String getExpcom_code() {
    return expcom_code;
  }

  public void setDispatch_code(String dispatch_code) {
    this.dispatch_code = dispatch_code;
  }

  public void setExpcom_code(String expcom_code) {
    this.expcom_code = expcom_code;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.expcom_code);
    dest.writeString(this.dispatch_code);
  }

  /**
   * Android uses this CREATOR to rebuild beans from a Parcel and to allocate typed arrays of them.
   */
  public static final Parcelable.Creator<DispatchCodeBean> CREATOR =
      new Parcelable.Creator<DispatchCodeBean>() {

        @Override
        public DispatchCodeBean createFromParcel(Parcel source) {
          return new DispatchCodeBean(source);
        }

        @Override
        public DispatchCodeBean[] newArray(int size) {
          return new DispatchCodeBean[size];
        }
      };
}
