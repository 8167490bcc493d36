/*
 * Plays short prompt sounds through the shared SoundManager pool, keyed by fixed integers.
 * loadAllSounds must run first: it loads each raw resource into the SoundPool and stores the
 * returned pool id in SoundManager's SparseArray under its key. Each play method then looks its
 * key up again and passes the stored id to playSoundId. The key a play method passes must match
 * the one used in loadAllSounds.
 */
package com.braberio.comdelivery.helper;

import android.media.SoundPool;
import android.util.SparseArray;

import com.braberio.comdelivery.R;
import com.braberio.library.util.Logger;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.sound.SoundManager;

/**
 * 声音管理类
 */

public class SoundPlayer {
    private static SoundPlayer instance;

    private SoundPlayer() {

    }

    public static SoundPlayer getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();                    
                }
            }
        }
        
        return instance;
    }

    private int loadSound(int resId) {
        SoundPool soundPool = SoundManager.getInstance().getSoundPool();
        // Returns the pool's own sound id, not the resource id, with priority 1; SoundPool loads
        // asynchronously, so a sound played straight after loading may not be ready.
        return soundPool.load(BaseApplication.getInstance(),
            resId, 1);
    }

    private void playSound(int id) {
        SparseArray<Integer> soundIds = SoundManager.getInstance().getSoundIds();

        // Maps the key, e.g. 56, to the pool id that loadAllSounds stored for it.
        SoundManager.getInstance().playSoundId(soundIds.get(id), 1);
    }

    public void playAccurate() {
        playSound(56);
    }

    public void playBarcodeNotExpcom() {
        playSound(40);
    }

    public void playBarcodeNotRule() {
        playSound(41);
    }

    public void playBarcodeRepeat() {
        playSound(42);
    }

    public void playChangeDispatch() {
        playSound(57);
    }

    public void playCheckError() {
        playSound(44);
    }

    public void playDeleteSuccess() {
        playSound(45);
    }

    public void loadAllSounds() {
        try {
            SoundManager.getInstance().getSoundPool();

            SparseArray<Integer> soundIds = SoundManager.getInstance().getSoundIds();

            soundIds.put(40, loadSound(R.raw.barcode_not_expcom));

            soundIds.put(41, loadSound(R.raw.barcode_not_rule));
            soundIds.put(42, loadSound(R.raw.barcode_repeat));
            soundIds.put(43, loadSound(R.raw.not_query_code));
            soundIds.put(44, loadSound(R.raw.check_error));
            soundIds.put(45, loadSound(R.raw.delete_success));
            soundIds.put(46, loadSound(R.raw.not_input_cq));
            soundIds.put(47, loadSound(R.raw.not_save_or_upload));
            soundIds.put(48, loadSound(R.raw.pealse_select_expcom));
            soundIds.put(49, loadSound(R.raw.not_input_cq));
            soundIds.put(50, loadSound(R.raw.please_input_reason));
            soundIds.put(51, loadSound(R.raw.upload_success));
            soundIds.put(52, loadSound(R.raw.promt_upload_data));
            soundIds.put(53, loadSound(R.raw.repeat_sign));
            soundIds.put(55, loadSound(R.raw.please_input_mobile));
            soundIds.put(54, loadSound(R.raw.mobile_error));
            soundIds.put(56, loadSound(R.raw.accurate));
            soundIds.put(57, loadSound(R.raw.change_dispatch_info));
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.info("声音加载失败");
        }
    }

    public void playMobileError() {
        playSound(54);
    }

    public void playNotInputCq() {
        playSound(46);
    }

    public void playNotQueryCode() {
        playSound(43);
    }

    public void playNotSaveOrUpload() {
        playSound(47);
    }

    public void playSelectExpcom() {
        playSound(48);
    }

    public void playNotInputCqAlt() {
        playSound(49);
    }

    public void playInputMobile() {
        playSound(55);
    }

    public void playInputReason() {
        playSound(50);
    }

    public void playPromptUpload() {
        playSound(52);
    }

    public void playRepeatSign() {
        playSound(53);
    }
}
