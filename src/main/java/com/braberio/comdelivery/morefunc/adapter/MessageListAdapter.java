/*
 * Binds app messages to rows of view_adapter_message_list, one text view each for message id, type
 * and time.
 */
package com.braberio.comdelivery.morefunc.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.res.MessageBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * app消息
 *
 */

public class MessageListAdapter extends FilterableRecyclerAdapter<MessageBean> {

    public MessageListAdapter(@NonNull List<MessageBean> datas) {
        super(datas, R.layout.view_adapter_message_list);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, MessageBean message, int position) {
        TextView tvMessageId = (TextView) holder.findView(R.id.tv_message_id);
        TextView tvMessageType = (TextView) holder.findView(R.id.tv_message_type);
        TextView tvMessageTime = (TextView) holder.findView(R.id.tv_message_time);



        tvMessageId.setText(message.getMsgId());
        // Type and time are shown as the bean returns them; unlike ExpressMsgAdapter there is no
        // lookup to a display name and no date formatting here.
        tvMessageType.setText(message.getType());
        tvMessageTime.setText(message.getTime());
    }

}
