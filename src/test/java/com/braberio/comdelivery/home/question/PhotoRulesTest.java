/*
 * Checks the photo-slot rules of the abnormal-parcel photo screen. The screen is launched directly
 * with an AbnormalModel carrying minimum and maximum photo counts. photoInto taps a slot's image
 * and runs the camera flow from HomeTestBase to fill it. One photo against a minimum of 2 is
 * refused and the screen stays open. With a maximum of 1, deleting the only photo leaves one empty
 * slot rather than none.
 */
package com.braberio.comdelivery.home.question;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.home.HomeTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics so the bitmaps the photo flow creates and compresses to JPEG hold real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRulesTest extends HomeTestBase {

    private static ActivityController<TakeQuestionPhotoActivity> photosFor(String min, String max) {
        AbnormalModel model = new AbnormalModel("12", "超区件", "超区件", "1", "1");
        model.setPictureMinAmount(min);
        model.setPictureMaxAmount(max);
        model.setBarcode("YT1000000000501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeQuestionPhotoActivity.class)
                .putExtra("intent_abnormal_data", model);
        return launch(TakeQuestionPhotoActivity.class, intent);
    }

    private static void photoInto(ActivityController<TakeQuestionPhotoActivity> photos, int slot) throws Exception {
        click(row((RecyclerView) photos.get().findViewById(R.id.recycler_view), slot).findViewById(R.id.image));
        takePhoto(photos);
    }

    @Test
    public void theAddSlotIsNotAPhotoAndComesBackWhenTheOnlyPhotoIsDeleted() throws Exception {
        ActivityController<TakeQuestionPhotoActivity> two = photosFor("2", "3");
        photoInto(two, 0);
        click(two.get().findViewById(R.id.btn_save));
        // The range in the message comes from the model's 2 and 3.
        assertEquals("图片张数应在2~3之间!", ShadowToast.getTextOfLatestToast());
        assertFalse(two.get().isFinishing());

        ActivityController<TakeQuestionPhotoActivity> one = photosFor("1", "1");
        photoInto(one, 0);
        RecyclerView slots = one.get().findViewById(R.id.recycler_view);
        // With a maximum of 1 and one photo taken, the list holds just that photo, with no add
        // slot after it.
        assertEquals(1, slots.getAdapter().getItemCount());
        click(row(slots, 0).findViewById(R.id.del));
        assertEquals(1, slots.getAdapter().getItemCount());
        // The add slot comes back as an empty item, so the item count stays 1.
        assertTrue(((TakeQuestionPhotoAdapter) slots.getAdapter()).getItem(0).isEmpty());
    }
}
