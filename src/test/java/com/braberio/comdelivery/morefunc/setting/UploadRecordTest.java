package com.braberio.comdelivery.morefunc.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.common.upload.UploadFileUtils;
import com.braberio.library.util.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileWriter;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class UploadRecordTest extends MorePageTestBase {

    @Test
    public void thisYearsUploadRecordsAreShownNewestFirst() throws Exception {
        int year = DateUtils.getCurrentYear();
        try (FileWriter out = new FileWriter(UploadFileUtils.createUploadFile())) {
            out.write((year - 1) + "-12-31 10:00:00 派发合一 上传3条\n");
            out.write(year + "-01-02 09:00:00 到件 上传2条\n");
            out.write(year + "-01-02 09:05:00 派发合一 上传1条 失败\n");
        }
        SettingActivity settings = openSettings();
        UploadRecordActivity screen = openEntry(settings, "上传记录", UploadRecordActivity.class);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(year + "-01-02 09:05:00 派发合一 上传1条 失败", ((TextView) list.getChildAt(0).findViewById(R.id.tvMsg)).getText().toString());

        click(list.getChildAt(1));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(year + "-01-02 09:00:00 到件 上传2条", message.getText().toString());
    }
}
