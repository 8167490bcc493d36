/*
 * Lists the address-book entries held locally by AddressBookDao and keeps that copy in step with
 * the backend, syncing from it on creation. Adding and editing open AddAddressBookActivity or
 * ModifyAddressBookActivity with request code 136, and the list reloads from the DAO when they
 * finish with result 136. Deleting asks for confirmation before calling the backend. When started
 * with the SignSales business name, tapping an entry returns it to the caller; otherwise taps do
 * nothing.
 */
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
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.AddressBookDao;
import com.braberio.comdelivery.data.db.res.AddressBookBean;
import com.braberio.comdelivery.network.response.AddressBookResponse;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AddressBooksActivity extends BaseActivity implements AddressBookAdapter.OnAddressActionListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llBooksList)
    LinearLayout llBooksList;
    @BindView(R.id.llCreateBooks)
    LinearLayout llCreateBooks;

    /**
     * Business name read from the intent. It stays "" when absent, blank or unreadable, which
     * turns item selection off.
     */
    private String bizName="";

    private AddressBookAdapter addressBookAdapter;
    /**
     * Shared with AddressBookAdapter and refilled in place by reloadList.
     */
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

            // A null intent leaves the default "", and any exception while reading also falls back
            // to "".
            if(intent != null){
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
        // Request code 136 pairs with the child's result code 136 in onActivityResult. A child
        // closed without saving returns another code, and the list is not reloaded.
        startActivityForResult(intent, 136);
    }

    /**
     * Replaces the device's copy with the branch's address book on the backend, then shows it. On
     * a failure the copy stays as it was.
     */
    public void syncAddressBooks() {
        LoadingDialog.show(this, "正在同步地址簿...");
        ApiClient.listAddressBooks()
                .compose(this.<AddressBookResponse>bindToLifecycle())
                .subscribe(new Action1<AddressBookResponse>() {
                    @Override
                    public void call(AddressBookResponse response) {
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(response);
                            // The local copy is emptied only after checkResponse passes, so a
                            // rejected response leaves it untouched. A null list from an accepted
                            // response leaves it empty, and reloadList then shows the create
                            // panel.
                            AddressBookDao.getInstance().deleteAll();
                            if (response.getList() != null) {
                                AddressBookDao.getInstance().saveAll(response.getList());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show2("同步地址簿失败:" + e.getMessage());
                        }
                        // reloadList runs after success, rejection and network error alike, so the
                        // screen always shows the local copy even when it is older than the
                        // backend's.
                        reloadList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("同步地址簿失败!");
                        reloadList();
                    }
                });
    }

    @Override
    public void onEditClick(AddressBookBean addressBook) {
        Intent intent = new Intent(context, ModifyAddressBookActivity.class);
        // The entry goes to the edit screen as a parcel under "intent_key_address_book". That
        // screen edits its own copy, and the change shows here only through the reload on result
        // 136.
        intent.putExtra("intent_key_address_book", addressBook);
        startActivityForResult(intent, 136);
    }

    /**
     * Asks first; the entry leaves the backend's book, then the device's copy.
     */
    @Override
    public void onDeleteClick(final AddressBookBean addressBook) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance("是否删除地址:" + addressBook.getName());
        dialog.setCancelText("取消");
        dialog.setConfirmText("删除");
        dialog.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean confirm) {
                if (confirm) {
                    deleteAddressBook(addressBook);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "delete");
    }

    private void deleteAddressBook(final AddressBookBean addressBook) {
        LoadingDialog.show(this, "正在删除...");
        // The backend is asked to delete by id. The local row and the list change only after
        // checkResponse passes, so a rejected or failed request leaves both as they were.
        ApiClient.deleteAddressBook(addressBook.getId())
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        LoadingDialog.dismissOnMainThread();
                        try {
                            ResponseChecker.checkResponse(response);
                            AddressBookDao.getInstance().delete(addressBook);
                            reloadList();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show2("删除失败:" + e.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("删除失败!");
                    }
                });
    }

    @Override
    public void onItemClick(AddressBookBean addressBook) {
        // Selection works only when bizName equals the name of BizEnum.SignSales. The entry then
        // goes back under "intent_key_address_book" with result code 136, and the screen closes.
        if(StringUtils.isNotBlank(bizName) && bizName.equals(BizEnum.SignSales.getName())){
            Intent intent=new Intent();
            intent.putExtra("intent_key_address_book", addressBook);
            setResult(136, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 136; the add and edit screens set result 136 only after the backend
        // and the DAO accept the change.
        if (requestCode == 136 && resultCode == 136) {
            reloadList();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the device's copy; with no entry, the create and sync choices instead of the list.
     */
    private void reloadList() {
        List<AddressBookBean> list = AddressBookDao.getInstance().queryAll();
        addressBooks.clear();
        if (list != null) {
            addressBooks.addAll(list);
        }
        addressBookAdapter.notifyDataSetChanged();
        llBooksList.setVisibility(addressBooks.isEmpty() ? View.GONE : View.VISIBLE);
        llCreateBooks.setVisibility(addressBooks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_book);

        ButterKnife.bind(this);

        initTitle(getString(R.string.address_book));
        // bizName is read before the list exists, so the first tap already knows the mode. The
        // adapter is created before syncAddressBooks because every sync path ends in reloadList,
        // which notifies addressBookAdapter.
        readBizName();

        initAdapter();

        syncAddressBooks();

    }
}
