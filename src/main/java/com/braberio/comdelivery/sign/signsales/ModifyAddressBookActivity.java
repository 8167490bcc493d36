/*
 * Edit screen for one address-book entry passed in as a parcel. loadAddressBook fills the mobile,
 * name and address fields from it, or closes the screen when it is missing. Edits to the fields
 * rebuild the sample SMS text in tvTemplate. saveChanges validates the fields and the text's
 * length, writes the edits into the same entry object and sends it to the backend. Only after the
 * backend accepts it does the screen update the local row and close with result 136.
 */
package com.braberio.comdelivery.sign.signsales;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.dao.AddressBookDao;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.AddressBookBean;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.functions.Action1;

public class ModifyAddressBookActivity extends BaseActivity {

    @BindView(R.id.etMobile)
    StdEditText etMobile;
    @BindView(R.id.etName)
    StdEditText etName;
    @BindView(R.id.etAddress)
    StdEditText etAddress;

    @BindView(R.id.tvTemplate)
    TextView tvTemplate;

    /**
     * Entry read from the intent. Its id and type are kept as received; only mobile, name and
     * address change.
     */
    private AddressBookBean addressBook;

    private void loadAddressBook(){
        try{
            Intent intent=getIntent();
            addressBook=(AddressBookBean) intent.getParcelableExtra("intent_key_address_book");
            // A missing extra is turned into an exception so it takes the same path as any read
            // failure: an error toast, then finish.
            if(addressBook == null){
                throw new Exception();
            }

            // The mobile field gets the focus along with its value; name and address are only
            // filled.
            etMobile.setContentAndFocus(addressBook.getMobile());

            etName.setText(addressBook.getName());
            etAddress.setText(addressBook.getAddress());

        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showError("初始化失败!");
            finish();
        }
    }

    /**
     * Checks run in the order phone, name, address, template length, and the first that fails
     * returns without a request. The template is not rebuilt here, so the length test reads what
     * the text watchers last wrote.
     */
    void saveChanges() {
        if (!WaybillValidator.isValidPhone(etMobile.getContent(), true)) {
            return;
        }

        if (StringUtils.isBlank(etName.getContent())) {
            DeliveryHelper.showAlarm("暂存点名称不能为空!");
            return;
        }

        if (StringUtils.isBlank(etAddress.getContent())) {
            DeliveryHelper.showAlarm("地址不能为空!");
            return;
        }

        // Besides the 31 fixed characters of the template, brand, name, address and mobile may
        // total 36 characters. With an 11-digit mobile, brand, name and address share 25.
        if (tvTemplate.getText().toString().length() > 67) {
            ToastUtils.showError("名称+地址长度过长,请缩短一下!");
            return;
        }

        // The edits go into the entry object before the request, so after a rejection it holds the
        // new values while the local row keeps the old ones.
        addressBook.setAddress(etAddress.getContent());
        addressBook.setName(etName.getContent());
        addressBook.setMobile(etMobile.getContent());

        LoadingDialog.show(this, "正在修改...");
        ApiClient.editAddressBook(addressBook)
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(response);
                            // The local row is updated only after checkResponse passes; result 136
                            // then makes AddressBooksActivity reload its list.
                            AddressBookDao.getInstance().update(addressBook);
                            setResult(136);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show2("修改失败:" + e.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("修改失败!");
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_book_modify);

        ButterKnife.bind(this);

        initTitle("修改地址簿");

        loadAddressBook();
    }

    @OnTextChanged(R.id.etName)
    public void onNameTextChanged(CharSequence s, int start, int before, int count) {
        updateTemplate();
    }

    @OnTextChanged(R.id.etMobile)
    public void onMobileTextChanged(CharSequence s, int start, int before, int count) {
        updateTemplate();
    }

    @OnTextChanged(R.id.etAddress)
    public void onAddressTextChanged(CharSequence s, int start, int before, int count) {
        updateTemplate();
    }

    /**
     * Same layout as the add screen's template: name(address)(mobile) placed between the brand and
     * the fixed wording.
     */
    public void updateTemplate() {
        String qianming = etName.getContent() + "(" + etAddress.getContent() + ")(" + etMobile.getContent() + ")";
        String template = "【" + uploadConfig.getBrandName() + "】您有xxxx快件已到" + qianming + "，xxxx0000，请尽快提取";
        tvTemplate.setText(template);
    }


    /**
     * Button handler that takes a View and only runs saveChanges.
     */
    public void onAddAddressBooksClick(View view) {
        saveChanges();
    }
}
