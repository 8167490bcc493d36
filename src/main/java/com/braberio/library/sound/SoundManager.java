/*
 * Process-wide singleton that owns one SoundPool playing on the music stream with at most two
 * streams. loadSounds, called from the background bootstrap, loads thirty raw resources and maps
 * the fixed keys 1–30 to the sample ids the pool returns. Each play method looks up its key and
 * plays the sample at a volume that follows the current music volume. release frees the pool and
 * clears the field. Errors are printed and swallowed, so a missing sound plays nothing.
 */
package com.braberio.library.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseArray;

import com.braberio.library.R;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.Logger;

public class SoundManager {
    private SoundPool soundPool;
    @SuppressLint("UseSparseArrays")
    private SparseArray<Integer> soundIds = new SparseArray<>();
    private Context context;
    private static SoundManager instance;

    private SoundManager(Context context) {
        this.context = context;
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            // The context is whatever BaseApplication.instance holds at the first call, so that
            // first call must come after the application's onCreate.
            instance = new SoundManager(BaseApplication.<BaseApplication>getInstance());
        }
        return instance;
    }

    private void playMapped(int key, int loop) {
        try {
            // SparseArray.get returns null for a key that was never loaded; unboxing it throws a
            // NullPointerException, which is caught below, so nothing plays.
            int soundId = soundIds.get(key);
            playSoundId(soundId, loop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playScanAbnormal() {
        playMapped(2, 1);
    }

    public SoundPool getSoundPool() {
        // Built lazily; the music stream type on both branches keeps the pool's volume in step
        // with the stream volume that playSoundId reads.
        if (soundPool == null) {
            final int ver = Build.VERSION.SDK_INT;
            SoundPool sp = null;
            // SoundPool.Builder exists from API 21; older devices use the constructor with the
            // same two streams and the music stream.
            if (ver >= 21) {
                final SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(2);
                AudioAttributes.Builder atb = new AudioAttributes.Builder();
                atb.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(atb.build());
                sp = builder.build();
            } else {
                sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            }
            soundPool = sp;
        }
        return soundPool;
    }

    public SparseArray<Integer> getSoundIds() {
        return soundIds;
    }

    public void loadSounds() {
        try {
            // SoundPool.load returns at once and decodes asynchronously, so a play call made right
            // after loading may find the sample not ready yet.
            soundPool = getSoundPool();
            soundIds.put(1, this.soundPool.load(this.context, R.raw.scan_normal, 1));
            soundIds.put(2, this.soundPool.load(this.context, R.raw.scan_abnormal, 1));
            soundIds.put(3, this.soundPool.load(this.context, R.raw.photo, 1));
            soundIds.put(4, this.soundPool.load(this.context, R.raw.repeat_scan_abnormal, 1));
            soundIds.put(5, this.soundPool.load(this.context, R.raw.warn_sound, 1));
            soundIds.put(6, this.soundPool.load(this.context, R.raw.upload_failure, 1));
            soundIds.put(7, this.soundPool.load(this.context, R.raw.pic_upload_failure, 1));
            soundIds.put(8, this.soundPool.load(this.context, R.raw.key, 1));
            soundIds.put(9, this.soundPool.load(this.context, R.raw.number_0, 1));
            soundIds.put(10, this.soundPool.load(this.context, R.raw.number_1, 1));
            soundIds.put(11, this.soundPool.load(this.context, R.raw.number_2, 1));
            soundIds.put(12, this.soundPool.load(this.context, R.raw.number_3, 1));
            soundIds.put(13, this.soundPool.load(this.context, R.raw.number_4, 1));
            soundIds.put(14, this.soundPool.load(this.context, R.raw.number_5, 1));
            soundIds.put(15, this.soundPool.load(this.context, R.raw.number_6, 1));
            soundIds.put(16, this.soundPool.load(this.context, R.raw.number_7, 1));
            soundIds.put(17, this.soundPool.load(this.context, R.raw.number_8, 1));
            soundIds.put(18, this.soundPool.load(this.context, R.raw.number_9, 1));
            soundIds.put(19, this.soundPool.load(this.context, R.raw.daofujian, 1));
            soundIds.put(20, this.soundPool.load(this.context, R.raw.importantgusest, 1));
            soundIds.put(21, this.soundPool.load(this.context, R.raw.incheck_ok, 1));
            soundIds.put(22, this.soundPool.load(this.context, R.raw.lanjiejian, 1));
            soundIds.put(23, this.soundPool.load(this.context, R.raw.new_order, 1));
            soundIds.put(24, this.soundPool.load(this.context, R.raw.sign_ok, 1));
            soundIds.put(25, this.soundPool.load(this.context, R.raw.unupload, 1));
            soundIds.put(26, this.soundPool.load(this.context, R.raw.goback, 1));
            soundIds.put(27, this.soundPool.load(this.context, R.raw.select_expcom, 1));
            soundIds.put(28, this.soundPool.load(this.context, R.raw.new_msg, 1));
            soundIds.put(29, this.soundPool.load(this.context, R.raw.dropped_login, 1));
            soundIds.put(30, this.soundPool.load(this.context, R.raw.collection_payment, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSoundId(int soundId, int loop) {
        try {
            // SoundPool's loop argument counts extra repeats, so loop-1 is passed: loop 1 gives 0
            // (play once), and loop 3 gives 2 (three plays). Values below 1 are raised to 1.
            if (loop < 1)
                loop = 1;
            AudioManager am = (AudioManager) this.context
                    .getSystemService(Context.AUDIO_SERVICE);
            float audioMaxVolumn = am
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volumnCurrent = am
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            // Both channels use the current music volume divided by its maximum; for example, 6 of
            // 15 gives 0.4.
            final float leftFreq = volumnCurrent / audioMaxVolumn;
            final float rightFreq = leftFreq;
            // Uses the field directly, so when the pool is null, before loading or after release,
            // the NullPointerException is caught and nothing plays.
            soundPool.play(soundId, leftFreq, rightFreq, 1, loop - 1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playCollectionPayment() {
        Logger.info("playCollectionPayment");
        playMapped(30, 1);
    }

    public void playDaoFuJian() {
        playMapped(19, 1);
    }

    public void playDroppedLogin() {
        playMapped(29, 1);
    }

    public void playIntercept() {
        playMapped(22, 1);
    }

    public void playNewMessage() {
        playMapped(28, 1);
    }

    public void playDigit(int digit) {
        final int key;
        // Digits 0–9 map to key digit+9 (5 → 14, which is number_5); any other value returns
        // without playing.
        switch (digit) {
            case 0:
                key = 9;
                break;
            case 1:
                key = 10;
                break;
            case 2:
                key = 11;
                break;
            case 3:
                key = 12;
                break;
            case 4:
                key = 13;
                break;
            case 5:
                key = 14;
                break;
            case 6:
                key = 15;
                break;
            case 7:
                key = 16;
                break;
            case 8:
                key = 17;
                break;
            case 9:
                key = 18;
                break;
            default:
                return;
        }
        playMapped(key, 1);
    }

    public void playSelectExpress() {
        playMapped(27, 1);
    }

    public void playSignOk() {
        playMapped(24, 1);
    }

    public void release() {
        if (soundPool != null) {
            // After release, getSoundPool builds a new pool, but soundIds keeps the old ids until
            // loadSounds runs again and overwrites them.
            soundPool.release();
            soundPool = null;
        }
    }

    public void playScanNormal() {
        playMapped(1, 1);
    }

    public void playWarn() {
        playMapped(5, 1);
    }
}
