/*
 * Builds random strings by drawing len characters uniformly, with repeats, from a character pool.
 * randomDigits, randomAlphanumeric and randomLowerAlphanumeric pass fixed pools to randomString,
 * which turns the pool into an array for randomFromChars. A new java.util.Random is made on each
 * call.
 */
package com.braberio.library.util;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Random;

/**
 * 随机字符串工具类
 */
public final class RandomUtils {

    @Nullable
    public static String randomString(@NonNull String chars, @IntRange(from = 1, to = Integer.MAX_VALUE) int len) {
        // A null chars would throw here, before the null check in randomFromChars is reached.
        char[] random_chars = chars.toCharArray();
        return randomFromChars(random_chars, len);
    }

    /**
     * 随机字符串
     *
     * @param chars 字符数组
     * @param len   长度
     * @return 字符串
     */
    public static @NonNull
    String randomFromChars(char[] chars, @IntRange(from = 1, to = Integer.MAX_VALUE) int len) {
        // An empty or null pool gives "" whatever len is.
        if (chars == null || chars.length == 0) {
            return "";
        }
        // len 0 yields ""; a negative len makes the StringBuilder constructor throw
        // NegativeArraySizeException.
        StringBuilder builder = new StringBuilder(len);
        Random r = new Random();
        for (int i = 0; i < len; i++) {
            // nextInt(n) returns 0 to n-1, so every index is valid; with the 10-digit pool and len
            // 4 the result can be "0739", leading zeros kept.
            builder.append(chars[r.nextInt(chars.length)]);
        }
        return builder.toString();
    }

    /**
     * 数字随机字符串
     *
     * @param len 长度
     * @return 字符串
     */
    public static @NonNull
    String randomDigits(@IntRange(from = 1, to = Integer.MAX_VALUE) int len) {
        String digits = "0123456789";
        return randomString(digits, len);
    }

    /**
     * 数字字母随机字符串
     *
     * @param len 长度
     * @return 字符串
     */
    public static @NonNull
    String randomAlphanumeric(@IntRange(from = 1, to = Integer.MAX_VALUE) int len) {
        // 62-character pool: digits, then lowercase, then uppercase letters.
        String alphanumeric = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        return randomString(alphanumeric, len);
    }

    /**
     * 随机字符串 0-9和小写字母
     *
     * @param len 长度
     * @return 字符串
     */
    public static @NonNull
    String randomLowerAlphanumeric(@IntRange(from = 1, to = Integer.MAX_VALUE) int len) {
        // 36-character pool without uppercase letters.
        String alphanumeric = "0123456789abcdefghijklmnopqrstuvwxyz";
        return randomString(alphanumeric, len);
    }

}
