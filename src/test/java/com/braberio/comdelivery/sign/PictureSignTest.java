/*
 * Opens the picture-sign screen (entry 3) on a shadowed back camera and shows it each waybill
 * number as a frame until a sign record exists. Each record must point to a non-empty picture file
 * whose name starts with the number and an underscore; DeviceYuvImage produces that JPEG. The
 * title bar upload must then send both pictures and both scans, with each scan marked as having an
 * image.
 */
package com.braberio.comdelivery.sign;

import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.sign.photo.PictureSignActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The frame becomes a JPEG picture: the real graphics do that (DeviceYuvImage). */
@Config(shadows = {DeviceCamera.class, DeviceYuvImage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureSignTest extends SignPageTestBase {

    private static BizBean signed(String mailno) {
        // The local record under the sign scan type; null until the screen has stored it.
        return new BizDao().findByTypeAndMailno(BizEnum.Gp_Sign.getScanType(), mailno);
    }

    @Test
    public void eachWaybillHeldBeforeTheCameraIsSignedWithItsFrameAsPictureAndBothGoUp() throws Exception {
        DeviceCamera.installBackCamera();
        PictureSignActivity screen = openEntry(3, PictureSignActivity.class);

        for (final String mailno : Arrays.asList("YT1000000000003", "7300000000004")) {
            // Keeps showing the frame until the record appears, so each number is signed before
            // the next one.
            DeviceCamera.showUntil(mailno, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return signed(mailno) != null;
                }
            });
            File picture = new File(signed(mailno).getImg_local_path());
            // The file name serves as the failure message, to show which picture failed.
            assertTrue(picture.getName(), picture.getName().startsWith(mailno + "_") && picture.length() > 0);
        }

        // Waits for two scan rows; the image rows are checked afterwards from the same upload.
        uploadAndWait(screen, "scans", 2);
        assertEquals(Arrays.asList("YT1000000000003", "7300000000004"), uploaded("images", "mailno"));
        assertEquals(Arrays.asList("signed", "signed"), uploaded("images", "operation"));
        assertEquals(Arrays.asList("YT1000000000003", "7300000000004"), uploaded("scans", "mailno"));
        // Each scan went up flagged with "1" as having a picture.
        assertEquals(Arrays.asList("1", "1"), uploaded("scans", "is_img"));
    }
}
