/*
 * Holds one record made of codes, a name, several text fields and a status, as a DBFlow BaseModel
 * that can also be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor copy the same nine fields in the same order, and CREATOR is what Android uses to
 * rebuild instances.
 */
package com.braberio.comdelivery.data.db.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ExpcomBean extends BaseModel implements Parcelable {
	/**
	 * Every String field except status starts as an empty string, so the getters return "" rather
	 * than null until a setter stores null. keyId starts at 0 and status at null.
	 */
	private long keyId;
	private String code = "";
	private String name = "";
	private String mailno_regx = "";
	private String mailno_arrpay_regx = "";
	private String mixed_in = "";
	private String status;
	private String sdcode = "";
	private String paper_arrpay_regx = "";


	public ExpcomBean(){}
	/**
	 * Sets only code and name; every other field keeps its default.
	 */
	public ExpcomBean(String code, String name) {
		this.code = code;
		this.name = name;
	}


	/**
	 * Must read in exactly the order writeToParcel writes: keyId as a long first, then the eight
	 * strings. Any mismatch would silently shift values into the wrong fields.
	 */
	protected ExpcomBean(Parcel in) {
		keyId = in.readLong();
		code = in.readString();
		name = in.readString();
		mailno_regx = in.readString();
		mailno_arrpay_regx = in.readString();
		mixed_in = in.readString();
		status = in.readString();
		sdcode = in.readString();
		paper_arrpay_regx = in.readString();
	}

	/**
	 * Android finds this static field by its name when it recreates beans from a Parcel.
	 */
	public static final Creator<ExpcomBean> CREATOR = new Creator<ExpcomBean>() {
		@Override
		public ExpcomBean createFromParcel(Parcel in) {
			return new ExpcomBean(in);
		}

		@Override
		public ExpcomBean[] newArray(int size) {
			return new ExpcomBean[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parceled data contains no file descriptors.
		return 0;
	}

	public String getCode() {
		return code;
	}

	public long getKeyId() {
		return keyId;
	}

	public String getMailno_arrpay_regx() {
		return mailno_arrpay_regx;
	}

	public String getMailno_regx() {
		return mailno_regx;
	}

	public String getMixed_in() {
		return mixed_in;
	}

	public String getName() {
		return name;
	}

	public String getPaper_arrpay_regx() {
		return paper_arrpay_regx;
	}

	public String getSdcode() {
		return sdcode;
	}

	public String getStatus() {
		return status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setKeyId(long keyId) {
		this.keyId = keyId;
	}

	public void setMailno_arrpay_regx(String mailno_arrpay_regx) {
		this.mailno_arrpay_regx = mailno_arrpay_regx;
	}

	public void setMailno_regx(String mailno_regx) {
		this.mailno_regx = mailno_regx;
	}

	public void setMixed_in(String mixed_in) {
		this.mixed_in = mixed_in;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPaper_arrpay_regx(String paper_arrpay_regx) {
		this.paper_arrpay_regx = paper_arrpay_regx;
	}

	public void setSdcode(String sdcode) {
		this.sdcode = sdcode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so a null status, or any field set to null, comes back as null
		// rather than as the empty-string default.
		dest.writeLong(keyId);
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(mailno_regx);
		dest.writeString(mailno_arrpay_regx);
		dest.writeString(mixed_in);
		dest.writeString(status);
		dest.writeString(sdcode);
		dest.writeString(paper_arrpay_regx);
	}
}
