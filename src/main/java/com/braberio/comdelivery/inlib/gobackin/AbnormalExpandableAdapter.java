/*
 * Drives a two-level list of abnormal types: each AbnormalBean is a group row and its child list
 * supplies the AbnormalChildBean rows under it. The grouped base adapter gets a group's children
 * from getChildItems and binds rows through the two bind methods, using the group and child
 * layouts given to the constructor. Group rows show catename and descs plus an arrow whose
 * direction follows the group's expanded state.
 */
package com.braberio.comdelivery.inlib.gobackin;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.widget.GroupedItemAdapter;
import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 带分组的异常类型列表
 */
public class AbnormalExpandableAdapter extends GroupedItemAdapter<AbnormalBean, AbnormalChildBean> {

    public AbnormalExpandableAdapter(Context context) {
        super(context, R.layout.view_adapter_abnormal_expanded_group, R.layout.view_adapter_abnormal_expanded_child);
    }

    @Override
    public List<AbnormalChildBean> getChildItems(int groupPosition) {
        // A null child list is replaced with a new empty list that is not stored back on the bean,
        // so a childless group reports zero rows and each such call returns a fresh list.
        List<AbnormalChildBean> childList = getParentItem(groupPosition).getChildList();
        if (childList == null) {
            childList = new ArrayList<>();
        }
        return childList;
    }

    @Override
    protected void bindChildViewHolder(ChildViewHolder holder, AbnormalChildBean item, int position) {
        CheckBox checkBox = (CheckBox) holder.findView(R.id.checkbox);
        TextView tvName = (AppCompatTextView) holder.findView(R.id.tv_name);
        TextView tvDesc = (AppCompatTextView) holder.findView(R.id.tv_desc);

        tvName.setText(item.getCatename());
        tvDesc.setText(item.getDescs());
    }

    @Override
    protected void bindParentViewHolder(ParentViewHolder holder, AbnormalBean item, int position) {
        AppCompatImageView iv = (AppCompatImageView) holder.findView(R.id.image);
        TextView tvName = (AppCompatTextView) holder.findView(R.id.tv_name);
        TextView tvDesc = (AppCompatTextView) holder.findView(R.id.tv_desc);

        tvName.setText(item.getCatename());

        tvDesc.setText(item.getDescs());

        // Groups without children hide the image; only groups with children show it, with its
        // drawable set from the expanded state.
        if (item.getChildList() == null || item.getChildList().isEmpty()) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            // isExpanded takes the same group position passed to this bind call; arrow_up marks an
            // open group, arrow_down a closed one.
            iv.setImageResource(isExpanded(position) ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        }
    }

}
