/*
 * Scans waybills to sign them into a chosen storage point, optionally sending an SMS notice to a
 * given phone number. A barcode arrives by scanner, by a tap on a filled barcode field or by the
 * next-step click, and submitScan validates the form and calls the inherited checkSignStatus.
 * onSignChecked then resolves the brand, and handleScan builds the record and saves it unless it
 * is a duplicate or intercepted. The remaining SMS count is fetched once in querySmsCount and
 * lowered by one locally for each save made with SMS on. The storage point is picked in
 * AddressBooksActivity and returned through onActivityResult.
 */
package com.braberio.comdelivery.sign.signsales;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.network.response.SmsCountResponse;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.AddressBookBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.InCheckBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.sign.SignCommonActivity;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

import rx.functions.Action1;

/**
 * 暂存签收扫描
 */
public class StorageSignScanActivity extends SignCommonActivity {
  @BindView(R.id.etBarcode) StdEditText etBarcode;
  @BindView(R.id.tvStorageName) TextView tvStorageName;
  @BindView(R.id.switchSendMsg) SwitchCompat switchSendMsg;
  @BindView(R.id.llSendMsg) LinearLayout llSendMsg;
  @BindView(R.id.etMobile) StdEditText etMobile;
  @BindView(R.id.tvSmsCount) TextView tvSmsCount;

