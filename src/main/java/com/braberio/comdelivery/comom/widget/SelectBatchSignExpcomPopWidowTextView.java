/*
 * Turns a text view into a drop-down for choosing a courier company. A click toggles a
 * ListPopupWindow anchored to the view, and choosing a row updates the shown name and the stored
 * code and tells OnExpcomSelectedListener. The adapter and the click handler share expcomList,
 * which setExpcoms refills in place. The text moves to the first entry only when refreshSelection
 * is called, because the popup is built in the constructor while the list is still empty.
 */
package com.braberio.comdelivery.comom.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.comdelivery.sign.helper.adapter.ExpcomSelectAdapter;
import com.braberio.comdelivery.dao.ExpcomDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了下ListPopupWindow，用于选择快递公司
 */
public class SelectBatchSignExpcomPopWidowTextView extends AppCompatTextView {
    private ExpcomSelectAdapter adapter;
    /**
     * Same list instance the adapter was given, so it must be changed in place, not replaced.
     */
    private List<DispatchHelperBean> expcomList = new ArrayList<>();
    private OnExpcomSelectedListener itemSelectedListener;
    /**
     * Code of the last chosen or refreshed entry; it stays "" until a selection or
     * refreshSelection.
     */
    private String currentExpcom = "";
    private ListPopupWindow popupWindow;

    public SelectBatchSignExpcomPopWidowTextView(Context context) {
        this(context, null);
    }

    public SelectBatchSignExpcomPopWidowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectBatchSignExpcomPopWidowTextView(Context context,
                                                 AttributeSet attrs,
                                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initPopup(Context context) {
        adapter = new ExpcomSelectAdapter(expcomList);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAdapter(adapter);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes expcomList, which is the adapter's own list.
                DispatchHelperBean bean = expcomList.get(position);
                currentExpcom = bean.getExpcom();
                setText(bean.getExpcomName());
                if (itemSelectedListener != null) {
                    // Row 0 is reported to the listener with an empty code, while currentExpcom
                    // still takes that row's code, so getCurrentExpCom returns the code for it.
                    if (position == 0) {
                        itemSelectedListener.onExpcomSelected(position, "");
                    } else {
                        itemSelectedListener.onExpcomSelected(position, bean.getExpcom());
                    }
                }
                dismissPopup();
            }
        });
        // Clicks toggle the popup; losing focus, handled below, also closes it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPopupShowing()) {
                    showPopup();
                } else {
                    dismissPopup();
                }
            }
        });
        setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (isPopupShowing()) {
                        dismissPopup();
                    }
                }
            }
        });

        // The name is looked up through ExpcomDao by code rather than taken from the bean; with an
        // empty list the text is set to "".
        String expcomName;
        if (expcomList.size() > 0) {
            DispatchHelperBean bean = expcomList.get(0);
            currentExpcom = bean.getExpcom();
            expcomName = ExpcomDao.getInstance().getNameByCode(currentExpcom);
        } else {
            expcomName = "";
        }

        setText(expcomName);

    }

    private boolean isPopupShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * An empty list never opens the popup, so a click then does nothing.
     */
    private void showPopup() {
        if (popupWindow != null) {
            if (expcomList.size() > 0) {
                popupWindow.show();
            }
        }
    }

    public String getCurrentExpCom() {
        return currentExpcom == null ? "" : currentExpcom;
    }

    protected void init(Context context) {
        initPopup(context);
    }

    /**
     * Replaces the entries and refreshes the popup but leaves the text and currentExpcom alone;
     * refreshSelection moves them to the first entry.
     */
    public void setExpcoms(List<DispatchHelperBean> expcoms) {
        expcomList.clear();
        expcomList.addAll(expcoms);

        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the first entry and takes its name from ExpcomDao; with an empty list the previous
     * text and code are kept.
     */
    public void refreshSelection() {
        String expcomName;
        if (expcomList.size() > 0) {
            DispatchHelperBean bean = expcomList.get(0);
            currentExpcom = bean.getExpcom();
            expcomName = ExpcomDao.getInstance().getNameByCode(currentExpcom);
            setText(expcomName);
        }
    }

    public void setOnItemClickListener(OnExpcomSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public interface OnExpcomSelectedListener {
        void onExpcomSelected(int position, String expcom);
    }
}
