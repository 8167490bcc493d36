/*
 * Camera signing screen. Each scanned or typed mail number is checked for format and for a chosen
 * signer, then passed to checkSignStatus. Its result arrives in onSignChecked, which may ask the
 * user to confirm payment. After that, signByExpcom builds a BizBean and saves it unless the
 * courier is unbound, the number is a duplicate or an interceptor blocks it. Every path that ends
 * without saving calls restartSpotDelay so the camera resumes. Signer names come from SignerDao,
 * and the last name means a custom signer typed into etSigner. The chosen signer type and custom
 * text are read from the starting intent and returned as result extras on finish.
 */
package com.braberio.comdelivery.sign.signscan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.adapter.CameraBarcodeAdapter;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.InCheckBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.KeyboardUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.StdEditText;

import java.util.Arrays;
import java.util.List;

public class SignCameraSignActivity extends CameraScanSignerActivity {
  @BindView(R.id.tv_can_sign_exp_com)
  TextView tvCanSignExpCom;
  @BindView(R.id.et_signer)
  StdEditText etSigner;
  @BindView(R.id.tv_signer)
  TextView tvSigner;
  /**
   * Names from SignerDao. The code reads the first and last entries, so the list needs at least
   * one name. The last entry stands for a custom signer.
   */
  private String[] signerOptions = null;
  private ListPopupWindow signerPopup;

  /**
   * The format is checked before the signer, so a malformed number never shows the signer toast.
   */
  private boolean checkSignable(String mailno) {
    if (!WaybillValidator.isValidWaybillNo(mailno)) {
      return false;
    }

    if (!validateSigner()) {
      return false;
    }
    return true;
  }

  private boolean validateSigner() {
    String signer = tvSigner.getText().toString();
    if (StringUtils.isBlank(signer)) {
      ToastUtils.showReplacing("请输入签收人");
      return false;
    }

    // When the custom option is selected, blank custom text fails the check and puts focus on the
    // input.
    if (signer.equals(signerOptions[signerOptions.length - 1]) && StringUtils.isBlank(
      etSigner.getContent())) {
      ToastUtils.showReplacing("请输入自定义内容");
      etSigner.setContentAndFocus("");
      return false;
    }

    return true;
  }

  private void dismissSignerPopup() {
    if (signerPopup != null) {
      signerPopup.dismiss();
    }
  }

  /**
   * For the custom option, the signer name becomes the typed text and the id is fixed as "00". For
   * any other option, the shown name is kept and its id comes from SignerDao.getCodeByName.
   */
  private BizBean buildBizBean(String mailno, final ExpcomBean expcom) {
    BizBean bean = createBizBean(expcom);

    bean.setMailno(mailno);

    String signer = tvSigner.getText().toString();
    String signerId;
    if (signer.equals(signerOptions[signerOptions.length - 1])) {
      signer = etSigner.getContent();
      signerId = "00";
    }
    else {
      signerId = SignerDao.getInstance().getCodeByName(signer);
    }
    bean.setSigner(signer);
    bean.setSignerId(signerId);
    return bean;
  }

  /**
   * A failed check restarts spotting at once. A passing number goes on to checkSignStatus.
   */
  private void handleScanResult(String mailno) {
    if (checkSignable(mailno)) {
      checkSignStatus(mailno);
    }
    else {
      restartSpotDelay();
    }
  }


  private void signByExpcom(final String mailno, final String expcomCode) {
    final String expcomName = ExpcomDao.getInstance().getNameByCode(expcomCode);

    // Only courier codes listed in signedCodes may be signed, and an empty code is refused as
    // well. The toast names the courier found for the code.
    if (StringUtils.isEmpty(expcomCode) || !signedCodes.contains(expcomCode)) {
      ToastUtils.showReplacing("该单号所属快递:" + expcomName + "未绑定员工号,不可签收!");
      restartSpotDelay();
      return;
    }

    ExpcomBean expcom = new ExpcomBean(expcomCode, expcomName);
    final BizBean bizBean = buildBizBean(mailno, expcom);
    bizBean.setExpcom(expcomCode);

    // The duplicate check runs before the interceptor, so a repeated scan gets the repeat sound
    // and never reaches interception.
    if (isDuplicateMailno(bizBean)) {
      ToastUtils.show2("该单号重复扫描!");
      SoundPlayer.getInstance().playBarcodeRepeat();
      restartSpotDelay();
      return;
    }

    // A true result means the number was intercepted. Nothing is saved and scanning restarts.
    if (checkInterceptor(mailno, expcomCode, bizBean)) {
      restartSpotDelay();
      return;
    }

    // After the save, scanning resumes through the refreshAfterSave or onSaveCancelled overrides
    // below.
    checkDuplicateAndSave(bizBean);

  }

