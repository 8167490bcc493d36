package com.braberio.comdelivery.home.todispatchsend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The four codes of an arrive-and-dispatch session: the YTO car sign and JT task code of the
 * arrival, then those of the send. The input screen hands them to the scan screen (and back) as a
 * Parcelable; the constructor takes them in that order.
 */
public class ToPiecesDispatchSendItemEntity implements Parcelable {
    private final String arriveCarSignCode;
    private final String arriveTaskCode;
    private final String sendCarSignCode;
    private final String sendTaskCode;

    public ToPiecesDispatchSendItemEntity(String arriveCarSignCode, String arriveTaskCode,
                                          String sendCarSignCode, String sendTaskCode) {
        this.arriveCarSignCode = arriveCarSignCode;
        this.arriveTaskCode = arriveTaskCode;
        this.sendCarSignCode = sendCarSignCode;
        this.sendTaskCode = sendTaskCode;
    }

    protected ToPiecesDispatchSendItemEntity(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getArriveCarSignCode() {
        return arriveCarSignCode;
    }

    public String getArriveTaskCode() {
        return arriveTaskCode;
    }

    public String getSendCarSignCode() {
        return sendCarSignCode;
    }

    public String getSendTaskCode() {
        return sendTaskCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(arriveCarSignCode);
        dest.writeString(arriveTaskCode);
        dest.writeString(sendCarSignCode);
        dest.writeString(sendTaskCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ToPiecesDispatchSendItemEntity> CREATOR = new Creator<ToPiecesDispatchSendItemEntity>() {
        @Override
        public ToPiecesDispatchSendItemEntity createFromParcel(Parcel in) {
            return new ToPiecesDispatchSendItemEntity(in);
        }

        @Override
        public ToPiecesDispatchSendItemEntity[] newArray(int size) {
            return new ToPiecesDispatchSendItemEntity[size];
        }
    };
}
