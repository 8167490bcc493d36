/*
 * Renders one card per courier-account binding in a filterable RecyclerView. Each card shows the
 * company name and logo, the salesman, dispatch, site and device codes, a masked password with a
 * reveal checkbox, and a login-status row. Edit and login taps are not handled here; they go by
 * position to the OnUserBindingActionListener given at construction. The login row's state comes
 * from the stored user record, looked up by company code, account type and mobile, and from
 * isAccountSupported, which decides whether the row shows at all.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.library.util.StringUtils;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

public class UserBindingAdapter extends FilterableRecyclerAdapter<UserBindingModel> {

    /**
     * May be null; both click handlers check it first, so taps are then ignored.
     */
    private OnUserBindingActionListener listener;

    public UserBindingAdapter(OnUserBindingActionListener listener) {
        super(R.layout.view_adapter_user_binding);
        this.listener = listener;
    }

    /**
     * Runs for recycled views too, so every piece of view state (checkbox listener and checked
     * flag, visibilities, status text) is set on each call rather than only when it changes.
     */
    @Override
    protected void bindItem(FilterableRecyclerAdapter<UserBindingModel>.ItemViewHolder holder, final UserBindingModel item, final int position) {

        ImageButton editButton = (ImageButton) holder.findView(R.id.btn_edit);
        ImageView logo = (ImageView) holder.findView(R.id.logo);
        TextView expcomName = (TextView) holder.findView(R.id.tv_expcom);
        TextView binding_user_code = (TextView) holder.findView(R.id.binding_user_code);
        final TextView binding_user_password = (TextView) holder.findView(R.id.binding_user_password);
        TextView binding_user_name = (TextView) holder.findView(R.id.binding_user_name);
        TextView binding_dispatch_code = (TextView) holder.findView(R.id.binding_dispatch_code);
        TextView binding_site_code = (TextView) holder.findView(R.id.binding_site_code);
        TextView tv_deviceCode = (TextView) holder.findView(R.id.binding_device_code);
        TextView tvLoginStatus = (TextView) holder.findView(R.id.tv_login_status);
        ImageView imageLogin = (ImageView) holder.findView(R.id.image_login);
        LinearLayout layoutLogin = (LinearLayout) holder.findView(R.id.layout_login);
        CheckBox cbPass = (CheckBox) holder.findView(R.id.cb_pass);


        final String deviceCode = item.getDevice_code();
        final String phone = item.getSalesman_mobile();
        final String pwd = item.getPwd_code();

        expcomName.setText(ExpcomDao.getInstance().getNameByCode(item.getExpcom_code()));
        logo.setImageResource(DeliveryHelper.getCompanyLogo(item.getExpcom_code()));
        binding_user_code.setText(item.getSalesman_code());
        binding_user_name.setText(item.getSalesman_name());
        binding_dispatch_code.setText(item.getDispatch_code());
        binding_site_code.setText(item.getSite_number());
        tv_deviceCode.setText(deviceCode);
        // Detaches the earlier listener first, so that resetting a recycled checkbox does not run
        // a callback bound to another item.
        cbPass.setOnCheckedChangeListener(null);
        cbPass.setChecked(false);
        // With no stored password the field is cleared and the checkbox hidden; otherwise one
        // asterisk per character is shown, e.g. a 6-character password appears as six asterisks.
        if (StringUtils.isEmpty(pwd)) {
            binding_user_password.setText("");
            cbPass.setVisibility(View.GONE);
        } else {
            binding_user_password.setText(maskPassword(pwd));
            cbPass.setVisibility(View.VISIBLE);
        }

        cbPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                binding_user_password.setText(checked ? item.getPwd_code() : maskPassword(item.getPwd_code()));
            }
        });
        // The position is stored as a tag and read back in the handler before it is passed to the
        // listener.
        editButton.setTag(position);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                if (listener != null) listener.onEditClick(position);
            }
        });


        // A user found here and marked as logged in takes priority over the support check below.
        ExpComUserBean user = ExpComUserDao.getInstance().findUser(item.getExpcom_code(), item.getAccount_type(), item.getSalesman_mobile());

        // Three outcomes: logged in shows the logged-in text; an unsupported company and type pair
        // hides the login row; any other pair shows the not-logged-in text with the row visible.
        if (user != null && user.isLogin()) {
            tvLoginStatus.setText("该账号已登录");
            layoutLogin.setVisibility(View.VISIBLE);
        } else if (!isAccountSupported(item.getExpcom_code(), item.getAccount_type())) {
            //暂不支持的账号
            tvLoginStatus.setText("");
            layoutLogin.setVisibility(View.GONE);
        } else {
            tvLoginStatus.setText("该账号未登录");
            layoutLogin.setVisibility(View.VISIBLE);
        }
        // The handler is attached even when the row is hidden, and it passes the position given to
        // this bindItem call.
        layoutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onLoginClick(position);
            }
        });
    }

    /**
     * Appends one asterisk per character; a null or empty input gives an empty string.
     */
    private String maskPassword(String password) {
        if (StringUtils.isEmpty(password)) return "";

        String pw;
        pw = "";
        for (int i = 0; i < password.length(); i++) {
            pw = pw + "*";
        }
        return pw;
    }

    /**
     * True for yto only with type YTOXZ, for bestex and zto with any type, and for yunda only with
     * type YBX. expcomCode must be non-null because equals is called on it, while accountType may
     * be null. Example: yunda with YBX is true, yto with YBX is false.
     */
    private boolean isAccountSupported(String expcomCode, String accountType) {
        if ((expcomCode.equals("yto") && "YTOXZ".equals(accountType)) || expcomCode.equals("bestex"))
            return true;
        else if (expcomCode.equals("zto"))
            return true;
        else if (expcomCode.equals("yunda") && "YBX".equals(accountType)) {
            return true;
        }
        return false;
    }

    /**
     * Both methods receive the adapter position of the tapped row.
     */
    public interface OnUserBindingActionListener {
        void onEditClick(int position);

        void onLoginClick(int position);
    }
}
