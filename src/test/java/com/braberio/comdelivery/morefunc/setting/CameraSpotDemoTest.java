/*
 * Runs the spot demo screen against the DeviceCamera shadow: each waybill held before the back
 * camera is added to the list, numbered in the order it was seen, with the latest at the top.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.widget.ListView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.DeviceCamera;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@Config(shadows = DeviceCamera.class)
public class CameraSpotDemoTest extends MorePageTestBase {

    @Test
    public void eachWaybillHeldBeforeTheCameraIsListedNewestFirst() throws Exception {
        // The back camera is installed before the screen opens.
        DeviceCamera.installBackCamera();
        SettingActivity settings = openSettings();
        CameraSpotDemoActivity screen = openEntry(settings, "测试识别单号", CameraSpotDemoActivity.class);
        final ListView list = screen.findViewById(R.id.listView);

        // Keeps the waybill in view until the condition holds, here until the list has grown by
        // one.
        DeviceCamera.showUntil("YT1000000000001", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // spotting starts again a second later
        DeviceCamera.showUntil("7300000000104", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // Items read "n.单号:waybill", with n counting up from 1 and the newest at index 0.
        assertEquals("2.单号:7300000000104", list.getAdapter().getItem(0));
        assertEquals("1.单号:YT1000000000001", list.getAdapter().getItem(1));
    }
}
