/*
 * Base edit field that configures input type, select-all on focus, input filters and keyboard
 * visibility at construction, and turns Enter or D-pad centre into a confirm action. Constructors
 * given attributes call readAttributes before initView, so initView sees the XML values;
 * subclasses override initView and call super. confirmInput calls the listener set through
 * setOnClickListener or, if none, moves focus down to the next EditText. onKeyUp also hides the
 * keyboard on Menu, restores the original input type on Pound and inserts a dot on Star.
 */
package com.braberio.library.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.braberio.library.R;
import com.braberio.library.settings.AppSettings;
import com.braberio.library.ui2.ByteLengthInputFilter;
import com.braberio.library.ui2.EditTextUtils;
import com.braberio.library.ui.input.SpecialCharFilter;
import com.braberio.library.util.KeyboardUtils;
import com.braberio.library.util.StringUtils;

/**
 * 标准的 EditText
 * <ul>
 * <li>实现"enter"按键确定；</li>
 * <li>默认情况下输入内容去掉首尾空格</li>
 * <li>替换{@link #focusDown()}，以在需要时让焦点下移；</li>
 * <li>提供初始化的方法, {@link #initView(Context)};</li>
 * <li>提供字符与字节长度限制的功能;</li>
 * <li>可通过{@link #setContentAndFocus(String)}同时设置内容，并获取焦点; 同时光标位于内容末尾;</li>
 * <li>在{@link #focusDown()}中，动态获取下一个{@link EditText};</li>
 * </ul>
 *
 * @attr isSpecialFilter 设置是否需要特殊符号过滤器
 * @attr rawInputType 该属性强制输入类型
 * @attr hideImeWithLostFocus 当前控件失去焦点时是否需要隐藏软件盘。 默认 false
 */
public class StdEditText extends AppCompatEditText {
    /**
     * 单击"确定"时的操作
     */
    protected OnClickListener clickListener;
    /**
     * Set from XML only; consulted by hideKeyboardIfNeeded during initView.
     */
    private boolean showSoftKeyboard = true;
    /**
     * Captured in initView before rawInputType is applied, so the Pound key can return to the XML
     * or default type.
     */
    private int originalInputType = InputType.TYPE_CLASS_TEXT;
    private int rawInputType = InputType.TYPE_CLASS_TEXT;

    /**
     * 最大字节长度, 不大于0时不限制
     */
    private int maxByteLength = -1;
    /**
     * 最大字符长度. -1 表示未设置
     */
    private int maxLength = -1;
    /**
     * 过滤特殊符号开关。默认 true
     */
    private boolean isSpecialFilter = true;
    /**
     * When true, losing focus hides the keyboard; read from XML, false otherwise.
     */
    private boolean hideImeWithLostFocus = false;

    /**
     * Without attributes readAttributes is skipped, so the field defaults apply: no byte limit,
     * special filter on, keyboard allowed.
     */
    public StdEditText(Context context) {
        super(context);
        initView(context);
    }

