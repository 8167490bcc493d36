/*
 * Signs request parameters for WeChat Pay; the map is copied into a TreeMap to get sorted names,
 * so the caller's map is not reordered.
 */
package com.braberio.comdelivery.wxpay;

import com.braberio.library.util.SignUtils;
import com.braberio.library.util.StringUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付签名: 参数按名字的 ASCII 顺序排列, 去掉空值和 sign, 以 k=v&amp;... 连接后加上 &amp;key=商户密钥,
 * 取 MD5 并转大写
 */
public class WxSignUtil {

    public static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || StringUtils.isEmpty(e.getValue())) {
                continue;
            }
            // For {b=2, a=1, c=""} with key K this builds "a=1&b=2&", c being skipped as empty.
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The '&' left by the last pair separates the key, giving "a=1&b=2&key=K"; with no pairs
        // left the string is just "key=K".
        sb.append("key=").append(key);
        return SignUtils.md5Hex(sb.toString()).toUpperCase();
    }
}
