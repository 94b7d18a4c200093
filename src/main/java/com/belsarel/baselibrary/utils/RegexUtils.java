/*
 * Whole-string regex checks for phone numbers, ID cards, bank cards and Chinese text, plus
 * card-number masking; every check returns false for null or empty input.
 */
package com.belsarel.baselibrary.utils;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** 手机号（简单）：1开头的11位数字 */
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    /** 15位身份证号 */
    private static final String REGEX_ID_CARD15 = "^[1-9]\\d{7}(0\\d|1[0-2])([0-2]\\d|3[01])\\d{3}$";
    /** 18位身份证号 */
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0\\d|1[0-2])([0-2]\\d|3[01])\\d{3}[0-9Xx]$";
    /** 银行卡号：16到19位数字 */
    private static final String REGEX_BANK_CARD = "^\\d{16,19}$";
    /** 全是汉字 */
    private static final String REGEX_ZH = "^[\\u4e00-\\u9fa5]+$";

    private RegexUtils() {
    }

    /**
     * For example, 13800138000 passes, while a leading +86 or any spaces fail, because the whole
     * string must match.
     */
    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isIDCard15(CharSequence input) {
        return isMatch(REGEX_ID_CARD15, input);
    }

    /**
     * Checks the shape only: a birth year from 1800 to 2099, month and day ranges, and a last
     * character that is a digit or X in either case; the check digit is not verified.
     */
    public static boolean isIDCard18(CharSequence input) {
        return isMatch(REGEX_ID_CARD18, input);
    }

    public static boolean isBankCard(CharSequence input) {
        return isMatch(REGEX_BANK_CARD, input);
    }

    public static boolean isZh(CharSequence input) {
        return isMatch(REGEX_ZH, input);
    }

    /**
     * 银行卡号只显示后四位：**** **** **** 1234
     */
    public static String formatCard4(String cardNo) {
        // For example, 6222021234567890 becomes **** **** **** 7890; null gives the prefix with
        // nothing after it.
        return "**** **** **** " + formatCardEndFour(cardNo);
    }

    /**
     * 银行卡号后四位
     */
    public static String formatCardEndFour(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // Numbers of four characters or fewer are returned whole.
        return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
    }

    private static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches compiles the regex on every call.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
