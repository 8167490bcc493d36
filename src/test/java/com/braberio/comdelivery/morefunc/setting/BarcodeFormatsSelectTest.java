/*
 * Checks the barcode format screen from the settings menu. Tapping format cells writes the chosen
 * set into the library's scan settings, the precision radio sets the decode mode, and the add and
 * remove icons change a recognize count kept in the app's own settings. The two AppSettings
 * classes are kept apart: the library's holds formats and mode, the app's holds the count.
 * restoreScanSettings resets the library's after each test.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.settings.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BarcodeFormatsSelectTest extends MorePageTestBase {

    /**
     * Lays the grid out at 1080 by 5000 so its cells are bound as child views, then clicks the
     * checkbox of the first cell with that name; fails if no child carries it.
     */
    private static void tapFormat(RecyclerView grid, String name) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.tvName)).getText().toString().equals(name)) {
                click(cell.findViewById(R.id.checkbox));
                return;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    /** The scan settings outlive the test in the library's settings object: back to the defaults. */
    @After
    public void restoreScanSettings() {
        // Formats go back to CODE128 alone and the decode mode to 1.
        com.braberio.library.settings.AppSettings.getInstance().setBarcodeFormats(new HashSet<>(Collections.singleton("CODE128")));
        com.braberio.library.settings.AppSettings.getInstance().setBarcodeDecodeMode(1);
    }

    @Test
    public void theFormatsThePrecisionAndTheRecognizeCountAreStored() {
        SettingActivity settings = openSettings();
        BarcodeFormatsSelectActivity screen = openEntry(settings, "条码解析类型", BarcodeFormatsSelectActivity.class);
        com.braberio.library.settings.AppSettings scan = com.braberio.library.settings.AppSettings.getInstance();

        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        tapFormat(grid, "EAN13");
        tapFormat(grid, "CODE39");
        // CODE128 starts checked, so tapping it removes it and leaves CODE39 and EAN13; the
        // TreeSet sorts them for a stable string.
        tapFormat(grid, "CODE128");
        assertEquals("[CODE39, EAN13]", new TreeSet<>((Set<String>) scan.getBarcodeFormats()).toString());
        assertEquals(false, ((CheckBox) grid.getChildAt(3).findViewById(R.id.checkbox)).isChecked());

        click(screen.findViewById(R.id.rbHight));
        // High precision stores decode mode 2.
        assertEquals(2, scan.getBarcodeDecodeMode());

        TextView count = screen.findViewById(R.id.tv_count);
        // The count starts at 2, so three adds reach 5.
        assertEquals("2", count.getText().toString());
        for (int i = 0; i < 3; i++) {
            click(screen.findViewById(R.id.ic_add));
        }
        assertEquals(5, AppSettings.getInstance().getSpotMaxNumNew1());
        // An add past 5 is refused with a toast, and both the shown and the stored count stay at
        // 5.
        click(screen.findViewById(R.id.ic_add));
        assertTrue(ShadowToast.showedToast("最大次数不能大于5次"));
        assertEquals("5", count.getText().toString());
        click(screen.findViewById(R.id.ic_remove));
        // Remove lowers the stored count by one, to 4.
        assertEquals(4, AppSettings.getInstance().getSpotMaxNumNew1());
    }
}
