/*
 * Places two SMS recharge orders on the online recharge screen and checks each one's QR pay screen
 * and the record list. After the message price loads, a tile is ticked, which sets the pay sum.
 * Recharging then starts the QR pay screen, which waitForQrScreen builds from the started intent.
 * decode reads the drawn QR image back with ZXing so it can be compared with the code_url the
 * server stored for the order. The records screen must list both orders, newest first and unpaid.
 * Native graphics are needed because the QR bitmap is really drawn and its pixels read.
 */
package com.braberio.comdelivery.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.sign.signsales.OnLineRechargeActivity;
import com.braberio.comdelivery.sign.signsales.RechargeQrPayActivity;
import com.braberio.comdelivery.sign.signsales.SmsRechargeRecordActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The pay code is drawn and read back: the real graphics do that. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsRechargeTest extends SignPageTestBase {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Lays the tile grid out so the holder exists, then sets the tile's box to checked directly
     * instead of clicking it; the pay sum below follows that change.
     */
    private static void choose(RecyclerView tiles, int position) {
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 1600);
        ((CheckBox) tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cbMoney)).setChecked(true);
    }

    /**
     * Copies the pixels row by row (stride equal to the width) into an array, then
     * RGBLuminanceSource turns them into luminance, HybridBinarizer makes them black and white,
     * and QRCodeReader returns the text; decode throws when it finds no code.
     */
    private static String decode(ImageView image) throws Exception {
        // The drawable must be a BitmapDrawable for its pixels to be read here.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The QR pay screen the recharge opens once its order is placed. */
    private static RechargeQrPayActivity waitForQrScreen(final OnLineRechargeActivity screen) throws Exception {
        // A one-slot array because the anonymous Callable can only capture final locals; once an
        // intent is seen it stays stored across later polls.
        final Intent[] intent = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult next = startedForResult(screen, RechargeQrPayActivity.class);
                if (next != null) intent[0] = next.intent;
                return intent[0] != null;
            }
        });
        // Builds the pay screen from the exact intent the recharge screen started, extras
        // included.
        return Robolectric.buildActivity(RechargeQrPayActivity.class, intent[0]).setup().get();
    }

    @Test
    public void eachOrderShowsItsPayCodeAndBothAreListedUnpaid() throws Exception {
        final OnLineRechargeActivity screen = openEntry(5, OnLineRechargeActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "5.0" appears only once the per-message price has loaded; choosing a tile
                // earlier would price it wrongly.
                return "5.0".equals(text(screen, R.id.tvMsgPrice));
            }
        });
        // 500 messages at 5 分 each
        choose((RecyclerView) screen.findViewById(R.id.recyclerView), 2);
        // 500 × 5 分 = 2500 分, shown as 25.00.
        assertEquals("25.00", text(screen, R.id.tvPayMoney));
        click(screen.findViewById(R.id.btn_recharge));
        final RechargeQrPayActivity pay = waitForQrScreen(screen);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) pay.findViewById(R.id.ivPayQrCode)).getDrawable() != null;
            }
        });
        // The first order record on the server is the order just placed.
        JsonObject order = server.records("orders").get(0);
        assertEquals("25.00", text(pay, R.id.tvPayMoney));
        // The QR image must encode exactly the server's code_url for this order.
        assertEquals(order.get("code_url").getAsString(), decode((ImageView) pay.findViewById(R.id.ivPayQrCode)));
        assertEquals(Arrays.asList("sms", "25.00", "qrcode", "NOTPAY"), Arrays.asList(order.get("order_type").getAsString(),
                order.get("money").getAsString(), order.get("pay_type").getAsString(), order.get("status").getAsString()));

        // The fourth tile: 1000 × 5 分 = 5000 分, the 50.00 seen in the record list.
        choose((RecyclerView) screen.findViewById(R.id.recyclerView), 3);
        click(screen.findViewById(R.id.btn_recharge));
        // Only checks that the second pay screen is requested; it is not built.
        waitForQrScreen(screen);

        click(screen.findViewById(R.id.btn_pay_record));
        SmsRechargeRecordActivity records = Robolectric.buildActivity(SmsRechargeRecordActivity.class,
                started(screen, SmsRechargeRecordActivity.class)).setup().get();
        final RecyclerView list = records.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Newest first means row 0 is orders.get(1), the second order, and row 1 is the first.
        List<JsonObject> orders = server.records("orders");
        // newest first
        assertEquals("单号:" + orders.get(1).get("pay_id").getAsString(),
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvPayId));
        assertEquals("1000条  50.00元", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvMoney));
        // The first order was never paid, so its row stays 未支付.
        assertEquals("未支付", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tvStatus));
    }

    /**
     * Same lookup as the Activity overload, but for a list row's view.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