  /**
   * Null until an address-book entry is picked; validateInput refuses every scan until then.
   */
  private AddressBookBean selectedAddress = null;
  /**
   * Records the switch state when the record was built; refreshAfterSave counts a message only if
   * this and the switch are both on.
   */
  private boolean hasSmsPending = false;
  /**
   * Local count, 0 until querySmsCount succeeds, so scans with SMS on are refused before the
   * backend answers.
   */
  private int smsRemaining = 0;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_biz_storage_sign);
    ButterKnife.bind(this);
    initTitle(bizEnum.getName());
    resetForm();
    querySmsCount();
    // the brands open to signing, as the sign-for screen loads them
    downloadExpcomList();
  }

  public void querySmsCount() {
    LoadingDialog.show(this, "查询短信剩余条数");
    ApiClient.querySmsCount()
            .compose(this.<SmsCountResponse>bindToLifecycle())
            .subscribe(new Action1<SmsCountResponse>() {
              @Override public void call(SmsCountResponse response) {
                LoadingDialog.dismissOnMainThread();
                try {
                  ResponseChecker.checkResponse(response);
                  // The backend count replaces the local one; after that only refreshAfterSave
                  // changes it.
                  smsRemaining = response.getSms_count();
                  showSmsCount(smsRemaining);
                } catch (Exception e) {
                  e.printStackTrace();
                  ToastUtils.show2("查询短信剩余条数失败:" + e.getMessage());
                }
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                ToastUtils.show2("查询短信剩余条数失败!");
              }
            });
  }

  /** The messages left once count more notices are sent. */
  public int calcSmsRemaining(int smsRemaining, int count) {
    // Not clamped: 10 and 1 give 9, and 0 and 1 would give -1, although validateInput refuses SMS
    // scans at 0 or below.
    return smsRemaining - count;
  }

  private void showSmsCount(int count) {
    tvSmsCount.setText("剩余条数:" + count);
    tvSmsCount.setVisibility(View.VISIBLE);
  }

  @Override protected BizEnum getBizType() {
    return BizEnum.SignSales;
  }

  /**
   * A tap submits only when the field already holds a barcode.
   */
  @OnClick(R.id.etBarcode) void onBarcodeClick(View view) {
    if (StringUtils.isNotBlank(etBarcode.getContent())) {
      submitScan();
    }
  }

  @Override protected void onBarcodeScanned(String content) {
    etBarcode.setText(content);
    submitScan();
  }

  @Override public void onNextStepClick(View view) {
    submitScan();
  }

  private void submitScan() {
    // An invalid form stops before the sign-status check, and validateInput has already reset the
    // barcode field.
    if (!validateInput()) return;
    checkSignStatus(etBarcode.getContent());
  }

  /**
   * Returns true only when a storage point is picked, its label is non-blank, the SMS requirements
   * hold if the switch is on, and WaybillValidator accepts the barcode. Every false result leaves
   * the barcode field emptied and focused.
   */
  private boolean validateInput() {
    if (selectedAddress == null) {
      ToastUtils.show2("请先选择暂存点名称!");
    } else if (!StringUtils.isBlank(tvStorageName.getText().toString())) {
      if (switchSendMsg.isChecked()) {
        // With a count of 1, one more SMS scan passes; after its save the count is 0 and the next
        // one stops here.
        if (smsRemaining <= 0) {
          DeliveryHelper.showAlarm("剩余短信条数不够,请先充值!");
          etBarcode.setContentAndFocus("");
          return false;
        }
        if (StringUtils.isBlank(etMobile.getContent())) {
          DeliveryHelper.showAlarm("联系电话不能为空!");
          etMobile.setContentAndFocus("");
          etBarcode.setContentAndFocus("");
          return false;
        }
      }
      if (WaybillValidator.isValidWaybillNo(etBarcode.getContent())) {
        return true;
      }
    } else {
      ToastUtils.show2("暂存点名称(地址)不能为空!");
    }
    etBarcode.setContentAndFocus("");
    return false;
  }

  @Override protected FilterableRecyclerAdapter createAdapter(List<BizBean> bizBeanList) {
    return new BizAdapter(bizBeanList);
  }

  private BizBean buildBizBean(String mailno, ExpcomBean expcomBean) {
    BizBean biz = createBizBean(expcomBean);

    biz.setMailno(mailno);
    // The waybill stays at the chosen storage point; with SMS on, the backend sends its notice to
    // the phone given here.
    biz.setStore(selectedAddress.getId());
    // The switch is captured when the record is built, so the phone is attached only to records
    // made with SMS on.
    hasSmsPending = switchSendMsg.isChecked();
    if (hasSmsPending) {
      biz.setMobile(etMobile.getContent());
    }
    return biz;
  }

  @Override protected void onScanRejected(String checkMessage) {
    SoundManager.getInstance().playScanAbnormal();
    etBarcode.setContentAndFocus("");
  }

  @Override protected void onSignChecked(String content, InCheckBean inCheckBean) {
    // The brand code comes from the sign check; its name is looked up in the local brand table.
    ExpcomBean expcomBean = new ExpcomBean(inCheckBean.getExpcom(), ExpcomDao.getInstance().getNameByCode(inCheckBean.getExpcom()));
    handleScan(content, expcomBean);
  }

  private void handleScan(String mailno, ExpcomBean expcomBean) {
    String brandCode = expcomBean.getCode();
    // A brand that is not allowed returns early, so the barcode field keeps its text.
    if (!isBrandAllowed(brandCode)) {
      return;
    }
    BizBean biz = buildBizBean(mailno, expcomBean);

    // The duplicate check runs before interception; the record is saved only when checkInterceptor
    // returns false.
    if (isDuplicateMailno(biz)) {
      ToastUtils.show2("该单号重复扫描!");
      SoundPlayer.getInstance().playBarcodeRepeat();
    } else if (!checkInterceptor(mailno, brandCode, biz)) {
      checkDuplicateAndSave(biz);
    }
    // The field is cleared after a duplicate, an interception or a save alike.
    etBarcode.setContentAndFocus("");
  }

  @Override protected void refreshAfterSave() {
    super.refreshAfterSave();
    SoundManager.getInstance().playSignOk();
    // Each save with SMS on uses one message; e.g. 5 left becomes 4.
    if (switchSendMsg.isChecked() && hasSmsPending) {
      smsRemaining = calcSmsRemaining(smsRemaining, 1);
    }
    // Runs on every save, so the count line becomes visible even with the switch off.
    showSmsCount(smsRemaining);
  }

  @OnCheckedChanged(R.id.switchSendMsg)
  void onSendMsgCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Turning SMS on shows the phone row and count and moves focus to an emptied phone field.
    if (isChecked) {
      llSendMsg.setVisibility(View.VISIBLE);
      tvSmsCount.setVisibility(View.VISIBLE);

      etMobile.setContentAndFocus("");
    } else {
      // Turning it off hides both, empties the phone and returns focus to the barcode field.
      llSendMsg.setVisibility(View.GONE);
      tvSmsCount.setVisibility(View.GONE);

      etMobile.setText("");
      etBarcode.focusAndSelectEnd();
    }
  }

  private void resetForm() {
    // The form starts with SMS off and the phone row's visibility follows onSendMsgCheckedChanged.
    switchSendMsg.setChecked(false);
    initRecyclerView();
    etBarcode.setContentAndFocus("");
  }

  public void onAddressBookClick(final View view) {
    Intent intent = new Intent(context, AddressBooksActivity.class);
    // The book returns a tapped entry only to the storage sign.
    intent.putExtra("intent_key_biz_name", BizEnum.SignSales.getName());
    // Request code 136; onActivityResult accepts the answer only with this code.
    startActivityForResult(intent, 136);
  }

  @Override protected void onActivityResult(int requestCode,
                                            int resultCode, Intent data) {
    // The book answers a pick with result code 136.
    if (requestCode == 136 && resultCode == 136 && data != null) {
      // The picked entry replaces any earlier one, and its label reads name(address), which is
      // what validateInput checks for blankness.
      selectedAddress = data.getParcelableExtra("intent_key_address_book");
      tvStorageName.setText(selectedAddress.getName() + "(" + selectedAddress.getAddress() + ")");
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
