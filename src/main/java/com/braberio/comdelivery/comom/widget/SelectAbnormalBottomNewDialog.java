/*
 * Presents a bottom sheet where the user picks a problem reason for one barcode. The user chooses
 * from a parent list and, when that parent has children, from a child list, may then fill in a
 * generated form and take photos, and the choice goes to AbnormalSelectionListener.
 * loadAbnormalData fills the parent adapter from AbnormalDao, attaching each parent's children
 * from AbnormalChildDao; when the company has no rows it turns CauseGobackDao rows into childless
 * parents instead. A click builds an AbnormalModel, handleModel chooses between the form pane and
 * direct submission, and submitModel either reports the model or detours through
 * TakeQuestionPhotoActivity. The model in progress lives in abnormalModel, which saveInput,
 * submitModel, onActivityResult and onResume share, and selectParentPosition ties child clicks to
 * the parent whose children are shown.
 */
package com.braberio.comdelivery.comom.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean;
import com.braberio.comdelivery.data.db.res.CauseGobackBean;
import com.braberio.comdelivery.home.question.AbnormalModel;
import com.braberio.comdelivery.home.question.TakeQuestionPhotoActivity;
import com.braberio.comdelivery.inlib.gobackin.AbnormalChildListAdapter;
import com.braberio.comdelivery.inlib.gobackin.AbnormalListAdapter;
import com.braberio.comdelivery.network.download.AbnormalListDownloader;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.dao.AbnormalChildDao;
import com.braberio.comdelivery.dao.AbnormalDao;
import com.braberio.comdelivery.dao.CauseGobackDao;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DensityUtils;
import com.braberio.library.widget.view.ListDividerDecoration;
import com.braberio.library.widget.view.StdEditText;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class SelectAbnormalBottomNewDialog extends BaseBottomSheetDialog {

    /**
     * Read from the "barcode" argument in onCreate and copied onto the model only just before the
     * photo screen opens.
     */
    private String barcode;

    /**
     * Pane with the reason lists; it and inputDescLayout are switched in opposite directions, so
     * the two are never visible together.
     */
    private LinearLayout abnormalLayout;

    private LinearLayout inputDescLayout;
    private AppCompatButton backButton;

    /**
     * Holds the labels and edit fields made by buildContentViews; saveInput reads them back in
     * order and the back-page button clears them.
     */
    private LinearLayout contentContainer;
    private AppCompatButton saveButton;

    private AppCompatButton backPageButton;

    private RecyclerView recyclerView;

    private AbnormalListAdapter parentAdapter;

    private RecyclerView childRecyclerView;

    private AbnormalChildListAdapter childAdapter;

    private AppCompatTextView pathTextView;

    /**
     * Read from the "exp_com" argument in onCreate; it filters both reason queries in
     * loadAbnormalData and is copied onto the model before the photo screen opens.
     */
    private String expComCode;
    private AbnormalSelectionListener listener;
    /**
     * Handle of the latest local load, cancelled in onDestroyView.
     */
    private Subscription subscription;
    /**
     * Model being completed, set by handleModel and submitModel; saveInput and onActivityResult
     * dereference it, so it must be set before either runs.
     */
    private AbnormalModel abnormalModel = null;
    /**
     * 是为了如果在{@link TakeQuestionPhotoActivity}页面中退出了，Dialog不能直接消失，需要等到
     * 照片拍完之后，才可以消失。
     */
    private boolean photoTaken = false;

    /**
     * Stores the two values under the keys that onCreate reads back; the listener is not part of
     * the arguments and is kept only in a field set through setListener.
     */
    public static SelectAbnormalBottomNewDialog newInstance(String barcode, String expcomCode) {
        SelectAbnormalBottomNewDialog selectAbnormalBottomNewDialog
                = new SelectAbnormalBottomNewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("exp_com", expcomCode);
        bundle.putString("barcode", barcode);
        selectAbnormalBottomNewDialog.setArguments(bundle);
        return selectAbnormalBottomNewDialog;
    }

    /**
     * Returns this so it can be chained after newInstance; a null listener is allowed because
     * every call site checks for null.
     */
    public SelectAbnormalBottomNewDialog setListener(AbnormalSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_select_abnormal_bottom_2;
    }

    /**
     * Starts on the parent list with the form pane INVISIBLE and the back button labelled cancel,
     * wires both adapters, then triggers the first load from the local tables.
     */
    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        childRecyclerView = rootView.findViewById(R.id.recycler_view_child);
        abnormalLayout = rootView.findViewById(R.id.abnormal_layout);
        inputDescLayout = rootView.findViewById(R.id.input_desc_layout);
        contentContainer = rootView.findViewById(R.id.content_container);
        backButton = rootView.findViewById(R.id.btn_back);

        saveButton = rootView.findViewById(R.id.btn_save);

        backPageButton = rootView.findViewById(R.id.btn_back_page);
        abnormalLayout.setVisibility(View.VISIBLE);
        inputDescLayout.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText(getString(R.string.cancel));
        pathTextView = rootView.findViewById(R.id.path);
        pathTextView.setText("问题件原因：");
        parentAdapter = new AbnormalListAdapter();
        childAdapter = new AbnormalChildListAdapter();
        // Returns from the form to the lists and removes the generated views, so the next
        // buildContentViews does not append to an old form; whichever list level was showing
        // before stays as it was.
        backPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abnormalLayout.setVisibility(View.VISIBLE);
                inputDescLayout.setVisibility(View.INVISIBLE);
                contentContainer.removeAllViews();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInput();
            }
        });
        parentAdapter.setOnItemClickListener((view, position) -> onParentItemClick(view, position));
        childAdapter.setOnItemClickListener((view, position) -> onChildItemClick(view, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(parentAdapter);
        recyclerView.addItemDecoration(
                new ListDividerDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 2, R.color.divder));
        childRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        childRecyclerView.setAdapter(childAdapter);
        childRecyclerView.addItemDecoration(
                new ListDividerDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 2, R.color.divder));

        backButton.setOnClickListener(v -> onBackClick(v));

        // Created here, before the download label's listener below can call downloadThenReload.
        downloader = new AbnormalListDownloader();

        rootView.findViewById(R.id.tv_download)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadThenReload();
                    }
                });

        // expComCode must already be set by onCreate, because the query filters by it.
        loadAbnormalData();
    }

    private AbnormalListDownloader downloader;
    private Subscription downloadSubscription;

    /**
     * Shows a loading dialog while AbnormalListDownloader fetches, then re-runs loadAbnormalData
     * so the adapters show what is now in the local tables, and toasts the result data. On failure
     * only the loading dialog is closed, with no message, and the lists stay as they were.
     */
    private void downloadThenReload() {
        LoadingDialog.show(requireActivity(), "正在下载...");
        downloadSubscription = downloader.fetchAbnormalListAsync().subscribe(new Action1<DownloadResult>() {
            @Override
            public void call(DownloadResult result) {
                LoadingDialog.dismissOnMainThread();

                //然后重新加载页面
                loadAbnormalData();

                ToastUtils.show(result.getData());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
            }
        });
    }

    @Override
    protected boolean isFixedHeight() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 119 is the request code submitModel passes when it opens the photo screen; a cancelled
        // result or missing data leaves photoTaken false, so onResume keeps the dialog open with
        // the model unchanged.
        if (requestCode == 119) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<String> photoPaths = data.getStringArrayListExtra("intent_take_photo_result");
                    abnormalModel.setPhotoPaths(photoPaths);
                    photoTaken = true;
                }
            }
        }
        // Always forwarded to the superclass, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave barcode and expComCode null; any exception while reading them is
        // only printed.
        try {
            if (getArguments() != null) {
                expComCode = getArguments().getString("exp_com");
                barcode = getArguments().getString("barcode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending load so its onNext does not reach the adapter after the view is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
        // A cancelled download never reaches its callbacks, which are the only place that closes
        // the loading dialog, so it is closed here.
        if (downloadSubscription != null && !downloadSubscription.isUnsubscribed()) {
            downloadSubscription.unsubscribe();
            LoadingDialog.dismissOnMainThread();
        }
        downloadSubscription = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume when returning from the photo screen,
        // so photoTaken is already set here; the finished model then goes to the listener and the
        // dialog closes.
        if (photoTaken) {
            if (listener != null) {
                listener.onAbnormalSelected(abnormalModel);
            }
            dismiss();
        }
    }

    /**
     * Receives a finished choice, from handleModel for reasons without a form and from saveInput
     * after the form. When needsPhoto is true, the model is held in abnormalModel and a
     * confirmation dialog opens; declining leaves this dialog open with nothing reported.
     * Otherwise the model goes straight to the listener and the dialog closes.
     */
    public void submitModel(AbnormalModel model) {
        if (model.needsPhoto()) { //需要图片的时候
            abnormalModel = model;
            SingleAlertDialog dialog = SingleAlertDialog.newInstance("需要上传图片");
            dialog.setOnResultListener(new SingleAlertDialog.OnResultListener() {
                @Override
                public void onResult(boolean confirmed) {
                    if (confirmed) {
                        // model is the same object as abnormalModel, so the barcode and company
                        // set here travel with the intent.
                        abnormalModel.setBarcode(barcode);
                        abnormalModel.setExpComCode(expComCode);
                        Intent intent = new Intent(requireActivity(), TakeQuestionPhotoActivity.class);
                        intent.putExtra("intent_abnormal_data", model);
                        // Started from the fragment itself so the result comes back to this
                        // dialog's onActivityResult.
                        SelectAbnormalBottomNewDialog.this.startActivityForResult(intent, 119);
                    }
                }
            });
            dialog.show(getChildFragmentManager(), "alert");
        } else {
            if (listener != null) {
                listener.onAbnormalSelected(model);
            }
            dismiss();
        }
    }

    /**
     * A visible parent list means the user is at the top level, so the listener gets onCancel and
     * the dialog closes. Otherwise the child list is hidden, the path label is reset and
     * selectParentPosition returns to -1.
     */
    private void onBackClick(View view) {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else {
            pathTextView.setText("问题件原因：");
            recyclerView.setVisibility(View.VISIBLE);
            childRecyclerView.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            backButton.setText(getString(R.string.cancel));
            selectParentPosition = -1;
        }
    }

    /**
     * 为了在返回后能回到选择一级原因的界面
     */
    private int selectParentPosition = -1;

    /**
     * A parent without children is a final reason: its own id is passed both as the reason id and
     * as the last, parent id, and its picture limits and standard are copied before handleModel. A
     * parent with children switches to the child list, appends the parent name to the path label
     * and records the position for onChildItemClick. The category name is toasted in both cases.
     */
    private void onParentItemClick(View view, int position) {
        AbnormalBean bean = parentAdapter.getItem(position);
        List<AbnormalChildBean> childList = bean.getChildList();
        ToastUtils.show(bean.getCatename());

        if (childList == null || childList.isEmpty()) {
            AbnormalModel model = new AbnormalModel(
                    bean.getId(),
                    bean.getCatename(),
                    bean.getDescs(),
                    bean.getIs_pictures(),
                    bean.getId()
            );
            model.setPictureMaxAmount(bean.getPicture_max_amount());
            model.setPictureStandard(bean.getPicture_standard());
            model.setPictureMinAmount(bean.getPicture_min_amount());
            handleModel(model);
            return;
        }
        pathTextView.setText("问题件原因：" + bean.getCatename() + ">");
        recyclerView.setVisibility(View.GONE);
        // Replacing only on a different position avoids reloading the child adapter when the same
        // parent is opened again.
        if (selectParentPosition != position) {
            childAdapter.replaceAll(childList);
        }

        childRecyclerView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText(getString(R.string.back_page));
        selectParentPosition = position;
    }

    private void onChildItemClick(View view, int position) {
        // Guards against a child click while no parent position is recorded, such as right after
        // onBackClick reset it.
        if (selectParentPosition < 0) {
            ToastUtils.showReplacing("请选择父类");
            return;
        }
        AbnormalBean bean = parentAdapter.getItem(selectParentPosition);
        List<AbnormalChildBean> childList = bean.getChildList();
        if (childList == null || childList.isEmpty()) {
            ToastUtils.showReplacing("无问题件子类原因");
        } else {
            // position indexes the same list that onParentItemClick gave to childAdapter, so it
            // picks the tapped row.
            AbnormalChildBean child = childList.get(position);
            AbnormalModel model = new AbnormalModel(child.getId(),
                    child.getCatename(),
                    child.getDescs(),
                    child.getIs_pictures(),
                    bean.getId()
            );
            // Picture limits and standard come from the parent bean, not from the child.
            model.setPictureMaxAmount(bean.getPicture_max_amount());
            model.setPictureStandard(bean.getPicture_standard());
            model.setPictureMinAmount(bean.getPicture_min_amount());
            handleModel(model);
        }
    }

    /**
     * 加载问题件原因
     */
    private void loadAbnormalData() {
        // The lookup runs in the Observable.create body and its result reaches parentAdapter
        // through ApiClient.ioMainTransformer. onError is empty, so a failed query leaves the
        // parent list as it was.
        subscription = Observable.create(new Observable.OnSubscribe<List<AbnormalBean>>() {
            @Override
            public void call(Subscriber<? super List<AbnormalBean>> subscriber) {
                List<AbnormalBean> abnormalBeans =
                        AbnormalDao.getInstance().listVisibleByExpcom(expComCode);
                // Fallback rows get their code as id and codes, their name as catename, an empty
                // picture flag, a fixed descs text without form markers and no child list. A click
                // on one therefore goes straight through handleModel to submitModel.
                if (abnormalBeans == null || abnormalBeans.isEmpty()) {
                    if (abnormalBeans == null) {
                        abnormalBeans = new ArrayList<>();
                    }
                    //这个时候将CauseGobackDao中的数据找出来，转换为AbnormalBean再进行显示
                    List<CauseGobackBean> causeGobackBeans = CauseGobackDao.getInstance().queryAll();
                    if (causeGobackBeans != null && !causeGobackBeans.isEmpty()) {
                        for (CauseGobackBean causeGobackBean : causeGobackBeans) {
                            AbnormalBean abnormalBean = new AbnormalBean();
                            abnormalBean.setId(causeGobackBean.getCode());
                            abnormalBean.setIs_pictures("");
                            abnormalBean.setCodes(causeGobackBean.getCode());
                            abnormalBean.setDescs("cause_go_back_bean_des");
                            abnormalBean.setCatename(causeGobackBean.getName());
                            abnormalBeans.add(abnormalBean);
                        }
                    }
                } else {
                    // Children are attached only in this branch; onParentItemClick treats a null
                    // or empty child list as a final reason.
                    for (AbnormalBean abnormalBean : abnormalBeans) {
                        List<AbnormalChildBean> abnormalChildBeans =
                                AbnormalChildDao.getInstance()
                                        .queryVisibleByExpcomAndParent(expComCode, abnormalBean.getId());
                        abnormalBean.setChildList(abnormalChildBeans);
                    }
                }
                subscriber.onNext(abnormalBeans);
                subscriber.onCompleted();
            }
        }).compose(ApiClient.ioMainTransformer())
                .subscribe(new Subscriber<List<AbnormalBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<AbnormalBean> abnormalBeans) {
                        if (abnormalBeans != null) {
                            parentAdapter.replaceAll(abnormalBeans);
                        }
                    }
                });
    }

    /**
     * 将内容保存起来
     */
    private void saveInput() {
        // Concatenates the text of every generated view in container order. For descs "Sender
        // *#name#* refused" and input "ABC", the content becomes "Sender ABC refused". Any empty
        // edit field stops the save with a toast, and nothing is submitted.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            View view = contentContainer.getChildAt(i);
            String content = null;
            // StdEditText is tested first so edit fields are read through getContent and checked
            // for emptiness; other TextViews contribute their label text.
            if (view instanceof StdEditText) {
                content = ((StdEditText) view).getContent();
                if (content.isEmpty()) {
                    ToastUtils.showReplacing("编辑框未输入,请重新输入!");
                    return;
                }
            } else if (view instanceof TextView) {
                content = ((TextView) view).getText().toString();
            }
            if (content != null) {
                sb.append(content);
            }
        }
        String content = sb.toString();
        abnormalModel.setContent(content);

        submitModel(abnormalModel);
    }

    /**
     * 用当前的数据来处理
     */
    private void handleModel(AbnormalModel model) {
        // Stored even when submitted directly, so submitModel and saveInput work on the same
        // object.
        abnormalModel = model;
        String descs = model.getDescs();
        // A form is built only when descs holds both the opening "*#" and the closing "#*" marker;
        // anything else is submitted as it is.
        if (descs.contains("*#") && descs.contains("#*")) {//切换到内容输入界面
            //加载文字与输入框
            inputDescLayout.setVisibility(View.VISIBLE);
            abnormalLayout.setVisibility(View.GONE);
            buildContentViews(abnormalModel);
        } else {
            //比较简单的模型，直接在这里保存
            submitModel(model);
        }
    }

    /**
     * 将内容创建出来
     */
    private void buildContentViews(AbnormalModel model) {
        // Splits descs at each "*#...#*" pair. The text before a pair becomes a label, the text
        // inside becomes an edit field's hint, and the rest is scanned again. For "A*#x#*B*#y#*"
        // this adds label "A", field "x", label "B" and field "y", with no trailing label because
        // the remainder is empty. A label is added even when the text before a pair is empty.
        String descsStr = model.getDescs();
        int desStart = descsStr.indexOf("*#");
        while (desStart >= 0) {
            // Searched in the already shortened string, so it finds the closing marker of the
            // current pair.
            int desEnd = descsStr.indexOf("#*");
            TextView textView = createTextView(descsStr.substring(0, desStart));
            contentContainer.addView(textView);
            StdEditText editText = createInputEditText(descsStr.substring(desStart + 2, desEnd));
            contentContainer.addView(editText);
            descsStr = descsStr.substring(desEnd + 2);
            desStart = descsStr.indexOf("*#");

        }
        if (!descsStr.isEmpty()) {
            TextView textView = createTextView(descsStr);
            contentContainer.addView(textView);
        }

    }

    /**
     * Fixed at 120dp tall with up to 4 lines and 100 characters; the hint is the text that stood
     * between the markers.
     */
    private StdEditText createInputEditText(String hint) {
        StdEditText editText = new StdEditText(getActivity());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getActivity(), 120.0F));
        editText.setLayoutParams(layoutParams);
        editText.setBackground(getActivity().getResources().getDrawable(R.drawable.edt_selector_4));
        editText.setTextColor(Color.BLACK);
        editText.setPadding(10, 10, 10, 10);
        editText.setHint(hint);

        editText.setGravity(Gravity.LEFT | Gravity.TOP);
        editText.setTextSize(18);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setSingleLine(false);
        editText.setMaxLength(100);
        editText.setMaxLines(4);
        editText.requestFocus();
        return editText;
    }

    /**
     * Same 18sp black text as the edit fields, so labels and inputs read as one sentence.
     */
    private TextView createTextView(String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(18);
        return textView;
    }

    /**
     * 将选择好的问题件数据回调出去
     */
    public interface AbnormalSelectionListener {
        /**
         * Called from submitModel for reasons without photos and from onResume once photos are
         * taken.
         */
        void onAbnormalSelected(AbnormalModel model);

        /**
         * Called only when the user backs out from the top-level list.
         */
        void onCancel();
    }


}
