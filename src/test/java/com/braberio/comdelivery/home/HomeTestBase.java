package com.braberio.comdelivery.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.camerascan.CameraPreview;
import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.comdelivery.service.GpService;
import com.braberio.comdelivery.takepicture.CameraActivity;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behind the gate with a real login, the base data the branch screen asks for downloaded, the
 * upload service running and the main screen on its Home page; a phone with a back camera.
 */
@Config(shadows = DeviceCamera.class)
public abstract class HomeTestBase extends AppTestBase {

    protected MainActivity main;

    @Before
    public void enterTheHomePage() throws Exception {
        login("zhangsan", "gp2024ok", "GP001");
        SoundPlayer.getInstance().loadAllSounds(); // as the start's prepare() does
        Robolectric.buildService(GpService.class).create();
        for (DownloadEnum table : new DownloadEnum[]{DownloadEnum.BaseSync, DownloadEnum.InitConfig, DownloadEnum.AbnormalList,
                DownloadEnum.ExpComSalesMan, DownloadEnum.ExpComSite, DownloadEnum.SignerTemplate}) {
            table.downloadExecute().execute2();
        }
        DeviceCamera.installBackCamera();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The digit key of a Home entry, as the PDA's keypad opens it; returns the screen it starts. */
    protected <T extends Activity> ActivityController<T> open(int digit, Class<T> cls) {
        main.onKeyDown(KeyEvent.KEYCODE_0 + digit, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit));
        idle();
        Intent intent = started(main, cls);
        assertNotNull(cls.getSimpleName() + " not started", intent);
        return launch(cls, intent);
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    /** The PDA's scanner: the waybill typed into the field, then its enter key. */
    protected static void scan(Activity screen, int fieldId, String text) {
        StdEditText field = screen.findViewById(fieldId);
        field.setText(text);
        field.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    protected static void scan(Activity screen, String text) {
        scan(screen, R.id.et_code, text);
    }

    /** The phone's camera opened by the screen, its preview shown, and the waybill held before it. */
    protected static void scanByCamera(Activity screen, String text, Callable<Boolean> until) throws Exception {
        DeviceCamera.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceCamera.lastOpened() != null;
            }
        });
        DeviceCamera.createSurface((CameraPreview) screen.findViewById(R.id.camera_preview));
        DeviceCamera.showUntil(text, until);
    }

    /** A row of a list as laid out on a 480x1600 screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Another screen comes over this one, which stops as the system stops it. */
    protected static void cover(ActivityController<?> screen) {
        screen.pause().stop();
        idle();
    }

    /** Back on a covered screen with the result of the screen it started. */
    protected static void uncover(ActivityController<?> screen, Intent request, Activity done) {
        shadowOf(screen.get()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        screen.restart().resume();
        idle();
    }

    /**
     * The picture screen started by a screen for a photo: the camera takes one and the operator
     * confirms it; the picture camera is then released, so the next one opened is a scan screen's.
     */
    protected static void takePhoto(ActivityController<?> from) throws Exception {
        takePhoto(from, Color.RED);
    }

    /** The same, with the camera before a scene of one colour. */
    protected static void takePhoto(ActivityController<?> from, int color) throws Exception {
        ShadowActivity.IntentForResult request = startedForResult(from.get(), CameraActivity.class);
        assertNotNull("no photo asked for", request);
        cover(from);
        Bitmap scene = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        scene.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        DeviceCamera.setPicture(jpeg.toByteArray());
        final CameraActivity camera = launch(CameraActivity.class, request.intent).get();
        DeviceCamera.createSurface((SurfaceView) ((ViewGroup) camera.findViewById(R.id.cameraView)).getChildAt(0));
        camera.findViewById(R.id.camera_capture).performClick(); // take
        camera.findViewById(R.id.camera_capture).performClick(); // confirm
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return camera.isFinishing();
            }
        });
        DeviceCamera.installBackCamera();
        uncover(from, request.intent, camera);
    }

    /** The confirm button of the alert a screen shows under a tag. */
    protected static void confirm(AppCompatActivity screen, String tag) {
        idle();
        DialogFragment alert = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) alert.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The scans the backend stand-in took, of one scan type. */
    protected List<JsonObject> uploaded(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject scan : server.records("scans")) {
            if (type.equals(scan.get("type").getAsString())) list.add(scan);
        }
        return list;
    }

    protected static String text(JsonObject row, String name) {
        return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : "";
    }
}