  private void showSignerPopup() {
    // The popup is built once on first use and then reused, so its options are fixed at that
    // point.
    if (signerPopup == null) {
      signerPopup = new ListPopupWindow(this);
      ArrayAdapter<String> adapter = new ArrayAdapter<>(
        this,
        android.R.layout.simple_list_item_1,
        Arrays.asList(signerOptions));

      signerPopup.setAdapter(adapter);
      signerPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      signerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      signerPopup.setAnchorView(tvSigner);
      signerPopup.setModal(true);
      signerPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          tvSigner.setText(signerOptions[position]);
          // The last option shows etSigner with the keyboard and empty text. Any other option
          // hides it, clears it and hides the keyboard.
          if (position == signerOptions.length - 1) {
            etSigner.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(etSigner, context);
            etSigner.setContentAndFocus("");
          }
          else {
            etSigner.setVisibility(View.INVISIBLE);
            etSigner.setText("");
            KeyboardUtils.hideKeyboard(etSigner, context);
          }

          dismissSignerPopup();
        }
      });
    }

    signerPopup.show();
  }


  @Override
  protected void onScanRejected(String mailno) {
    super.onScanRejected(mailno);
    restartSpotDelay();
  }

  @Override
  protected void onSignChecked(final String mailno, final InCheckBean bean) {
    // showPayConfirmDialog reports whether a dialog appeared. If one did, the callback decides:
    // confirming signs and declining restarts scanning. If none appeared, the number is signed
    // directly.
    boolean poped = showPayConfirmDialog(
      mailno,
      ExpcomDao.getInstance().findByCode(bean.getExpcom()),
      new AlertDialogFragment.Callback() {
        @Override
        public void onResult(boolean confirm) {
          if (confirm) {
            signByExpcom(mailno, bean.getExpcom());
          }
          else {
            restartSpotDelay();
          }
        }
      });
    if (!poped) {
      signByExpcom(mailno, bean.getExpcom());
    }
  }

  @Override
  protected void onSignCodeScanned(String mailno) {
    handleScanResult(mailno);
  }

  @Override
  protected void showInputBarcodeDialog() {
    InputBarcodeFragment inputBarcodeFragment = InputBarcodeFragment.newInstance();
    inputBarcodeFragment.setListener(new InputValidator() {
      @Override
      public boolean validate(String mailno) {
        // Typed codes go through isMailnoValid and validateSigner, then the same status check as
        // camera scans.
        if (isMailnoValid(mailno) && validateSigner()) {
          checkSignStatus(mailno);
          return true;
        }
        return false;
      }

      @Override
      public void dismiss() {
      }
    });
    inputBarcodeFragment.show(getSupportFragmentManager(), "inputbarcode");
  }

  @Override
  protected void onSignedListUpdated(String result) {
    // The list is wrapped in parentheses, so "A,B" shows as "(A,B)".
    tvCanSignExpCom.setText("(" + result + ")");
  }

  protected void setupViews() {
    initViews(getString(R.string.sign), true);

    etSigner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          KeyboardUtils.hideKeyboard(etSigner, context);
        }
      }
    });

    signerOptions = SignerDao.getInstance().listNames();

    // The extras restore the last signer choice. Without a signer type, the first option is used.
    // The custom field is visible only when the shown type equals the last option.
    String signerType = getIntent().getStringExtra("signer_type");
    String signer = getIntent().getStringExtra("signer");
    if(StringUtils.isNotEmpty(signerType)){
      tvSigner.setText(signerType);
    }
    else {
      tvSigner.setText(signerOptions[0]);
    }
    if (tvSigner.getText().toString().equals(signerOptions[signerOptions.length - 1])) {
      etSigner.setVisibility(View.VISIBLE);
    }
    else {
      etSigner.setVisibility(View.INVISIBLE);
    }
    if(StringUtils.isNotEmpty(signer)){
      etSigner.setText(signer);
    }
  }

  @Override
  protected BizEnum getBizType() {
    return BizEnum.Gp_Sign;
  }

  @Override
  protected FilterableRecyclerAdapter createAdapter(List<BizBean> list) {
    CameraBarcodeAdapter adapter = new CameraBarcodeAdapter(list);
    adapter.setListener(new IntSelectListener() {
      @Override
      public void onSelected(int pos) {
        // Selecting a row's delete action passes its position to confirmDelete.
        confirmDelete(pos);
      }
    });

    return adapter;
  }


  @Override
  public void finish() {
    // The current type and custom text are returned so the next launch can restore them.
    // super.finish then clears the running flag.
    Intent intent = new Intent();
    intent.putExtra("signer_type", tvSigner.getText().toString());
    intent.putExtra("signer", etSigner.getContent());
    setResult(RESULT_OK, intent);
    super.finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set and bound before setupViews reads the bound views. The scanner and
    // the list are initialised after that.
    setContentView(R.layout.activity_biz_sign_camera);
    ButterKnife.bind(this);

    setupViews();

    initSpotView(100);
    initRecyclerView();

    refreshSignedList();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @OnClick(R.id.tv_signer)
  void onSignerClick(View view) {
    KeyboardUtils.hideKeyboard(etSigner, context);
    showSignerPopup();
  }

  @Override
  protected void onSaveCancelled() {
    // A cancelled save also resumes scanning.
    super.onSaveCancelled();
    restartSpotDelay();
  }

  @Override
  protected void refreshAfterSave() {
    // The parent refresh plays the scan sound, and then spotting restarts for the next code.
    super.refreshAfterSave();
    restartSpotDelay();
  }
}
