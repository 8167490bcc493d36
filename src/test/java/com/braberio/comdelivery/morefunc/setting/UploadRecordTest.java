/*
 * Verifies the upload record that scanning leaves behind. A successful arrival upload must appear
 * as one dated line in the record list and in the dialog opened from it. An upload against a
 * stopped backend must add lines to the record, none of which reports success. The record is the
 * file named by UploadFileUtils.createUploadFile, read line by line. The failure test counts the
 * existing lines first so that only lines added during the test are checked.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.common.upload.UploadFileUtils;
import com.braberio.comdelivery.home.HomeTestBase;
import com.braberio.comdelivery.home.topiece.ToPiecesScanActivity;
import com.braberio.library.util.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UploadRecordTest extends HomeTestBase {

    @Test
    public void theUploadersResultIsListedInTheUploadRecord() throws Exception {
        ToPiecesScanActivity arrival = open(1, ToPiecesScanActivity.class).get();
        scan(arrival, "YT1000000000101");
        arrival.finish(); // leaving the screen uploads
        // The success toast is the signal that the background upload finished, so the record is
        // only read after it shows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("到件数据上传成功");
            }
        });

        ((BottomNavigationView) main.findViewById(R.id.bottomNacigationView)).setSelectedItemId(R.id.action_main_more);
        idle();
        // Pressing key 1 on the more page is expected to start SettingActivity, whose started
        // intent is then taken and launched under Robolectric.
        main.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        idle();
        SettingActivity settings = launch(SettingActivity.class, started(main, SettingActivity.class)).get();
        UploadRecordActivity screen = MorePageTestBase.openEntry(settings, "上传记录", UploadRecordActivity.class);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // Layout is forced at 1080 by 2000 pixels so the single row has a view to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        String line = ((TextView) list.getChildAt(0).findViewById(R.id.tvMsg)).getText().toString();
        // The line must start with today's date and a space and end with the arrival label, the
        // success text and a count of one scan; the part in between is not checked.
        assertTrue(line, line.startsWith(DateUtils.formatDate(new Date()) + " "));
        assertTrue(line, line.endsWith(" 到件:到件数据上传成功 上传1条"));

        // Tapping the row opens a dialog whose message must be the whole line, unchanged.
        click(list.getChildAt(0));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(line, message.getText().toString());
    }

    private static List<String> recordLines() throws Exception {
        // When no record file exists yet, the record counts as empty, so before can start at 0.
        File record = new File(UploadFileUtils.createUploadFile());
        return record.exists() ? Files.readAllLines(record.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }

    @Test
    public void anUploadThatFailsEveryRoundEndsAsAFailure() throws Exception {
        // Lines already in the file from earlier tests are counted here and skipped below.
        final int before = recordLines().size();
        ToPiecesScanActivity arrival = open(1, ToPiecesScanActivity.class).get();
        // The server is stopped before scanning, so every upload attempt fails.
        server.stop();
        scan(arrival, "YT1000000000102");
        arrival.finish();
        // three failed rounds are told as they happen, the fourth ends the upload
        waitFor(() -> recordLines().size() >= before + 4);
        // Waiting another 500 ms and idling after the fourth line lets any line written late still
        // be included in the check.
        Thread.sleep(500);
        idle();
        List<String> lines = recordLines();
        // Only the lines added since before are checked, and none of them may contain the success
        // text.
        for (String line : lines.subList(before, lines.size())) {
            assertFalse(line, line.contains("数据上传成功"));
        }
    }
}
