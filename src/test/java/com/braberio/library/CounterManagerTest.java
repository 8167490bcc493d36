/*
 * Checks the shared CounterManager's arithmetic and its listener. Counts start at current 1 and
 * max 3, an increase raises both, and the two decreases act on one count each, with current
 * stopping at zero. The listener's last call, run on the main looper, carries the final counts.
 */
package com.braberio.library;

import com.braberio.library.thread.task.CountListener;
import com.braberio.library.thread.task.CounterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryTestApplication.class)
public class CounterManagerTest {

    @Test
    public void countsRiseTogetherFallSeparatelyAndStopAtZero() {
        final int[] seen = new int[2];
        CounterManager counter = CounterManager.getInstance();
        counter.setCounts(1, 3);
        counter.addListener(new CountListener() {
            @Override
            public void onProgress(int currentCount, int progressCount, int maxCount) {
                seen[0] = currentCount;
                seen[1] = maxCount;
            }

            @Override
            public void onStateChanged(boolean running) {
            }
        });

        // increase(2) raises both counts, taking current from 1 to 3 and max from 3 to 5.
        counter.increase(2);
        assertEquals(3, counter.getCurrentCount());
        assertEquals(5, counter.getMaxCount());

        // Current falls by 5 from 3 and stops at 0 rather than reaching -2. Max then falls by 1,
        // from 5 to 4, untouched by the first call.
        counter.decreaseCurrentCount(5);
        counter.decreaseMaxCount(1);
        assertEquals(0, counter.getCurrentCount());
        assertEquals(4, counter.getMaxCount());

        // listeners hear of it on the main thread, with the latest counts
        ShadowLooper.idleMainLooper();
        assertEquals(0, seen[0]);
        assertEquals(4, seen[1]);
    }
}
