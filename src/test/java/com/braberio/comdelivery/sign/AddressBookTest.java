/*
 * Opens the address book from the storage-sign screen (Sign entry 4), adds two points, edits one
 * and deletes the first, using the same add, modify and delete screens the operator uses.
 * backend() and device() turn each point into "name|address", so the stub server's address_book
 * table and the local DAO can both be compared with one list. The book starts with one downloaded
 * point, so the list shows three rows after the adds and two after the delete.
 */
package com.braberio.comdelivery.sign;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.AddressBookDao;
import com.braberio.comdelivery.data.db.res.AddressBookBean;
import com.braberio.comdelivery.sign.signsales.AddAddressBookActivity;
import com.braberio.comdelivery.sign.signsales.AddressBooksActivity;
import com.braberio.comdelivery.sign.signsales.ModifyAddressBookActivity;
import com.braberio.comdelivery.sign.signsales.StorageSignScanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddressBookTest extends SignPageTestBase {

    /**
     * The address book screen; row() and save() act on it, so it must be set before they are
     * called.
     */
    private AddressBooksActivity book;

    /** The points as the backend keeps them for the branch, and as the device keeps them. */
    private List<String> backend() {
        List<String> points = new ArrayList<>();
        // Kept in the order the stub server returns its rows, which the assertion compares
        // exactly.
        for (JsonObject row : server.records("address_book")) {
            points.add(row.get("name").getAsString() + "|" + row.get("address").getAsString());
        }
        return points;
    }

    private static List<String> device() {
        List<String> points = new ArrayList<>();
        for (AddressBookBean bean : AddressBookDao.getInstance().queryAll()) {
            points.add(bean.getName() + "|" + bean.getAddress());
        }
        return points;
    }

    /**
     * Lays the list out so its holders exist, then returns the child view with this id from the
     * row at this position.
     */
    private View row(int position, int id) {
        RecyclerView list = book.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void save(Class<? extends android.app.Activity> screen, String mobile, String name, String address) throws Exception {
        // The form must already have been started for a result by the click made just before
        // save().
        final android.app.Activity form = openForResult(book, screen);
        type(form, R.id.etMobile, mobile);
        type(form, R.id.etName, name);
        type(form, R.id.etAddress, address);
        click(form.findViewById(R.id.btn_save_address_book));
        // Saving goes through the backend, and the form finishes only afterwards, so the test
        // waits for it to finish.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // Hands the form's result to the book, as the system does when the form closes.
        returnResult(book, form);
    }

    @Test
    public void pointsAddedEditedAndDeletedReachTheBackendAndTheDevice() throws Exception {
        StorageSignScanActivity screen = openEntry(4, StorageSignScanActivity.class);
        click(screen.findViewById(R.id.btn_address_book));
        book = openForResult(screen, AddressBooksActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One point is expected before any edit, downloaded when the book opens.
                return AddressBookDao.getInstance().count2() == 1;
            }
        });

        click(book.findViewById(R.id.tvAddAddressBook));
        save(AddAddressBookActivity.class, "13700000002", "城东二号驿站", "城东路2号");
        click(book.findViewById(R.id.tvAddAddressBook));
        save(AddAddressBookActivity.class, "13700000003", "城东三号驿站", "城东路3号");
        // One downloaded point plus the two added points gives three rows.
        assertEquals(3, ((RecyclerView) book.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        click(row(1, R.id.ivEdit));
        // The modify form is saved with the same mobile and name but a new address.
        save(ModifyAddressBookActivity.class, "13700000002", "城东二号驿站", "城东路22号");

        click(row(0, R.id.ivDelete));
        // The delete confirmation is a DialogFragment found by its "delete" tag.
        DialogFragment confirm = (DialogFragment) book.getSupportFragmentManager().findFragmentByTag("delete");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the click, including the delete request.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count drops to two only once the deletion has reached the local database.
                return AddressBookDao.getInstance().count2() == 2;
            }
        });

        // The edited point, then the other added point. Matching this exact order in both stores
        // shows that row 0, the downloaded point, was the one deleted.
        List<String> expected = Arrays.asList("城东二号驿站|城东路22号", "城东三号驿站|城东路3号");
        assertEquals(expected, backend());
        assertEquals(expected, device());
        assertEquals(2, ((RecyclerView) book.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
