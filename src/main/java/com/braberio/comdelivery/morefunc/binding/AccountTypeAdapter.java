/*
 * Binds each account-type entry to a stock single-line list row, showing its name, or its type
 * code when the name is blank.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.widget.TextView;

import com.braberio.comdelivery.network.entity.ArrAccountTypeBean;
import com.braberio.library.util.StringUtils;
import com.braberio.library.adapter.BaseListAdapter;
import com.braberio.library.ui2.ViewHolder;

import java.util.List;

public class AccountTypeAdapter extends BaseListAdapter<ArrAccountTypeBean> {

    public AccountTypeAdapter(List<ArrAccountTypeBean> data) {
        super(data, android.R.layout.simple_list_item_1);
    }

    @Override
    public void bindView(ViewHolder viewHolder, ArrAccountTypeBean o, int position) {
        TextView tv = (TextView) viewHolder.findView(android.R.id.text1);
        String name = o.getName();
        // The fallback uses a blank check, so a name of only spaces still shows the type, e.g.
        // type YBX.
        tv.setText(StringUtils.isBlank(name) ? o.getType() : name);
    }
}
