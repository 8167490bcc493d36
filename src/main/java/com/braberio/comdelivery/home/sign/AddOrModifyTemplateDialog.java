/*
 * Dialog fragment that adds a new signer template or edits an existing one. newInstance stores the
 * template in the arguments, createContentView reads it back, and bindViews then uses its presence
 * to pick the title, the button text and the prefilled text. Confirm rejects blank input, hides
 * the keyboard and calls addTemplate or updateTemplate. addTemplate runs a sensitive-content
 * report before adding, while updateTemplate edits by id. On success either path passes the saved
 * text to the listener and dismisses the dialog. On failure it shows a toast and the dialog stays
 * open.
 */
package com.braberio.comdelivery.home.sign;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.widget.BaseDialogFragment;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.KeyboardUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AddOrModifyTemplateDialog extends BaseDialogFragment {

    public interface OnTemplateSavedListener {
        void onTemplateSaved(String newTemp);
    }

    /**
     * Set through the chained setter and cleared in onDetach, so a detached dialog no longer holds
     * the host's callback.
     */
    private OnTemplateSavedListener templateListener;
    private SignerTemplateBean template;
    private StdEditText signerEdit;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (getArguments() != null) {
                // This runs before onViewCreated calls bindViews, which depends on template
                // already being read. If reading the arguments throws, the exception is printed,
                // template stays null and the dialog opens in add mode.
                template = getArguments().getParcelable("template");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inflater.inflate(R.layout.view_dialog_input_signer_template, container, false);
    }

    /**
     * Returns this so the call can be chained onto newInstance before the dialog is shown.
     */
    public AddOrModifyTemplateDialog setTemplateListener(OnTemplateSavedListener templateListener) {
        this.templateListener = templateListener;
        return this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.templateListener = null;
    }

    private void addTemplate(String content) {
        LoadingDialog.show(requireActivity(), "正在添加...");
        // The text goes to sensitiveReport first, and addSignerTemplate is called only if that
        // response passes checkResponse. If the check throws, the report response itself is
        // emitted instead. The subscriber's own checkResponse then fails on it and shows the
        // add-failed toast with that exception's message.
        ApiClient.sensitiveReport(content)
                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(BaseResponse res) {
                        try {
                            ResponseChecker.checkResponse(res);

                            return ApiClient.addSignerTemplate(content);
                        } catch (Exception e) {
                            return Observable.just(res);
                        }
                    }
                })
                .compose(ApiClient.identityTransformer())
                .compose(ApiClient.ioMainTransformer())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse resultBean) {
                        // The loading dialog is dismissed first on the success path and on the
                        // error path, so no outcome leaves it showing.
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(resultBean);
                            ToastUtils.show2("添加成功");
                            if (templateListener != null) {
                                templateListener.onTemplateSaved(content);
                            }
                            // The response can arrive after the fragment is removed or its state
                            // is saved, hence the isAdded guard and the state-loss-tolerant
                            // dismiss.
                            if (isAdded()) dismissAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show2("添加失败!" + e.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("添加失败!");
                    }
                });
    }

    /**
     * A null bean is allowed and gives add mode, because template then stays null.
     */
    public static AddOrModifyTemplateDialog newInstance(SignerTemplateBean signerTemplateBean) {

        Bundle args = new Bundle();
        args.putParcelable("template", signerTemplateBean);
        AddOrModifyTemplateDialog fragment = new AddOrModifyTemplateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(View view) {
        signerEdit = view.findViewById(R.id.et_signer);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        final TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);
        if (template != null) {
            tvTitle.setText("修改签收人模板");
            tvConfirm.setText("修改");
            signerEdit.setText(template.getSigner_desc());
        } else {
            tvTitle.setText("添加签收人模板");
            tvConfirm.setText("添加");
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content = signerEdit.getContent();
                // Blank input stops here with a toast, and no request is sent.
                if (StringUtils.isBlank(content)) {
                    ToastUtils.show2("内容不能为空");
                    return;
                }

                KeyboardUtils.hideKeyboard(signerEdit, requireActivity());

                // The mode follows whether a template came in through the arguments, which matches
                // the title and button text set above.
                if (template != null) {
                    updateTemplate(content);
                } else {
                    addTemplate(content);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }

    /**
     * Reads template.getId() without a null check. bindViews only routes here when template is
     * non-null.
     */
    private void updateTemplate(final String content) {
        LoadingDialog.show(requireActivity(), "正在修改...");
        // Editing calls editSignerTemplate directly with the id of the template being changed.
        ApiClient.editSignerTemplate(content, template.getId())
                .compose(ApiClient.identityTransformer())
                .compose(ApiClient.ioMainTransformer())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse resultBean) {
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(resultBean);
                            ToastUtils.show2("修改成功");
                            if (templateListener != null) {
                                templateListener.onTemplateSaved(content);
                            }
                            // Same guard as in addTemplate: the edit result may come back after
                            // the dialog is gone.
                            if (isAdded()) dismissAllowingStateLoss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ToastUtils.show2("修改失败!" + e1.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("修改失败!");
                    }
                });
    }

}
