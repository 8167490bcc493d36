/*
 * Shows one row per UserBindingModel with the company name and logo, both derived from
 * expcom_code, along with the salesman's code and name and the dispatch code. Unlike the other
 * adapters here, it is built with only a layout id and no initial list.
 */
package com.braberio.comdelivery.outlib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

public class UserBindingAdapter extends FilterableRecyclerAdapter<UserBindingModel> {
    public UserBindingAdapter() {
        super(R.layout.view_adapter_dispatch_user_binding);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, UserBindingModel model, int position) {
        ImageView logo = (ImageView) holder.findView(R.id.logo);
        TextView tv_expcom = (TextView) holder.findView(R.id.tv_expcom);
        TextView binding_user_name = (TextView) holder.findView(R.id.binding_user_name);
        TextView binding_user_code = (TextView) holder.findView(R.id.binding_user_code);
        TextView binding_three_segment = (TextView) holder.findView(R.id.binding_three_segment);

        // The model keeps only the company code; the name and the logo resource id are looked up
        // from it on each bind.
        tv_expcom.setText(ExpcomDao.getInstance().getNameByCode(model.getExpcom_code()));
        logo.setImageResource(DeliveryHelper.getCompanyLogo(model.getExpcom_code()));
        binding_user_code.setText(model.getSalesman_code());
        binding_user_name.setText(model.getSalesman_name());
        binding_three_segment.setText(model.getDispatch_code());
    }
}
