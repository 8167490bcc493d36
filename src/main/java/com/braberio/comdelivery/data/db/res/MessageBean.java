/*
 * Holds one message as a DBFlow model, with keyId as the local auto-increment key that
 * MessageBean_Table reads and writes, and the other fields kept as text.
 */
package com.braberio.comdelivery.data.db.res;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class MessageBean extends BaseModel {
    private long keyId;
    /**
     * Gson reads and writes this field under the JSON key id, while the table keeps it in the
     * msgId column.
     */
    @SerializedName("id")
    private String msgId;
    private String type;
    private String content;
    private String time;

    public static void createIndex() {
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
