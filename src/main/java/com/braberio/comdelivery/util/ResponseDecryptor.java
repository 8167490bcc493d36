/*
 * Returns text that already starts as JSON, after trimming, and treats any other text as Base64.
 * When decoding returns null, the trimmed text comes back unchanged, and a null input is handled
 * as empty text.
 */
package com.braberio.comdelivery.util;

import com.braberio.library.util.Base64Utils;

/**
 * 接口返回内容的还原: JSON 原样返回, 否则按 Base64 编码的 JSON 解码
 */
public class ResponseDecryptor {

    public static String decrypt(String content) {
        String text = content == null ? "" : content.trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return text;
        }
        String decoded = Base64Utils.decodeBase64(text);
        return decoded == null ? text : decoded;
    }
}
