/*
 * Shows this month's per-day dispatch counts, fetched from the server, as a scrollable table.
 * onCreate finds the table and calls queryStatistics. On a checked response, showTable turns the
 * response row into JSON through toJsonString. toJsonString first parses the row with
 * parseStatistics into a BindingGroup, then builds one object per table row, and showTable hands
 * that JSON to TableDataParser and MapTableData. Any parsing failure yields an empty string, which
 * showTable reports with a toast instead of drawing the table.
 */
package com.braberio.comdelivery.morefunc.record;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.data.table.TableData;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.util.TableDataParser;
import com.braberio.comdelivery.morefunc.bindmodel.BindingCredentials;
import com.braberio.comdelivery.morefunc.bindmodel.BindingGroup;
import com.braberio.comdelivery.network.response.MonthDispatchResponse;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MonthDispatchActivity extends BaseActivity {

    private SmartTable table;

    /**
     * Reads the day count, each company's total and per-day counts, and the optional month totals
     * from the response object. Returns null if days is not one or two digits or if any step
     * throws, for example when records_list is missing or a count is not a number.
     */
    private BindingGroup parseStatistics(JsonObject root) {
        BindingGroup group = new BindingGroup();
        try {
            String daysStr = root.get("days").getAsString();
            // Accepts 0 to 99; with 0 the per-day loops below add nothing.
            if (daysStr == null || !daysStr.matches("\\d{1,2}")) {
                return null;
            }
            Logger.error("days=" + daysStr);
            int days = Integer.parseInt(daysStr);
            group.setStatus(days);     //给Group的status字段放置的是days

            JsonArray array = root.getAsJsonArray("records_list");
            List<BindingCredentials> credentials = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.get(i).getAsJsonObject();
                String total = object.get("total_number").getAsString();
                String expComName = object.get("expcom_name").getAsString();
                Logger.error("expComName=" + expComName + ";total=" + total);

                List<Integer> days2Counts = new ArrayList<>();
                // Days are the JSON keys "1" to "days", and a missing key counts as 0. With days 3
                // and an object holding "1":"5" and "3":"2", the list is [5, 0, 2].
                for (int d = 1; d <= days; d++) {
                    int count = 0;
                    if (object.has("" + d)) {
                        count = Integer.parseInt(object.get("" + d).getAsString());
                    }
                    Logger.error("day=" + d + ";count=" + count);
                    days2Counts.add(count);
                }
                BindingCredentials group2 = new BindingCredentials(expComName, total, days2Counts);
                credentials.add(group2);
            }
            group.setCredentials(credentials);

            // Without a total object the month totals are not set; toJsonString needs them and
            // returns an empty string when getIds gives null.
            if (root.has("total")) {
                JsonObject totalObj = root.get("total").getAsJsonObject();
                group.setLabel(totalObj.get("total_number").getAsString());
                List<Integer> total2e = new ArrayList<>();
                for (int d = 1; d <= days; d++) {
                    int count = 0;
                    if (totalObj.has("" + d)) {
                        count = Integer.parseInt(totalObj.get("" + d).getAsString());
                    }
                    Logger.error("day=" + d + ";count=" + count);
                    total2e.add(count);
                }
                group.setIds(total2e);
            }
            return group;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
        return null;
    }

    private void showTable(MonthDispatchResponse response) {
        // An empty string means parsing or the totals check failed; the table is then left as it
        // was.
        String json = toJsonString(response.getRow());
        if (StringUtils.isEmpty(json)) {
            ToastUtils.show2("数据解析失败");
            return;
        }

        TableData tableData = MapTableData.create("当月数据统计表(服务器端)", TableDataParser.parseTable(json));
        // Only the first column named "日期" is pinned, so the date stays visible while scrolling
        // sideways; the loop stops once it is found.
        for (Column c : (List<Column>) tableData.getColumns()) {
            if (c.getColumnName().equals("日期")) {
                c.setFixed(true);
                break;
            }
        }
        table.setTableData(tableData);
        table.getConfig()
                .setTableTitleStyle(new FontStyle(MonthDispatchActivity.this, 22, Color.BLACK))
                .setColumnTitleStyle(new FontStyle(MonthDispatchActivity.this, 18, Color.BLACK))
                .setContentStyle(new FontStyle(MonthDispatchActivity.this, 18, Color.BLACK))
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setFixedXSequence(true)
                .setFixedYSequence(true)
                .setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
                    @Override
                    public int getBackGroundColor(CellInfo cellInfo) {
                        // Rows 0, 2, 4 of the content get the content_bg color; the others return
                        // 0, which is a fully transparent color.
                        return (cellInfo.row % 2 == 0) ? ContextCompat.getColor(MonthDispatchActivity.this, R.color.content_bg) : 0;
                    }
                });
    }

    private void queryStatistics() {
        LoadingDialog.show(this, "正在查询服务器统计数据...");
        ApiClient.getMonthDispatch()
                .subscribe(new Action1<MonthDispatchResponse>() {
                               @Override
                               public void call(MonthDispatchResponse response) {
                                   // The dialog is closed first so it goes away whether checking
                                   // or drawing fails.
                                   LoadingDialog.dismissOnMainThread();
                                   try {
                                       // A failure from checkResponse or showTable lands in the
                                       // catch below and is shown with its message.
                                       ResponseChecker.checkResponse(response);
                                       ToastUtils.show2("查询成功");

                                       showTable(response);

                                   } catch (Exception e) {
                                       e.printStackTrace();
                                       Logger.info(e.getMessage());
                                       ToastUtils.showReplacing("查询失败" + ":" + e.getMessage());
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LoadingDialog.dismissOnMainThread();
                                // The error action shows only a generic failure toast.
                                ToastUtils.show2("查询失败");
                            }
                        });
    }


    // Row 0 holds the month totals, rows 1..days the per-day counts of each company
    private String toJsonString(JsonObject root) {
        BindingGroup bindingGroup = parseStatistics(root);
        if (bindingGroup == null) {
            return "";
        }
        List<BindingCredentials> credentials = bindingGroup.getCredentials();
        List<Integer> total = bindingGroup.getIds();
        String totalTotal = bindingGroup.getLabel();
        int days = bindingGroup.getStatus();
        // Both the company list and the daily totals must be present; otherwise the caller gets an
        // empty string.
        if (credentials == null || total == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        // Writes days + 1 objects. With days 2 and one company A whose counts are [3, 4], the rows
        // are the total row, then {"日期": 1, "A": 3, ...} and {"日期": 2, "A": 4, ...}, each ending
        // with a "合计" entry.
        for (int i = 0; i <= days; i++) {
            buffer.append("{\"日期\": ");
            if (i == 0) {
                buffer.append("\"合计\"");
            } else {
                buffer.append(i);
            }
            buffer.append(",");

            for (int j = 0; j < credentials.size(); j++) {
                BindingCredentials credential = credentials.get(j);
                buffer.append("\"");
                // Each company adds one key from getMobile; its value is getPassword in row 0 and
                // the matching getSiteIds entry in later rows.
                buffer.append(credential.getMobile());
                buffer.append("\"");
                buffer.append(":");
                List<Integer> counts = credential.getSiteIds();
                if (i == 0) {
                    buffer.append(credential.getPassword());
                } else {
                    // A shorter count list pads the missing days with 0 instead of failing.
                    if (counts != null && counts.size() > (i - 1)) {
                        buffer.append(counts.get(i - 1));
                    } else {
                        buffer.append(0);
                    }
                }
                buffer.append(",");
            }
            int totalValue = 0;
            if (i == 0) {
                // Row 0's last cell is the month total label parsed as an int; later rows take the
                // matching daily total, or 0 past the end of the list.
                totalValue = Integer.parseInt(totalTotal);
            } else {
                totalValue = total.size() > (i - 1) ? total.get(i - 1) : 0;
            }
            buffer.append("\"合计\": ");
            buffer.append(totalValue);
            buffer.append("}");
            // The comma goes only between objects, so the last one is followed directly by the
            // closing bracket.
            if (i < days) {
                buffer.append(",");
            }
        }
        buffer.append("]");
        String json = buffer.toString();
        Logger.error(json);
        return json;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_month_statics);
        initTitle("当月数据统计");

        // The table is found before the query starts because the success path draws into it.
        table = (SmartTable) this.findViewById(R.id.table);

        queryStatistics();
    }
}
