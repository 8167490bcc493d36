package com.braberio.comdelivery.sign.signsales;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.res.AddressBookBean;
import com.braberio.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists address-book entries. When opened with the SignSales business name, it also returns the
 * tapped entry to the caller.
 */
public class AddressBooksActivity extends BaseActivity implements AddressBookAdapter.OnAddressActionListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llBooksList)
    LinearLayout llBooksList;
    @BindView(R.id.llCreateBooks)
    LinearLayout llCreateBooks;

    /**
     * Never null after readBizName: a missing, blank or unreadable extra always becomes "".
     */
    private String bizName="";

    private AddressBookAdapter addressBookAdapter;
    private List<AddressBookBean> addressBooks = new ArrayList<>();

    private void initAdapter() {
        addressBookAdapter = new AddressBookAdapter(addressBooks);
        addressBookAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressBookAdapter);
    }

    private void readBizName(){
        try{
            Intent intent=getIntent();

            if(intent != null){
                // getStringExtra returns null when the extra is absent, and the blank check below
                // turns that into "".
                bizName=intent.getStringExtra("intent_key_biz_name");
                if(StringUtils.isBlank(bizName)){
                    bizName="";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            bizName="";
        }
    }

    @OnClick({R.id.tvCreateAddressBook, R.id.tvAddAddressBook})
    void onCreateAddressBook(View view) {
        openAddAddressBook();
    }

    @OnClick({R.id.tvSyncAddressBook, R.id.tvSyncAddressBook2})
    void onSyncAddressBook(View view) {
        syncAddressBooks();
    }

    public void openAddAddressBook() {
        Intent intent = new Intent(context, AddAddressBookActivity.class);
        // Adding and editing both use request code 136. onActivityResult reloads only when the
        // child also returns result code 136.
        startActivityForResult(intent, 136);
    }

    public void syncAddressBooks() {
    }

    @Override
    public void onEditClick(AddressBookBean addressBook) {
        Intent intent = new Intent(context, ModifyAddressBookActivity.class);
        intent.putExtra("intent_key_address_book", addressBook);
        startActivityForResult(intent, 136);
    }

    @Override
    public void onDeleteClick(AddressBookBean addressBook) {
    }

    @Override
    public void onItemClick(AddressBookBean addressBook) {
        // Outside the SignSales flow a row tap does nothing.
        if(StringUtils.isNotBlank(bizName) && bizName.equals(BizEnum.SignSales.getName())){
            Intent intent=new Intent();
            intent.putExtra("intent_key_address_book", addressBook);
            // The result code is 136, not RESULT_OK, so the caller must test for 136.
            setResult(136, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 136. Any other result, including RESULT_OK, leaves the list as it is.
        if (requestCode == 136 && resultCode == 136) {
            reloadList();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void reloadList() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_book);

        ButterKnife.bind(this);

        initTitle(getString(R.string.address_book));
        readBizName();

        initAdapter();

        syncAddressBooks();

    }
}
