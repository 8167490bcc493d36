/*
 * Lists dispatch records for choosing a courier company, and shows each record's company name
 * looked up from its code.
 */
package com.braberio.comdelivery.sign.helper.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.library.adapter.BaseListAdapter;
import com.braberio.library.ui2.ViewHolder;

import java.util.List;

/**
 * 快递公司选择界面，数据来源
 */
public class ExpcomSelectAdapter extends BaseListAdapter<DispatchHelperBean> {
    public ExpcomSelectAdapter(@NonNull List<DispatchHelperBean> dataSet) {
        super(dataSet, R.layout.view_select_batch_sign_expcom);
    }

    @Override
    public void bindView(ViewHolder holder, DispatchHelperBean item, int position) {
        TextView expcomNameText = (TextView) holder.findView(R.id.tvName);
        // Writes the looked-up name back into the item on every bind, so once a row has been shown
        // its item carries the display name for any code that reads getExpcomName.
        item.setExpcomName(ExpcomDao.getInstance().getNameByCode(item.getExpcom()));
        expcomNameText.setText(item.getExpcomName());
    }
}
