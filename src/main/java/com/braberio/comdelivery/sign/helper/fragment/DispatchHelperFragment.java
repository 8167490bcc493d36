/*
 * Dashboard for one day of dispatch work: it shows eleven counts, ten queried from the dispatch
 * DAO and one taken from CounterManager, and tapping a count opens a matching screen or starts an
 * upload. The day comes from the newInstance arguments and is read in onCreate. onViewCreated sets
 * the title and creates the downloader. The first onUserVisible downloads fresh data and then
 * re-reads the counts, while later visits only re-read them through refreshTodayData, which builds
 * a DispatchCounts and passes it to showStatistics. The fragment registers with CounterManager in
 * onCreateView and unregisters in onDestroyView, so the not-uploaded figure follows progress
 * callbacks while a view exists.
 */
package com.braberio.comdelivery.sign.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseNewFragment;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.event.UploadEvent;
import com.braberio.comdelivery.dao.DispatchHelperDao;
import com.braberio.comdelivery.network.download.DispatchHelperDownloader;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.sign.helper.DateEnum;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperBatchSignActivity;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperGoBackActivity;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperGoBackStatisticsActivity;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperSignedStatisticsActivity;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperStatisticsActivity;
import com.braberio.comdelivery.sign.helper.bean.DispatchCounts;
import com.braberio.library.thread.task.CountListener;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AutoFitTextView;
import com.braberio.library.widget.view.DrawableCenterTextView;
import com.braberio.library.widget.view.MarqueeTextView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;

public class DispatchHelperFragment extends BaseNewFragment implements CountListener {
    @BindView(R.id.tv_dispatch_total)
    AutoFitTextView tvDispatchTotal;
    @BindView(R.id.tv_sign_count)
    AutoFitTextView tvSignCount;
    @BindView(R.id.tv_unsign_count)
    AutoFitTextView tvUnsignCount;
    @BindView(R.id.tv_unupload_sign_count)
    AutoFitTextView tvUnuploadSignCount;
    @BindView(R.id.tv_goback_count)
    AutoFitTextView tvGobackCount;
    @BindView(R.id.tv_branch_count)
    AutoFitTextView tvBranchCount;
    @BindView(R.id.tv_interceptor_count)
    AutoFitTextView tvInterceptorCount;
    @BindView(R.id.tv_dispatch_total_title)
    MarqueeTextView tvDispatchTotalTitle;
    @BindView(R.id.tv_collect_count)
    AutoFitTextView tvCollectCount;
    @BindView(R.id.tv_receiver_pay_count)
    AutoFitTextView tvReceiverPayCount;
    @BindView(R.id.tv_change_dispatch_count)
    AutoFitTextView tvChangeDispatchCount;
    @BindView(R.id.tv_accurate_count)
    AutoFitTextView tvAccurateCount;
    @BindView(R.id.tvRefreshData)
    DrawableCenterTextView tvRefreshData;
    @BindView(R.id.llDispatchTotal)
    LinearLayout llDispatchTotal;
    @BindView(R.id.llCollectCount)
    LinearLayout llCollectCount;
    @BindView(R.id.llReceivePayCount)
    LinearLayout llReceivePayCount;




    /**
     * Set on each onCreateView and used in onDestroyView to clear the bound view fields.
     */
    private Unbinder unbinder;
    private DateEnum date;
    /**
     * True until the first onUserVisible; it decides between a full download and a local re-count.
     */
    private boolean firstLoad = true;
    /**
     * Created in updateTotalTitle, so downloadLatestData needs onViewCreated to have run first.
     */
    private DispatchHelperDownloader downloader;

    public DispatchHelperFragment() {
    }

    /**
     * Runs every count query for the same date string. unsignCount is taken from
     * countEmptyIntercept, and unuploadSignCount is the only figure not filtered by date, since it
     * is CounterManager's current count.
     */
    private DispatchCounts buildCounts() {
        String date = this.date.getDateString();
        long dispatchTotal = DispatchHelperDao.getInstance().countAll(date);
        long unsignCount = DispatchHelperDao.getInstance().countEmptyIntercept(date);
        long gobackCount = DispatchHelperDao.getInstance().countGoback(date);
        long signCount = DispatchHelperDao.getInstance().countSigned(date);
        long unuploadSignCount = CounterManager.getInstance().getCurrentCount();
        long branchCount = DispatchHelperDao.getInstance().countUnrelated(date);
        long interceptorCount = DispatchHelperDao.getInstance().countGobackIntercept(date);
        long collectCount = DispatchHelperDao.getInstance().countCollect(date);
        long receiverPayCount = DispatchHelperDao.getInstance().countReceiverPay(date);
        long accurateCount = DispatchHelperDao.getInstance().countAccurate(date);
        long changeDispatchCount = DispatchHelperDao.getInstance().countChangeDispatch(date);
        // The constructor takes total, signed, go-back, unsigned, not-uploaded and branch in that
        // order; the remaining five go through setters below.
        DispatchCounts counts = new DispatchCounts(dispatchTotal, signCount, gobackCount, unsignCount, unuploadSignCount, branchCount);
        counts.setInterceptorCount(interceptorCount);
        counts.setCollectCount(collectCount);
        counts.setReceiverPayCount(receiverPayCount);
        counts.setAccurateCount(accurateCount);
        counts.setChangeDispatchCount(changeDispatchCount);
        return counts;
    }

