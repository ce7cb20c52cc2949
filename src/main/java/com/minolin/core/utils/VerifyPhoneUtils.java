package com.minolin.core.utils;

import java.util.regex.Pattern;

/**
 * Checks a phone number as the user typed it: digits only, without the country code.
 */
public class VerifyPhoneUtils {

    private static final Pattern PHONE = Pattern.compile("\\d{5,15}");

    public static boolean isMatch(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
