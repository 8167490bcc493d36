/*
 * Binds address-book entries into a filterable list and shows each entry's mobile number and
 * address. Taps on the row, the delete icon and the edit icon all go to one
 * OnAddressActionListener. Each clickable view stores its adapter position as a tag. At click time
 * the handler reads the tag back, looks the entry up with getItem and forwards it. A click is
 * dropped when no listener is set or the lookup returns null.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.res.AddressBookBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class AddressBookAdapter extends FilterableRecyclerAdapter<AddressBookBean> {
  /**
   * The one receiver for all three row actions. It stays null until setListener is called, and
   * until then taps do nothing.
   */
  private OnAddressActionListener listener;

  public AddressBookAdapter(@NonNull List<AddressBookBean> list) {
    super(list, R.layout.view_adapter_address_book_list);
  }

  @Override
  protected void bindItem(FilterableRecyclerAdapter<AddressBookBean>.ItemViewHolder itemHolder, AddressBookBean item, int position) {
    TextView tvPhone = (TextView) itemHolder.findView(R.id.tvPhone);
    TextView tvAddress = (TextView) itemHolder.findView(R.id.tvAddress);
    ImageView ivDelete = (ImageView) itemHolder.findView(R.id.ivDelete);
    ImageView ivEdit = (ImageView) itemHolder.findView(R.id.ivEdit);
    LinearLayout llContent = (LinearLayout) itemHolder.findView(R.id.llContent);
    tvPhone.setText(item.getMobile());
    tvAddress.setText(item.getAddress());

    // The position goes on the view itself because the click handlers read it back when tapped.
    // The click therefore acts on whatever entry getItem returns for that position at that moment.
    ivDelete.setTag(position);
    ivEdit.setTag(position);
    llContent.setTag(position);
    llContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        int posiiton = (int) view.getTag();
        final AddressBookBean item = getItem(posiiton);
        // Both checks must pass before forwarding, so a missing entry or an unset listener makes
        // the tap a no-op.
        if (item != null && AddressBookAdapter.this.listener != null) {
          AddressBookAdapter.this.listener.onItemClick(item);
        }
      }
    });
    ivDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        int posiiton = (int) view.getTag();
        final AddressBookBean item = getItem(posiiton);
        if (item != null && AddressBookAdapter.this.listener != null) {
          AddressBookAdapter.this.listener.onDeleteClick(item);
        }
      }
    });
    ivEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        int posiiton = (int) view.getTag();
        final AddressBookBean item = getItem(posiiton);
        if (item != null && AddressBookAdapter.this.listener != null) {
          AddressBookAdapter.this.listener.onEditClick(item);
        }
      }
    });
  }

  /**
   * Replaces any earlier listener. Passing null stops all forwarding.
   */
  public void setListener(OnAddressActionListener listener) {
    this.listener = listener;
  }

  /**
   * Callback for the three row actions. Each method receives the entry resolved from the tapped
   * view's position tag.
   */
  public interface OnAddressActionListener {
    void onEditClick(AddressBookBean item);

    void onDeleteClick(AddressBookBean item);

    void onItemClick(AddressBookBean item);
  }
}