    public StdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView(context);
    }

    public StdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView(context);
    }

    /**
     * 主动获取焦点
     *
     * @param direction focusSearch参数，指明寻找下一个的方向
     */
    private void moveFocus(int direction) {
        // Only an EditText found in that direction takes focus; a null or non-EditText result
        // leaves focus where it is.
        View view = this.focusSearch(direction);
        if (view != null && view instanceof EditText)
            view.requestFocus();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StdEditText);
        // A missing or non-positive value means no byte limit; setupFilters checks for that.
        maxByteLength = typedArray.getInt(R.styleable.StdEditText_maxByteLength, -1);
        rawInputType = typedArray.getInt(R.styleable.StdEditText_rawInputType, InputType.TYPE_CLASS_TEXT);
        showSoftKeyboard = typedArray.getBoolean(R.styleable.StdEditText_showSoftKeyboard, true);
        hideImeWithLostFocus = typedArray.getBoolean(R.styleable.StdEditText_hideImeWithLostFocus, false);

        // 默认最大长度
        maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);

        isSpecialFilter = typedArray.getBoolean(R.styleable.StdEditText_isSpecialFilter, true);
        typedArray.recycle();
    }

    /**
     * Called on every touch event; the app-wide setting decides between showing and hiding the
     * keyboard each time.
     */
    private void toggleKeyboard() {
        if (AppSettings.getInstance().isSoftInputModeSwitch()) {
            KeyboardUtils.showKeyboard(this, getContext());
        } else {
            KeyboardUtils.hideKeyboard(this, getContext());
        }
    }

    /**
     * 处理Enter键按下
     */
    public void onEnterPressed() {
        // 默认的行为是焦点下移
        focusDown();
    }

    /**
     * 让焦点下移
     */
    public void focusDown() {
        moveFocus(FOCUS_DOWN);
    }

    /**
     * 初始化输入类型、过滤器与键盘行为
     */
    protected void initView(Context context) {
        // 隐藏键盘
        hideKeyboardIfNeeded();
        // 原始 InputType
        originalInputType = getInputType();
        // 指定输入类型
        setRawInputType(rawInputType);

        // 设置获取焦点时自动全选
        setSelectAllOnFocus(true);

        // 安装过滤器
        setupFilters();

        // 隐藏键盘
        KeyboardUtils.hideKeyboard(this, getContext());
        // Returning false lets the EditText still handle the touch itself, placing the cursor and
        // taking focus.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                toggleKeyboard();
                return false;
            }
        });
    }

    /**
     * 单击"确定"时的操作，默认情况下操作"Enter"键按下的操作
     */
    protected void confirmInput() {
        // Exceptions from the listener or the focus move are printed and swallowed, so onKeyUp
        // still reports the key as handled.
        try {
            if (this.clickListener != null) this.clickListener.onClick(this);
            else this.onEnterPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到统一整理好的文本内容
     */
    public String getContent() {
        // A null text yields an empty string; otherwise the text passes through StringUtils.chomp
        // and then trim removes leading and trailing whitespace.
        if (this.getText() == null) return "";
        return StringUtils.chomp(this.getText().toString()).trim();
    }

    /**
     * Holds the android:maxLength value read from XML (-1 when absent) or the last value given to
     * setMaxLength; limits set any other way are not reflected.
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * 同时设定光标和焦点
     */
    public void focusAndSelectEnd() {
        // Focus is requested first because select-all-on-focus selects everything when focus
        // arrives; the setSelection call that follows replaces that selection with a cursor.
        requestFocus();
        // The cursor goes to the end of the full text, surrounding whitespace included.
        setSelection(length());
    }

    /**
     * 设置 Text，并伴随以下操作：
     * 同时设定焦点, 并将光标置于尾部
     *
     * @param text 编辑文本框里的内容
     */
    public void setContentAndFocus(String text) {
        setText(text);
        focusAndSelectEnd();
    }

    /**
     * With no byte limit only the special-character filter can be added; with a limit the byte
     * filter is added too, counted in GBK bytes, with or without the special filter.
     */
    protected void setupFilters() {
        // 特殊字符
        InputFilter filter1 = new SpecialCharFilter("[`~!@#$%^&*()+=|{}';'\\[\\]<>/?~！#￥%……&*（）——+|{}【】‘；：”“’。，、？\"]");

        if (maxByteLength <= 0) {
            if (isSpecialFilter) EditTextUtils.addFilters(this, filter1);
        } else {
            InputFilter filter2 = new ByteLengthInputFilter("GBK", this.maxByteLength);
            if (isSpecialFilter) EditTextUtils.addFilters(this, filter1, filter2);
            else EditTextUtils.addFilters(this, filter2);
        }
    }

    protected void hideKeyboardIfNeeded() {
        if (!showSoftKeyboard) com.braberio.library.ui2.KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Regaining focus reapplies rawInputType, so a type restored by the Pound key lasts only
        // until focus leaves and returns.
        if (focused) {
            // 设定输入类型
            setRawInputType(rawInputType);
        } else {
            // 隐藏键盘
            if (hideImeWithLostFocus) com.braberio.library.ui2.KeyboardUtils.hideKeyboard(this);
        }
        // Called after the local handling, in both cases.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // 单击回车或确定
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // The long press is cancelled after confirming, and returning true keeps Enter from
            // reaching the superclass.
            this.confirmInput();
            // 处理长按操作
            this.cancelLongPress();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 隐藏键盘
            com.braberio.library.ui2.KeyboardUtils.hideKeyboard(this);
            // Consumed, so the superclass never sees Menu.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_POUND) {
            // 强制恢复为原始输入类型
            this.setInputType(originalInputType);
        } else if (keyCode == KeyEvent.KEYCODE_STAR) {
            // 星号键在光标处插入小数点
            this.getText().insert(this.getSelectionEnd(), ".");
        }
        // Pound and Star fall through here after their own action, as do all other keys.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 设置最大字节长度限制
     *
     * @param maxByteLength 最大字节
     */
    public void setByteMaxLength(int maxByteLength) {
        // Counts bytes in GBK.
        setByteMaxLength(maxByteLength, "GBK");
    }

    /**
     * @param maxByteLength 最大字节
     * @param charsetName   字符编码。默认 GBK
     */
    public void setByteMaxLength(int maxByteLength, String charsetName) {
        // A non-positive limit is ignored, and once any limit is set, from XML or an earlier call,
        // later calls are ignored; e.g. XML 20 followed by setByteMaxLength(10) keeps 20.
        if (maxByteLength <= 0) return;

        // 设置过之后，并不让覆盖。
        // 防止出现一个输入框添加多个过滤器
        if (this.maxByteLength > 0) return;
        this.maxByteLength = maxByteLength;
        EditTextUtils.addByteLimit(this, charsetName, maxByteLength);
    }

    /**
     * 设置最大长度限制
     *
     * @param maxLength 最大长度
     */
    public void setMaxLength(int maxLength) {
        // Each call passes a new LengthFilter to EditTextUtils.addFilters, with no check for an
        // earlier limit as in setByteMaxLength.
        this.maxLength = maxLength;
        EditTextUtils.addFilters(this, new InputFilter.LengthFilter(this.maxLength));
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // The superclass is not called, so taps do not fire this listener; it runs only from
        // confirmInput on Enter or D-pad centre.
        this.clickListener = clickListener;
    }
}
