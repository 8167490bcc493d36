/*
 * Dialog that shows a picture captcha fetched for a mobile number and, once its code is typed,
 * asks the server to send an SMS code to that mobile. newInstance puts the mobile and binding into
 * the arguments, which createContentView reads; onCreate builds the repository; onViewCreated
 * wires the views and loads the first image. Tapping the image reloads it. On a successful send
 * the dialog passes the typed picture code to OnCodeSentListener and closes; a failure keeps it
 * open and shows a toast.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.widget.BaseDialogFragment;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.yunda.YBXBaseBody;
import com.braberio.comdelivery.network.exp.yunda.YBXResponse;
import com.braberio.comdelivery.network.exp.yunda.YBXUserRepository;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.widget.view.StdEditText;

import rx.functions.Action1;

public class YunDaPictureVerificationDialog extends BaseDialogFragment {
    private String mobile;
    private ImageView refreshImage;
    /**
     * Built in initViews before the first load, so loadPictureVerify needs initViews to have run.
     */
    private RequestOptions glideOptions;
    private StdEditText codeInput;
    private YBXUserRepository repository;
    /**
     * Set through setCodeSentListener and cleared in onDetach.
     */
    private OnCodeSentListener codeSentListener;
    private UserBindingModel bindingModel;

    /**
     * A blank mobile is rejected before any request; the returned Bitmap goes through Glide with
     * the shared options into the tappable image, replacing any earlier picture.
     */
    private void loadPictureVerify() {
        if (StringUtils.isBlank(mobile)) {
            ToastUtils.show("请输入业务员手机号!");
            return;
        }
        LoadingDialog.show(requireActivity(), "正在获取图片");
        repository.getPicVerify(mobile).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                LoadingDialog.dismissOnMainThread();
                RequestBuilder<Drawable> builder = Glide.with(getActivity())
                        .load(bitmap);
                builder.apply(glideOptions);
                builder.into(refreshImage);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                ToastUtils.show(DeliveryHelper.getErrorMessage(throwable));
            }
        });
    }


    /**
     * The mobile and binding are kept in the arguments Bundle, which the framework restores when
     * it recreates the fragment.
     */
    public static YunDaPictureVerificationDialog newInstance(String mobile, UserBindingModel bindingModel) {

        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putParcelable("bindingModel", bindingModel);
        YunDaPictureVerificationDialog fragment = new YunDaPictureVerificationDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any exception is only logged, leaving mobile and bindingModel null; a null mobile then
        // stops loadPictureVerify at its blank check.
        try {
            if (getArguments() != null) {
                mobile = getArguments().getString("mobile");
                bindingModel = getArguments().getParcelable("bindingModel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.view_dialog_input_image_verification, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so the first load in initViews already has a repository.
        repository = new YBXUserRepository();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        codeSentListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    /**
     * Fits the image centered, loads it at high priority and caches both the source data and the
     * decoded result on disk.
     */
    private void initViews(View view) {
        glideOptions = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        codeInput = view.findViewById(R.id.et_code);
        refreshImage = view.findViewById(R.id.image_refresh);
        TextView confirmView = view.findViewById(R.id.tv_confirm);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeInput.getContent();
                // A blank code is rejected here; otherwise the typed picture code is sent with the
                // mobile from the arguments.
                if (StringUtils.isBlank(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                sendSmsCode(mobile, code);
            }
        });
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPictureVerify();
            }
        });
        // The first captcha loads as soon as the views are ready.
        loadPictureVerify();
    }

    /**
     * Success is checked on two levels: first the outer response, then the body. Example: outer
     * success with a null body shows the fixed empty-body message; a body that reports failure
     * shows its remark; only when both succeed does the dialog notify the listener and close.
     */
    private void sendSmsCode(String mobile, String code) {
        LoadingDialog.show(requireActivity(), "正在发送验证码...");

        repository.getSmsCode(bindingModel, mobile, code)
                .subscribe(new Action1<YBXResponse<YBXBaseBody>>() {
                    @Override
                    public void call(YBXResponse<YBXBaseBody> ybxBaseBodyYBXResponse) {
                        LoadingDialog.dismissOnMainThread();
                        if (!ybxBaseBodyYBXResponse.isSuccess()) {
                            ToastUtils.showReplacing("发送失败:" + ybxBaseBodyYBXResponse.getMsg());
                            return;
                        }
                        YBXBaseBody body = ybxBaseBodyYBXResponse.getBody();
                        String msg = "发送失败,返回body为空";
                        if (body != null) {
                            if (body.isSuccess()) {
                                ToastUtils.show("短信验证码发送成功");
                                if (codeSentListener != null) codeSentListener.onCodeSent(code);
                                // isAdded skips dismissal when the fragment is no longer attached;
                                // the state-loss variant still dismisses after the host has saved
                                // its state.
                                if (isAdded()) dismissAllowingStateLoss();
                                return;
                            } else {
                                msg = "发送失败," + body.getRemark();
                            }
                        }
                        ToastUtils.showReplacing(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing("发送失败," + DeliveryHelper.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * Returns this so that the call can be chained after newInstance.
     */
    public YunDaPictureVerificationDialog setCodeSentListener(OnCodeSentListener codeSentListener) {
        this.codeSentListener = codeSentListener;
        return this;
    }

    /**
     * Receives the picture code the user typed, not the SMS code.
     */
    public interface OnCodeSentListener {
        void onCodeSent(String verificationCode);
    }
}
