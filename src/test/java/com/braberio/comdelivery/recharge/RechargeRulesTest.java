/*
 * Checks that the branch recharge screen refuses a typed amount below the minimum with a toast,
 * and that no order reaches the backend.
 */
package com.braberio.comdelivery.recharge;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.login.activity.OnLineBranchRechargeActivity;
import com.braberio.library.widget.view.StdEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RechargeRulesTest extends AppTestBase {

    @Test
    public void aTypedAmountBelowAHundredIsRefusedBeforeAnyOrder() throws Exception {
        login("lisi", "gp2024ok", "GP002");
        OnLineBranchRechargeActivity recharge = Robolectric.buildActivity(OnLineBranchRechargeActivity.class).setup().get();
        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        // Robolectric does not lay out a RecyclerView on its own; measuring and laying it out
        // creates the view holders, so position 6 can be looked up.
        amounts.measure(0, 0);
        amounts.layout(0, 0, 480, 1600);
        // The holder at position 6 carries the free-amount field; it is null unless the list was
        // laid out above.
        StdEditText other = amounts.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.etMoney);
        other.requestFocus();
        other.setText("50");
        // The typed 50 shows as "50.0" in the pay total, so the amount was taken before the button
        // was pressed.
        assertEquals("50.0", ((TextView) recharge.findViewById(R.id.tvPayMoney)).getText().toString());

        click(recharge.findViewById(R.id.btn_recharge));
        assertEquals("金额不能小于100元", ShadowToast.getTextOfLatestToast());
        // An empty orders table means the check stopped the flow before any order request.
        assertTrue(server.records("orders").isEmpty());
    }
}
