/*
 * Loads the express companies that take part in mixed shelving from ExpcomDao, shows their names,
 * and resolves a scanned mail number to one of them. queryByMailno first matches the number
 * against each company's regex in expressList. No match raises an alarm, one match goes straight
 * to the subclass's onExpcomMatched, and several matches are sent as a comma-joined code list to
 * ApiClient.queryExpcomMix so the server can pick one. If the server gives no usable answer or
 * fails, onManualSelectRequired receives the local candidates, and showExpcomChooser can present
 * them as a single-choice dialog.
 */
package com.braberio.comdelivery.comom.base;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.adapter.SelectExpcomDialogAdapter;
import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.network.response.ExpcomMixResponse;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.ui2.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BizMixExpressActivity extends BizBaseActivity {
    /**
     * Filled by showExpressNames, which appends and never clears it, so each successful load adds
     * its entries again. queryByMailno reads it both for regex matching and for turning the
     * server's chosen code back into a bean.
     */
    protected List<ExpcomBean> expressList = new ArrayList<>();
    /**
     * Comma-joined company names built by showExpressNames and used in the info text and the
     * no-match alarm. It stays empty until a non-empty list has loaded.
     */
    protected String expressNames = "";
    protected String selectHint = "点这里选择快递公司";

    /**
     * Makes queryByMailno ignore a second scan while one lookup is pending. Each completion path
     * of the lookup sets it back to false.
     */
    private boolean querying = false;
    /**
     * Kept only for the server lookup, so onDestroy can cancel it.
     */
    private Subscription querySubscription;

    /**
     * The DAO query runs inside the Observable, so it executes on whichever scheduler
     * ApiClient.ioMainTransformer subscribes on. The result is bound to the activity lifecycle
     * through bindToLifecycle.
     */
    protected void loadExpcoms() {
        LoadingDialog.show(this, "加载混合快递列表...");
        Observable.create(new Observable.OnSubscribe<List<ExpcomBean>>() {
            @Override
            public void call(Subscriber<? super List<ExpcomBean>> subscriber) {
                subscriber.onNext(ExpcomDao.getInstance().listMixedIn());
                subscriber.onCompleted();
            }
        }).compose(ApiClient.ioMainTransformer()).compose(this.<List<ExpcomBean>>bindToLifecycle())
                .subscribe(new Action1<List<ExpcomBean>>() {
                    @Override
                    public void call(List<ExpcomBean> expcoms) {
                        LoadingDialog.dismissOnMainThread();
                        showExpressNames(expcoms);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        // A load failure is handled like an empty list, which brings up the
                        // not-found dialog.
                        showExpressNames(null);
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so its single button, which finishes the activity, is the
     * only way out.
     */
    protected void showNotFoundDialog() {
        new AlertDialog.Builder(this)
                .setTitle("错误信息")
                .setMessage("混合上架未查询到参与快递,请重新去下载快递公司表")
                .setCancelable(false)
                .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    protected void showExpressNames(List<ExpcomBean> expcoms) {
        // Null and empty input both stop here, before expressList or expressNames change.
        if (expcoms == null || expcoms.size() == 0) {
            showNotFoundDialog();
            return;
        }

        expressList.addAll(expcoms);

        // Puts a comma before every name except the first; for example, names A and B give "A,B".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < this.expressList.size(); i++) {
            if (i != 0) sb.append(",");
            sb.append(this.expressList.get(i).getName());
        }

        this.expressNames = sb.toString();
        // The info view is optional; a layout without tv_mix_info just skips the text.
        TextView tvMixInfo = (TextView) findViewById(R.id.tv_mix_info);
        if (tvMixInfo != null) {
            tvMixInfo.setText("参与混合上架的快递公司有" + expressNames);
        }
    }

    /**
     * Called with the regex-matched candidates when the server cannot decide. This base version
     * only shows a toast and ignores both arguments, so any chooser belongs in an override.
     */
    protected void onManualSelectRequired(List<ExpcomBean> matchedExpcomList, String mailno) {
        ToastUtils.showShort("请手动选择快递公司");
    }

    /**
     * The alarm lists expressNames, so its text is only complete after showExpressNames has run.
     */
    protected void showNoMatchMessage() {
        DeliveryHelper.showAlarm(new StringBuffer()
                .append("单号不属于").append("(").append(expressNames).append(")")
                .append("的快件或该单号规则缺失请联系总部IT部!")
                .toString());
    }

    /**
     * Receives the one resolved company, either from a unique regex match or from the server's
     * pick.
     */
    protected abstract void onExpcomMatched(String mailno, ExpcomBean expcom);

    /**
     * Together, synchronized and the querying flag turn a call into a no-op while a lookup is
     * pending. Companies with a blank regex never match.
     */
    protected synchronized void queryByMailno(final String mailno) {
        if (querying) return;
        querying = true;
        LoadingDialog.show(this, "通过单号查询混合快递...");
        final List<ExpcomBean> matchedExpcomList = new ArrayList<>();
        for (ExpcomBean expcom : expressList) {
            String mailnoRegex = expcom.getMailno_regx();
            // String.matches must match the whole number, so the regex \d{12} accepts
            // "123456789012" but rejects "A123456789012".
            if (StringUtils.isNotBlank(mailnoRegex) && mailno.matches(mailnoRegex)) {
                matchedExpcomList.add(expcom);
            }
        }
        if (matchedExpcomList.isEmpty()) {
            showNoMatchMessage();
            querying = false;
            LoadingDialog.dismissOnMainThread();
            return;
        }

        // With exactly one candidate, no network request is made.
        if (matchedExpcomList.size() == 1) {
            onExpcomMatched(mailno, matchedExpcomList.get(0));
            LoadingDialog.dismissOnMainThread();
            querying = false;
            return;
        }

        // Joins the candidate codes with commas and no trailing comma; for example, codes X, Y and
        // Z give "X,Y,Z".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < matchedExpcomList.size(); i++) {
            if (i == matchedExpcomList.size() - 1) {
                sb.append(matchedExpcomList.get(i).getCode());
            } else {
                sb.append(matchedExpcomList.get(i).getCode()).append(",");
            }
        }

        // The answer is mapped back to a bean from expressList rather than from the candidates, so
        // any loaded company the server names is accepted.
        querySubscription = ApiClient.queryExpcomMix(sb.toString(), mailno)
                .map(new Func1<ExpcomMixResponse, ExpcomBean>() {
                    @Override
                    public ExpcomBean call(ExpcomMixResponse expcomMixResponse) {
                        if (expcomMixResponse == null) return null;
                        String mixCode = expcomMixResponse.getMxcode();
                        String expcomCode = expcomMixResponse.getExpcom();
                        // Only an mxcode of exactly "success" with a non-blank expcom counts.
                        // Anything else, or a code not in expressList, maps to null and falls
                        // through to manual selection.
                        if (StringUtils.isNotBlank(mixCode) && mixCode.equals("success") && StringUtils.isNotBlank(expcomCode)) {
                            for (ExpcomBean item : expressList) {
                                if (item.getCode().equals(expcomCode)) return item;
                            }
                        }
                        return null;
                    }
                })
                .compose(ApiClient.newThreadMainTransformer())
                .compose(ApiClient.identityTransformer())
                .subscribe(new Action1<ExpcomBean>() {
                    @Override
                    public void call(ExpcomBean matchedExpcom) {
                        LoadingDialog.dismissOnMainThread();
                        querying = false;
                        if (matchedExpcom != null) {
                            onExpcomMatched(mailno, matchedExpcom);
                        } else {
                            onManualSelectRequired(matchedExpcomList, mailno);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request also falls back to manual selection with the regex
                        // candidates.
                        LoadingDialog.dismissOnMainThread();
                        querying = false;
                        onManualSelectRequired(matchedExpcomList, mailno);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending lookup stops its callbacks from running after destruction, and
        // the loading dialog opened for it is closed.
        if (querySubscription != null && !querySubscription.isUnsubscribed()) {
            querySubscription.unsubscribe();
            LoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Plays the selection sound and shows a non-cancelable single-choice dialog. Tapping an item
     * dismisses the dialog and passes expcoms.get(i) to the listener. The listener's dismiss is
     * called on every dismissal, including after the cancel button, which has no action of its
     * own.
     */
    protected void showExpcomChooser(final List<ExpcomBean> expcoms, final ExpcomDialogListener listener) {
        SelectExpcomDialogAdapter sceDialogAdapter = new SelectExpcomDialogAdapter(expcoms);
        SoundManager.getInstance().playSelectExpress();
        new AlertDialog.Builder(this)
                .setTitle("请选择快递公司")
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (listener != null) {
                            listener.dismiss();
                        }
                    }
                })
                .setSingleChoiceItems(sceDialogAdapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (listener != null) {
                            ExpcomBean expcom = expcoms.get(i);
                            listener.onExpcomSelected(expcom);
                        }
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }
}