    /**
     * Opens batch signing for this fragment's date. interceptKey names the subset, e.g. "collect"
     * from the collect count or an empty string from the unsigned count.
     */
    private void startBatchSign(String interceptKey) {
        Intent intent = new Intent(getContext(), DispatchHelperBatchSignActivity.class);
        intent.putExtra("intent_date_dispatch", date);
        intent.putExtra("intent_key_intercept", interceptKey);
        startActivity(intent);
    }


    /**
     * The only place the date argument is set; onCreate reads it back under the same "date_key".
     */
    public static DispatchHelperFragment newInstance(DateEnum date) {

        Bundle args = new Bundle();
        args.putSerializable("date_key", date);
        DispatchHelperFragment fragment = new DispatchHelperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflated once and kept, so a recreated view reuses the same root and the views are bound to
     * it again.
     */
    protected View rootView;

    /**
     * firstLoad is cleared before the download starts, so a failed first download is not repeated
     * here; tapping tvRefreshData starts it again.
     */
    @Override
    public void onUserVisible() {
        if (firstLoad) {
            firstLoad = false;
            downloadLatestData();
        } else {
            refreshTodayData();
        }
    }

    public void prepareUpload(){

    }

    @Override
    public void onProgress(int currentCount, int progressCount, int maxCount) {
        // Shows the current count as the not-uploaded count.
        tvUnuploadSignCount.setText(currentCount + "");
    }

    @Override
    public void onStateChanged(boolean state) {

    }

    /**
     * Passes the date under "intent_date_dispatch", the key DispatchHelperStatisticsActivity
     * reads, so the opened screen shows the same day.
     */
    protected void startActivityWithDate(Class clz) {
        Intent intent = new Intent(getContext(), clz);
        intent.putExtra("intent_date_dispatch", date);
        startActivity(intent);
    }

    /**
     * Any date other than yesterday or the day before gets the today title. This method also
     * creates a new downloader each time a view is created.
     */
    protected void updateTotalTitle() {
        downloader = new DispatchHelperDownloader();
        if (date == DateEnum.today) {
            tvDispatchTotalTitle.setText(getString(R.string.today_dispatch_total));
        } else if (date == DateEnum.yesterday) {
            tvDispatchTotalTitle.setText(getString(R.string.yesterday_dispatch_total));
        } else if (date == DateEnum.beforeYesterday) {
            tvDispatchTotalTitle.setText(getString(R.string.before_yesterday_dispatch_total));
        } else {
            tvDispatchTotalTitle.setText(getString(R.string.today_dispatch_total));
        }
    }

    /**
     * requireActivity throws if the fragment is not attached. On success the result text is shown
     * as a toast and the counts are re-read.
     */
    protected void downloadLatestData() {
        LoadingDialog.show(requireActivity(), "正在下载" + date.getName() + "派件最新数据中...");
        downloader.downloadDispatchDatas(date).compose(bindToLifecycle())
                .subscribe(new Action1<DownloadResult>() {
                    @Override
                    public void call(DownloadResult downloadResult) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2(downloadResult.getData());
                        refreshTodayData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed download zeros every figure and skips the local re-count that
                        // the success path does.
                        showStatistics(null);
                        LoadingDialog.dismissOnMainThread();
                    }
                });
    }

