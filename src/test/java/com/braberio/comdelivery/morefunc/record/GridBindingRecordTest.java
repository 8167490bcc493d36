/*
 * Covers the grid binding record screen from the more page: two saved bindings must be counted and
 * listed newest first, each row showing grid code, package number and carrier name.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.GridBindingPackageDao;
import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity;
import com.braberio.comdelivery.morefunc.MorePageTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class GridBindingRecordTest extends MorePageTestBase {

    /**
     * Inserts one grid binding directly through the DAO, with the pipeline fixed at 3. The screen
     * shows its expcom code as a carrier name.
     */
    private static void bound(String outlet, String packageNum, String expcom, String saveDate) {
        GridBindingPackageEntity entity = new GridBindingPackageEntity();
        entity.setOutlet(outlet);
        entity.setPackageNum(packageNum);
        entity.setPipeline("3");
        entity.setExpcom(expcom);
        entity.setSaveDate(saveDate);
        new GridBindingPackageDao().insert(entity);
    }

    @Test
    public void theSavedGridBindingsAreListedNewestFirstWithTheirCount() throws Exception {
        // The second binding is saved an hour after the first, so it must head the list.
        bound("A01", "P0001", "yto", "2024-05-01 09:00:00");
        bound("A02", "P0002", "zto", "2024-05-01 10:00:00");

        GridBindingRecordActivity screen = openFromMorePage(KeyEvent.KEYCODE_9, GridBindingRecordActivity.class);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_scan_count)).getText().toString());
        // The zto code is shown as 中通快递 and yto as 圆通速递.
        assertEquals(Arrays.asList("A02 P0002 中通快递", "A01 P0001 圆通速递"),
                rows(list, R.id.tv_adapter_grid_code, R.id.tv_adapter_package_code, R.id.tv_adapter_expcom));
    }
}
