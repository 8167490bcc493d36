/*
 * Disables a button for 60 seconds after a code is sent, showing the remaining seconds on each
 * tick, then restores the label captured at construction and re-enables it. start() always cancels
 * any running timer first, so repeated calls restart the count instead of stacking timers.
 */
package com.braberio.comdelivery.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时: 发送成功后按钮不可点, 显示剩余秒数, 结束或取消后恢复原文字
 */
public class VerifyCodeCountDown {
    private static final int SECONDS = 60;

    private final Button button;
    /**
     * Read once in the constructor; reset always writes this value back, so a label set on the
     * button later is lost on the next reset.
     */
    private final CharSequence text;
    private CountDownTimer timer;

    public VerifyCodeCountDown(Button button) {
        this.button = button;
        this.text = button.getText();
    }

    public void start() {
        cancel();
        button.setEnabled(false);
        // The timer's callbacks run on the looper of the thread that creates it, so call start on
        // the UI thread so the button is touched only there.
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59400 ms left gives (59400 + 999) / 1000 = 60, so
                // the first tick shows 60 rather than 59.
                button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Also runs from start, so the button is briefly re-enabled before start disables it
        // again.
        reset();
    }

    private void reset() {
        button.setText(text);
        button.setEnabled(true);
    }
}
