/*
 * Covers the text export of dispatch scans from the more page. Only today's gp_giveoff_out scans
 * are written, one JSON object per line, to a file whose path the success dialog shows.
 */
package com.braberio.comdelivery.morefunc.record;

import android.view.KeyEvent;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.morefunc.setting.MorePageTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ExportDispatchTextTest extends MorePageTestBase {

    /** The message of the dialog shown last ("" for one without). */
    private static String message() {
        TextView view = ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void todaysDispatchScansAreWrittenOneJsonLineEach() throws Exception {
        // Four scans are saved: two dispatches from today with different flags, one store-in scan,
        // and one dispatch dated yesterday. Only the first two are expected in the file.
        saveScan("gp_giveoff_out", "YT1000000000301", "yto", "Y", 0);
        saveScan("gp_giveoff_out", "7300000000302", "zto", "N", 0);
        saveScan("gp_store_in", "YT1000000000303", "yto", "N", 0);
        saveScan("gp_giveoff_out", "YT1000000000304", "yto", "Y", 24 * 60); // yesterday
        BizCopyDataTextActivity screen = openFromMorePage(KeyEvent.KEYCODE_7, BizCopyDataTextActivity.class);

        click(screen.findViewById(R.id.btnGiveOutCopy));
        waitFor(() -> message().startsWith("提取成功!地址："));
        String message = message();
        // The file path is everything after the success prefix in the dialog message.
        String path = message.substring("提取成功!地址：".length());
        assertEquals("派发合一.txt", Paths.get(path).getFileName().toString());

        List<String> mailnos = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            JsonObject row = JsonParser.parseString(line).getAsJsonObject();
            mailnos.add(row.get("mailno").getAsString());
        }
        // The mailnos are sorted before comparing because only their set is checked; 7300000000302
        // sorts before YT1000000000301.
        Collections.sort(mailnos);
        assertEquals("[7300000000302, YT1000000000301]", mailnos.toString());
    }
}
