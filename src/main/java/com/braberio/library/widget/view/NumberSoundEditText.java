/*
 * Edit field that speaks each digit as it is entered, through the SoundManager singleton. The
 * StdEditText constructors call initView, which forces a numeric input type and attaches a
 * TextWatcher. Each single-character insertion is turned into a digit value and passed to
 * playDigit, which plays it only under its own conditions. setPlaySound switches speech on or off
 * at any time.
 */
package com.braberio.library.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.braberio.library.sound.SoundManager;

/**
 * <p>数字键盘输入时，自动语音朗读</p>
 * <p>播放语音依托于{@link SoundManager#getInstance()}</p>
 * <p>无论用任何方式编辑，均可以触发数字语音。可以使用{@link #setPlaySound(boolean)}暂停播放声音</p>
 */
public class NumberSoundEditText extends StdEditText {
    /**
     * Read at each text change rather than at setup, so setPlaySound takes effect on the next
     * keystroke.
     */
    private boolean playSound = true;

    public NumberSoundEditText(Context context) {
        super(context);
    }

    public NumberSoundEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberSoundEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Plays nothing while unfocused, so setText on an idle field stays silent; the range check
     * drops non-digits, e.g. '.' minus '0' gives -2.
     */
    private void playDigit(int digit) {
        // 播放声音
        if (isFocused() && digit >= 0 && digit <= 9 && playSound)
            SoundManager.getInstance().playDigit(digit);
    }

    @Override
    protected void initView(Context context) {
        // Runs from the superclass constructor, before this class's field initialisers, so nothing
        // set here may depend on them.
        super.initView(context);

        // Applied after super.initView, so it replaces the input type set there.
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of inserted characters, so deletions (0) and multi-character
                // pastes are ignored; typing 7 after "12" gives start 2, count 1, and charAt(2) -
                // '0' = 7.
                if (count == 0) {
                }
                // 单个字符输入时朗读该数字
                else if (count == 1) {
                    int digit = s.charAt(start) - '0';
                    playDigit(digit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setPlaySound(boolean playSound) {
        this.playSound = playSound;
    }
}
