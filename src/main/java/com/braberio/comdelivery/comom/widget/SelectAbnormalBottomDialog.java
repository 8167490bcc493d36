/*
 * Shows a bottom sheet that lists a carrier's visible problem categories as an expandable
 * two-level list and reports the one picked. onCreate reads the carrier code from the "exp_com"
 * argument and takes the listener from the parent fragment, or else from the activity. initView
 * builds the list and loads the data through an RxJava observable, attaching each parent's
 * children before the adapter receives the tree. A parent without children is itself selectable,
 * while one with children toggles open or closed. onDestroyView cancels a pending load.
 */
package com.braberio.comdelivery.comom.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.AbnormalChildDao;
import com.braberio.comdelivery.dao.AbnormalDao;
import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean;
import com.braberio.comdelivery.inlib.gobackin.AbnormalExpandableAdapter;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 问题件选择弹窗
 */
public class SelectAbnormalBottomDialog extends BaseBottomSheetDialog {
    /**
     * Stays null when the arguments are absent or lack "exp_com", and the queries then run with
     * null.
     */
    private String expCom;//快递公司code
    /**
     * Kept so onDestroyView can cancel the load if the view goes before the data arrives.
     */
    private Subscription subscription;//线程订阅
    private RecyclerView recyclerView;//问题件列表
    private AbnormalExpandableAdapter adapter;//问题件列表适配器
    private AbnormalSelectListener listener;//问题件选择回调

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_select_abnormal_bottom;
    }

    @Override
    protected boolean isFixedHeight() {
        return true;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        adapter = new AbnormalExpandableAdapter(getActivity());
        adapter.setOnItemClickListener(new GroupedItemAdapter.OnItemClickListener() {
            /**
             * 子问题件点击事件
             */
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                // Any failure while fetching the child, such as a bad cast or index, is printed
                // and swallowed; the dialog still dismisses afterwards.
                try {
                    AbnormalBean bean = (AbnormalBean) adapter.getParentItem(groupPosition);
                    AbnormalChildBean childBean = (AbnormalChildBean) bean.getChildList().get(childPosition);
                    //回调选择的问题件
                    if (listener != null) {
                        listener.onAbnormalSelected(childBean.getId(), childBean.getCatename());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                dismiss();
            }

            //父问题件点击事件
            @Override
            public void onParentClick(View view, int parentPosition) {
                AbnormalBean bean = (AbnormalBean) adapter.getParentItem(parentPosition);
                //判断该问题件下是否有子问题件（有，点击则展开；没有，点击则回调该问题件）
                if (bean.getChildList() == null || bean.getChildList().isEmpty()) {
                    if (listener != null) {
                        listener.onAbnormalSelected(bean.getId(), bean.getCatename());
                    }
                    dismiss();
                } else {
                    //展开/收起箭头图标
                    AppCompatImageView arrowImage = (AppCompatImageView) view.findViewById(R.id.image);
                    if (adapter.isExpanded(parentPosition)) {
                        adapter.collapseParent(parentPosition);
                        arrowImage.setImageResource(R.drawable.ic_arrow_down);
                    } else {
                        adapter.expandParent(parentPosition);
                        arrowImage.setImageResource(R.drawable.ic_arrow_up);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        //列表分割线
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 0, 2, R.color.divder));

        subscription = Observable.create(new Observable.OnSubscribe<List<AbnormalBean>>() {
            @Override
            public void call(Subscriber<? super List<AbnormalBean>> subscriber) {
                //查询问题件
                List<AbnormalBean> beans = AbnormalDao.getInstance().listVisibleByExpcom(expCom);
                if (beans != null && !beans.isEmpty()) {
                    for (AbnormalBean bean : beans) {
                        //查询该问题件下的子问题件
                        List<AbnormalChildBean> childBeans = AbnormalChildDao.getInstance().queryVisibleByExpcomAndParent(expCom, bean.getId());
                        bean.setChildList(childBeans);
                    }
                }
                // A null or empty result is still emitted: onNext skips null, but passes an empty
                // list to the adapter.
                subscriber.onNext(beans);
                subscriber.onCompleted();
            }
        }).compose(ApiClient.<List<AbnormalBean>>ioMainTransformer()).subscribe(new Subscriber<List<AbnormalBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<AbnormalBean> abnormalBeen) {
                if (abnormalBeen != null) adapter.setItems(abnormalBeen);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            expCom = getArguments().getString("exp_com");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //问题件选择回调：优先父Fragment，其次Activity
        if (getParentFragment() instanceof AbnormalSelectListener) {
            listener = (AbnormalSelectListener) getParentFragment();
        } else if (getActivity() instanceof AbnormalSelectListener) {
            listener = (AbnormalSelectListener) getActivity();
        }
    }

    //界面销毁时，解开线程订阅
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a late onNext from touching the adapter after the view is destroyed.
        // The field is then nulled so a repeated call does nothing.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        subscription = null;
    }

    /**
     * 问题件选择回调接口
     */
    public interface AbnormalSelectListener {
        void onAbnormalSelected(String id, String name);
    }
}
