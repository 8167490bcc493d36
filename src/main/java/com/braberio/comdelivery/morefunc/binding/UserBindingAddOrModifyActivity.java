/*
 * Edits one courier account binding for an express company. onCreate reads an optional
 * UserBindingModel from the intent and fills the form from it. The chosen company and account type
 * are kept in expcomCode and accountType, and they decide which fields show and which are
 * required. Saving runs readForm, then save: the binding goes to ApiClient.inPassCheck, is stored
 * through UserBindingDao once the server accepts it, and then loginAccount signs in to the company
 * account off the calling thread. Depending on the result, the screen either closes with RESULT_OK
 * or opens a verification screen, whose result comes back in onActivityResult and is saved again
 * without a new login. A single binding object is written by readForm and reused across all these
 * steps.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.widget.SelectExpComBottomDialog;
import com.braberio.comdelivery.comom.widget.SelectExpComDevicesBottomDialog;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.entity.ArrAccountTypeBean;
import com.braberio.comdelivery.network.entity.BindingModel;
import com.braberio.comdelivery.network.entity.ExpComDeviceInfo;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.exp.best.BestExpUserUseService;
import com.braberio.comdelivery.network.exp.yto.xz.YtoXzUserRepository;
import com.braberio.comdelivery.network.exp.yunda.YBXUserRepository;
import com.braberio.comdelivery.network.exp.zto.ZztUserRepository;
import com.braberio.comdelivery.network.exp.zto.model.ZztLoginInfo;
import com.braberio.comdelivery.network.exp.zto.request.AndroidDeviceInfo;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 新增或修改一个快递员账号绑定: 存到服务器(mail.gp_in_pass_check)和本地, 再登录该快递公司账号,
 * 需要验证(短信、设备绑定)时打开该公司的验证界面. 修改时 "intent_request" 带原绑定, 新增时为空.
 */
public class UserBindingAddOrModifyActivity extends BaseActivity {
    /**
     * Verification screens may send back an updated binding under "binding_back", while the device
     * screen sends back only a "device_code" string; onActivityResult tells the two apart by these
     * codes.
     */
    private static final int REQUEST_VERIFY = 137;
    private static final int REQUEST_DEVICE = 138;

    /**
     * These views are filled by ButterKnife.bind in onCreate and must be bound before fillForm or
     * showFieldsOfType touch them.
     */
    TextView tvExpcom;
    TextView tvGetDeviceImei;
    TextView tvExpComType;
    StdEditText etUserCode;
    StdEditText etUserPasswd;
    Button btnSave;
    StdEditText etUserName;
    StdEditText etUserPhone;
    StdEditText etDispatchCode;
    StdEditText etSiteCode;
    StdEditText etDeviceCode;
    Button btnGetDeviceId;
    LinearLayout layoutHint;
    LinearLayout layoutPhone;
    LinearLayout layoutExpComType;
    LinearLayout itemBanding;
    LinearLayout llDeviceInfo;
    LinearLayout itemRemark;
    StdEditText etBindingCode;
    StdEditText etRemark;
    StdEditText etBrand;
    LinearLayout llModel;
    LinearLayout llMac;
    StdEditText etModel;
    StdEditText etMac;
    StdEditText etAndroidVersion;

