/*
 * Builds the "more functions" screen: it fills header text views with app version, device id, user
 * and branch, registers ten menu entries that each open an activity, and handles logout. Menu
 * entries are triggered through the base class, either by touch or by a KeyPressEvent whose key
 * code is passed on as the menu index. Logging out goes to the login screen and closes the hosting
 * activity, first playing an upload prompt if the pending count is above zero.
 */
package com.braberio.comdelivery.morefunc;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseFragment;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.comom.event.KeyPressEvent;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.login.activity.LoginActivity;
import com.braberio.comdelivery.morefunc.binding.UserBindingActivity;
import com.braberio.comdelivery.morefunc.func.ExpressMsgListActivity;
import com.braberio.comdelivery.morefunc.func.MessageListActivity;
import com.braberio.comdelivery.morefunc.func.ModifyUserPasswdActivity;
import com.braberio.comdelivery.morefunc.modifyexpcom.ModifyExpcomSelectExpcomActivity;
import com.braberio.comdelivery.morefunc.record.BizCopyDataTextActivity;
import com.braberio.comdelivery.morefunc.record.BizLocalQueryRecordActivity;
import com.braberio.comdelivery.morefunc.record.BizStaticsActivity;
import com.braberio.comdelivery.morefunc.record.GridBindingRecordActivity;
import com.braberio.comdelivery.morefunc.setting.SettingActivity;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreFunctionFragment extends BaseFragment  {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_machine_code)
    TextView tvMachineCode;
    @BindView(R.id.tv_current_site)
    TextView tvCurrentSite;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    public MoreFunctionFragment() {
        new BizDao();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_function;
    }

    @Override
    protected void initView(View view) {
        // super.initView runs first; the four TextView fields are filled by
        // MoreFunctionFragment_ViewBinding and are null until it has bound this fragment.
        super.initView(view);
        tvVersion.setText(DeviceInfo.getVersionName(BaseApplication.getInstance()));
        tvMachineCode.setText(AppSettings.getInstance().getDeviceId());
        // Prefer the user name and fall back to the user code when the name is blank, e.g. an
        // empty name with code "U01" shows "U01".
        String tvUserNameStr = AppSettings.getInstance().getUserName();
        if (StringUtils.isBlank(tvUserNameStr)) {
            tvUserNameStr = AppSettings.getInstance().getUserCode();
        }
        tvUserName.setText(tvUserNameStr);

        // Same fallback for the site: the branch code is shown when the branch name is blank.
        String branchName = AppSettings.getInstance().getBranchName();
        if (StringUtils.isBlank(branchName)) {
            branchName = AppSettings.getInstance().getBranchCode();
        }
        tvCurrentSite.setText(branchName);
    }

    @Override
    protected void loadMenuItems(List<MenuItemEntity> list) {
        list.add(new MenuItemEntity(getString(R.string.setting), SettingActivity.class,R.mipmap.set_ok));//设置
        list.add(new MenuItemEntity(getString(R.string.biz_record_statics), BizStaticsActivity.class,R.mipmap.count));//扫描记录统计
        list.add(new MenuItemEntity(getString(R.string.biz_query), BizLocalQueryRecordActivity.class,R.mipmap.local_ok));//本地快件查询
        list.add(new MenuItemEntity(getString(R.string.express_msg_list), ExpressMsgListActivity.class,R.mipmap.fa));//快件信息表
        list.add(new MenuItemEntity(getString(R.string.modify_passwd), ModifyUserPasswdActivity.class,R.mipmap.midfypwd));//修改密码
        list.add(new MenuItemEntity(getString(R.string.user_binding), UserBindingActivity.class,R.mipmap.bd));//用户绑定
        list.add(new MenuItemEntity(getString(R.string.copy_data_text), BizCopyDataTextActivity.class,R.mipmap.ic_copy_data_text));
        list.add(new MenuItemEntity(getString(R.string.message_list), MessageListActivity.class,R.mipmap.service));//消息列表
        list.add(new MenuItemEntity(getString(R.string.grid_binding_package_record), GridBindingRecordActivity.class,R.mipmap.data));//格口绑包记录
        list.add(new MenuItemEntity(getString(R.string.modify_expcom), ModifyExpcomSelectExpcomActivity.class,R.mipmap.switchico));//修改快递公司
    }

    /**
     * The empty body means nothing happens here when the base class calls this for a menu item.
     */
    @Override
    protected void showNotDeveloped(int position, MenuItemEntity menuItem) {
    }


    @OnClick(R.id.btn_exist_login)
    void onExistLoginClick(View v) {
        // 有未上传的数据时提示上传
        if (CounterManager.getInstance().getCurrentCount() > 0) {
            // The sound is only a prompt; logout continues below whether or not data is pending.
            SoundPlayer.getInstance().playPromptUpload();
        }

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity in the task instead of
        // stacking another one; finishing the host activity then leaves the login screen in front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();

    }

    /**
     * MAIN thread mode makes EventBus call this on the UI thread, so the menu click can start
     * activities and touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdFragmentKeyEvent(KeyPressEvent event) {
        // 取出menu对应的第MenuIndex个元素
        clickMenuByIndex(event.getKeyCode());
    }
}
