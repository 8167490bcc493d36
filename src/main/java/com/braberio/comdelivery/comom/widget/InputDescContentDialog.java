/*
 * Bottom sheet at a fixed 80% height that turns an AbnormalModel's descs template into a form and
 * joins it back into one string. Text before each "*#" becomes a label, text between "*#" and "#*"
 * becomes the hint of an input field, and any tail becomes a final label. On save, the children's
 * texts are concatenated in order, an empty input is rejected with a toast, and the result is
 * stored as the model's content and passed to OnSaveListener. The model is read in onCreate,
 * before onCreateDialog calls initView.
 */
package com.braberio.comdelivery.comom.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.home.question.AbnormalModel;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.DensityUtils;
import com.braberio.library.widget.view.StdEditText;

// 输入描述内容弹窗
public class InputDescContentDialog extends BaseBottomSheetDialog {
    private AbnormalModel abnormalModel;
    private LinearLayout contentContainer;
    private Button saveButton;

    /**
     * Optional; when it is null the dialog still closes on save, but the model's content is not
     * set.
     */
    private OnSaveListener saveListener;

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_input_descs;
    }

    @Override
    protected void initView(View rootView) {

        contentContainer = ((LinearLayout) rootView.findViewById(R.id.content_container));
        saveButton = ((Button) rootView.findViewById(R.id.btn_save));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitContent();
            }
        });
        // Runs after the model has been read in onCreate, so the template is available to build
        // the form.
        addContentViews();
    }

    @Override
    protected boolean isFixedHeight() {
        // Switches BaseBottomSheetDialog into fixed-height mode with its 80% screen ratio.
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Reads the model from the argument key "abnormal"; without arguments it stays null.
            abnormalModel = args.getParcelable("abnormal");
        }
    }

    /**
     * 添加内容输入块
     */
    private void addContentViews() {
        // The template is consumed from the front. For "Reason*#type here#*, end" the loop adds a
        // label "Reason" and an input with hint "type here", leaving ", end", which becomes a
        // trailing label.
        String remainedContent = abnormalModel.getDescs();
        for (;;) {
            int headIndex = remainedContent.indexOf("*#");
            if (headIndex < 0)
                break;
            // The "#*" search starts at the beginning of the remaining text, so each closing
            // marker must come after its opening "*#".
            int tailIndex = remainedContent.indexOf("#*");
            TextView label = createLabel(remainedContent.substring(0, headIndex));
            contentContainer.addView(label);
            StdEditText editText = createInputEdit(remainedContent.substring(headIndex + 2, tailIndex));
            contentContainer.addView(editText);
            remainedContent = remainedContent.substring(tailIndex + 2);
        }
        if (!remainedContent.isEmpty()) {
            TextView label = createLabel(remainedContent);
            contentContainer.addView(label);
        }
    }

    private StdEditText createInputEdit(String hintContent) {
        // 使用代码动态生成以及生成时的布局属性
        StdEditText editText = new StdEditText(getActivity());
        // 120 dp tall and full width; combined with a 100-character limit and at most four lines
        // of text.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 120.0F));
        editText.setLayoutParams(params);
        editText.setBackground(getActivity().getResources().getDrawable(R.drawable.edt_selector_4));
        editText.setTextColor(Color.BLACK);//文字颜色
        editText.setPadding(10, 10, 10, 10);
        editText.setHint(hintContent);
        editText.setGravity(Gravity.LEFT | Gravity.TOP);
        editText.setTextSize(18);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setSingleLine(false);
        editText.setMaxLength(100);
        editText.setMaxLines(4);
        editText.requestFocus();
        return editText;
    }

    private TextView createLabel(String content) {
        TextView label = new TextView(getActivity());
        label.setText(content);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(params);
        label.setTextColor(Color.BLACK);//文字颜色
        label.setTextSize(18);
        return label;
    }

    private void submitContent() {
        final int count = contentContainer.getChildCount();
        StringBuffer sb = new StringBuffer();
        // Children are read in layout order, so labels and entered text end up interleaved as in
        // the template. The earlier example with "late" typed gives "Reasonlate, end"; the hint
        // itself is not part of the result.
        for (int i = 0; i < count; i++) {
            View child = contentContainer.getChildAt(i);
            String content;
            // StdEditText is tested before TextView so that an input field that is also a TextView
            // goes through the empty check rather than being read as a label.
            if (child instanceof StdEditText) {
                content = ((StdEditText) child).getContent();
                // A single empty field stops the whole save: a toast is shown and the dialog stays
                // open.
                if (content.isEmpty()) {
                    ToastUtils.showReplacing("编辑框未输入,请重新输入!");
                    return;
                }
            } else if (child instanceof TextView) {
                content = ((TextView) child).getText().toString();
            } else {
                continue;
            }
            sb.append(content);
        }
        String result = sb.toString();
        if (saveListener != null) {
            // The model is changed in place, and only when there is a listener.
            abnormalModel.setContent(result);
            saveListener.onSave(abnormalModel);
        }
        dismiss();
    }

    public InputDescContentDialog setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public interface OnSaveListener {
        void onSave(AbnormalModel abnormalModel);
    }
}
