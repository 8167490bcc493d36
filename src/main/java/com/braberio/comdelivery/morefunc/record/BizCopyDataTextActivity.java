/*
 * Exports today's give-out records to a text file, one JSON line per record, when the export
 * button is tapped. The click handler shows a loading dialog and starts an Rx chain whose map step
 * runs the DAO query and the file write. That step yields either the written path or an empty
 * string. The chain is composed with ApiClient's transformer, and its subscriber dismisses the
 * dialog and then shows either the path in an alert or a failure toast.
 */
package com.braberio.comdelivery.morefunc.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.library.log.Logs;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.StringUtils;
import com.google.gson.Gson;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BizCopyDataTextActivity extends BaseActivity {
    @BindView(R.id.btnGiveOutCopy)
    Button btnGiveOutCopy;

    /**
     * Read only inside the Rx map step, which lists today's records of the give-out scan type.
     */
    private BizDao recordDao = new BizDao();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_copy_data_text);
        ButterKnife.bind(this);
        initTitle("提取数据到text");
        setupListeners();
    }

    private void setupListeners() {
        btnGiveOutCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportRecords();
            }
        });
    }


    /**
     * The loading dialog is shown before the chain starts. Both the success and the error
     * subscriber dismiss it, so neither outcome leaves it on screen.
     */
    private void exportRecords() {
        LoadingDialog.show(this, "正在提取。。。");
        // The emitted scan type is not used by the map step, which asks the DAO for
        // BizEnum.Gp_GiveOut's scan type directly.
        Observable.just(BizEnum.Gp_GiveOut.getScanType())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        List<BizBean> list = recordDao.listTodayByType(BizEnum.Gp_GiveOut.getScanType());
                        // The path is the log directory, then "/", then the enum's name with
                        // ".txt" added. Every export therefore targets the same file, and
                        // writeRecordsToFile deletes that file before writing.
                        String filePath = Logs.getLogDir() + "/" + BizEnum.Gp_GiveOut.getName() + ".txt";
                        String file = writeRecordsToFile(filePath, list);
                        return file;
                    }
                })
                .compose(ApiClient.<String>ioMainTransformer())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LoadingDialog.dismissOnMainThread();
                        // A blank result means writeRecordsToFile caught an exception and returned
                        // "".
                        if (StringUtils.isNotBlank(s)) {
                            new AlertDialog.Builder(context).setMessage("提取成功!地址：" + s).setNegativeButton("确定", null).show();
                        } else {
                            ToastUtils.show2("提取失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("提取失败");
                    }
                });
    }

    /**
     * Returns filePath on success and "" if anything in the write block throws. A null or empty
     * list still yields an empty file and returns the path.
     */
    private String writeRecordsToFile(String filePath, List<BizBean> lists) {
        // The writer below opens in append mode, so deleting the file first keeps an earlier
        // export's lines out of the new file.
        if (FileUtil.exists(filePath)) {
            FileUtil.delete(filePath);
        }
        FileUtil.mkdirs(filePath);

        FileWriter writer = null;
        Gson gson = new Gson();
        try {
            writer = new FileWriter(filePath, true);
            if (lists != null && lists.size() > 0) {
                for (int i = 0; i < lists.size(); ++i) {
                    BizBean b = lists.get(i);
                    String json = gson.toJson(b);
                    // Each bean is serialized by Gson and ends with a newline, so three records
                    // produce three lines.
                    writer.write(json + "\n");
                }
            }
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The writer is null if the FileWriter constructor threw, so the close is skipped in
            // that case.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }
}
