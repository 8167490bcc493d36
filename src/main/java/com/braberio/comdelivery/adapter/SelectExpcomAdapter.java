package com.braberio.comdelivery.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class SelectExpcomAdapter extends FilterableRecyclerAdapter<ExpcomBean>{
   public SelectExpcomAdapter(@NonNull List<ExpcomBean> dataList) {
        super(dataList, R.layout.view_adapter_select_expcom);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ExpcomBean bean, int position) {
        ImageView mIvExpcom = (ImageView) holder.findView(R.id.ivExpcom);
        TextView mTvName = (TextView) holder.findView(R.id.tvExpcomName);

        // 设置图片数据源
        String code = bean.getCode();
        // The returned id goes straight to setImageResource, so DeliveryHelper must give a valid
        // drawable id for every code, including unknown ones.
        int imageLogo = DeliveryHelper.getCompanyLogo(code);
        mIvExpcom.setImageResource(imageLogo);

        // 设置名称
        mTvName.setText(bean.getName());
    }
}
