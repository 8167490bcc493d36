/*
 * Hosts the five main pages in a ViewPager tied to a bottom navigation bar and runs start-up work.
 * onCreate builds the pages, starts a background cleanup and count of pending records, schedules
 * the login alarm, checks for an update, runs a login task and a default download, and offers to
 * turn on auto upload. Page changes from the bar or from swiping keep the other in step, and digit
 * keys become page-specific EventBus events. The pending count held in CounterManager decides
 * whether start-up plays a prompt and uploads, and whether the back key asks before exiting.
 */
package com.braberio.comdelivery.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.task.DefaultDownloadTask;
import com.braberio.comdelivery.task.ExpComLoginTask;
import com.braberio.comdelivery.update.UpdateChecker;
import com.braberio.comdelivery.app.GpApplication;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.event.KeyDownEvent;
import com.braberio.comdelivery.comom.event.KeyDownEvent2;
import com.braberio.comdelivery.comom.event.KeyPressEvent;
import com.braberio.comdelivery.comom.event.ValueEvent;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.GridBindingPackageDao;
import com.braberio.comdelivery.dao.InterceptorBackServiceDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.home.HomeFragment;
import com.braberio.comdelivery.inlib.InLibFragment;
import com.braberio.comdelivery.main.BottomNavigationHelper;
import com.braberio.comdelivery.main.pager.MainPagerAdapter;
import com.braberio.comdelivery.morefunc.MoreFunctionFragment;
import com.braberio.comdelivery.morefunc.binding.UserBindingActivity;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.outlib.OutLibFragment;
import com.braberio.comdelivery.sign.SignFragment;
import com.braberio.comdelivery.util.SystemHelper;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemSelectedListener {

  @BindView(R.id.view_pager)
  ViewPager   viewPager;
  @BindView(R.id.bottomNacigationView)
  BottomNavigationView bottomNacigationView;

  private MainPagerAdapter pagerAdapter;

  /**
   * It also gets the first look at activity results, so an install request is handled before any
   * fragment sees it.
   */
  private UpdateChecker activityResultHelper;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // When installApk handles the request, neither the fragments nor super see the result.
    if (activityResultHelper.installApk(requestCode, resultCode)) {
      return;
    }

    // Every fragment in the support manager gets the result, not only the page shown, so each one
    // has to check requestCode itself.
    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {//提交给fragment处理
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gp_main);
    ButterKnife.bind(this);
    initViews(getString(R.string.main_arrived), false);
    initViews();
    initData();
    AppSettings.getInstance().setCanSignExpCom(new HashSet<String>());
    BaseApplication.getInstance().setRunning(false);
    AlarmScheduler.getInstance().scheduleByConfig("com.braberio.comdelivery.expcom.login");

    ensureServiceRunning();

    // onActivityResult dereferences this helper, so it has to be set here in onCreate.
    activityResultHelper = new UpdateChecker(this);
    activityResultHelper.checkAndPrompt();

    asAppCompatActivity();
    ExpComLoginTask.LoginCallback callback = new ExpComLoginTask.LoginCallback() {
      @Override
      public void onLoginFinished(String bindingName,List<ExpComResult> list) {
        // A non-blank bindingName opens a dialog asking to bind first: confirming opens
        // UserBindingActivity, and declining shows a warning that has no cancel button.
        if (StringUtils.isNotBlank(bindingName)) {
          final AlertDialogFragment fragment = AlertDialogFragment.newInstance(bindingName + "\n请先绑定员工号");
          fragment.setCancelText("取消");
          fragment.setConfirmText("去绑定");
          fragment.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean isOK) {
              if (isOK) {
                asAppCompatActivity();
                startActivity(new Intent(MainActivity.this, UserBindingActivity.class));
              }
              else {
                AlertDialogFragment f = AlertDialogFragment.newInstance("警告:不绑定设备无法回传");
                f.setHideCancel(true);
                f.show(getSupportFragmentManager(), "t");
              }
            }
          });
          fragment.show(getSupportFragmentManager(), "s");
        }
      }
    };
    new ExpComLoginTask(this,  callback).execute();

    new DefaultDownloadTask().execute();

    // uploadConfig comes from the base class; confirming only switches auto upload on, and
    // cancelling changes nothing.
    if (!uploadConfig.isAutoUpload()) {
      final AlertDialogFragment fragment = AlertDialogFragment.newInstance("未开启自动上传，数据会不及时上传，是否打开自动上传");
      fragment.setCancelText("取消");
      fragment.setConfirmText("打开");
      fragment.setCallback(new AlertDialogFragment.Callback() {
        @Override
        public void onResult(boolean isOK) {
          if (isOK) {
            uploadConfig.setAutoUpload(true);
          }
        }
      });
      fragment.show(getSupportFragmentManager(), "auto upload");
    }
  }

  private void initViews() {
    List<Fragment> fragmentList = new ArrayList<>();
    // Home and InLib both take KeyDownEvent: three pages apart, the pager never keeps both resumed
    fragmentList.add(new HomeFragment());
    fragmentList.add(new OutLibFragment());
    fragmentList.add(new SignFragment());
    fragmentList.add(new InLibFragment());
    fragmentList.add(new MoreFunctionFragment());

    // A null tint list makes the bar draw each icon in its own colors instead of one tint.
    bottomNacigationView.setItemIconTintList(null);
    bottomNacigationView.setOnNavigationItemSelectedListener(this);
    bottomNacigationView.setSelectedItemId(R.id.action_main_home);

    BottomNavigationHelper.disableShiftMode(bottomNacigationView);

    // The position of each fragment in this list is the index that onNavigationItemSelected,
    // onPageSelected and dispatchKeyToPage rely on.
    pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentList);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(this);

    //设置定位Listener
    SystemHelper.getInstance().setLocationListener(new SystemHelper.LocationListener() {
      @Override
      public void onLocation(double latitude, double longitude) {
        Logger.info("onGetLocation:" + latitude + ";" + longitude);
        // Each fix is stored in AppSettings as strings; onDestroy stops location updates.
        AppSettings.getInstance().setGpsLongitude("" + longitude);
        AppSettings.getInstance().setGpsLatitude("" + latitude);
      }
    });
  }

  private void initData() {
    // The Observable is composed with ApiClient.ioMainTransformer() and bindToLifecycle(); it
    // never emits, so the subscriber acts only on completion or error.
    Observable.create(new Observable.OnSubscribe<Object>() {
      @Override
      public void call(Subscriber<? super Object> subscriber) {
        InterceptorBackServiceDao interceptorBackServiceDao = InterceptorBackServiceDao.getInstance();
        interceptorBackServiceDao.deleteExpired();

        BizDao bizDao = new BizDao();
        // Both counts come back as longs and are cast to int before CounterManager stores them for
        // the checks in onCompleted and onKeyDown.
        int pendingCount = (int) bizDao.countPending();
        int todayCount = (int) bizDao.countToday();

        CounterManager.getInstance().setCounts(pendingCount, todayCount);

        new GridBindingPackageDao().deleteNotSavedToday();
        String picDir = ((GpApplication) BaseApplication.getInstance()).getPicDir();
        FilenameFilter filter = new FilenameFilter() {
          @Override
          public boolean accept(File dir, String filename) {
            // The extension is dropped and the name is split on "_"; the second part is compared
            // as a string with the date dispatchPicDay days back, and names with no "_" are kept.
            String fileNameNoExt = FileUtil.getNameWithoutExtension(filename);
            String[] ss = fileNameNoExt.split("_");
            if (ss.length > 1) {
              String date = DateUtils.getDateStringOffset(-AppSettings.getInstance().getDispatchPicDay());
              int result = date.compareTo(ss[1]);
              Logger.infoTagged("File", "ss=" + ss[1] + "date=" + date + ";compareTo=" + result);
              // A result of 0 or more deletes files whose date part sorts at or before the cutoff,
              // so string order stands in for date order and both strings must share the same
              // fixed-width form.
              return result >= 0;
            }
            return false;
          }
        };
        FileUtil.deleteFiles(picDir, filter);

        // Completing only after all deletions have run means the upload check below sees counts
        // that were set in this call.
        subscriber.onCompleted();
      }
    }).compose(ApiClient.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new Subscriber<Object>() {
      @Override
      public void onCompleted() {
        // A pending count above zero plays the upload prompt, and it also starts an upload only
        // when auto upload is on.
        if (CounterManager.getInstance().getCurrentCount() > 0) SoundPlayer.getInstance().playPromptUpload();
        if (CounterManager.getInstance().getCurrentCount() > 0 && AppSettings.getInstance().isAutoUpload()) {
          uploadAll();
        }
      }

      @Override
      public void onError(Throwable e) {
        // On error no sound is played, but auto upload still runs when records are pending.
        if (CounterManager.getInstance().getCurrentCount() > 0 && AppSettings.getInstance().isAutoUpload()) {
          uploadAll();
        }
      }

      @Override
      public void onNext(Object o) {
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // Stops the location updates whose listener was set in initViews before the activity goes
    // away.
    SystemHelper.getInstance().stopLocation();
    super.onDestroy();
  }

  /**
   * Time of the last back press that only showed the exit hint; 0 means there has been none yet.
   */
  private long lastBackPressTime = 0;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      // With pending data, back opens a dialog: Exit finishes and ends the process with
      // System.exit(1), while Upload runs uploadAll and keeps the app open.
      if (CounterManager.getInstance().getCurrentCount() > 0) {
        SoundPlayer.getInstance().playPromptUpload();
        final AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance("有未发数据未上传,您确定要退出吗?");
        dialogFragment.setConfirmText("退出");
        dialogFragment.setCancelText("上传");
        dialogFragment.setCallback(new AlertDialogFragment.Callback() {
          @Override
          public void onResult(boolean isOK) {
            if (isOK) {
              finish();
              System.exit(1);
            }
            else {
              uploadAll();
            }
          }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
      }
      else {
        // Example: a press, then another 1500 ms later, finishes and restarts the app, but after
        // 2500 ms the hint shows again and the timer resets. The first press always shows the hint
        // because lastBackPressTime starts at 0.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
          ToastUtils.show("再按一次退出程序");
          lastBackPressTime = System.currentTimeMillis();
        }
        else {
          finish();
          BaseApplication.restart();
        }
      }
      // Returning true consumes the back key, so the default back handling never finishes the
      // activity.
      return true;
    }else if(keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
      // Digit keys are consumed here and never reach super.onKeyDown.
      dispatchKeyToPage(keyCode, event);
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }



  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    // Page indexes must match the order of fragmentList in initViews.
    switch (item.getItemId()) {
      case R.id.action_main_home:
        viewPager.setCurrentItem(0);
        break;
      case R.id.action_main_outlib:
        viewPager.setCurrentItem(1);
        break;
      case R.id.action_main_sign:
        viewPager.setCurrentItem(2);
        break;
      case R.id.action_main_inlib:
        viewPager.setCurrentItem(3);
        break;
      case R.id.action_main_more:
        viewPager.setCurrentItem(4);
        break;
    }
    // Returning true marks the item selected even for ids that the switch does not handle.
    return true;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // The menu item index is taken to equal the page position, so the menu order must match
    // fragmentList; the item's title becomes the screen title.
    bottomNacigationView.getMenu().getItem(position).setChecked(true);
    setTitleText(bottomNacigationView.getMenu().getItem(position).getTitle().toString());
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }


  /**
   * 分发数字键事件到当前页面
   *
   * @param keyCode 键盘码
   * @param event 键盘事件
   */
  private synchronized void dispatchKeyToPage(int keyCode, KeyEvent event) {
    // KEYCODE_1 to KEYCODE_9 are 8 to 16, so subtracting 8 gives 0 to 8; KEYCODE_5 (12) becomes 4,
    // and KEYCODE_0 (7) becomes 9.
    keyCode = keyCode == KeyEvent.KEYCODE_0 ? 9 : keyCode - 8;//0键映射为9，其余数字键减1
    // Each page takes its own event type, so only the page shown acts on the key.
    switch (viewPager.getCurrentItem()) {
      case 0:
      case 3:
        // Only KeyDownEvent and KeyPressEvent carry the original KeyEvent; ValueEvent and
        // KeyDownEvent2 get the mapped code alone.
        EventBus.getDefault().post(new KeyDownEvent(keyCode, event));
        break;
      case 1:
        EventBus.getDefault().post(new ValueEvent(keyCode));
        break;
      case 2:
        EventBus.getDefault().post(new KeyDownEvent2(keyCode));
        break;
      case 4:
        EventBus.getDefault().post(new KeyPressEvent(keyCode, event));
        break;
      default:
        break;
    }
  }
}
