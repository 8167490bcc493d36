/*
 * Shows a dialog that fetches an image captcha for a mobile number, displays it, and then sends
 * the typed captcha with the binding model's fields to request an SMS code. newInstance stores the
 * mobile and model as fragment arguments, and createContentView reads them back. setupViews, run
 * from onViewCreated, wires the buttons and loads the first image, so it relies on mobile already
 * being read. On a successful send the listener receives the captcha text and the dialog dismisses
 * itself. captchaRequest keeps the pending image subscription so onDetach can cancel it.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.widget.BaseDialogFragment;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.network.response.DeviceCodeResponse;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.Base64Utils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @class: PictureVerificationDialog
 * @description: 图片验证
 */
public class PictureVerificationDialog extends BaseDialogFragment {
    /**
     * Read from the arguments in createContentView; submitCode reads its pwd_code, site_number and
     * salesman_code.
     */
    private UserBindingModel bindingModel;
    /**
     * Both the captcha display and the refresh button: tapping the image asks for a new captcha.
     */
    private ImageView refreshView;
    private StdEditText codeInput;
    /**
     * Set only from the arguments; when it is blank, loadCaptcha shows a prompt instead of making
     * a request.
     */
    private String mobile;
    private OnVerifiedListener listener;
    /**
     * Built in setupViews before the first loadCaptcha call, so every image load here applies
     * fitCenter, high priority and full disk caching.
     */
    private RequestOptions glideOptions;
    /**
     * Reassigned on each loadCaptcha call, so it holds only the most recent image request.
     */
    private Subscription captchaRequest;

    /**
     * The keys "mobile" and "bindingModel" must match the ones createContentView reads. Fragment
     * arguments are kept when the fragment is recreated, so the values come back after that.
     */
    public static PictureVerificationDialog newInstance(String mobile, UserBindingModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putParcelable("bindingModel", model);
        PictureVerificationDialog dialog = new PictureVerificationDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void setupViews(@NonNull View view) {
        glideOptions = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        codeInput = view.findViewById(R.id.et_code);
        refreshView = view.findViewById(R.id.image_refresh);
        TextView confirmView = view.findViewById(R.id.tv_confirm);
        TextView cancelBtn = view.findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank code shows a prompt and stops before any network call is made.
                String code = codeInput.getContent();
                if (StringUtils.isBlank(code)) {
                    ToastUtils.show2("请输入验证码");
                    return;
                }
                // Passes the mobile field read from the arguments, not a value typed into this
                // dialog.
                submitCode(mobile, code);
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
        loadCaptcha();
    }

    private void loadCaptcha() {
        // Without a mobile there is nothing to request, so the image keeps whatever it currently
        // shows.
        if (StringUtils.isBlank(mobile)) {
            ToastUtils.show2("请输入业务员手机号!");
            return;
        }
        LoadingDialog.show(requireActivity(), "正在获取图片");
        captchaRequest = ApiClient.getCode(mobile)
                .subscribe(new Action1<DeviceCodeResponse>() {
                    @Override
                    public void call(DeviceCodeResponse response) {
                        try {
                            // If this throws, the catch below shows the refresh icon in place of a
                            // captcha.
                            ResponseChecker.checkResponse(response);
                            String base64 = response.getImg();
                            // An empty image closes the loading dialog here and returns early,
                            // because the shared dismiss at the end of this callback is skipped.
                            if (StringUtils.isBlank(base64)) {
                                LoadingDialog.dismissOnMainThread();
                                ToastUtils.show2("获取失败，请重新获取");
                                return;
                            }
                            // Decodes the Base64 text into a Bitmap and hands it to Glide with the
                            // shared options.
                            final Bitmap bitmap = Base64Utils.base64ToBitmap(base64);
                            RequestBuilder<Drawable> requestBuilder =
                                    Glide.with(getActivity())
                                        .load(bitmap)
                                    ;
                            requestBuilder.apply(glideOptions);
                            requestBuilder.into(refreshView);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show2("获取失败，请重新获取");
                            RequestBuilder<Drawable> requestBuilder =
                                    Glide.with(getActivity())
                                        .load(R.drawable.ic_refresh)
                                    ;
                            requestBuilder.apply(glideOptions);
                            requestBuilder.into(refreshView);
                        }
                        // Runs after both the success path and the catch path.
                        LoadingDialog.dismissOnMainThread();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or stream errors land here. Like the catch above, this path
                        // falls back to the refresh icon so the user can tap to try again.
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("获取失败，请重新获取");
                        RequestBuilder<Drawable> requestBuilder =
                                Glide.with(getActivity())
                                        .load(R.drawable.ic_refresh)
                                ;
                        requestBuilder.apply(glideOptions);
                        requestBuilder.into(refreshView);
                    }
                });
    }

    /**
     * Requests the SMS code by sending the mobile, the binding's pwd_code, the captcha text, the
     * site_number and the salesman_code. If the check succeeds, the listener is told and the
     * dialog closes. If the check fails, the exception message is shown and the dialog stays open
     * so the user can enter another code.
     */
    private void submitCode(String mobile, final String code) {
        LoadingDialog.show(requireActivity(), "正在发送验证码...");
        ApiClient.getMobileCode(mobile, bindingModel.getPwd_code(),
                code, bindingModel.getSite_number(), bindingModel.getSalesman_code())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse rawResponse) {
                        // The loading dialog is closed first, so it also closes when the check
                        // below fails.
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(rawResponse);
                            ToastUtils.show2("短信发送成功");
                            if (listener != null) {
                                listener.onVerified(code);
                            }
                            // The response can arrive after the fragment has been removed. The
                            // isAdded guard skips dismissing in that case, and
                            // dismissAllowingStateLoss avoids the state-loss exception when the
                            // host has already saved its state.
                            if (isAdded()) dismissAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showReplacing("发送失败:" + e.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        // On a transport failure the dialog stays open and the current image stays
                        // shown, so the user can refresh and retry.
                        ToastUtils.showReplacing("发送失败,请重新输入图片验证码");
                    }
                });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An exception while reading the arguments is printed and swallowed, leaving mobile and
        // bindingModel null.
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
    public void onDetach() {
        super.onDetach();
        // Dropping the listener and the image request stops a late network result from calling
        // back into a host the fragment has left.
        listener = null;
        // The loading dialog is closed only if the image request was still pending, because every
        // path that completes has already closed it.
        if (captchaRequest != null && !captchaRequest.isUnsubscribed()) {
            captchaRequest.unsubscribe();
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public PictureVerificationDialog setListener(OnVerifiedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Called with the captcha text once the SMS request passes the response check.
     */
    public interface OnVerifiedListener {
        void onVerified(String code);
    }
}
