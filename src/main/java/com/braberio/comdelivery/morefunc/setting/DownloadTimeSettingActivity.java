/*
 * Shows and saves the interval for the download-goods alarm, and lists every DownloadEnum kind
 * with its local row count and a button that runs that download again. onCreate fills the interval
 * field from uploadConfig, hands the shared items list to DownloadSettingAdapter and then calls
 * loadItems. loadItems counts rows through countRows inside an Observable and swaps the result
 * into items. download runs one kind's download inside an Observable and calls loadItems again
 * when a result arrives, so the counts follow what was just stored. onSaveClick checks the field,
 * stores it and reschedules the alarm before closing the screen.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.dao.AbnormalDao;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.MosesSalesManDao;
import com.braberio.comdelivery.dao.SignerTemplateDbManager;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 下载设置: how often the intercept notices are fetched (minutes, the download-goods alarm), and one row
 * per download kind with the rows its local table holds and a button that downloads it again.
 */
public class DownloadTimeSettingActivity extends BaseActivity {

    private StdEditText etDownloadTime;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place; assigning
     * a new list here would leave the adapter drawing the old rows.
     */
    private final List<DownloadItem> items = new ArrayList<>();
    private DownloadSettingAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_time_setting);
        initTitle(getString(R.string.download_setting));

        etDownloadTime = (StdEditText) findViewById(R.id.et_download_time);
        etDownloadTime.setText(uploadConfig.getDownloadGoodsTime2() + "");

        adapter = new DownloadSettingAdapter(items, new DownloadSettingAdapter.OnDownloadClickListener() {
            @Override
            public void onDownloadClick(int position) {
                // position indexes items, the list the adapter draws from, so the clicked row maps
                // straight to its DownloadEnum.
                download(items.get(position).getDownload());
            }
        });
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        // Until this first load completes, items is empty and the list shows no rows.
        loadItems();
    }

    /**
     * 1 to 999 minutes; the alarm is set again with the new interval.
     */
    public void onSaveClick(View view) {
        String timeStr = etDownloadTime.getContent();
        // The pattern allows only one to three digits, so signs, spaces and values above 999 are
        // rejected and parseInt cannot overflow. "0", "00" and "000" pass the pattern but fail the
        // <= 0 test. "05" is accepted as 5, and "1000" is rejected.
        if (!timeStr.matches("^\\d{1,3}$") || Integer.parseInt(timeStr) <= 0) {
            DeliveryHelper.showAlarm("输入错误!");
            return;
        }
        uploadConfig.setDownloadGoodsTime2(Integer.parseInt(timeStr));
        // Rescheduling comes after the new interval is stored, which is what lets the alarm be set
        // with the new value.
        AlarmScheduler.getInstance().scheduleByConfig("com.braberio.comdelivery.download.goods");
        ToastUtils.show2("保存成功");
        finish();
    }

    private void download(final DownloadEnum downloadEnum) {
        LoadingDialog.show(this, "下载" + downloadEnum.getDownloadName() + "...");
        // The blocking execute2 call sits inside map, so it runs only when the chain is
        // subscribed, under the threading that the ApiClient transformer applies, and not on the
        // caller of download.
        Observable.just(downloadEnum).map(new Func1<DownloadEnum, DownloadResult>() {
            @Override
            public DownloadResult call(DownloadEnum e) {
                return e.downloadExecute().execute2();
            }
        }).compose(this.<DownloadResult>bindToLifecycle()).compose(ApiClient.<DownloadResult>newThreadMainTransformer()).subscribe(new Action1<DownloadResult>() {
            @Override
            public void call(DownloadResult result) {
                // A result with isSuccess false still arrives here, with getData as the reason.
                // Only a thrown exception reaches the error callback, which shows a generic
                // message.
                LoadingDialog.dismissOnMainThread();
                ToastUtils.showShort(result.isSuccess() ? downloadEnum.getDownloadName() + "下载成功"
                        : downloadEnum.getDownloadName() + "下载失败,原因:" + result.getData());
                // Counts are reloaded after both successful and failed results, but not after an
                // exception.
                loadItems();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                ToastUtils.show2("下载失败!");
            }
        });
    }

    private void loadItems() {
        // The list is built in DownloadEnum.values() order, so the rows on screen follow the
        // enum's declaration order.
        Observable.create(new Observable.OnSubscribe<List<DownloadItem>>() {
            @Override
            public void call(Subscriber<? super List<DownloadItem>> subscriber) {
                List<DownloadItem> list = new ArrayList<>();
                for (DownloadEnum e : DownloadEnum.values()) {
                    list.add(new DownloadItem(e, countRows(e)));
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).compose(ApiClient.<List<DownloadItem>>ioMainTransformer()).compose(this.<List<DownloadItem>>bindToLifecycle()).subscribe(new Action1<List<DownloadItem>>() {
            @Override
            public void call(List<DownloadItem> list) {
                // This runs after ioMainTransformer, so the shared list and the adapter are
                // changed together in one callback.
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On an error, items keeps the rows from the previous load.
                ToastUtils.show2("加载失败...");
            }
        });
    }

    /**
     * The rows the kind's table holds (the base tables by their companies); the config has none.
     */
    private static long countRows(DownloadEnum downloadEnum) {
        // Any DownloadEnum value without a case here shows 0 instead of failing.
        switch (downloadEnum) {
            case BaseSync:
                return ExpcomDao.getInstance().count2();
            case UserBinding:
                return UserBindingDao.getInstance().count2();
            case AbnormalList:
                return AbnormalDao.getInstance().count2();
            case ExpComSalesMan:
                return MosesSalesManDao.getInstance().count2();
            case ExpComSite:
                return ExpComSiteDao.getInstance().count2();
            case SignerTemplate:
                return SignerTemplateDbManager.getInstance().count2();
            default:
                return 0;
        }
    }
}
