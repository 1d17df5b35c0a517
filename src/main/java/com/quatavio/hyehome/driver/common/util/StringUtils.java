/*
 * String helpers for null handling, image URL suffixes and emoji detection.
 */
package com.quatavio.hyehome.driver.common.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** 图片地址加尺寸后缀：a/b.jpg → a/b_s.jpg */
    public static String appendSuffix(String url, String size) {
        if (url == null || url.length() == 0) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        // A last dot at or before the last slash sits in a directory name or is absent, so the
        // suffix goes at the end: a.b/c becomes a.b/c_s.
        if (dot <= url.lastIndexOf('/')) {
            return url + "_" + size;
        }
        return url.substring(0, dot) + "_" + size + url.substring(dot);
    }

    /** 是否含表情字符 */
    public static boolean containsInvalidChar(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Surrogates catch characters beyond the Basic Multilingual Plane, such as most emoji,
            // and the range covers the symbol and dingbat blocks. A null text throws.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
