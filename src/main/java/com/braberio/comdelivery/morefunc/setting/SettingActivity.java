/*
 * Builds the settings menu as a list of MenuItemEntity rows. Each tap goes either to the activity
 * class the row carries or, for a row without a class, to openEntry, which matches the row by its
 * label. openEntry opens the system Wi-Fi or Bluetooth settings, runs the base-table sync of
 * BaseDataSyncTask, or passes a DownloadEnum to download, which runs it and shows the result in a
 * toast. menuItems is filled once by buildMenu inside setupRecycler, so adapter positions map
 * directly onto list indexes. Pressing F1 on this screen toggles debug logging.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.app.GpApplication;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.morefunc.adapter.SettingMenuAdapter;
import com.braberio.comdelivery.morefunc.func.ExpComSiteListActivity;
import com.braberio.comdelivery.morefunc.func.MosesSalesListActivity;
import com.braberio.comdelivery.morefunc.signer.SignerManagerActivity;
import com.braberio.comdelivery.network.download.BaseDataSyncTask;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.setting.SwitchSettingActivity;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.log.Logs;
import com.braberio.library.adapter.FilterableRecyclerAdapter.OnItemClickListener;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rows appear in the order they are added here, and onMenuItemClick indexes the list directly
     * by adapter position.
     */
    private List<MenuItemEntity> menuItems = new ArrayList<>();
    private SettingMenuAdapter adapter;

    public SettingActivity() {
        new BizDao();
    }

    /**
     * Runs downloadType.downloadExecute().execute2() inside an Rx map, composed with
     * bindToLifecycle and ApiClient.newThreadMainTransformer, then shows a toast. typeName is the
     * row label, so a failure with label L and data D reads L + "失败,原因:" + D, and a success reads
     * L + "成功".
     */
    private void download(final DownloadEnum downloadType, final String typeName) {
        LoadingDialog.show(this, typeName + "...");
        Observable.just(downloadType).map(new Func1<DownloadEnum, DownloadResult>() {
            @Override
            public DownloadResult call(DownloadEnum downloadEnum) {
                return downloadEnum.downloadExecute().execute2();
            }
        }).compose(this.<DownloadResult>bindToLifecycle()).compose(ApiClient.<DownloadResult>newThreadMainTransformer()).subscribe(new Action1<DownloadResult>() {
            @Override
            public void call(DownloadResult httpResponseExceptionResult) {
                LoadingDialog.dismissOnMainThread();
                if (httpResponseExceptionResult.isSuccess()) {
                    ToastUtils.showShort(typeName + "成功");
                } else {
                    ToastUtils.showShort(typeName + "失败,原因:" + httpResponseExceptionResult.getData());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An exception thrown by execute2 or by the stream ends up here and gives a fixed
                // failure toast without the reason.
                LoadingDialog.dismissOnMainThread();
                ToastUtils.show2("下载失败!");
            }
        });
    }


    /**
     * buildMenu has to run before the adapter is created, so the adapter starts with the full
     * list.
     */
    private void setupRecycler() {
        buildMenu();
        adapter = new SettingMenuAdapter(menuItems);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onMenuItemClick(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rows with a class open that activity. The rows built from menu_download,
     * menu_download_abnormal, menu_wifi_setting and menu_blue_setting carry no class, so they fall
     * through to openEntry.
     */
    private void buildMenu() {
        menuItems.add(new MenuItemEntity(getString(R.string.menu_download_config_info), BasicConfigActivity.class));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_download)));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_download_abnormal)));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_download_exp_com_sales_man), MosesSalesListActivity.class));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_download_exp_com_site), ExpComSiteListActivity.class));
        menuItems.add(new MenuItemEntity(getString(R.string.dispatch_pic_setting), DispatchPicSettingActivity.class));
        menuItems.add(new MenuItemEntity(getString(R.string.log_manage), LoggerManagerActivity.class));
        menuItems.add(new MenuItemEntity(getString(R.string.upload_setting), UploadSettingActivity.class));
        menuItems.add(new MenuItemEntity(getString(R.string.download_setting), DownloadTimeSettingActivity.class));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_switch_setting), SwitchSettingActivity.class));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_wifi_setting)));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_blue_setting)));
        menuItems.add(new MenuItemEntity("数据重传", ReUploadDatasActivity.class));
        menuItems.add(new MenuItemEntity("条码解析类型", BarcodeFormatsSelectActivity.class));
        menuItems.add(new MenuItemEntity("测试识别单号", CameraSpotDemoActivity.class));
        menuItems.add(new MenuItemEntity("上传记录", UploadRecordActivity.class));
        menuItems.add(new MenuItemEntity(getString(R.string.signer_manage), SignerManagerActivity.class));

    }

    /**
     * A non-null class takes priority: openEntry runs only for rows built without one.
     */
    private void onMenuItemClick(int position) {
        MenuItemEntity menuItem = menuItems.get(position);
        if (menuItem.getmClass() != null) {
            startActivity(new Intent(context, menuItem.getmClass()));
        } else {
            openEntry(menuItem);
        }
    }

    /**
     * Labels are compared through getString on both sides, so editing a label in the resources
     * keeps the match. intent stays null on the download branches, so only the Wi-Fi and Bluetooth
     * rows start an activity at the end.
     */
    protected void openEntry(MenuItemEntity menuItem) {
        Intent intent = null;
        if (getString(R.string.menu_wifi_setting).equals(menuItem.getName())) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else if (getString(R.string.menu_blue_setting).equals(menuItem.getName())) {
            intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        } else if ("删除所有图片".equals(menuItem.getName())) {
            GpApplication application = (GpApplication) BaseApplication.getInstance();
            String DIR_PHOTO = application.getPicDir();
            try {
                File photoDirFile = new File(DIR_PHOTO);
                photoDirFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // These are separate ifs, not else-ifs, so a label equal to several of these strings
            // would start each matching download.
            if (getString(R.string.menu_download).equals(menuItem.getName())) {
                LoadingDialog.show(this, "下载基础表...");
                // The observable from observeSync is subscribed here with only bindToLifecycle
                // added, so its threads are whatever observeSync itself supplies.
                new BaseDataSyncTask().observeSync().compose(SettingActivity.this.<DownloadResult>bindToLifecycle()).subscribe(
                        new Action1<DownloadResult>() {
                            @Override
                            public void call(DownloadResult response) {
                                LoadingDialog.dismissOnMainThread();
                                // msg starts as the response message, or as an empty string when
                                // the message is empty.
                                String msg = StringUtils.isEmpty(response.getMessage()) ? "" : response.getMessage();
                                if (response.isSuccess()) {
                                    // Non-blank data is appended as is; otherwise code is shown as
                                    // the row count. For example, an empty message, blank data and
                                    // code 12 give "下载成功,(12)条！".
                                    msg = StringUtils.isNotBlank(response.getData()) ? msg + response.getData() : msg + "下载成功,(" + response.getCode() + ")条！";
                                } else {
                                    msg = msg + "下载失败,原因:" + response.getData();
                                }
                                ToastUtils.showShort(msg);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LoadingDialog.dismissOnMainThread();
                                ToastUtils.show2("下载失败!");
                            }
                        }
                );
            }
            // Each of these passes the row label as typeName, so the toasts from download carry
            // the label of the tapped row.
            if (getString(R.string.menu_download_abnormal).equals(menuItem.getName())) {
                download(DownloadEnum.AbnormalList, menuItem.getName());
            }
            if (getString(R.string.menu_download_exp_com_sales_man).equals(menuItem.getName())) {
                download(DownloadEnum.ExpComSalesMan, menuItem.getName());
            }
            if (getString(R.string.menu_download_exp_com_site).equals(menuItem.getName())) {
                download(DownloadEnum.ExpComSite, menuItem.getName());
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initTitle("设置");
        setupRecycler();
    }

    /**
     * F1 flips the Logs debug flag and shows a toast. The event is still passed to super, so the
     * key keeps its default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_F1) {
            if (Logs.isDebug()) {
                Logs.setDebug(false);
                ToastUtils.show2("调试日志关闭");
            } else {
                Logs.setDebug(true);
                ToastUtils.show2("调试日志开启");
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
