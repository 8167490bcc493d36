/*
 * Drives the sign-for screen opened from Home through Robolectric. A signer is chosen on the
 * picker screen, which the signer row starts for a result, and the 拍照留底 switch is set. Waybills
 * are then fed by typing or through the camera. Each sign-for is checked in today's local Gp_Sign
 * rows and, after the screen finishes, in the scan and image records the test server received. The
 * second test also decodes each uploaded JPEG to confirm that the photo taken for a waybill
 * travels with that waybill.
 */
package com.braberio.comdelivery.home.sign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.home.HomeTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignScanTest extends HomeTestBase {

    /**
     * Today's rows stored locally under the Gp_Sign scan type; the tests poll its size to know
     * when a sign-for has been saved.
     */
    private static List<BizBean> stored() {
        return new BizDao().listTodayByType(BizEnum.Gp_Sign.getScanType());
    }

    /** The signer picked from the template list the signer row opens. */
    private static void pickSigner(ActivityController<SignScanActivity> screen, int position) throws Exception {
        click(screen.get().findViewById(R.id.tv_signer));
        // The intent the sign screen started for a result is captured, so the picker can be
        // launched with it and its answer returned to the same request.
        ShadowActivity.IntentForResult request = startedForResult(screen.get(), SelectSignerActivity.class);
        cover(screen);
        final SelectSignerActivity picker = launch(SelectSignerActivity.class, request.intent).get();
        final RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The picker's rows arrive asynchronously, so clicking before the adapter has any item
        // would hit no row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        click(row(list, position));
        uncover(screen, request.intent, picker);
    }

    /** The screen opened from Home, its signable carriers loaded, the template signer picked and 拍照留底 on. */
    private ActivityController<SignScanActivity> openWithSignerAndPhoto() throws Exception {
        final ActivityController<SignScanActivity> controller = open(4, SignScanActivity.class);
        final SignScanActivity screen = controller.get();
        // Waits until the signable carriers text names 圆通速递, so the signer is picked only after
        // the screen's data has loaded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) screen.findViewById(R.id.tv_can_sign_exp_com)).getText().toString().contains("圆通速递");
            }
        });
        // Position 1 is the row the tests then expect to read 门卫代收, with signer id 2.
        pickSigner(controller, 1);
        ((SwitchCompat) controller.get().findViewById(R.id.switch_save_pic)).setChecked(true);
        return controller;
    }

    @Test
    public void dispatchedWaybillsAreSignedByTheTemplateSignerWithAPhotoAndUploaded() throws Exception {
        final ActivityController<SignScanActivity> controller = openWithSignerAndPhoto();
        final SignScanActivity screen = controller.get();
        assertEquals("门卫代收", ((TextView) screen.findViewById(R.id.tv_signer)).getText().toString());

        scan(screen, "YT1000000000003"); // the branch's check asks for a photo first
        takePhoto(controller);
        // The count reaching 1 after takePhoto shows the photographed sign-for was saved.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored().size() == 1;
            }
        });
        // without the photo switch the camera's waybill is signed without one
        ((SwitchCompat) screen.findViewById(R.id.switch_save_pic)).setChecked(false);
        scanByCamera(screen, "7300000000004", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored().size() == 2;
            }
        });

        // Both rows carry the template signer's name and id: the photographed one and the one
        // signed with the switch off.
        for (BizBean row : stored()) {
            assertEquals("门卫代收", row.getSigner());
            assertEquals("2", row.getSignerId());
        }
        assertEquals("zto", stored().get(1).getExpcom());

        // Finishing the screen starts the upload; the test waits for both sign-for records to
        // reach the server.
        screen.finish();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded("gp_sign_sales").size() == 2;
            }
        });
        // the photo went up with its waybill; the other one had none
        assertFalse(server.records("images").isEmpty());
        for (JsonObject image : server.records("images")) {
            assertEquals("YT1000000000003", text(image, "mailno"));
            assertEquals("signed", text(image, "operation"));
        }
        assertEquals("门卫代收", text(uploaded("gp_sign_sales").get(0), "signer"));
    }

    @Test
    public void eachTypedWaybillGetsItsOwnPhotoAndARefusedOneKeepsNone() throws Exception {
        final ActivityController<SignScanActivity> controller = openWithSignerAndPhoto();
        final SignScanActivity screen = controller.get();

        scan(screen, "YT1000000000001"); // never dispatched: the backend refuses it after its photo
        takePhoto(controller, Color.BLUE);
        // The refusal is known only by its toast; no local row is waited on, because the refused
        // waybill is not stored.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("未做派件扫描或已签收");
            }
        });
        final int[] colors = {Color.RED, Color.GREEN};
        final String[] waybills = {"YT1000000000003", "7300000000004"};
        for (int i = 0; i < 2; i++) {
            // signed copies i+1 into a final local so the anonymous Callable can read it; since
            // the refused waybill added no row, the first pass waits for 1 row and the second for
            // 2.
            final int signed = i + 1;
            scan(screen, waybills[i]);
            takePhoto(controller, colors[i]); // fails when no photo is asked for
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return stored().size() == signed;
                }
            });
        }

        screen.finish();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two images are expected, one for each signed waybill, and none for the refused
                // one.
                return server.records("images").size() == 2;
            }
        });
        for (int i = 0; i < 2; i++) {
            JsonObject image = server.records("images").get(i);
            assertEquals(waybills[i], text(image, "mailno"));
            byte[] jpeg = server.getFile(text(image, "url"));
            Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
            // JPEG compression shifts channel values slightly, so each channel is snapped by
            // integer division: 0 to 127 becomes 0 and 128 to 255 becomes 255. A decoded red of
            // (250, 3, 6) turns into (255, 0, 0), equal to Color.RED.
            assertEquals(colors[i], Color.rgb(Color.red(pixel) / 128 * 255, Color.green(pixel) / 128 * 255, Color.blue(pixel) / 128 * 255));
        }
    }
}
