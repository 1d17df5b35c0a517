/*
 * Checks that a whole input string matches a regex.
 */
package com.quatavio.hyehome.driver.common.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    public static boolean matchesRegex(String regex, String input) {
        // A null input returns false instead of throwing.
        return input != null && Pattern.matches(regex, input);
    }
}
