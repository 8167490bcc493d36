/*
 * Signs two waybills at a storage point and checks that each sends a pickup SMS. A scan is refused
 * until a point is chosen from the address book, whose pick comes back as a result. With sending
 * on and a mobile typed, every scan saves a SignSales record carrying the point and mobile, and
 * takes one message from the balance. After upload, the server must hold both scans, both sent
 * messages and the lower balance. smsLeft reads that balance from the server's branch records.
 */
package com.braberio.comdelivery.sign;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.sign.signsales.AddressBooksActivity;
import com.braberio.comdelivery.sign.signsales.StorageSignScanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StorageSignTest extends SignPageTestBase {

    /**
     * Looks up the SignSales scan type, not the Gp_Sign type used on the plain sign screen.
     */
    private static BizBean signed(String mailno) {
        return new BizDao().findByTypeAndMailno(BizEnum.SignSales.getScanType(), mailno);
    }

    /**
     * Returns null when no branch record has the code GP001.
     */
    private String smsLeft() {
        for (JsonObject branch : server.records("branches")) {
            if ("GP001".equals(branch.get("code").getAsString())) return branch.get("sms_balance").getAsString();
        }
        return null;
    }

    @Test
    public void twoWaybillsSignedAtTheChosenStoragePointSendTheirPickupNotices() throws Exception {
        final StorageSignScanActivity screen = openEntry(4, StorageSignScanActivity.class);
        final TextView smsCount = screen.findViewById(R.id.tvSmsCount);
        // The balance label is filled after setup; waiting for 200 fixes the starting point for
        // the 198 checked later.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "剩余条数:200".equals(smsCount.getText().toString());
            }
        });

        // no storage point yet: the scan is refused
        scan(screen, R.id.etBarcode, "YT1000000000003");
        // The refusal is a toast, and no record is saved for the number.
        assertEquals("请先选择暂存点名称!", ShadowToast.getTextOfLatestToast());
        assertNull(signed("YT1000000000003"));

        // the point comes from the address book, synced from the backend
        click(screen.findViewById(R.id.btn_address_book));
        final AddressBooksActivity book = openForResult(screen, AddressBooksActivity.class);
        final RecyclerView list = book.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // Laying the list out creates the row's holder; the click goes to its llContent view.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llContent));
        // Picking a point ends the address book, so its result can be handed back.
        assertTrue(book.isFinishing());
        returnResult(screen, book);
        assertEquals("城东一号驿站(城东路1号)", ((TextView) screen.findViewById(R.id.tvStorageName)).getText().toString());

        ((SwitchCompat) screen.findViewById(R.id.switchSendMsg)).setChecked(true);
        type(screen, R.id.etMobile, "13900000003");
        for (final String mailno : Arrays.asList("YT1000000000003", "7300000000004")) {
            scan(screen, R.id.etBarcode, mailno);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return signed(mailno) != null;
                }
            });
            // Each record keeps the chosen point as "1", the same value the upload sends as store.
            assertEquals("1", signed(mailno).getStore());
            assertEquals("13900000003", signed(mailno).getMobile());
        }
        // Two scans, two messages: 200 − 2 = 198.
        assertEquals("剩余条数:198", smsCount.getText().toString());

        uploadAndWait(screen, "scans", 2);
        assertEquals(Arrays.asList("YT1000000000003", "7300000000004"), uploaded("scans", "mailno"));
        assertEquals(Arrays.asList("1", "1"), uploaded("scans", "store"));
        assertEquals(Arrays.asList("YT1000000000003", "7300000000004"), uploaded("sms_sent", "mailno"));
        assertEquals(Arrays.asList("13900000003", "13900000003"), uploaded("sms_sent", "mobile"));
        // The notice text includes the point's name and address followed by a phone number in
        // brackets.
        assertTrue(uploaded("sms_sent", "content").get(0).contains("城东一号驿站(城东路1号)(13700000001)"));
        // The server's branch balance drops by the same two messages as the label.
        assertEquals("198", smsLeft());
    }
}
