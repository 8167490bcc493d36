/*
 * Names the day a batch of parcels entered the system, counted back from today, and turns each
 * constant into a formatted date string through DateUtils, while getName supplies the short day
 * label.
 */
package com.braberio.comdelivery.sign.helper;

import com.braberio.library.util.DateUtils;

import java.io.Serializable;

/**
 * 这批快件进入系统的日期，默认是当天
 */
public enum DateEnum implements Serializable {
    today("今天"), yesterday("昨天"), beforeYesterday("前天");
    private String name;

    DateEnum(String name) {
        this.name = name;
    }

    /**
     * 获取这批快件进入系统的日期
     *
     * @return 格式化的日期
     */
    public String getDateString() {
        // Any constant other than yesterday and beforeYesterday, which can only be today, falls
        // through to the current date.
        if (this == yesterday) {
            return DateUtils.getYesterdayDate();
        } else {
            if (this == beforeYesterday) {
                return DateUtils.getDateTwoDaysAgo();
            } else {
                return DateUtils.getCurrentDate();
            }
        }
    }

    public String getName() {
        return name;
    }
}
