/*
 * Shows a non-cancelable bottom sheet with a three-column grid of courier companies and reports
 * the tapped one to OnExpcomChosenListener. The companies come from the arguments. If none were
 * passed, loadExpcoms reads ExpcomDao and keeps those whose mail-number pattern fully matches the
 * barcode, or all of them when there is no barcode. adapter and the loader share expcomList, and
 * an empty result shows the empty-state layout instead of the grid.
 */
package com.braberio.comdelivery.comom.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.adapter.SelectExpcomAdapter;
import com.braberio.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class SelectExpComBottomDialog extends BaseBottomSheetDialog {
    private RecyclerView recyclerView;
    private Button backButton;
    private LinearLayout nullLayout;
    private SelectExpcomAdapter adapter;
    private View.OnClickListener backClickListener = null;
    private OnExpcomChosenListener chosenListener;
    private List<ExpcomBean> expcomList = new ArrayList<>();
    private String barcode;
    private Subscription subscription;

    /**
     * A null list is stored as an empty ArrayList, which makes initView fall back to loading from
     * ExpcomDao.
     */
    public static SelectExpComBottomDialog newInstance(List<ExpcomBean> expcomBeans, String barcode) {
        SelectExpComBottomDialog dialog = new SelectExpComBottomDialog();
        Bundle bundle = new Bundle();

        // Copied into an ArrayList because Bundle.putParcelableArrayList takes that type.
        ArrayList<ExpcomBean> expcomBeanArrayList = new ArrayList<>();
        if (expcomBeans != null) {
            expcomBeanArrayList.addAll(expcomBeans);
        }
        bundle.putParcelableArrayList("select_code", expcomBeanArrayList);
        bundle.putString("barcode", barcode);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_select_exp_com_bottom;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        nullLayout = rootView.findViewById(R.id.layout_null_exp_com);
        backButton = rootView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(v -> onBackClick(v));
        nullLayout.setVisibility(View.GONE);
        // The adapter wraps expcomList itself, so rows appended in onNext show after
        // notifyDataSetChanged.
        adapter = new SelectExpcomAdapter(expcomList);
        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        // Passed-in companies skip the database lookup entirely.
        if (expcomList.isEmpty()) {
            loadExpcoms();
        }
        // Back presses and outside taps do not close the sheet; only the back button or a chosen
        // item does.
        setCancelable(false);
    }

    @Override
    protected boolean isFixedHeight() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments throw inside the try and are only printed; the list then stays empty
        // and barcode stays null, so all companies are loaded.
        try {
            ArrayList<ExpcomBean> parcelableArrayList = getArguments().getParcelableArrayList("select_code");
            if (parcelableArrayList != null) {
                expcomList.addAll(parcelableArrayList);
            }
            barcode = getArguments().getString("barcode");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    public SelectExpComBottomDialog setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
        return this;
    }

    private void onBackClick(View view) {
        if (backClickListener != null) {
            backClickListener.onClick(view);
        }
        dismiss();
    }

    /**
     * Without a chosen listener, a tap does nothing and the sheet stays open.
     */
    private void onItemClick(View view, int position) {
        if (chosenListener != null) {
            chosenListener.onExpcomChosen(adapter.getItem(position));
            dismiss();
        }
    }

    public SelectExpComBottomDialog setExpcomChosenListener(OnExpcomChosenListener chosenListener) {
        this.chosenListener = chosenListener;
        return this;
    }

    /**
     * Filters inside map and delivers through ApiClient.ioMainTransformer; the subscription is
     * cancelled in onDestroyView.
     */
    private void loadExpcoms() {
        subscription = Observable.just(barcode)
                .map(new Func1<String, List<ExpcomBean>>() {
                    @Override
                    public List<ExpcomBean> call(String barcode) {
                        List<ExpcomBean> expcomBeans = new ArrayList<>();
                        if (StringUtils.isNotEmpty(barcode)) {
                            //先匹配运单号
                            List<ExpcomBean> expcomBeans1 = ExpcomDao.getInstance().queryAll();
                            for (ExpcomBean bean : expcomBeans1) {
                                String regx = bean.getMailno_regx();
                                if (StringUtils.isNotBlank(regx)) {
                                    // String.matches needs the whole barcode to match, so with
                                    // pattern \d{12} the barcode "123456789012" matches and
                                    // "12345" does not. Companies with a blank pattern are left
                                    // out when a barcode is given, and an invalid pattern throws,
                                    // which ends in onError.
                                    if (barcode.matches(regx)) {
                                        expcomBeans.add(bean);
                                    }
                                }
                            }
                        } else {
                            //没有运单号时直接加载所有的
                            expcomBeans.addAll(ExpcomDao.getInstance().queryAll());
                        }
                        return expcomBeans;
                    }
                })
                .compose(ApiClient.ioMainTransformer())
                .subscribe(new Subscriber<List<ExpcomBean>>() {
                    // The empty state is decided here, after onNext has appended, and again in
                    // onError.
                    @Override
                    public void onCompleted() {
                        if (expcomList.isEmpty()) {
                            nullLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (expcomList.isEmpty()) {
                            nullLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(List<ExpcomBean> expcomBeanList) {
                        // An empty result appends nothing, so onCompleted then shows the
                        // empty-state layout.
                        if ((expcomBeanList != null) && (!expcomBeanList.isEmpty())) {
                            expcomList.addAll(expcomBeanList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    public interface OnExpcomChosenListener {
        void onExpcomChosen(ExpcomBean bean);
    }
}
