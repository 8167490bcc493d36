/*
 * Carries one abnormal-parcel reason and the user's input between screens as a Parcelable. The
 * constructor fills only the reason fields, and the photo limits, text, barcode, company code and
 * photo paths come later through setters, so any of them can still be null when the object is
 * written. The parcel constructor and writeToParcel must list all twelve fields in the same order,
 * because a Parcel carries no field names.
 */
package com.braberio.comdelivery.home.question;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One chosen abnormal-parcel reason on its way to the scan record: the reason (id, name,
 * description, whether photos are required, its top-level reason), the photo rules, and what the
 * user added: the filled-in text, the photos, and the barcode and company it is for.
 */
public class AbnormalModel implements Parcelable {

    private String id;
    private String catename;
    private String descs;
    /**
     * Kept as the raw string; only needsPhoto reads it, and any value but exactly "1", null
     * included, means no photos.
     */
    private String isPictures;
    private String parentId;
    /**
     * The photo limits stay strings and are not parsed here, so readers must handle null or
     * non-numeric values.
     */
    private String pictureMinAmount;
    private String pictureMaxAmount;
    private String pictureStandard;
    private String content;
    private String barcode;
    private String expComCode;
    private List<String> photoPaths;

    public AbnormalModel(String id, String catename, String descs, String isPictures, String parentId) {
        this.id = id;
        this.catename = catename;
        this.descs = descs;
        this.isPictures = isPictures;
        this.parentId = parentId;
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected AbnormalModel(Parcel in) {
        id = in.readString();
        catename = in.readString();
        descs = in.readString();
        isPictures = in.readString();
        parentId = in.readString();
        pictureMinAmount = in.readString();
        pictureMaxAmount = in.readString();
        pictureStandard = in.readString();
        content = in.readString();
        barcode = in.readString();
        expComCode = in.readString();
        // createStringArrayList returns null when a null list was written, so photoPaths stays
        // null across the round trip instead of becoming empty.
        photoPaths = in.createStringArrayList();
    }

    /**
     * "1" in is_pictures means the reason needs photos.
     */
    public boolean needsPhoto() {
        // Example: "1" gives true; "0", "true" or null give false.
        return "1".equals(isPictures);
    }

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public String getDescs() {
        return descs;
    }

    public String getPictureMinAmount() {
        return pictureMinAmount;
    }

    public void setPictureMinAmount(String pictureMinAmount) {
        this.pictureMinAmount = pictureMinAmount;
    }

    public String getPictureMaxAmount() {
        return pictureMaxAmount;
    }

    public void setPictureMaxAmount(String pictureMaxAmount) {
        this.pictureMaxAmount = pictureMaxAmount;
    }

    public String getPictureStandard() {
        return pictureStandard;
    }

    public void setPictureStandard(String pictureStandard) {
        this.pictureStandard = pictureStandard;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setExpComCode(String expComCode) {
        this.expComCode = expComCode;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object.
     */
    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    /**
     * Keeps the caller's list by reference.
     */
    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(catename);
        dest.writeString(descs);
        dest.writeString(isPictures);
        dest.writeString(parentId);
        dest.writeString(pictureMinAmount);
        dest.writeString(pictureMaxAmount);
        dest.writeString(pictureStandard);
        dest.writeString(content);
        dest.writeString(barcode);
        dest.writeString(expComCode);
        // null is written as null so the reading side restores null; otherwise the paths are
        // written in list order.
        dest.writeStringList(photoPaths == null ? null : new ArrayList<>(photoPaths));
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written to the parcel.
        return 0;
    }

    public static final Creator<AbnormalModel> CREATOR = new Creator<AbnormalModel>() {
        @Override
        public AbnormalModel createFromParcel(Parcel in) {
            return new AbnormalModel(in);
        }

        @Override
        public AbnormalModel[] newArray(int size) {
            return new AbnormalModel[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the photo limits and photo standard, so two objects that print alike can
        // still differ in those fields.
        return "AbnormalModel{id='" + id + "', catename='" + catename + "', descs='" + descs + "', isPictures='" + isPictures
                + "', parentId='" + parentId + "', barcode='" + barcode + "', expComCode='" + expComCode
                + "', content='" + content + "', photoPaths=" + photoPaths + "}";
    }
}
