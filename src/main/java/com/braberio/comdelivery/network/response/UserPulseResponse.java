/*
 * Carries, on top of BaseResponse, the current pulse string, two separate time values, a list of
 * messages and a list of express items that have reminders. All of them have plain getters and
 * setters with no checks, and the lists are stored as the same objects that are passed in.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.ExpressMsgBean;
import com.braberio.comdelivery.data.db.res.MessageBean;

import java.util.List;

/**
 * 包括脉冲、消息以及有消息提醒的快递
 */
public class UserPulseResponse extends BaseResponse {
    /**
     * A primitive long, so it reads 0 when unset. It is kept apart from the datetime string, and
     * neither value is derived from the other.
     */
    private long c_time;
    private String datetime;
    private String pulse;//当前脉冲
    private List<MessageBean> messages;
    private List<ExpressMsgBean> goods;//有消息提醒的快递

    public long getC_time() {
        return c_time;
    }

    public String getDatetime() {
        return datetime;
    }

    public List<ExpressMsgBean> getGoods() {
        return goods;
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    public String getPulse() {
        return pulse;
    }

    public void setC_time(long c_time) {
        this.c_time = c_time;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setGoods(List<ExpressMsgBean> goods) {
        this.goods = goods;
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    @Override
    public String toString() {
        // Prints each list as its size, or as nothing when null. c_time and the BaseResponse text
        // are left out.
        return "UserPulseResponse{" +
                "datetime='" + datetime + '\'' +
                ", pulse='" + pulse + '\'' +
                ", messages=" + (messages == null ? "" : messages.size()) +
                ", goods=" + (goods == null ? "" : goods.size()) +
                '}';
    }
}
