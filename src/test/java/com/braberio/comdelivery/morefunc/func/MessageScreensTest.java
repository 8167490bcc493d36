/*
 * Covers two message screens reached from the more page. The express notice list downloads notices
 * from the stub backend, shows them unread first and marks a notice read once it is opened. The
 * app message list shows the messages received at login and with the notice download. Rows are
 * compared as the texts of a few views joined by spaces.
 */
package com.braberio.comdelivery.morefunc.func;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.dao.MessageDao;
import com.braberio.comdelivery.data.db.res.ExpressMsgBean;
import com.braberio.comdelivery.morefunc.MorePageTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageScreensTest extends MorePageTestBase {

    /**
     * Each row is its barcode, notice type and read status, for example YT1000000000009 拦截件 未读.
     */
    private static List<String> shown(RecyclerView list) {
        return rows(list, R.id.tv_barcode, R.id.tv_type, R.id.tv_read_status);
    }

    /**
     * Returns the read flag stored for the notice with this waybill number, found by a linear scan
     * of all saved notices. It returns null when no notice matches.
     */
    private static String readStatus(String mailno) {
        for (ExpressMsgBean msg : ExpressMsgDao.getInstance().queryAll()) {
            if (msg.getMailno().equals(mailno)) {
                return msg.getReadStatus();
            }
        }
        return null;
    }

    @Test
    public void theExpressNoticesAreDownloadedShownUnreadFirstAndReadOnceOpened() throws Exception {
        // the start fetched the three seed notices; a fourth comes after it
        JsonObject payOnDelivery = new JsonObject();
        // A receiver_pay intercept for a YTO waybill, which is expected in the list with the type
        // text 到付件.
        payOnDelivery.addProperty("goods_id", 90004);
        payOnDelivery.addProperty("type", "receiver_pay");
        payOnDelivery.addProperty("mailno", "YT1000000000011");
        payOnDelivery.addProperty("expcom_code", "yto");
        payOnDelivery.addProperty("money", "12.00");
        server.addRecord("intercepts", payOnDelivery);
        final ExpressMsgListActivity screen = openFromMorePage(KeyEvent.KEYCODE_4, ExpressMsgListActivity.class);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The download-all button brings in the fourth notice, which takes the list to four rows.
        click(screen.findViewById(R.id.btn_all_download));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 4;
            }
        });
        List<String> rows = shown(list);
        // containsAll leaves the order among the unread rows open; only the position of the read
        // row is checked later.
        assertTrue(rows.containsAll(Arrays.asList("YT1000000000009 拦截件 未读", "YT1000000000010 精准派件 未读",
                "773000000003 代收货款件 未读", "YT1000000000011 到付件 未读")));

        int opened = rows.indexOf("YT1000000000010 精准派件 未读");
        // Tapping the row opens an AlertDialog whose message starts with the waybill, the carrier
        // name and the type. The assertion passes the full details as its message, so a failure
        // prints them.
        list.getChildAt(opened).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String details = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(details, details.startsWith("单号: YT1000000000010\n快递公司: 圆通速递\n快件类型: 精准派件"));
        // Closing the dialog with the negative button is enough to mark the notice read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the notice read goes below the unread ones
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(list).get(3).equals("YT1000000000010 精准派件 已读");
            }
        });
        // The local flags must be Y for the opened notice and N for a notice left unopened.
        assertEquals("Y", readStatus("YT1000000000010"));
        assertEquals("N", readStatus("YT1000000000009"));
    }

    @Test
    public void theAppMessagesOfTheLoginAndThePulseAreListed() throws Exception {
        JsonObject notice = new JsonObject();
        // A third notice-type message for branch GP001 is added on the backend.
        notice.addProperty("id", "3");
        notice.addProperty("type", "notice");
        notice.addProperty("content", "明日起启用新单号规则");
        notice.addProperty("branch", "GP001");
        server.addRecord("messages", notice);
        // the messages come with the login and then with the express notices' download
        ExpressMsgListActivity express = openFromMorePage(KeyEvent.KEYCODE_4, ExpressMsgListActivity.class);
        click(express.findViewById(R.id.btn_download));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until all three messages are in the local table before the message screen
                // is opened.
                return MessageDao.getInstance().queryAll().size() == 3;
            }
        });

        MessageListActivity messages = openFromMorePage(KeyEvent.KEYCODE_8, MessageListActivity.class);
        final RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });
        // Each row is a message id and type, and the rows come in id order 1, 2, 3.
        assertEquals(Arrays.asList("1 notice", "2 notice", "3 notice"), rows(list, R.id.tv_message_id, R.id.tv_message_type));
    }
}
