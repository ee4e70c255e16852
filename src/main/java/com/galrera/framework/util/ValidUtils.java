/*
 * Null-safe format checks against two precompiled patterns; a null value gives false rather than
 * an exception.
 */
package com.galrera.framework.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class ValidUtils {

    /**
     * The whole value must be eleven digits, a 1 and then 3 to 9: "13800000000" matches,
     * "12800000000" does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 大陆手机号
     */
    public static boolean isPhone(String value) {
        return value != null && PHONE.matcher(value).matches();
    }

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value).matches();
    }
}