    /**
     * This is the one model edited on this screen. For a modified binding it starts as the
     * intent's copy, so fields the form never shows, such as sales_id and o_id, keep their values
     * through readForm.
     */
    private UserBindingModel binding;
    /**
     * These start as "" rather than null, because findAccountType calls type.equals on the account
     * type and the code compares them with equals and isBlank.
     */
    private String expcomCode = "";
    private String accountType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_binding_add_or_modify);
        ButterKnife.bind(this);
        // A present extra means modify mode; the title and the form filling both depend on it.
        binding = getIntent().getParcelableExtra("intent_request");
        initTitle(binding == null ? "新增绑定" : "修改绑定");
        if (binding == null) {
            binding = new UserBindingModel();
        } else {
            // fillForm runs before showFieldsOfType, since the visibility rules read the
            // expcomCode and accountType that fillForm sets.
            fillForm(binding);
        }
        btnGetDeviceId.setOnClickListener(v -> onGetDeviceClick());
        tvGetDeviceImei.setOnClickListener(v -> startActivity(new Intent(context, UserBindingHelpActivity.class)));
        showFieldsOfType();
    }

    private void fillForm(UserBindingModel model) {
        // Blank codes become "" so later equals checks and table lookups behave the same as for a
        // new binding.
        expcomCode = StringUtils.isBlank(model.getExpcom_code()) ? "" : model.getExpcom_code();
        accountType = StringUtils.isBlank(model.getAccount_type()) ? "" : model.getAccount_type();
        tvExpcom.setText(ExpcomDao.getInstance().getNameByCode(expcomCode));
        tvExpComType.setText(accountTypeName(accountType));
        etUserCode.setText(model.getSalesman_code());
        etUserPasswd.setText(model.getPwd_code());
        etUserName.setText(model.getSalesman_name());
        etUserPhone.setText(model.getSalesman_mobile());
        etDispatchCode.setText(model.getDispatch_code());
        etSiteCode.setText(model.getSite_number());
        etDeviceCode.setText(model.getDevice_code());
        etBindingCode.setText(model.getBinding());
        etRemark.setText(model.getRemark());
        etBrand.setText(model.getBrand());
        // The model-number, MAC and Android-version fields are filled only when the binding
        // carries a device.
        AndroidDeviceInfo device = model.getDevice();
        if (device != null) {
            etModel.setText(device.getEquipment());
            etMac.setText(device.getMac());
            etAndroidVersion.setText(device.getEdition());
        }
    }

    /**
     * 账号类型来自登录返回的各快递公司类型表; 没有类型表的快递公司不选类型
     */
    private List<ArrAccountTypeBean> accountTypesOf(String expcom) {
        // Only yto, zto and yunda have a type table. Any other company uses "", which Gson parses
        // to null. For example, "bestex" gives "", then null, then an empty list, so the type row
        // is hidden and readForm does not ask for a type.
        String json = "yto".equals(expcom) ? uploadConfig.getYtoXzAccountType()
                : "zto".equals(expcom) ? uploadConfig.getZtoAccountType()
                : "yunda".equals(expcom) ? uploadConfig.getYunDaAccountType() : "";
        List<ArrAccountTypeBean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<ArrAccountTypeBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This never returns null, so callers can call isEmpty() or loop over the result directly;
        // bad JSON is printed and also gives an empty list.
        return list == null ? new ArrayList<ArrAccountTypeBean>() : list;
    }

    /**
     * The search is linear over the current company's table and returns the first bean with the
     * same type. It returns null when nothing matches, including when the table is empty.
     */
    private ArrAccountTypeBean findAccountType(String type) {
        for (ArrAccountTypeBean bean : accountTypesOf(expcomCode)) {
            if (type.equals(bean.getType())) return bean;
        }
        return null;
    }

    /**
     * The raw code is the fallback: a type "ZTOPDA" with no named entry in the table is shown as
     * "ZTOPDA".
     */
    private String accountTypeName(String type) {
        ArrAccountTypeBean bean = findAccountType(type);
        return bean == null || StringUtils.isBlank(bean.getName()) ? type : bean.getName();
    }

    private void showFieldsOfType() {
        // The type row shows only when the company has a type table, and the device block only for
        // the ZTOPDA type.
        layoutExpComType.setVisibility(accountTypesOf(expcomCode).isEmpty() ? View.GONE : View.VISIBLE);
        llDeviceInfo.setVisibility("ZTOPDA".equals(accountType) ? View.VISIBLE : View.GONE);
    }

    void onSelectExpCom(View view) {
        SelectExpComBottomDialog.newInstance(null, "")
                .setExpcomChosenListener(new SelectExpComBottomDialog.OnExpcomChosenListener() {
                    @Override
                    public void onExpcomChosen(ExpcomBean bean) {
                        // Changing the company clears the type, because types belong to one
                        // company's table and an old type would not match the new one.
                        expcomCode = bean.getCode();
                        tvExpcom.setText(bean.getName());
                        accountType = "";
                        tvExpComType.setText("");
                        showFieldsOfType();
                    }
                })
                .show(getSupportFragmentManager(), "expcom");
    }

    void onSelectExpComType(View view) {
        if (StringUtils.isBlank(expcomCode)) {
            ToastUtils.showReplacing("请先选择快递公司");
            return;
        }
        // The list is kept in a final local, so `which` indexes the same list the adapter
        // displays.
        final List<ArrAccountTypeBean> types = accountTypesOf(expcomCode);
        new AlertDialog.Builder(this)
                .setTitle("选择账号类型")
                .setAdapter(new AccountTypeAdapter(types), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accountType = types.get(which).getType();
                        tvExpComType.setText(accountTypeName(accountType));
                        showFieldsOfType();
                    }
                })
                .show();
    }

    /**
     * 表单写回 binding; 缺快递公司、账号类型、工号或网点编号时提示并返回 null
     */
    private UserBindingModel readForm() {
        // The checks run in order and stop at the first failure; binding is left untouched until
        // all of them pass.
        if (StringUtils.isBlank(expcomCode)) {
            ToastUtils.showReplacing("请选择快递公司");
            return null;
        }
        // A type is required only when the company has a type table.
        if (StringUtils.isBlank(accountType) && !accountTypesOf(expcomCode).isEmpty()) {
            ToastUtils.showReplacing("请选择账号类型");
            return null;
        }
        if (etUserCode.getContent().isEmpty()) {
            ToastUtils.showReplacing("请输入业务员工号");
            etUserCode.focusAndSelectEnd();
            return null;
        }
        if (etSiteCode.getContent().isEmpty()) {
            ToastUtils.showReplacing("请输入网点编号");
            etSiteCode.focusAndSelectEnd();
            return null;
        }
        // From here on, every form field is copied into binding; optional ones may be stored as
        // empty strings.
        binding.setExpcom_code(expcomCode);
        binding.setAccount_type(accountType);
        binding.setSalesman_code(etUserCode.getContent());
        binding.setPwd_code(etUserPasswd.getContent());
        binding.setSalesman_name(etUserName.getContent());
        binding.setSalesman_mobile(etUserPhone.getContent());
        binding.setDispatch_code(etDispatchCode.getContent());
        binding.setSite_number(etSiteCode.getContent());
        binding.setDevice_code(etDeviceCode.getContent());
        binding.setBinding(etBindingCode.getContent());
        binding.setRemark(etRemark.getContent());
        binding.setBrand(etBrand.getContent());
        // device_info is rebuilt from the form only for ZTOPDA; for other types, any device_info
        // already on the binding is kept as it was.
        if ("ZTOPDA".equals(accountType)) {
            AndroidDeviceInfo device = binding.getDevice() == null ? new AndroidDeviceInfo() : binding.getDevice();
            device.setEquipment(etModel.getContent());
            device.setMac(etMac.getContent());
            device.setEdition(etAndroidVersion.getContent());
            binding.setDevice_info(new Gson().toJson(device));
        }
        // An o_id is filled from the login site only when missing, so an edited binding keeps its
        // own.
        if (StringUtils.isBlank(binding.getO_id())) {
            binding.setO_id(uploadConfig.getSite());
        }
        return binding;
    }

    /**
     * This copies the fields sent to the server check; device_info and o_id are not part of it.
     */
    private BindingModel toBindingModel(UserBindingModel model) {
        BindingModel bm = new BindingModel();
        bm.setExpComCode(model.getExpcom_code());
        bm.setSalesmanCode(model.getSalesman_code());
        bm.setPwd_code(model.getPwd_code());
        bm.setSales_id(model.getSales_id());
        bm.setSalesman_name(model.getSalesman_name());
        bm.setDispatch_code(model.getDispatch_code());
        bm.setSite_number(model.getSite_number());
        bm.setDevice_code(model.getDevice_code());
        bm.setAccount_type(model.getAccount_type());
        bm.setSalesman_mobile(model.getSalesman_mobile());
        bm.setBinding(model.getBinding());
        bm.setRemark(model.getRemark());
        bm.setBrand(model.getBrand());
        return bm;
    }

    void onSaveClick(View view) {
        UserBindingModel model = readForm();
        if (model != null) {
            // true means a login follows the save.
            save(model, true);
        }
    }

    /**
     * 服务器确认后存到本地; login 时接着登录快递公司账号, 否则直接返回列表
     */
    private void save(final UserBindingModel model, final boolean login) {
        LoadingDialog.show(this, "正在保存...");
        // The loading dialog opened here stays up into loginAccount when login is true, and is
        // dismissed there.
        ApiClient.inPassCheck(toBindingModel(model))
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        try {
                            ResponseChecker.checkResponse(response);
                        } catch (Exception e) {
                            LoadingDialog.dismissOnMainThread();
                            ToastUtils.showReplacing("保存失败," + e.getMessage());
                            return;
                        }
                        // The binding is stored locally only after the server accepts it, so a
                        // rejected or failed request leaves local data unchanged.
                        UserBindingDao.getInstance().save(model);
                        if (login) {
                            loginAccount(model);
                        } else {
                            LoadingDialog.dismissOnMainThread();
                            ToastUtils.showReplacingQuick("保存成功");
                            finishWithResult();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing("保存失败," + DeliveryHelper.getErrorMessage(throwable));
                    }
                });
    }

    /**
     * 只登录有验证界面的账号(百世, 圆通行者, 韵镖侠, 掌中通); 其它账号返回 null
     */
    private ExpComResult login(UserBindingModel model) {
        String type = model.getAccount_type();
        // Bestex is matched by company code and checked first, so a bestex binding goes to the
        // Best service whatever its type; the others are matched by account type.
        if ("bestex".equals(model.getExpcom_code())) {
            // This call runs inside loginAccount's map, so it does not run on the thread that
            // tapped save.
            return new BestExpUserUseService().bestExpAccountInfo(model, false);
        } else if ("YTOXZ".equals(type)) {
            return new YtoXzUserRepository().reLogin(model);
        } else if ("YBX".equals(type)) {
            return new YBXUserRepository().login(model, false);
        } else if ("ZZT".equals(type)) {
            return new ZztUserRepository().login(model, false);
        }
        return null;
    }

    private void loginAccount(final UserBindingModel model) {
        // Wrapping login in Observable.just(...).map delays it until subscription and lets
        // ApiClient.ioMainTransformer choose the threads it runs and reports on.
        Observable.just(model)
                .map(new Func1<UserBindingModel, ExpComResult>() {
                    @Override
                    public ExpComResult call(UserBindingModel m) {
                        return login(m);
                    }
                })
                .compose(ApiClient.<ExpComResult>ioMainTransformer())
                .compose(this.<ExpComResult>bindToLifecycle())
                .subscribe(new Action1<ExpComResult>() {
                    @Override
                    public void call(ExpComResult result) {
                        LoadingDialog.dismissOnMainThread();
                        // The result falls into one of four cases. null (no login for this type)
                        // means saved. Success means saved and logged in. Needs-verify with a
                        // screen opened means the screen stays until onActivityResult. Any other
                        // result means saved but not logged in, and the screen still closes
                        // because the binding is already stored.
                        if (result == null || result.isSuccess()) {
                            ToastUtils.showReplacingQuick(result == null ? "保存成功" : "保存成功,账号已登录");
                            finishWithResult();
                        } else if (result.isNeedVerify() && startVerification(model, result)) {
                            ToastUtils.showMessage("请验证:" + result.getMessage());
                        } else {
                            ToastUtils.showReplacing("保存成功,登录失败:" + result.getMessage());
                            finishWithResult();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        // The binding is already saved at this point, so an error here still
                        // finishes with RESULT_OK.
                        ToastUtils.showReplacing("保存成功,登录失败:" + DeliveryHelper.getErrorMessage(throwable));
                        finishWithResult();
                    }
                });
    }

    /**
     * 打开该账号的验证界面, 带上登录返回的验证会话; 没有可用的验证界面时返回 false
     */
    private boolean startVerification(UserBindingModel model, ExpComResult result) {
        Intent intent;
        String type = model.getAccount_type();
        // The stored user is looked up by company, type and mobile and may be null; the YBX branch
        // needs it, and zztTyId copes with null.
        ExpComUserBean user = ExpComUserDao.getInstance().findUser(model.getExpcom_code(), type, model.getSalesman_mobile());
        if ("bestex".equals(model.getExpcom_code())) {
            intent = new Intent(context, UserBindingBestVerificationActivity.class);
            intent.putExtra("binding_token", result.getToken());
        } else if ("YTOXZ".equals(type)) {
            intent = new Intent(context, UserBindingYtoXzVerificationActivity.class);
        } else if ("YBX".equals(type) && StringUtils.isNotBlank(result.getToken()) && user != null) {
            intent = new Intent(context, UserBindingYBXVerificationActivity.class);
            intent.putExtra("binding_request_token", result.getToken());
            intent.putExtra("binding_request_des", user.getYbxDesded());
        } else if ("ZZT".equals(type)) {
            intent = new Intent(context, UserBindingZZTNewVerificationActivity.class);
            intent.putExtra("binding_request_ty_id", zztTyId(user));
            intent.putExtra("binding_request_did", result.getRemark());
        } else {
            return false;
        }
        // Every verification screen gets the model under "binding_request" and answers under
        // REQUEST_VERIFY.
        intent.putExtra("binding_request", model);
        startActivityForResult(intent, REQUEST_VERIFY);
        return true;
    }

    /** 上次掌中通登录的 tyId, 没登录过时为空 */
    private String zztTyId(ExpComUserBean user) {
        // A null user throws NullPointerException inside the try, and missing or unparsable login
        // info also ends in "", so a ZZT account with no earlier login sends an empty tyId.
        try {
            ZztLoginInfo info = new Gson().fromJson(user.getLoginInfo(), ZztLoginInfo.class);
            return info == null || info.getTyId() == null ? "" : info.getTyId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 中通巴枪从服务器登记的设备中选; 掌中通经服务器短信取设备码并绑定; 其它经图片和短信验证取设备码
     */
    private void onGetDeviceClick() {
        // readForm runs first, so the same required-field checks apply and binding is up to date
        // before it is passed on.
        UserBindingModel model = readForm();
        if (model == null) return;
        if ("ZTOPDA".equals(accountType)) {
            pickRegisteredDevice(model);
            return;
        }
        Intent intent;
        // Other zto types go to the ZTO verification screen with their type-table entry, which is
        // null if the type isn't in the table. They use REQUEST_VERIFY, so the result is handled
        // like a login verification.
        if ("zto".equals(expcomCode)) {
            intent = new Intent(context, UserBindingZTOVerificationActivity.class);
            intent.putExtra("binding_account", findAccountType(accountType));
            intent.putExtra("binding_request", model);
            startActivityForResult(intent, REQUEST_VERIFY);
        } else {
            intent = new Intent(context, UserBindingGetDeviceActivity.class);
            intent.putExtra("binding_request", model);
            startActivityForResult(intent, REQUEST_DEVICE);
        }
    }

    private void pickRegisteredDevice(UserBindingModel model) {
        LoadingDialog.show(this, "正在获取设备...");
        // The query uses the company, site number and type that readForm just checked.
        ApiClient.getMarking(model.getExpcom_code(), model.getSite_number(), model.getAccount_type())
                .subscribe(new Action1<List<ExpComDeviceInfo>>() {
                    @Override
                    public void call(List<ExpComDeviceInfo> devices) {
                        LoadingDialog.dismissOnMainThread();
                        // A null or empty list shows a toast and no picker.
                        if (devices == null || devices.isEmpty()) {
                            ToastUtils.showReplacing("该网点没有登记的设备");
                            return;
                        }
                        SelectExpComDevicesBottomDialog.newInstance(devices)
                                .setOnDeviceSelectedListener(new SelectExpComDevicesBottomDialog.OnDeviceSelectedListener() {
                                    @Override
                                    public void onDeviceSelected(ExpComDeviceInfo device) {
                                        // Choosing a device only fills the fields; nothing is
                                        // saved until the user taps save again.
                                        etDeviceCode.setText(device.getDeviceCode());
                                        etBrand.setText(device.getBrand());
                                        etModel.setText(device.getMarking());
                                        etMac.setText(device.getMac());
                                        etAndroidVersion.setText(device.getEdition());
                                    }
                                })
                                .show(getSupportFragmentManager(), "devices");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing("获取设备失败," + DeliveryHelper.getErrorMessage(throwable));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen is ignored, which leaves the user on the form even after a
        // verification screen was opened.
        if (resultCode != RESULT_OK) return;
        // A device code from the device screen only fills the field and is not saved.
        if (requestCode == REQUEST_DEVICE && data != null) {
            etDeviceCode.setText(data.getStringExtra("device_code"));
        } else if (requestCode == REQUEST_VERIFY) {
            // 带回的绑定再存一次: 验证中可能换了设备码(韵镖侠绑定本设备)
            UserBindingModel back = data == null ? null : (UserBindingModel) data.getParcelableExtra("binding_back");
            // Only the device code is taken from the returned binding; save(binding, false) stores
            // it again and closes on success. Without a returned binding, the screen closes
            // directly.
            if (back != null) {
                binding.setDevice_code(back.getDevice_code());
                etDeviceCode.setText(back.getDevice_code());
                save(binding, false);
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * Every path that closes this screen after a save reports RESULT_OK, including a failed
     * account login.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }
}
