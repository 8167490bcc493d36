/*
 * Checks WxSignUtil.sign on a fixed parameter set and key against a fixed upper-case hex digest.
 * It then shows that an empty "attach" value and a stale "sign" entry leave that digest unchanged.
 */
package com.braberio.comdelivery.wxpay;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class WxSignRuleTest {

    private static Map<String, String> example() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "wxd930ea5d5a258f4f");
        params.put("mch_id", "10000100");
        params.put("device_info", "1000");
        params.put("body", "test");
        params.put("nonce_str", "ibuaiVcKdpRxkhJA");
        return params;
    }

    @Test
    public void theSignatureFollowsWeChatPaysRuleOnItsOwnExample() {
        assertEquals("9A0A8659F005D6984697E2CA0A9CF3B7", WxSignUtil.sign(example(), "192006250b4c09247ec02edce69f6a2d"));
    }

    @Test
    public void emptyValuesAndAnEarlierSignAreLeftOut() {
        Map<String, String> params = example();
        // sign must skip both extras, since the expected digest is the same as for example()
        // alone.
        params.put("attach", "");
        params.put("sign", "OLD");
        assertEquals("9A0A8659F005D6984697E2CA0A9CF3B7", WxSignUtil.sign(params, "192006250b4c09247ec02edce69f6a2d"));
    }
}
