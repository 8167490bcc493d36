/*
 * Shows signer templates in a filterable list using the adapter_select_signer layout, one row per
 * template.
 */
package com.braberio.comdelivery.home.sign;

import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

/**
 * 选择签收人
 */
public class SelectSignerAdapter extends FilterableRecyclerAdapter<SignerTemplateBean> {

    public SelectSignerAdapter() {
        super(R.layout.adapter_select_signer);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, SignerTemplateBean item, int position) {
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        // Each row reads as the id, a dot, then the description, e.g. id 3 with description "Desk"
        // gives "3.Desk".
        tvName.setText(item.getId() + "." + item.getSigner_desc());
    }
}
