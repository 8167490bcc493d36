/*
 * Shows the launch image and plays a splash animation while app initialization runs on a
 * background thread, then navigates once both are done. The volatile flags animationFinished and
 * initFinished are the shared state. startInit clears both, the animation end sets one and the
 * init result sets the other, and whichever finishes second calls navigateToNext. A launch intent
 * carrying FLAG_ACTIVITY_CLEAR_TOP is treated as a reuse and only acts on the exit or restart
 * extras.
 */
package com.braberio.library;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.error.NetworkException;
import com.braberio.library.log.Logs;
import com.braberio.library.settings.AppSettings;
import com.braberio.library.ui.GuideActivity;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页
 * <p>
 * 展示启动图与动画,同时后台执行APP初始化,两者都完成后跳转:
 * 导航页 参考 {@link BaseApplication#getGuidePages()}
 * 跳转页 参考 {@link BaseApplication#getMainActivityClass()}
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Set true when the splash animation ends and reset by startInit and playSplashAnimation;
     * paired with initFinished so the later of the two completions starts navigation.
     */
    private volatile boolean animationFinished;
    private volatile boolean initFinished;
    private BaseApplication app;
    /**
     * Kept so onDestroy can unsubscribe, which stops a late init result from reaching
     * onInitFinished after the activity is destroyed.
     */
    private Subscription initSubscription;

    /*
     *********************************************************************
     * 对外公有函数
     *********************************************************************
     */

    @Override
    public void onBackPressed() {
        // 等待APP初始化完成时拒绝后退
        return;
    }

    /**
     * The title and orientation requests come before super.onCreate and setContentView, because a
     * window feature can no longer be requested once content has been set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 页面初始化
        splashView = (ImageView) findViewById(R.id.rl_root);
        TextView tvTips = (TextView) findViewById(R.id.tv_init_toast);

        app = BaseApplication.getInstance();
        // A non-empty channel name is passed straight to Glide as the load source, center-cropped,
        // at high priority and with all disk caching; otherwise the app's logo resource is shown.
        if (StringUtils.isNotEmpty(app.getChannelName())) {

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Drawable> builder = Glide.with(this)
                    .load(app.getChannelName());
            builder.apply(options);
            builder.into(splashView);
        } else {
            splashView.setImageResource(app.getLogoResId());
        }

        // 登记自己
        app.registerActivity(this);

        // 展示启动等待页
        handleLaunchIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (initSubscription != null) {
            initSubscription.unsubscribe();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunchIntent();
    }

    /*
     *********************************************************************
     * 私有函数
     *********************************************************************
     */
    ImageView splashView;

    /**
     * 判断是否有导航视图
     */
    private boolean hasGuidePages() {
        // Guide pages exist only when the array is non-null and has at least one entry.
        return app.getGuidePages() != null && app.getGuidePages().length > 0;
    }

    /**
     * 初始化完成时
     */
    private void onInitFinished() {
        // 完成进度
        app.getAppInitializer().onInitComplete();

        // The flag is set before animationFinished is checked. If the animation has already ended,
        // navigation happens here; otherwise onAnimationEnd will see this flag and navigate.
        initFinished = true;
        if (animationFinished) {
            navigateToNext();
        }
    }

    /**
     * 跳转到下一个活动
     */
    private void navigateToNext() {
        Class<?> clazz;
        // The guide opens only when the user-guide setting is false and guide pages exist. For
        // example, with the setting false and three pages GuideActivity opens; with the setting
        // true the main activity opens whatever the pages.
        if (AppSettings.getInstance().isUserGuide() || !hasGuidePages()) {
            clazz = app.getMainActivityClass();
        } else {
            clazz = GuideActivity.class;
        }

        startActivity(new Intent(this, clazz));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            finish();
        }
    }

    /**
     * 处理页面启动
     */
    private void handleLaunchIntent() {
        // 检查是否被加载过
        Intent intent = getIntent();
        // FLAG_ACTIVITY_CLEAR_TOP marks a return to an existing splash instance; any other launch
        // starts initialization at once.
        boolean reused = ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        if (!reused) {
            // 非重用模式，直接初始化启动
            startInit();
            return;
        }

        // 重用模式
        // 检查退出要求
        boolean exit = intent.getBooleanExtra("com.braberio.library.app.BaseApplication.AppExit", false);
        // Exit finishes the activity, runs the initializer's exit hook and then ends the process
        // with System.exit(0).
        if (exit) {
            // 退出
            finish();
            app.getAppInitializer().onAppExit();
            System.exit(0);
            return;
        }

        // 检查是否重启
        boolean restart = intent.getBooleanExtra("com.braberio.library.app.BaseApplication.AppRestart", false);
        // Restart reruns the whole startInit sequence; a reused launch with neither extra set does
        // nothing.
        if (restart) {
            startInit();
            return;
        }
    }

    /**
     * 播放启动页动画
     */
    private void playSplashAnimation() {
        animationFinished = false;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash);
        splashView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // This runs on the main thread, as onInitFinished does through observeOn, so the
                // later of the two callbacks sees both flags true.
                animationFinished = true;
                if (initFinished) {
                    navigateToNext();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // no-op
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // no-op
            }
        });
    }

    /**
     * 启动初始化任务
     */
    private void startInit() {

        // 展示启动闪现动画
        // 延时发起
        Handler handler = new Handler(Looper.getMainLooper());
        // The animation and onSplashStart are posted 100 ms later, while the initializer below is
        // already subscribed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                app.getAppInitializer().onSplashStart();
                playSplashAnimation();
            }
        }, 100);

        // 执行初始化
        animationFinished = false;
        // Both flags are cleared before subscribing so the new run is not matched against state
        // left by an earlier one.
        initFinished = false;
        // initialize runs on a new thread, and its completion or any Exception it throws is
        // delivered back on the main thread. onNext never fires because nothing is emitted.
        initSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    app.getAppInitializer().initialize();
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.newThread()) // 后台加载, 防止阻塞
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程
                .subscribe(new Observer<Void>() { // 订阅事件
                    @Override
                    public void onNext(Void aVoid) {
                        // do nothing
                    }

                    @Override
                    public void onCompleted() {
                        // 完成
                        onInitFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误
                        e.printStackTrace();
                        Logger.info(e.getMessage());
                        Logs.error(e.getMessage());

                        Toast toast;
                        // A NetworkException shows its own message; any other error shows a fixed
                        // generic message.
                        if (e instanceof NetworkException) {
                            // 网络异常,提示异常信息
                            toast = Toast.makeText(SplashActivity.this, e.getMessage(), Toast.LENGTH_SHORT);

                        } else {
                            // 其他异常,提示通用信息

                            toast = Toast.makeText(SplashActivity.this, "APP初始化异常(异步)", Toast.LENGTH_SHORT);

                        }
                        toast.show();

                        // 出错后仍按完成处理
                        onInitFinished();
                    }
                });

    }
}
