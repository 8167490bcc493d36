/*
 * Shows a three-column grid of setting entries and acts on taps. Entries that carry a target
 * activity class open it directly. The others are matched by their label against string resources
 * in handleMenuItem. That method opens Wi-Fi settings, asks for a passcode before copying the
 * app's two database files or opening the device code reset screen, or asks for confirmation
 * before clearing AppSettings. The database copy runs inside an Rx Observable, shows a loading
 * dialog while it works, and reports one combined success flag in a toast.
 */
package com.braberio.comdelivery.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.main.DividerDecoration;
import com.braberio.comdelivery.morefunc.setting.BasicConfigActivity;
import com.braberio.comdelivery.network.download.InitConfigDownloader;
import com.braberio.comdelivery.adapter.MenuAdapter;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.adapter.FilterableRecyclerAdapter.OnItemClickListener;
import com.braberio.library.util.IoUtil;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.StdEditText;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class LoginSettingActivity extends BaseActivity {

    /**
     * Injected by ButterKnife.bind in onCreate, so it is null until that call and setupMenu must
     * run after it.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    private MenuAdapter menuAdapter;

    /**
     * Grid positions map one-to-one to this list's indices; initMenuItems only appends, so calling
     * it a second time would duplicate every entry.
     */
    protected List<MenuItemEntity> menuItems = new ArrayList<>();

    /**
     * Copies res_db.db and biz_db.db from the databases folder beside getFilesDir() into
     * BaseApplication.CACHE_DIR, keeping the same file names.
     */
    private void copyDatabase() {
        LoadingDialog.show(this, "正在复制数据库到SD卡中...");
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean rlt = true;
                try {
                    String oldFile = getFilesDir().getParent() + File.separator + "databases" + File.separator + "res_db.db";
                    String newFile = BaseApplication.CACHE_DIR + File.separator + "res_db.db";
                    rlt = copyFile(oldFile, newFile);

                    oldFile = getFilesDir().getParent() + File.separator + "databases" + File.separator + "biz_db.db";
                    newFile = BaseApplication.CACHE_DIR + File.separator + "biz_db.db";
                    // copyFile is evaluated before "&& rlt", so the second copy runs even when the
                    // first failed; the result is true only if both succeed, e.g. false then true
                    // gives false.
                    rlt = copyFile(oldFile, newFile) && rlt;

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception outside copyFile's own handling marks the whole operation as
                    // failed.
                    rlt = false;
                }

                // Emits exactly one value and then completes, so the subscriber below runs once
                // per copy.
                subscriber.onNext(rlt);
                subscriber.onCompleted();
            }
        })
        .compose(ApiClient.<Boolean>ioMainTransformer())
        .compose(this.<Boolean>bindToLifecycle())
        .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean rlt) {
                // The loading dialog opened at the start of copyDatabase is closed only here, when
                // the result arrives.
                LoadingDialog.dismissOnMainThread();
                ToastUtils.show(rlt ? "数据库复制成功" : "数据库复制失败");
            }
        });
    }

    private void setupMenu() {
        initMenuItems();

        // The click listener receives the adapter position, which onMenuItemClick uses as an index
        // into menuItems.
        menuAdapter = new MenuAdapter(menuItems);
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int pos) {
                onMenuItemClick(pos);
            }
        });

        // Three columns: the seven entries fill rows of three, three and one.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new DividerDecoration(context));
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Order sets grid positions. Entries with a null class are recognized later only by their
     * label text, so each label must match a branch in handleMenuItem.
     */
    private void initMenuItems() {
        menuItems.add(new MenuItemEntity(getString(R.string.menu_server_setting), ServerSettingActivity.class, R.mipmap.service));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_download_all), BasicConfigActivity.class, R.mipmap.down));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_switch_setting), SwitchSettingActivity.class, R.mipmap.switchico));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_wifi_setting), null, R.mipmap.wifi));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_copy_database), null, R.mipmap.data));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_clear_sharefile), null, R.drawable.ic_clear));
        menuItems.add(new MenuItemEntity(getString(R.string.menu_reset), null, R.drawable.ic_clear));
    }

    private void onMenuItemClick(int pos) {
        // pos comes from the adapter, which was built from this same list, so it is a valid index.
        MenuItemEntity menuItem = menuItems.get(pos);
        if (menuItem.getmClass() != null) {
            startActivity(new Intent(context, menuItem.getmClass()));
        } else {
            handleMenuItem(menuItem);
        }
    }
    /**
     * Returns false when the source is missing or any I/O step throws; otherwise replaces the
     * destination with a byte-for-byte copy. Only the CACHE_DIR folder itself is created, with
     * mkdir, whatever folder newPath names.
     */
    public boolean copyFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if(!oldFile.exists()){
            return false;
        }
        DataInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            File file = new File(BaseApplication.CACHE_DIR);
            if (!file.exists())//如果路径不存在
            {
                file.mkdir();
            }
            File newFile = new File(newPath);
            if (newFile.exists())//如果文件存在,就删除掉他
            {
                newFile.delete();
            }
            fs = new FileOutputStream(newPath);
            inStream = new DataInputStream(new FileInputStream(oldFile));
            byte[] buffer = new byte[1024];
            int byteread = 0; //读取的字节数
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is written and flushed before the next read.
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
                fs.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and failure alike; either stream may still be null if opening it
            // threw.
            IoUtil.closeOutput(fs);
            IoUtil.closeInput(inStream);
        }
    }

    /**
     * Dispatches by comparing the item's name with the current string resources, so labels must
     * stay distinct; a name matching no branch does nothing.
     */
    protected void handleMenuItem(MenuItemEntity menuItem) {
        if (menuItem.getName().equals(getString(R.string.menu_wifi_setting))) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
        else if (menuItem.getName().equals(getString(R.string.menu_copy_database))) {
            final StdEditText input = new StdEditText(context);
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.title_input_passwd))
                    .setView(input)
                    .setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String passwd = input.getContent();
                            // Only the exact fixed passcode starts the copy; blank or any other
                            // input shows the password error alarm instead.
                            if (!StringUtils.isBlank(passwd) && passwd.equals("159357")) {
                                copyDatabase();
                            } else {
                                DeliveryHelper.showAlarm(getString(R.string.passwd_error));
                            }

                        }
                    })
                    .setPositiveButton(getString(R.string.cancel),null )
                    .show();

        }
        else if (menuItem.getName().equals(getString(R.string.menu_reset))) {

            final StdEditText input = new StdEditText(context);
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.title_input_passwd))
                    .setView(input)
                    .setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String passwd = input.getContent();
                            // Same passcode check as the database copy entry, here gating the
                            // reset screen.
                            if (!StringUtils.isBlank(passwd) && passwd.equals("159357")) {
                                startActivity(new Intent(context, ResetDeviceCodeActivity.class));
                            } else {
                                DeliveryHelper.showAlarm(getString(R.string.passwd_error));
                            }

                        }
                    })
                    .setPositiveButton(getString(R.string.cancel),null )
                    .show();
        }
        else if (menuItem.getName().equals(getString(R.string.menu_clear_sharefile))) {
            //弹出对话框
            final AlertDialogFragment dialogFragment = AlertDialogFragment
                    .newInstance("确定清除基础数据");

            //设置回调
            dialogFragment.setCallback(new AlertDialogFragment.Callback() {
                @Override
                public void onResult(boolean isOk) {
                    if (isOk) {
                        // Runs only when the user confirms; cancelling leaves AppSettings
                        // untouched.
                        AppSettings.getInstance().clearAll();
                        ToastUtils.show("清除成功!");
                    }
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "clear");
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come before setupMenu because it assigns recyclerView.
        ButterKnife.bind(this);

        initViews("设置", true);

        new InitConfigDownloader();

        setupMenu();
    }
}
