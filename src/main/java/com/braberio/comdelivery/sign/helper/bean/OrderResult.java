/*
 * Carries two boolean flags between Android components as a Parcelable. Each flag is written as
 * one byte, 1 or 0, and read back in the same order, so flagOne must stay first in both the writer
 * and the reader.
 */
package com.braberio.comdelivery.sign.helper.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderResult implements Parcelable {

    private boolean flagOne;
    private boolean flagTwo;

    public OrderResult() {

    }


    protected OrderResult(Parcel in) {
        // Any nonzero byte reads as true.
        flagOne = in.readByte() != 0;
        flagTwo = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (flagOne ? 1 : 0));
        dest.writeByte((byte) (flagTwo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderResult> CREATOR = new Creator<OrderResult>() {
        @Override
        public OrderResult createFromParcel(Parcel in) {
            return new OrderResult(in);
        }

        @Override
        public OrderResult[] newArray(int size) {
            return new OrderResult[size];
        }
    };
}
