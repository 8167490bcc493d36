/*
 * 扫码签收：a barcode reaches submitBarcode by typing, a click on the box, or onBarcodeScanned. It is
 * checked for validity and against the current signer choice, then its sign status is checked.
 * When onSignChecked is called back, a payment confirmation may run first, then handleScan builds
 * a record and saves it unless it is rejected. The signer choice comes from the signers name
 * array, whose last entry always means a custom signer typed into etSigner. Requests 51 (camera
 * signing) and 52 (signer list) return here through onActivityResult and update that choice.
 */
package com.braberio.comdelivery.sign.signscan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.InCheckBean;
import com.braberio.comdelivery.data.db.res.SignerBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.sign.SignCommonActivity;
import com.braberio.comdelivery.sign.signer.SelectSignerActivity;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.KeyboardUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.StdEditText;

import java.util.Arrays;
import java.util.List;

/**
 * 扫码签收
 */
public class SignScanActivity extends SignCommonActivity {

  @BindView(R.id.et_barcode)        StdEditText           etBarcode;
  @BindView(R.id.tv_signer)         TextView              tvSigner;
  @BindView(R.id.et_signer)         StdEditText           etSigner;
  @BindView(R.id.customize_signer)  LinearLayout          customizeSigner;
  @BindView(R.id.tv_can_sign_exp_com) TextView            tvCanSignExpCom;

  /**
   * Index 0 is the default choice and the last index is the custom entry, so the code needs at
   * least one name to avoid an index error.
   */
  private String[] signers = null;
  /**
   * Built on first show and reused; set back to null whenever signers is reloaded.
   */
  private ListPopupWindow signerPopup;

  /** 填入条码并提交 */
  @Override
  protected void onBarcodeScanned(String barcode) {
    etBarcode.setText(barcode);
    // Goes through the same path as clicking the box, so a scan is validated exactly like typed
    // input.
    onBarcodeClick(null);
  }

  /** 拍照（用户打开摄像头）： */
  @Override
  protected void startQrScan() {
    Intent intent = new Intent(SignScanActivity.this, SignCameraSignActivity.class);
    // The current choice and custom text go to the camera screen, which hands them back under the
    // same keys with request 51.
    intent.putExtra("signer_type",  tvSigner.getText().toString() );
    intent.putExtra("signer", etSigner.getContent() );
    startActivityForResult(intent, 51);
  }

  @Override
  protected void onSignedListUpdated(String expcomNames) {
    tvCanSignExpCom.setText("(" + expcomNames + ")");
  }

  @Override protected BizEnum getBizType()                           { return BizEnum.Gp_Sign; }

