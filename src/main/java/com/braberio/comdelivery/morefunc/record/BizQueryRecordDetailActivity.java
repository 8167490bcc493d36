/*
 * Shows every stored field of one scan record passed in by BizQueryRecordListActivity, and lets an
 * operator delete that record while it is still unsent. onCreate reads the record, and fillDetails
 * turns it into label/value rows, resolving codes to names through the lookup DAOs. The delete
 * button removes the row and its images, then refreshes the shared counters.
 */
package com.braberio.comdelivery.morefunc.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.AbnormalChildDao;
import com.braberio.comdelivery.dao.AbnormalDao;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.CauseGobackDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.MosesSalesManDao;
import com.braberio.comdelivery.dao.UsersDao;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class BizQueryRecordDetailActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    private DetailInfoAdapter adapter = null;
    private BizBean bizBean = null;

    private BizDao bizDao = new BizDao();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_query_record_list_detail);
        ButterKnife.bind(this);
        initTitle("查询结果列表");

        // fillDetails runs inside loadBizBean, so a failure while building the rows also lands in
        // this catch and closes the screen.
        try {
            loadBizBean();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show2("初始化错误!");
            finish();
        }

    }

    private void fillDetails() {
        adapter = new DetailInfoAdapter(new DetailInfoAdapter.ImageClickListener() {
            @Override
            public void onIconClick(String s) {
                ShowImageFragment.newInstance(s).show(getSupportFragmentManager(), "pic");
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 0, 2, R.color.divder));

        // The button is hidden for records whose passed copy has upload status "Y"; onDeleteClick
        // checks the database again before deleting.
        btnDelete.setVisibility(bizBean.getUploadStatus().equals("Y") ? View.GONE : View.VISIBLE);

        List<LabelValue> list = new ArrayList<>();
        list.add(new LabelValue("扫描类型", BizEnum.getNameByType(bizBean.getType())));
        list.add(new LabelValue("快递单号", bizBean.getMailno()));
        list.add(new LabelValue("扫描时间", bizBean.getTime()));
        list.add(new LabelValue("扫描人员", UsersDao.getInstance().getNameByCode(bizBean.getUser())));

        // Only the two known codes are translated; any other value, or null, is shown as it is.
        String orgType = bizBean.getOrg_type();
        if (orgType != null) {
            if (orgType.equals("branch")) {
                orgType = "门店";
            } else if (orgType.equals("organization")) {
                orgType = "共配中心或共配点";
            }
        }
        list.add(new LabelValue("所属机构类型", orgType));
        list.add(new LabelValue("快递公司", ExpcomDao.getInstance().getNameByCode(bizBean.getExpcom())));
        list.add(new LabelValue("手机人手机号", bizBean.getMobile()));
        list.add(new LabelValue("目标分发机构", bizBean.getTo_branch_code()));
        // The problem reason stays empty when intro is blank, even if a return remark exists.
        String wtReason = "";
        if (StringUtils.isNotBlank(bizBean.getIntro())) {
            String intro = bizBean.getIntro();
            // An intro such as "n_12" marks an abnormal-item entry: the id "12" after the prefix
            // is looked up first in the abnormal categories, then in their child categories. Any
            // other intro is treated as a return-cause code.
            if (intro.startsWith("n_")) {
                //表示异常件录入
                String id = intro.substring(2);
                Logger.info("+++++;;;" + id);
                AbnormalDao abnormalDao = AbnormalDao.getInstance();
                wtReason = abnormalDao.getCatenameById(id);
                if (StringUtils.isBlank(wtReason)) {
                    wtReason = AbnormalChildDao.getInstance().getCatenameById(id);
                }
            } else {
                wtReason = CauseGobackDao.getInstance().getNameByCode(intro);
            }

            // When no lookup found a name, the raw intro is shown; a non-blank return remark then
            // overrides either result.
            if (StringUtils.isBlank(wtReason)) {
                wtReason = bizBean.getIntro();
            }

            if (StringUtils.isNotBlank(bizBean.getGoback_remark())) {
                wtReason = bizBean.getGoback_remark();
            }
        }
        list.add(new LabelValue("问题件原因", wtReason));
        list.add(new LabelValue("签收人", bizBean.getSigner()));
        list.add(new LabelValue("车签/任务编码", bizBean.getSign_code()));
        list.add(new LabelValue("分发业务员", MosesSalesManDao.getInstance().getUserNameById(bizBean.getGive_user_id())));
        list.add(new LabelValue("上传状态", "Y".equals(bizBean.getUploadStatus()) ? "已传" : "未传"));
        list.add(new LabelValue("上传信息", bizBean.getUploadMessage()));
        list.add(new LabelValue("后台是否上传", "Y".equals(bizBean.getUploadStatus()) ?"已传":"未传"));
        list.add(new LabelValue("上传时间", bizBean.getUploadTime()));
        list.add(new LabelValue("保存日期", bizBean.getSaveDate()));
        list.add(new LabelValue("图片地址", bizBean.getImg_local_path(), bizBean.getImg_local_path()));
        adapter.replaceAll(list);
    }

    /**
     * Reads the record sent under "biz_bean" as a Serializable. A missing extra throws, so
     * onCreate closes the screen before fillDetails touches a null record.
     */
    private void loadBizBean() throws Exception {
        bizBean = (BizBean) getIntent().getSerializableExtra("biz_bean");
        if (bizBean == null) {
            throw new Exception("初始化失败!");
        }
        fillDetails();
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteClick(View view) {
        try {
            // Asks the database whether this type and mail number were already uploaded today, so
            // a record that was sent after this screen opened is not deleted.
            boolean hasSubmitted = bizDao.existsUploadedToday(bizBean.getType(), bizBean.getMailno());
            if (!hasSubmitted) {
                bizDao.delete(bizBean);
                if(StringUtils.isNotBlank(bizBean.getImg_local_path())){
                    // Image files are removed only after the row delete succeeded; if the delete
                    // throws, the files stay and the catch shows a failure toast.
                    DeliveryHelper.deleteImageFiles(bizBean.getImg_local_path());
                }
                // Both counters are recomputed from the database after the delete, and the long
                // counts are narrowed to int.
                CounterManager.getInstance().setCounts((int) bizDao.countPending(), (int) bizDao.countToday());
                ToastUtils.show2("删除成功");
                finish();
            } else {
                ToastUtils.show2("数据已上传，无法删除");
                // Hides the button, because the check would keep refusing any retry.
                btnDelete.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show2("数据删除失败");
        }
    }
}
