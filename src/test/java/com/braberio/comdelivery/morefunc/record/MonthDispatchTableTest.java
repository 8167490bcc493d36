/*
 * Checks the month dispatch table reached from the statistics menu, which is built from dispatch
 * scans held by the test server rather than from local records. dispatched adds one server record
 * per scan on a day of the current month. The test then waits until the table has data and reads
 * each column's header and its first three cells. Row 0 holds the month's totals, and the columns
 * are date, one per company, then the total.
 */
package com.braberio.comdelivery.morefunc.record;

import android.view.KeyEvent;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.morefunc.MorePageTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MonthDispatchTableTest extends MorePageTestBase {

    /** A dispatch scan of zhangsan (user 2001) the backend holds, on a day of this month. */
    private void dispatched(String mailno, String expcom, int day) {
        // Only the day changes from now; the test's days 1 and 2 exist in every month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        JsonObject scan = new JsonObject();
        scan.addProperty("type", "gp_giveoff_out");
        scan.addProperty("mailno", mailno);
        scan.addProperty("expcom", expcom);
        // The time goes out as "yyyy-MM-dd 10:00:00", e.g. day 2 gives this month's 2nd at 10:00.
        scan.addProperty("time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()) + " 10:00:00");
        scan.addProperty("_user_id", "2001");
        server.addRecord("scans", scan);
    }

    /**
     * Returns the column's name followed by its formatted cells for rows 0 to 2, which are the
     * totals row and days 1 and 2.
     */
    private static List<String> column(SmartTable table, int index) {
        Column column = (Column) table.getTableData().getColumns().get(index);
        List<String> cells = new ArrayList<>();
        cells.add(column.getColumnName());
        for (int row = 0; row < 3; row++) {
            cells.add(column.format(row));
        }
        return cells;
    }

    @Test
    public void theMonthTableHasADayPerRowACompanyPerColumnAndTheTotals() throws Exception {
        dispatched("YT1000000000101", "yto", 1);
        dispatched("YT1000000000102", "yto", 2);
        dispatched("YT1000000000103", "yto", 2);
        dispatched("7300000000104", "zto", 1);

        BizStaticsActivity menu = openFromMorePage(KeyEvent.KEYCODE_2, BizStaticsActivity.class);
        click(menu.findViewById(R.id.btn_month_dispatch));
        MonthDispatchActivity month = next(menu, MonthDispatchActivity.class);
        final SmartTable table = month.findViewById(R.id.table);
        // The table has no data until the server's records have been turned into rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table.getTableData() != null;
            }
        });

        assertEquals("当月数据统计表(服务器端)", table.getTableData().getTableName());
        assertEquals(4, table.getTableData().getColumns().size());
        int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        // One line per day plus the totals line, e.g. a 31-day month gives 32.
        assertEquals(days + 1, table.getTableData().getLineSize());
        // row 0 holds the month's totals, then a row per day
        assertEquals(asList("日期", "合计", "1", "2"), column(table, 0));
        // The date column is marked fixed in the table.
        assertTrue(((Column) table.getTableData().getColumns().get(0)).isFixed());
        // 圆通 has 3 in all: one scan on day 1 and two on day 2.
        assertEquals(asList("圆通速递", "3", "1", "2"), column(table, 1));
        assertEquals(asList("中通快递", "1", "1", "0"), column(table, 2));
        // The total column adds the companies row by row: 3+1=4, 1+1=2, 2+0=2.
        assertEquals(asList("合计", "4", "2", "2"), column(table, 3));
    }

    private static List<String> asList(String... cells) {
        return java.util.Arrays.asList(cells);
    }
}
