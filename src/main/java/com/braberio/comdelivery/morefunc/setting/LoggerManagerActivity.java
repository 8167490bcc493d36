/*
 * Manages logging: it binds a switch to the Logs debug flag, lists the plain files in
 * Logs.getLogDir with their byte sizes in reverse name order, and deletes them after a
 * confirmation. onCreate sets up the switch, hands logFiles to an ArrayAdapter and calls
 * loadLogFiles. onClearClick asks for confirmation, calls Logs.clearLogs and reloads the list so
 * it shows what is left.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.library.log.Logs;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 日志管理: the debug-log switch (Logs.isDebug, the same flag F1 flips on the settings menu), the log
 * files of the log directory, newest first, with their sizes, and clearing them.
 */
public class LoggerManagerActivity extends BaseActivity {

    /**
     * Shared with the adapter and rebuilt in place by loadLogFiles.
     */
    private final List<String> logFiles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logger_manager);
        initTitle(getString(R.string.log_manage));

        SwitchCompat switchDebug = (SwitchCompat) findViewById(R.id.switch_debug_log);
        // The checked state is set before the listener is attached, so showing the current flag
        // does not call setDebug.
        switchDebug.setChecked(Logs.isDebug());
        switchDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logs.setDebug(isChecked);
            }
        });

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, logFiles);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        loadLogFiles();
    }

    private void loadLogFiles() {
        logFiles.clear();
        // listFiles returns null when the directory is missing or cannot be read. The list then
        // stays empty, but the adapter is still notified.
        File[] files = new File(Logs.getLogDir()).listFiles();
        if (files != null) {
            // File sorts by path name. After the reverse below, b.log is listed before a.log.
            Arrays.sort(files);
            for (File file : files) {
                // Directories are skipped. length gives the size in bytes.
                if (file.isFile()) {
                    logFiles.add(file.getName() + " (" + file.length() + "字节)");
                }
            }
            Collections.reverse(logFiles);
        }
        adapter.notifyDataSetChanged();
    }

    public void onClearClick(View view) {
        // The check uses the list from the last load, not the directory as it is now.
        if (logFiles.isEmpty()) {
            ToastUtils.show2("没有日志文件");
            return;
        }
        AlertDialogFragment dialog = AlertDialogFragment.newInstance("删除全部" + logFiles.size() + "个日志文件?");
        dialog.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    Logs.clearLogs();
                    // Reloading after clearLogs shows whatever files remain.
                    loadLogFiles();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "clear");
    }
}
