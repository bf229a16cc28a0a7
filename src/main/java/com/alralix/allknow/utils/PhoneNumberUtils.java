package com.alralix.allknow.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneNumberUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号：11 位，以 13-19 开头
     */
    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
