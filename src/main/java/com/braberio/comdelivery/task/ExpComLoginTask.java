/*
 * Logs in again to each courier account binding stored by UserBindingDao and reports the accounts
 * that failed. onPreExecute shows a loading dialog when an activity was supplied. doInBackground
 * routes each binding by courier code and account type to one private login helper, and each
 * helper labels its ExpComResult with a display name. onPostExecute closes the dialog and joins
 * the failure messages. It then schedules the intercept download alarm and hands the message to
 * the callback, or posts it on EventBus when there is no callback.
 */
package com.braberio.comdelivery.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.braberio.comdelivery.comom.event.ExpComLoginEvent;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.exp.best.BestExpUserUseService;
import com.braberio.comdelivery.network.exp.yto.xz.YtoXzUserRepository;
import com.braberio.comdelivery.network.exp.yunda.YBXInterceptorRepository;
import com.braberio.comdelivery.network.exp.yunda.YBXUserRepository;
import com.braberio.comdelivery.network.exp.zto.ZtoPDAUserRepository;
import com.braberio.comdelivery.network.exp.zto.ZztUserRepository;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExpComLoginTask extends AsyncTask<Void, String, List<ExpComResult>> {

    private BestExpUserUseService bestExpUserUseService = new BestExpUserUseService();
    /**
     * Stays null when the no-argument constructor is used; that null both suppresses the loading
     * dialog and disables the YTOXZ re-login branch in doInBackground.
     */
    private WeakReference<Activity> activityRef = null;

    private LoginCallback callback;

    public interface LoginCallback {
        void onLoginFinished(String msg, List<ExpComResult> results);
    }

    public ExpComLoginTask(Activity activity, LoginCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    public ExpComLoginTask() {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.info("ExpComLoginTask onPreExecute");
        // activityRef.get() can return null once the activity has been collected; the null check
        // here only covers the case where no activity was ever given.
        if (activityRef != null) {
            LoadingDialog.show(activityRef.get(), "正在登陆绑定工号");
        }
    }

    /**
     * Uses the shared bestExpUserUseService instance; when the result says re-verification is
     * needed, its message is replaced so that onPostExecute reports a verification prompt.
     */
    private ExpComResult loginBestEx(UserBindingModel model) {
        //百世账号
        ExpComResult expComResult = bestExpUserUseService.bestExpAccountInfo(model, false);
        if (expComResult.isNeedVerify()) {
            expComResult.setMessage("需要重新验证业务账号密码");
        }
        expComResult.setExpComName("百世账号");
        return expComResult;
    }

    /**
     * The interceptor download runs synchronously on this background thread, and only after a
     * successful login, so a failed login skips it.
     */
    private ExpComResult loginYbx(UserBindingModel model) {
        //韵镖侠账号
        Logger.info("韵镖侠登陆");
        YBXUserRepository repository = new YBXUserRepository();
        ExpComResult expComResult = repository.login(model, false);
        if (expComResult.isSuccess()) {
            new YBXInterceptorRepository().downloadInterceptor();
        }
        expComResult.setExpComName("韵镖侠");
        return expComResult;
    }

    /**
     * The YTOXZ re-login is reached only when an activity reference exists; if verification is
     * needed, the message tells the user to rebind the account.
     */
    private ExpComResult reLoginYtoXz(UserBindingModel model) {
        //重新登陆圆通账号
        ExpComResult expComResult = new YtoXzUserRepository().reLogin(model);
        if (expComResult.isNeedVerify()) {
            expComResult.setMessage("请到绑定界面重新绑定验证");
        }
        expComResult.setExpComName("圆通账号");
        return expComResult;
    }

    /**
     * Unlike the Best and YBX logins, which pass false, this login passes true as its second
     * argument.
     */
    private ExpComResult loginZtoPda(UserBindingModel model) {
        //中通PDA账号
        Logger.info("中通PDA登陆");
        ExpComResult expComResult = new ZtoPDAUserRepository().login(model, true);
        expComResult.setExpComName("中通PDA");
        return expComResult;
    }

    private ExpComResult loginZzt(UserBindingModel model) {
        //掌中通账号
        Logger.info("掌中通登陆");
        ExpComResult expComResult = new ZztUserRepository().login(model, true);
        expComResult.setExpComName("掌中通");
        return expComResult;
    }

    @Override
    protected List<ExpComResult> doInBackground(Void... voids) {
        Logger.error("ExpComLoginTask");
        // A null query result returns an empty list, so onPostExecute still iterates, schedules
        // the alarm and calls the callback with an empty message.
        List<UserBindingModel> list = UserBindingDao.getInstance().queryAll();
        if (list == null) {
            return new ArrayList<>();
        }
        List<ExpComResult> results = new ArrayList<>();
        for (UserBindingModel userBinding : list) {
            ExpComResult expComResult = null;
            String expcomCode = userBinding.getExpcom_code();
            String accountType = userBinding.getAccount_type();
            // A binding with no courier code is skipped entirely, even if its account type is ZZT
            // or ZTOPDA.
            if (expcomCode == null)
                continue;
            // The branches are tested in order and the first match wins. "bestex" matches whatever
            // the account type is. ZZT and ZTOPDA match on account type alone, so any non-null
            // code reaches them. A binding that matches no branch adds nothing to results.
            if ("bestex".equals(expcomCode)) {
                expComResult = loginBestEx(userBinding);
            } else if ("yto".equals(expcomCode) && "YTOXZ".equals(accountType) && activityRef != null) {
                //圆通账号重新登陆
                expComResult = reLoginYtoXz(userBinding);
            } else if ("yunda".equals(expcomCode) && "YBX".equals(accountType)) {
                //韵镖侠登陆
                expComResult = loginYbx(userBinding);
            } else if ("ZZT".equals(accountType)) {
                //掌中通登陆
                expComResult = loginZzt(userBinding);
            } else if ("ZTOPDA".equals(accountType)) {
                //中通PDA登陆
                expComResult = loginZtoPda(userBinding);
            }
            //添加结果
            if (expComResult != null)
                results.add(expComResult);
        }
        return results;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // The alarm sound and toast fire only for progress strings that contain the "user not
        // bound" text; all other progress strings are ignored.
        if (values.length > 0) {
            if (values[0].contains("用户未绑定")) {
                //播放报警声
                SoundManager.getInstance().playScanAbnormal();
                ToastUtils.show(values[0]);
            }
        }
    }

    @Override
    protected void onPostExecute(List<ExpComResult> results) {
        Logger.info("ExpComLoginTask onPostExecute");
        if (activityRef != null) {
            LoadingDialog.dismissOnMainThread();
        }
        // Only failed results contribute, one line each in the form "name:message\n"; for example,
        // a failed 韵镖侠 login with message "X" adds "韵镖侠:X\n". If every login succeeds, msg is
        // empty.
        StringBuilder msgSb = new StringBuilder();
        for (ExpComResult r : results) {
            if (!r.isSuccess()) {
                msgSb.append(r.getExpComName()).append(":").append(r.getMessage()).append("\n");
            }
        }
        String msg = msgSb.toString();
        Logger.info("开始下载拦截件");
        // The intercept download alarm is scheduled on every completion, whether or not any login
        // succeeded.
        AlarmScheduler.getInstance().scheduleByConfig("com.braberio.comdelivery.download_exp_com_intercept");
        // The callback is called even when msg is empty, while the EventBus event is posted only
        // when msg is non-blank.
        if (callback != null) {
            callback.onLoginFinished(msg, results);
        } else {
            if (StringUtils.isNotBlank(msg)) {
                EventBus.getDefault().post(new ExpComLoginEvent(msg));
            }
        }
    }

}
