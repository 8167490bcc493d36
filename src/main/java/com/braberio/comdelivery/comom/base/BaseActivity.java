/*
 * Shared base for the app's screens: it wires a common toolbar (title, back arrow, search button
 * and unsent-count area), keeps the unsent count, total count and upload indicator in step with
 * CounterManager, and turns toolbar taps, the F1 key and the auto-upload setting into UploadEvent
 * posts on EventBus. CounterManager listening runs from onCreate to onDestroy. EventBus
 * subscription runs from onResume to onPause, so the subscriber methods here fire only while the
 * screen is resumed. initViews, or one of its wrappers, must run after the content view is set,
 * because every toolbar view lookup happens there.
 */
package com.braberio.comdelivery.comom.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.event.ExpComLoginEvent;
import com.braberio.comdelivery.comom.event.ExpressMessageEvent;
import com.braberio.comdelivery.comom.event.OtherDeviceLoginEvent;
import com.braberio.comdelivery.comom.event.UploadEvent;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.login.activity.LoginActivity;
import com.braberio.comdelivery.main.OnlineQueryActivity;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.service.GpService;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.log.Logs;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.thread.task.CountListener;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.KeyboardUtils;
import com.braberio.library.util.SnackbarUtils;
import com.braberio.library.util.StatusBarUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends RxAppCompatActivity implements CountListener {
    protected Context context;
    protected AppSettings uploadConfig;
    /**
     * Guards showDroppedDialog so repeated dropped-login events don't stack dialogs while one is
     * up; either dismissing or confirming resets it.
     */
    private boolean dialogShowing = false;
    /**
     * These views are looked up in initViews and stay null when the layout lacks that id, so every
     * use checks for null.
     */
    private TextView titleView;
    private ImageButton searchButton;
    private TextView unSendCountView;
    private ImageView uploadStatusView;
    private TextView allScanView;

    private void openOnlineQuery() {
        Intent intent = new Intent(context, OnlineQueryActivity.class);
        startActivity(intent);
    }

    /**
     * Logs the failure under the concrete class name, shows a toast and finishes the screen, so
     * setup code can bail out with one call.
     */
    protected void handleInitError(Exception exception) {
        exception.printStackTrace();
        Logs.errorThrowable(getClass().getName() + " error", exception);
        ToastUtils.show2("初始化异常，退出界面");
        finish();
    }

    protected void setSearchButtonVisible(boolean visible) {
        if (searchButton != null) searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setTitleText(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    /**
     * The back arrow and its click handler are set only when basePagerFlag is true and an action
     * bar exists. Otherwise the icon is removed, and passing a null listener clears any earlier
     * handler. The toolbar's own title is blanked because the text goes to the separate tv_title
     * view.
     */
    protected void setupToolbar(Toolbar toolBar, boolean basePagerFlag) {
        toolBar.setTitle("");
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        View.OnClickListener listener = null;
        if (actionBar != null && basePagerFlag) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolBar.setNavigationIcon(getBackIconRes());
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitActivity();
                }
            };
        } else {
            toolBar.setNavigationIcon(null);
        }
        toolBar.setNavigationOnClickListener(listener);
    }

    /**
     * 子类可覆盖
     */
    protected @DrawableRes
    int getBackIconRes() {
        return R.mipmap.back;
    }

    protected @ColorRes
    int getHeaderBgColor() {
        return R.color.header_bg_color;
    }

    protected void setTitleResource(@StringRes int titleRes, boolean backButton) {
        initViews(getString(titleRes), backButton);
    }

    protected void initTitle(String titleText) {
        initViews(titleText, true);
    }

    /**
     * Each missing id leaves its view null and its behaviour unset. The status bar takes its
     * colour from getHeaderBgColor, so overriding that method recolours it.
     */
    protected void initViews(String titleText, boolean basePagerFlag) {
        titleView = (TextView) findViewById(R.id.tv_title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        searchButton = (ImageButton) findViewById(R.id.btn_search);
        unSendCountView = (TextView) findViewById(R.id.tv_unSend);
        uploadStatusView = (ImageView) findViewById(R.id.iv_upload_status);
        allScanView = (TextView) findViewById(R.id.tv_all_scan);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_unSendCount);
        StatusBarUtils.setColor(this, getHeaderBgColor());
        if (titleView != null) {
            titleView.setText(titleText);
        }
        if (toolbar != null) {
            setupToolbar(toolbar, basePagerFlag);
        }
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOnlineQuery();
                }
            });
        }
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUploadToolbarClick();
                }
            });
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation and soft-input mode are applied before super.onCreate. The library setting
        // chooses between panning for the keyboard and keeping it hidden on entry.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (com.braberio.library.settings.AppSettings.getInstance().isSoftInputModeSwitch()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onCreate(savedInstanceState);
        context = this;
        uploadConfig = AppSettings.getInstance();
        // Because this is removed only in onDestroy, onProgress and onStateChanged keep arriving
        // while the screen is paused.
        CounterManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        CounterManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Plays a sound and vibrates for 1000 ms, then shows a confirm-only dialog with a fixed
     * re-login notice appended to the message.
     */
    protected void showDroppedDialog(String message) {
        if (dialogShowing) return;
        dialogShowing = true;
        SoundManager.getInstance().playDroppedLogin();
        DeliveryHelper.vibrate2(1000L);
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(message + "\n数据上传等无法使用，请重新登录!");
        dialogFragment.setHideCancel(true);
        dialogFragment.setConfirmText("确定");
        dialogFragment.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
        dialogFragment.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean confirm) {
                dialogShowing = false;
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "dropped_dialog");
    }

    /**
     * Hook for subclasses. It receives the zero-based index computed by handleMenuKey, not a key
     * code.
     */
    protected void onNumberKey(int digit) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F1 posts a manual upload of every business type. The key is still passed to super, so
        // default handling continues.
        if (keyCode == KeyEvent.KEYCODE_F1) {
            uploadAll();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterEventBus();
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only events with the flag set raise the dropped-login dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetLoginEvent(OtherDeviceLoginEvent event) {
        if (event.isFlag()) {
            showDroppedDialog(event.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unSendCountView != null) {
            // Pulls the current counter values so the views are correct on return, even before the
            // next CounterManager callback.
            String unSendCount = "" + CounterManager.getInstance().getCurrentCount();
            unSendCountView.setText(unSendCount);
        }
        if (allScanView != null) {
            String allTotal = "" + CounterManager.getInstance().getMaxCount();
            allScanView.setText(allTotal);
        }
        if (uploadStatusView != null) {
            boolean running = CounterManager.getInstance().isRunning();
            uploadStatusView.setVisibility(running ? View.VISIBLE : View.INVISIBLE);
        }
        // Registered only after the views are refreshed. EventBus throws on a second register
        // without an unregister, and the onPause pairing prevents that.
        registerEventBus();
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * 根据服务是否停止对其进行重启
     */
    public void ensureServiceRunning() {
        // Checks by the service's class name. If the service isn't running,
        // BaseApplication.initModules is called after a toast.
        boolean flag = DeviceInfo.isServiceRunning(this, GpService.class.getName());
        if (!flag) {
            Logs.debug("服务挂了");
            ToastUtils.show2("服务停止运行，正在重启服务!");
            BaseApplication.getInstance().initModules();
        }
    }

    /**
     * The service check runs before the post; the UploadEvent carries the mode and the business
     * types to upload.
     */
    protected void startUpload(UploadMode uploadMode, BizEnum... bizEnums) {
        ensureServiceRunning();
        EventBus.getDefault().post(new UploadEvent(uploadMode, bizEnums));
    }

    protected void uploadAll() {
        startUpload(UploadMode.ManualUpload, BizEnum.values());
    }

    /**
     * 点击toolbar未发数据区域开始上传数据
     */
    protected void onUploadToolbarClick() {
        Logs.debug("uploadInToolBar:" + CounterManager.getInstance().getCurrentCount());
        // With unsent items, every business type is uploaded manually. With none, a toast is shown
        // and BaseApplication.onBeforeStart runs on an AsyncTask worker thread instead of the UI
        // thread.
        if (CounterManager.getInstance().getCurrentCount() > 0) {
            startUpload(UploadMode.ManualUpload, BizEnum.values());
        } else {
            ToastUtils.show2("无未发数据!");
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    BaseApplication.getInstance().onBeforeStart();
                    return null;
                }
            }.execute();
        }
    }

    /**
     * CounterManager callback: remain feeds the unsent view and total feeds the all-scan view; the
     * uploading count isn't shown.
     */
    @Override
    public void onProgress(int remain, int uploading, int total) {
        if (unSendCountView != null) unSendCountView.setText(remain + "");
        if (allScanView != null) allScanView.setText(total + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void expressMsgEvent(ExpressMessageEvent event) {
        String content = event.getName();
        // Blank names are ignored; otherwise a sound plays and the text appears in a snackbar.
        if (StringUtils.isNotBlank(content)) {
            SoundManager.getInstance().playNewMessage();
            SnackbarUtils.showSnackbar(this, content);
        }
    }

    @Override
    public void onStateChanged(boolean running) {
        // The indicator is visible while uploading and INVISIBLE, not GONE, when idle, so the
        // toolbar keeps its space.
        if (running) {
            if (uploadStatusView == null) return;
            uploadStatusView.setVisibility(View.VISIBLE);
        } else {
            if (uploadStatusView == null) return;
            uploadStatusView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Drops the four characters of an R02T or R02Z prefix, e.g. "R02T12345" becomes "12345".
     * Blank, null or other numbers come back unchanged.
     */
    public String stripOrderPrefix(String orderNo) {
        if (StringUtils.isNotBlank(orderNo)) {
            if (orderNo.startsWith("R02T") || orderNo.startsWith("R02Z")) {
                return orderNo.substring(4);
            }
        }
        return orderNo;
    }

    public AppCompatActivity asAppCompatActivity() {
        return this;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard for each EditText before finishing. Any exception is printed and
        // swallowed, so finish always goes ahead.
        try {
            unregisterEventBusForFields();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();

    }

    protected void autoUpload(BizEnum... bizEnums) {
        Logs.debug("autoUploadData,isAuto=" + uploadConfig.isAutoUpload());
        // Does nothing when auto-upload is off. A call with no arguments passes an empty array,
        // not null, so only an explicit null is widened to every business type.
        if (uploadConfig.isAutoUpload()) {
            if (null == bizEnums) {
                bizEnums = BizEnum.values();
            }
            startUpload(UploadMode.AutoUpload, bizEnums);
        }
    }

    protected void exitActivity() {
        finish();
    }

    protected boolean handleMenuKey(int digit) {
        // digit is a key code. It is mapped to a zero-based index in keypad order: KEYCODE_1 gives
        // 0, KEYCODE_3 gives 2, and KEYCODE_0 gives 9. The method returns true only for digit
        // keys.
        if (digit >= KeyEvent.KEYCODE_0 && digit <= KeyEvent.KEYCODE_9) {
            onNumberKey(digit == KeyEvent.KEYCODE_0 ? 9 : digit - KeyEvent.KEYCODE_1);
            return true;
        }
        return false;
    }

    /**
     * Collects every EditText under the decor view and hides the keyboard for each; finish calls
     * it.
     */
    public void unregisterEventBusForFields() throws Exception {
        ArrayList<EditText> arrays = new ArrayList<EditText>();
        collectEditTexts(getWindow().getDecorView(), arrays);
        for (EditText edt : arrays) {
            KeyboardUtils.hideKeyboard(edt, BaseActivity.this);
        }
    }

    /**
     * Depth-first walk. A ViewGroup is only descended into, never added, and any other
     * non-EditText view is skipped.
     */
    protected void collectEditTexts(View view, List<EditText> list) throws Exception {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int n = 0; n < viewGroup.getChildCount(); n++)
                collectEditTexts(viewGroup.getChildAt(n), list);
        } else if (view instanceof EditText) {
            list.add((EditText) view);
        }
    }

    protected void gotoLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task so LoginActivity becomes its
        // only activity; this screen is then finished too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpComLoginEvent(ExpComLoginEvent event) {
        // Empty text shows nothing; otherwise a confirm-only dialog with no callback shows it. The
        // text must not be null.
        if (!event.getText().isEmpty()) {
            AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(event.getText());
            dialogFragment.setTitleText("快递账号登陆异常");
            dialogFragment.setHideCancel(true);
            dialogFragment.setCallback(null);
            dialogFragment.show(getSupportFragmentManager(), "ss");
        }
    }

}
