package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.event.ExpressMessageEvent;
import com.braberio.comdelivery.data.db.res.ExpressMsgBean;
import com.braberio.comdelivery.data.db.res.MessageBean;
import com.braberio.comdelivery.network.response.UserPulseResponse;
import com.braberio.comdelivery.dao.MessageDao;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Fetches express messages and notices in windows of at most one day, starting from a saved
 * cursor, then announces the unread count.
 */
public class UserPulseDownloader extends BaseDownloader {

    /**
     * Times are in seconds. The server's c_time is returned and becomes the start of the next
     * window.
     */
    private long fetchUserPulse(long cTime, long eTime) throws Exception {
        Response<UserPulseResponse> resp = ApiClient.userGoods(cTime, eTime).execute();
        UserPulseResponse upr = ResponseChecker.checkCallResponse(resp);
        saveUserPulse(upr);

        return upr.getC_time();

    }

    // daysAgo 天前的时间(时、分、秒置零),单位毫秒
    private long daysAgoMillis(int daysAgo) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, -daysAgo);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Messages older than a week are deleted before counting, so the count covers only retained
     * ones. An event is posted only when the count is above zero.
     */
    private void notifyUnreadMessages() {
        ExpressMsgDao.getInstance().deleteOlderThanWeek();
        long count = ExpressMsgDao.getInstance().countUnread();
        if (count > 0) {
            String content = "您有" + count + "条未读快件下发消息!";

            EventBus.getDefault().post(new ExpressMessageEvent(content));

        }
    }

    /**
     * The time is in seconds. Integer division means 23h59m ago gives 0 (false) and 25h ago gives
     * 1 (true). A future timestamp gives a negative value, which is false.
     */
    private boolean isOlderThanOneDay(long time) {
        Calendar cal12 = Calendar.getInstance();
        cal12.setTime(new Date());

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time * 1000);//服务器的时间戳以秒来的


        long between = (cal12.getTimeInMillis() - cal2.getTimeInMillis());//得到两者的毫秒数

        long day = between / (24 * 3600 * 1000);//得到间隔天数

        return day > 0;

    }

    private void saveUserPulse(UserPulseResponse upr) throws Exception {
        List<MessageBean> msgs = upr.getMessages();
        saveMessages(msgs);
        List<ExpressMsgBean> list = upr.getGoods();
        saveExpressMsgs(list);

    }

    /**
     * The flush check fires at size 1, so each express message is saved in its own saveAll call.
     */
    private void saveExpressMsgs(List<ExpressMsgBean> list) {
        if (list != null && list.size() > 0) {
            List<ExpressMsgBean> list2 = new ArrayList<>();

            for (int i = 0; i < list.size(); ++i) {
                ExpressMsgBean eb = list.get(i);
                list2.add(eb);

                if (list2.size() >= 1) {

                    ExpressMsgDao.getInstance().saveAll(list2);
                    list2.clear();
                }
            }

            if (list2.size() > 0) {

                ExpressMsgDao.getInstance().saveAll(list2);
                list2.clear();
            }
        }
    }

    private void saveMessages(List<MessageBean> msgs) {
        if (msgs != null && msgs.size() > 0) {
            for (MessageBean msg : msgs) {
                // Every message is stamped with the local save time, replacing any time sent by
                // the server.
                msg.setTime(DateUtils.formatDateTime(new Date()));

            }
            MessageDao.getInstance().saveAll(msgs);

        }
    }

    @Override
    public DownloadResult execute2() {
        try {
            // Having no network is thrown as an exception, so it goes through the generic failure
            // path below.
            if (!NetworkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                throw new NetworkException("网络不可用!");
            }

            // The cursor is in seconds, and 0 means nothing was ever fetched.
            long beginTime = AppSettings.getInstance().getUserGoodTime2();
            boolean isFirst = (beginTime == 0);
            // On the first run, local express messages are cleared and the window starts seven
            // days back.
            if (isFirst) {
                ExpressMsgDao.getInstance().deleteAll();
                beginTime = daysAgoMillis(7) / 1000;
            }

            //每次请求的时间区间不大于一天
            while (true) {//逐天获取,直到开始时间距今不足一天

                Logger.info("开始时间:" + DateUtils.formatTimestamp(beginTime * 1000));
                // A start more than a day old gets an end one day later. For example, a start
                // three days ago gives start + 86400. A start less than a day old is sent with an
                // end of 0.
                long endTime = (isOlderThanOneDay(beginTime) ? (beginTime + 24 * 3600) : 0);

                Logger.info("结束时间:" + (endTime == 0 ? 0 : DateUtils.formatTimestamp(endTime * 1000)));
                long cTime = fetchUserPulse(beginTime, endTime);
                // The cursor is saved after every window, so a later failure resumes from the last
                // completed one.
                AppSettings.getInstance().setUserGoodTime2(cTime);

                if (isOlderThanOneDay(beginTime)) {
                    beginTime = cTime;
                } else {
                    break;
                }
            }

            DownloadResult ps = new DownloadResult(true, "");
            return ps;
        } catch (Exception e) {
            // Every failure reports the same generic text, and the cursor keeps the last saved
            // window.
            e.printStackTrace();
            DownloadResult result = new DownloadResult(false, "下载失败");
            return result;
        } finally {
            // This runs in finally, so the unread notice is posted even after a failure or with no
            // network.
            notifyUnreadMessages();
        }
    }
}
