/*
 * Shows each signer template's description in a filterable list row with edit and delete icons. A
 * tap passes the row position to the ItemActionListener given at construction, and the activity
 * looks the item up by that position.
 */
package com.braberio.comdelivery.home.sign;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

/*
 * 签收人模板
 */
public class SignerTemplateAdapter extends FilterableRecyclerAdapter<SignerTemplateBean> {

    /**
     * Set once in the constructor and called for every edit and delete tap.
     */
    private ItemActionListener listener;

    public interface ItemActionListener {
        void onEdit(int position);

        void onDelete(int position);
    }


    public SignerTemplateAdapter(ItemActionListener listener) {
        super(R.layout.view_adapter_signer_template);
        this.listener = listener;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, SignerTemplateBean item, int position) {
        AppCompatTextView mTv_name = (AppCompatTextView) holder.findView(R.id.tv_name);
        mTv_name.setText(item.getSigner_desc());

        // The position is captured when the row is bound, and each bind replaces the old
        // listeners, so a tap reports the index from the latest bind.
        final int pos = position;
        ImageView edit = (AppCompatImageView) holder.findView(R.id.edit);
        ImageView delete = (AppCompatImageView) holder.findView(R.id.delete);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = pos;
                listener.onEdit(position);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete(pos);
            }
        });
    }
}
