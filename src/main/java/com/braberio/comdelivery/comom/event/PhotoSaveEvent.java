package com.braberio.comdelivery.comom.event;

/**
 * Asks the service to write a captured frame to disk. saveDir holds the full path of the file to
 * write; the other three strings name the record the picture belongs to.
 */
public class PhotoSaveEvent {

    private byte[] picture;

    private String saveDir;

    private String fileName;

    private String picType;

    private String extra;

    public PhotoSaveEvent(byte[] picture, String saveDir, String fileName, String picType, String extra) {
        this.picture = picture;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.picType = picType;
        this.extra = extra;
    }

    public byte[] getPicture() {
        return picture;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPicType() {
        return picType;
    }

    public String getExtra() {
        return extra;
    }
}
