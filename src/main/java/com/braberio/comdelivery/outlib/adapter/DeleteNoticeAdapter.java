/*
 * Shows deleted numbers in the platform's one-line list item, each row wrapping the number in a
 * fixed success message.
 */
package com.braberio.comdelivery.outlib.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class DeleteNoticeAdapter extends FilterableRecyclerAdapter<String> {
  public DeleteNoticeAdapter(@NonNull List<String> list) {
    super(list, android.R.layout.simple_list_item_1);
  }

  @Override
  protected void bindItem(ItemViewHolder holder, String item, int position) {
    // text1 is the single TextView inside simple_list_item_1.
    TextView tv = (TextView) holder.findView(android.R.id.text1);
    tv.setText("删除单号:" + item + "成功!");
  }
}
