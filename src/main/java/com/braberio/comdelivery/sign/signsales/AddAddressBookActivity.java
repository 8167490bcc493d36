/*
 * Form screen that creates a storage address-book entry from a mobile number, a name and an
 * address. Each edit of the three fields rebuilds a sample SMS text in tvTemplate through
 * updateTemplate. saveAddressBook validates the fields and the length of that text, then sends the
 * entry to the backend. Only after the backend accepts it is the entry stored locally with the
 * returned id, and the screen closes with result 136. A rejected or failed request leaves the form
 * open with a toast.
 */
package com.braberio.comdelivery.sign.signsales;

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
import com.braberio.comdelivery.network.response.AddressBookResponse;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.AddressBookBean;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.functions.Action1;

public class AddAddressBookActivity extends BaseActivity {

    @BindView(R.id.etMobile)
    StdEditText etMobile;
    @BindView(R.id.etName)
    StdEditText etName;
    @BindView(R.id.etAddress)
    StdEditText etAddress;

    @BindView(R.id.tvTemplate)
    TextView tvTemplate;

    /**
     * Refreshes the template before checking, so the length test sees the current fields. Checks
     * run in the order phone, name, address, template length, and the first that fails returns
     * without a request.
     */
    void saveAddressBook() {
        updateTemplate();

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

        // The template has 31 fixed characters besides the brand and the three fields, so brand,
        // name, address and mobile together may reach 39 characters. With an 11-digit mobile,
        // brand, name and address share 28.
        if (tvTemplate.getText().toString().length() > 70) {
            DeliveryHelper.showAlarm("短信内容已超70个字,请精简名称、地址内容!");
            return;
        }

        // The bean is final so the success callback can give it the backend's id before the local
        // insert.
        final AddressBookBean addressBook = new AddressBookBean();
        addressBook.setAddress(etAddress.getContent());
        addressBook.setName(etName.getContent());
        // Every entry added here is typed "storage".
        addressBook.setTypeid("storage");
        addressBook.setMobile(etMobile.getContent());

        LoadingDialog.show(this, "正在新增...");
        // The backend's book gets the entry first; the device's copy then keeps it under the id
        // given there, and the list (request 136) reloads on result 136.
        ApiClient.addAddressBook(addressBook)
                .compose(this.<AddressBookResponse>bindToLifecycle())
                .subscribe(new Action1<AddressBookResponse>() {
                    @Override
                    public void call(AddressBookResponse response) {
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(response);
                            // The id comes from the backend's response, so the local row carries
                            // the backend's id for this entry.
                            addressBook.setId(response.getId());
                            AddressBookDao.getInstance().insert(addressBook);
                            setResult(136);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show2("新增失败:" + e.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("新增失败!");
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_book_add);

        ButterKnife.bind(this);

        initTitle("新增地址簿");

        resetForm();
    }

    private void resetForm() {
        updateTemplate();
        // Starts with an empty mobile field holding the focus. The template is filled first so
        // tvTemplate is not blank before any typing.
        etMobile.setContentAndFocus("");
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
     * Builds the preview from the three fields and the brand name in uploadConfig. For name A,
     * address B and mobile 123 it yields 【brand】您有xxxx快件已到A(B)(123)，xxxx0000，请尽快提取, where brand is
     * the configured name.
     */
    public void updateTemplate() {
        String qianming = etName.getContent() + "(" + etAddress.getContent() + ")(" + etMobile.getContent() + ")";
        String template = "【" + uploadConfig.getBrandName() + "】您有xxxx快件已到" + qianming + "，xxxx0000，请尽快提取";
        tvTemplate.setText(template);
    }


    /**
     * Button handler that takes a View and only runs saveAddressBook.
     */
    public void onAddAddressBooksClick(View view) {
        saveAddressBook();
    }
}
