/*
 * Shows up to 200 of the latest lines from the upload record file, newest first, and opens a
 * dialog with a line's text when it is tapped. onCreate connects the adapter to the shared records
 * list and then calls loadRecords. loadRecords reads the file through readRecordFile inside an Rx
 * stream and appends the result in its handler.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.common.upload.UploadFileUtils;
import com.braberio.comdelivery.morefunc.adapter.UploadRecordAdapter;
import com.braberio.library.adapter.FilterableRecyclerAdapter.OnItemClickListener;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DateUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class UploadRecordActivity extends BaseActivity {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  private UploadRecordAdapter adapter;

  /**
   * Shared with the adapter; loadRecords appends to it without clearing, and it is called once,
   * from onCreate.
   */
  private List<String> records = new ArrayList<>();

  private void loadRecords() {
    LoadingDialog.show(this, "正在加载数据");
    Observable.create(new Observable.OnSubscribe<List<String>>() {
      @Override
      public void call(Subscriber<? super List<String>> subscriber) {
        // An IOException is caught and printed, so a read failure emits null and the list stays
        // empty.
        String fileName = UploadFileUtils.createUploadFile();
        List<String> items = null;
        try {
          items = readRecordFile(fileName);
        } catch (IOException e) {
          e.printStackTrace();
        }
        subscriber.onNext(items);
        subscriber.onCompleted();
      }
    })
            .compose(ApiClient.<List<String>>ioMainTransformer())
            .compose(this.<List<String>>bindToLifecycle())
            .subscribe(new Action1<List<String>>() {
              @Override
              public void call(List<String> items) {
                LoadingDialog.dismissOnMainThread();
                // A null result, from an empty name, a path that is not a regular file or a read
                // error, adds nothing, but the adapter is still notified.
                if (items != null && items.size() > 0) {
                  records.addAll(items);
                }
                adapter.notifyDataSetChanged();
              }
            });
  }

  /**
   * Returns null when the name is empty or does not name a regular file. Otherwise it keeps only
   * lines containing the current year's digits, each cut to 150 characters. Lines are inserted at
   * index 0, so the last matching line of the file comes first, and once more than 200 are held
   * the oldest one is dropped. Example: 250 matching lines leave the last 200, with the file's
   * final matching line at position 0.
   */
  public static List<String> readRecordFile(String fileName) throws IOException {
    if (TextUtils.isEmpty(fileName)) {
      return null;
    }
    File file = new File(fileName);
    List<String> result = new ArrayList<>();
    if (!file.isFile()) {
      return null;
    }
    BufferedReader reader = null;
    try {
      InputStreamReader streamReader = new InputStreamReader(new FileInputStream(file), "utf-8");
      reader = new BufferedReader(streamReader);
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.contains(DateUtils.getCurrentYear() + "")) {
          if (line.length() > 150) {
            line = line.substring(0, 150);
          }
          result.add(0, line);
          if (result.size() > 200) {//控制最大记录条数
            result.remove(result.size() - 1);//多于的删除
          }
        }
      }
    } finally {
      // Close errors are only printed, so a failure while closing does not discard the lines
      // already read.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_upload_record);
    ButterKnife.bind(this);
    initTitle("上传记录表");

    adapter = new UploadRecordAdapter(records);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new ListDividerDecoration(this, 0, 2, R.color.divder));
    recyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        String record = records.get(position);
        //显示日志
        if (record.length() > 150) {
          record = record.substring(0, 150);
        }
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(record);
        dialog.setHideCancel(true);
        dialog.show(getSupportFragmentManager(), "show");
      }
    });
    loadRecords();
  }

}
