/*
 * Lists signer templates from the local database and lets the user add, edit, delete or
 * re-download them. Every list reload goes through refreshTemplates, which can first run
 * SignerTemplateDownloader and then reads all rows from SignerTemplateDbManager before replacing
 * the adapter contents. Adding a template and pressing the download button both reload with the
 * download step. Editing saves only to the local database and redraws. Deleting calls the server
 * first and removes the local row and list item only when the response passes its check.
 */
package com.braberio.comdelivery.home.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.dao.SignerTemplateDbManager;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.comdelivery.network.download.SignerTemplateDownloader;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SignerTemplateActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SignerTemplateAdapter signerTemplateAdapter;

    /**
     * A null template opens the dialog for a new entry. After saving, the list is reloaded with a
     * download instead of adding the returned text locally.
     */
    @OnClick(R.id.btn_add)
    void onClickTemplate(View view) {
        AddOrModifyTemplateDialog dialog = AddOrModifyTemplateDialog.newInstance(null);
        dialog.setTemplateListener(new AddOrModifyTemplateDialog.OnTemplateSavedListener() {
            @Override
            public void onTemplateSaved(String content) {
                refreshTemplates(true);
            }
        });
        dialog.show(getSupportFragmentManager(), "add");
    }

    @OnClick(R.id.btn_download)
    void onDownload(View view) {
        refreshTemplates(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signer_template);
        // Binding must come before initRecyclerView, which uses the bound recyclerView field.
        ButterKnife.bind(this);

        setTitleResource(R.string.signer_template, true);

        initRecyclerView();
        // The first load reads only the local table, with no download.
        loadTemplates();
    }

    private void initRecyclerView() {
        SignerTemplateAdapter.ItemActionListener listener = new SignerTemplateAdapter.ItemActionListener() {
            @Override
            public void onEdit(int position) {
                // The position comes from the row's latest bind, so it is the item's index at that
                // time.
                SignerTemplateBean i = signerTemplateAdapter.getItem(position);
                modifyTemplate(i);
            }

            @Override
            public void onDelete(int position) {
                final SignerTemplateBean signerTemplateBean = signerTemplateAdapter.getItem(position);

                // Deletion happens only when the user confirms; cancelling leaves the template in
                // place.
                AlertDialogFragment fragment = AlertDialogFragment.newInstance("是否删除改模板");
                fragment.setConfirmText("删除");
                fragment.setCallback(new AlertDialogFragment.Callback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            deleteTemplate(signerTemplateBean);
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), "delete");
            }
        };
        signerTemplateAdapter = new SignerTemplateAdapter(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(signerTemplateAdapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(asAppCompatActivity(),
                0, 2, R.color.divder));
    }

    private void loadTemplates() {
        refreshTemplates(false);
    }

    /**
     * The loading dialog is shown here and closed on both the success and the error path.
     */
    private void refreshTemplates(boolean fromNetwork) {
        LoadingDialog.show(asAppCompatActivity(), "正在刷新...");
        // The work inside map runs only on subscription, under the schedulers set by
        // ioMainTransformer, not during this method's own call.
        Observable<List<SignerTemplateBean>> listObservable = Observable.just(fromNetwork).map(new Func1<Boolean, List<SignerTemplateBean>>() {
            @Override
            public List<SignerTemplateBean> call(Boolean fromNetwork) {
                if (fromNetwork) {
                    SignerTemplateDownloader signerTemplateDownloader = new SignerTemplateDownloader();
                    // A failed download throws, which sends the flow to the error action and skips
                    // the local reload.
                    if (!signerTemplateDownloader.execute2().isSuccess()) {
                        throw new RuntimeException("刷新失败");
                    }
                }

                SignerTemplateDbManager signerTemplateDbManager = SignerTemplateDbManager.getInstance();
                // Reads every stored row; after a successful download this reflects whatever the
                // downloader wrote.
                List<SignerTemplateBean> head = signerTemplateDbManager.queryAll();
                return head;
            }
        });

        listObservable.compose(ApiClient.<List<SignerTemplateBean>>ioMainTransformer())
                .subscribe(new Action1<List<SignerTemplateBean>>() {
                               @Override
                               public void call(List<SignerTemplateBean> signerTemplateBeen) {
                                   LoadingDialog.dismissOnMainThread();
                                   // Replaces the whole list, so rows removed from the table also
                                   // vanish from the screen.
                                   signerTemplateAdapter.replaceAll(signerTemplateBeen);
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the dialog is closed, a message is shown and the list keeps its
                        // previous content.
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("刷新失败!");
                    }
                });
    }

    private void modifyTemplate(final SignerTemplateBean signerTemplateBean) {
        AddOrModifyTemplateDialog dialog = AddOrModifyTemplateDialog.newInstance(signerTemplateBean);
        dialog.setTemplateListener(new AddOrModifyTemplateDialog.OnTemplateSavedListener() {
            @Override
            public void onTemplateSaved(String content) {
                // Edits the same instance the adapter holds, so saving it and calling
                // notifyDataSetChanged is enough to show the new text. No server request is made.
                signerTemplateBean.setSigner_desc(content);
                SignerTemplateDbManager.getInstance().update(signerTemplateBean);
                signerTemplateAdapter.notifyDataSetChanged();
            }
        });
        dialog.show(getSupportFragmentManager(), "modify");
    }

    private void deleteTemplate(final SignerTemplateBean signerTemplateBean) {
        LoadingDialog.show(asAppCompatActivity(), "正在删除...");
        // The server delete runs first, and the local row and list item are removed only after
        // checkResponse passes. A rejected or failed request leaves both in place.
        ApiClient.deleteSignerTemplate(signerTemplateBean.getId())
                .compose(ApiClient.identityTransformer())
                .compose(ApiClient.<BaseResponse>ioMainTransformer())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(baseResponse);
                            ToastUtils.show2("删除成功");
                            SignerTemplateDbManager.getInstance().delete(signerTemplateBean);
                            signerTemplateAdapter.remove(signerTemplateBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that fails its check shows its message after the prefix,
                            // while a transport failure below shows the prefix alone.
                            ToastUtils.show2("删除失败!" + e.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("删除失败!");
                    }
                });
    }
}
