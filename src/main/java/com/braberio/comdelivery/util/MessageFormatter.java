/*
 * Cleans server message text for display. decodeMessageString turns each backslash-u escape with
 * four hex digits into its character, and format then turns each <br> into a newline and trims
 * both ends. The message must not be null, since its length is read at once.
 */
package com.braberio.comdelivery.util;

/**
 * 服务器提示文本的整理: 还原 \\uXXXX 转义的中文, 换行标记变为换行
 */
public class MessageFormatter {

    /**
     * 上传等接口的 remark 在显示前经过这里
     */
    public static String format(String message) {
        String msg = decodeMessageString(message);
        return msg.replace("<br>", "\n").trim();
    }

    /**
     * 把文本中的 \\uXXXX 转义还原为字符, 其余字符原样保留
     */
    public static String decodeMessageString(String message) {
        StringBuilder sb = new StringBuilder(message.length());
        int i = 0;
        while (i < message.length()) {
            char c = message.charAt(i);
            if (c == '\\' && i + 6 <= message.length() && message.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(message.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // 不是合法的转义, 按普通字符处理
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