  @Override
  protected FilterableRecyclerAdapter createAdapter(List<BizBean> records) {
    return new SignScanRecordAdapter(records);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_biz_sign_scan);
    ButterKnife.bind(this);
    initTitle(bizEnum.getName());
    initViews();
    downloadExpcomList();
  }

  /** 选择签收人：签收人列表（可增删）中选中的签收人 */
  public void onSelectSignerClick(View view) {
    startActivityForResult(new Intent(this, SelectSignerActivity.class), 52);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 52 is the signer list; it may have added or removed signers, so the quick list is
    // read again and its popup rebuilt.
    if (52 == requestCode && resultCode == RESULT_OK && data != null) {
      SignerBean signer = data.getParcelableExtra("select_result");
      signers = SignerDao.getInstance().listNames();
      // The old popup's adapter still wraps the previous array, so it is dropped and rebuilt on
      // the next show.
      signerPopup = null;
      tvSigner.setText(signer.getName());
      customizeSigner.setVisibility(View.GONE);
      etSigner.setText("");
    }
    //获取拍照信息
    if (51 == requestCode && resultCode == RESULT_OK && data != null) {
      String signer_type = data.getStringExtra("signer_type");
      String signer = data.getStringExtra("signer");

      if (StringUtils.isNotEmpty(signer_type)) {
        tvSigner.setText(signer_type);
      } else {
        // An empty returned choice falls back to the default first name.
        tvSigner.setText(signers[0] );
      }

      if ( tvSigner.getText().toString().equals(signers[signers.length-1]) ) {  //最后一个是 签收人《自定义》
        customizeSigner.setVisibility(View.VISIBLE);

        if (StringUtils.isNotEmpty(signer)) {
          etSigner.setText(signer);
        }
        KeyboardUtils.showKeyboard(etSigner, context);

      } else {
        customizeSigner.setVisibility(View.GONE);
        etSigner.setText("");
        KeyboardUtils.hideKeyboard(etSigner, context);
      }
    }
    // Called after both branches so the base class still sees every result.
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void initViews() {
    initRecyclerView();
    etBarcode.setContentAndFocus("");
    etSigner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if ( !hasFocus ) {
          KeyboardUtils.hideKeyboard(etSigner, context);
        }
      }
    });
    new PrefixStripWatcher(etBarcode);
    signers = SignerDao.getInstance().listNames();
    // signers is loaded before the label is set, because later equality checks against its last
    // entry rely on it.
    tvSigner.setText(signers[0]); // 默认显示第一项
  }

  /**
   * 点击下一步按钮
   */
  @Override
  public void onNextStepClick(View view) {
    submitBarcode();
  }

  // 删除数据
  public void onDeleteDataClick(View view) {
  }

  /** 点击条码框：收起软键盘并提交 */
  @OnClick(R.id.et_barcode)
  void onBarcodeClick(View view) {
    KeyboardUtils.hideKeyboard(etSigner, context);
    submitBarcode();
  }

  @Override
  protected void onScanRejected(String barcode) {
    etBarcode.setContentAndFocus("");
  }

  /** 点击签收人：收起软键盘并显示签收人列表 */
  @OnClick(R.id.tv_signer)
  void onSignerClick(View view) {
    KeyboardUtils.hideKeyboard(etSigner, context);
    showSignerPopup();
  }

  /** 校验签收状态 */
  @Override
  protected void onSignChecked(final String mailno, InCheckBean data) {
    final ExpcomBean expcom = ExpcomDao.getInstance().findByCode(data.getExpcom());
    // showPayConfirmDialog returns true when it showed a dialog. Then handleScan runs only if the
    // user confirms, and a refusal clears the box; if it returns false, the scan proceeds at once.
    boolean payConfirm = showPayConfirmDialog(mailno, expcom, new AlertDialogFragment.Callback() {
      @Override
      public void onResult(boolean confirmed) {
        if (confirmed) {
          handleScan(mailno, expcom);
        } else {
          etBarcode.setContentAndFocus("");
        }
      }
    });
    if (!payConfirm) handleScan(mailno, expcom);
  }

  /** 处理扫码：品牌校验 → 构建bean → 重复检测 → 拦截器 → 校验保存 */
  private void handleScan(String barcode, ExpcomBean expcom) {
    // A disallowed brand returns before the box is cleared, so the barcode stays visible.
    if (!isBrandAllowed(expcom.getCode()))
      return;
    BizBean bizBean = buildBizBean(barcode, expcom);
    if (isDuplicateMailno(bizBean)) {
      ToastUtils.showError("\u8be5\u5355\u53f7\u91cd\u590d\u626b\u63cf!");
      SoundPlayer.getInstance().playBarcodeRepeat();
    } else if (!checkInterceptor(barcode, expcom.getCode(), bizBean)) {
      checkDuplicateAndSave(bizBean);
    }
    etBarcode.setContentAndFocus("");
  }

  @Override
  protected void onSaveCancelled() {
    etBarcode.setContentAndFocus("");
  }

  /** 校验签收人，通过返回true，否则返回false */
  private boolean checkSignerInput() {
    String signer = tvSigner.getText().toString();
    if (StringUtils.isBlank(signer)) {
      ToastUtils.showReplacing("\u8bf7\u8f93\u5165\u7b7e\u6536\u4eba");
      return false;
    }

    // The custom entry counts as valid only with non-blank text, and focus moves to that field to
    // fill it in.
    if (signer.equals(signers[signers.length - 1]) && StringUtils.isBlank(etSigner.getContent())) {
      ToastUtils.showReplacing("\u8bf7\u8f93\u5165\u81ea\u5b9a\u4e49\u5185\u5bb9");
      etSigner.setContentAndFocus("");
      return false;
    }
    return true;
  }

  private void submitBarcode() {
    String barcode = etBarcode.getContent();
    if (!isMailnoValid(barcode)) {
      etBarcode.setContentAndFocus("");
      return;
    }
    // Signer input is checked only after the barcode passes, so an invalid barcode is cleared
    // without a signer message.
    if (!checkSignerInput())
      return;
    checkSignStatus(barcode);
  }

  private BizBean buildBizBean(String barcode, ExpcomBean expcom) {
    BizBean bizBean = createBizBean(expcom);
    bizBean.setMailno(barcode);
    String signer = tvSigner.getText().toString();
    // For example, with names {"A", "B", "Custom"} and label "Custom" holding "front desk", the
    // record gets signer "front desk" and id "00". With label "B", the id comes from looking up
    // "B".
    if (signer.equals(signers[signers.length - 1])) {
      bizBean.setSigner(etSigner.getContent());    // 自定义内容
      bizBean.setSignerId("00");
    } else {
      bizBean.setSigner(signer);
      bizBean.setSignerId(SignerDao.getInstance().getCodeByName(signer));
    }
    return bizBean;
  }

  private void showSignerPopup() {
    if (signerPopup == null) {
      signerPopup = new ListPopupWindow(this);
      // The list positions match the array indexes, so the click handler can index signers
      // directly.
      signerPopup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Arrays.asList(signers)));
      signerPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      signerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      signerPopup.setAnchorView(tvSigner);
      signerPopup.setModal(true);

      signerPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          tvSigner.setText(signers[position]);
          // Choosing the last entry shows the custom field with cleared, focused text. Any other
          // choice hides and empties it so no stale custom text is saved.
          if (position == signers.length - 1) {
            customizeSigner.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(etSigner, context);
            etSigner.setContentAndFocus("");

          } else {
            customizeSigner.setVisibility(View.GONE);
            etSigner.setText("");
            KeyboardUtils.hideKeyboard(etSigner, context);
          }
          dismissSignerPopup();

        }
      });
    }
    signerPopup.show();
  }

  private void dismissSignerPopup() {
    if (signerPopup != null) {
      signerPopup.dismiss();
    }
  }

  @Override
  protected void refreshAfterSave() {
    super.refreshAfterSave();
    // The base refresh runs first, then the box is cleared for the next scan.
    etBarcode.setContentAndFocus("");
  }
}