    /**
     * Re-reads all counts for this fragment's date from local storage, without any download.
     */
    public void refreshTodayData() {
        LoadingDialog.show(getActivity(), "正在刷新今日数据...");
        Observable.create(new Observable.OnSubscribe<DispatchCounts>() {
            @Override
            public void call(Subscriber<? super DispatchCounts> subscriber) {
                DispatchCounts counts = buildCounts();
                subscriber.onNext(counts);
                subscriber.onCompleted();
            }
        })
                .compose(ApiClient.<DispatchCounts>ioMainTransformer())
                .subscribe(new Observer<DispatchCounts>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismissOnMainThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The result can arrive after onDestroyView has unbound the views; this
                        // check skips the display in that case.
                        if (getView() != null) {
                            showStatistics(null);
                        }
                        LoadingDialog.dismissOnMainThread();
                    }

                    @Override
                    public void onNext(DispatchCounts dispatchCounts) {
                        if (getView() != null) {
                            showStatistics(dispatchCounts);
                        }
                    }
                });
    }

    /**
     * null stands for failure and sets all eleven figures to 0; otherwise each figure shows its
     * long count as decimal text.
     */
    protected void showStatistics(DispatchCounts counts) {
        if (counts == null) {
            tvDispatchTotal.setText("0");
            tvSignCount.setText("0");
            tvUnsignCount.setText("0");
            tvUnuploadSignCount.setText("0");
            tvGobackCount.setText("0");
            tvBranchCount.setText("0");
            tvInterceptorCount.setText("0");
            tvCollectCount.setText("0");
            tvReceiverPayCount.setText("0");
            tvAccurateCount.setText("0");
            tvChangeDispatchCount.setText("0");
        } else {
            tvDispatchTotal.setText(counts.getDispatchTotal() + "");
            tvSignCount.setText(counts.getSignCount() + "");
            tvUnsignCount.setText(counts.getUnsignCount() + "");
            tvUnuploadSignCount.setText(counts.getUnuploadSignCount() + "");
            tvGobackCount.setText(counts.getGoBackCount() + "");
            tvBranchCount.setText(counts.getBranchCount() + "");
            tvInterceptorCount.setText(counts.getInterceptorCount() + "");
            tvCollectCount.setText(counts.getCollectCount() + "");
            tvReceiverPayCount.setText(counts.getReceiverPayCount() + "");
            tvAccurateCount.setText(counts.getAccurateCount() + "");
            tvChangeDispatchCount.setText(counts.getChangeDispatchCount() + "");
        }
    }



    /**
     * Calls the prepareUpload hook first, then posts a single UploadEvent on the default EventBus;
     * this method itself only posts the event.
     */
    protected void postUpload(UploadMode mode, BizEnum... bizEnum) {
        prepareUpload();
        EventBus.getDefault().post(new UploadEvent(mode, bizEnum));
    }

    @OnClick(R.id.tv_accurate_count)
    public void onAccurateCountClick(View view) {
        startBatchSign("accurate");
    }

    @OnClick(R.id.tv_branch_count)
    public void onBranchCountClick(View view) {
    }

    @OnClick(R.id.tv_change_dispatch_count)
    public void onChangeDispatchInfoCountClick(View view) {
        startBatchSign("change_dispatch_info");
    }

    @OnClick(R.id.tv_collect_count)
    public void onCollectCountClick(View view) {
        startBatchSign("collect");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set arguments; without them getArguments returns null and
        // this line throws.
        date = (DateEnum) getArguments().getSerializable("date_key");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflating with a null parent means no layout params from a container are applied to
            // the root.
            rootView = inflater.inflate(R.layout.fragment_dispatch_helper, null);
        }
        // Paired with removeListener in onDestroyView, so each view lifetime registers once.
        CounterManager.getInstance().addListener(this);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding, so no progress callback writes to a view field after it is
        // cleared.
        CounterManager.getInstance().removeListener(this);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.tv_goback_count)
    public void onGoBackClick(View view) {
        startActivityWithDate(DispatchHelperGoBackStatisticsActivity.class);
    }

    @OnClick(R.id.llGoBackScan)
    public void onGoBackScanClick(View view) {
        startActivityWithDate(DispatchHelperGoBackActivity.class);
    }

    @OnClick(R.id.tv_interceptor_count)
    public void onInterceptorClick(View view) {
        // The interceptor count opens batch signing with the "goback" key, not the go-back
        // statistics screen.
        startBatchSign("goback");
    }

    @OnClick(R.id.tvRefreshData)
    public void onLoadingDataClick(View view) {
        downloadLatestData();
    }

    @OnClick(R.id.tv_receiver_pay_count)
    public void onReceivePayCountClick(View view) {
        startBatchSign("receiver_pay");
    }

    @OnClick(R.id.llDispatchTotal)
    public void onShowDispatchTotalClick(View view) {
        startActivityWithDate(DispatchHelperStatisticsActivity.class);
    }

    @OnClick(R.id.tv_sign_count)
    public void onSignedClick(View view) {
        startActivityWithDate(DispatchHelperSignedStatisticsActivity.class);
    }

    @OnClick(R.id.tv_unsign_count)
    public void onUnSignedClick(View view) {
        startBatchSign("");
    }

    @OnClick(R.id.tv_unupload_sign_count)
    public void onUnUploadClick(View view) {
        uploadManually();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTotalTitle();
        // Only the today fragment sets its visible hint here, and only while firstLoad is still
        // true.
        if (firstLoad && date == DateEnum.today) {
            setUserVisibleHint(true);
        }
    }

    protected void uploadAllBizTypes() {
        // Posts one manual-mode upload event covering every BizEnum value.
        postUpload(UploadMode.ManualUpload, BizEnum.values());
    }

    protected void uploadManually() {
        // Tapping the not-uploaded count comes here, and the tap delegates to the upload of all
        // types.
        uploadAllBizTypes();
    }
}
