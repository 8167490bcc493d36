/*
 * Seeds the server with one scan record for a waybill, logs in, and opens the online query screen
 * from the home page's search view. It checks the trace shown for that waybill: the line starts
 * with the scan time and a space, and it carries the branch and user of the scan. An unknown
 * number shows the no-record message instead. Results arrive asynchronously, so both checks wait
 * on the content view's text.
 */
package com.braberio.comdelivery.main;

import android.content.Intent;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class OnlineQueryTest extends AppTestBase {

    @Test
    public void theHomePageSearchAsksTheBackendForAWaybillsTrace() throws Exception {
        JsonObject scan = new JsonObject();
        scan.addProperty("mailno", "YT1234567890");
        scan.addProperty("expcom", "yto");
        scan.addProperty("type", "gp_storein");
        scan.addProperty("time", "2024-05-01 09:30:00");
        // The _branch and _user fields appear together, separated by a space, in the trace line
        // the test checks.
        scan.addProperty("_branch", "GP001");
        scan.addProperty("_user", "zhangsan");
        server.addRecord("scans", scan);
        login("zhangsan", "gp2024ok", "GP001");
        SoundPlayer.getInstance().loadAllSounds();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_search));
        Intent toQuery = started(main, OnlineQueryActivity.class);
        final OnlineQueryActivity query = Robolectric.buildActivity(OnlineQueryActivity.class, toQuery).setup().get();

        type(query, R.id.et_barcode, "YT1234567890");
        query.onQueryClick(null); // the layout's 查询 button
        final TextView content = query.findViewById(R.id.tv_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The content starts empty, so any text means the first answer has arrived.
                return content.getText().length() > 0;
            }
        });
        assertEquals("YT1234567890", ((TextView) query.findViewById(R.id.tv_barcode)).getText().toString());
        String trace = content.getText().toString();
        assertEquals(true, trace.startsWith("2024-05-01 09:30:00 "));
        assertEquals(true, trace.contains("GP001 zhangsan"));

        type(query, R.id.et_barcode, "YT0000000000");
        query.onQueryClick(null); // the layout's 查询 button
        // The content still holds the first trace here, so the wait looks for the exact no-record
        // message rather than for any text.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该单号无记录!".equals(content.getText().toString());
            }
        });
    }
}
