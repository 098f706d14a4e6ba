/*
 * Every check requires the whole string to match.
 */
package com.baidu.opengame.sdk.utils;

/**
 * 支付表单的格式校验，空值一律不通过
 */
public class ValidUtils {

    /** 11位大陆手机号 */
    public static boolean verifyPhoneNumberFormat(String phone) {
        // 1 followed by exactly 10 digits: 12345678901 passes, and a 12-digit number fails.
        return matches(phone, "1\\d{10}");
    }

    /** 信用卡号：13到19位数字 */
    public static boolean verifyCreditCardNum(String cardNo) {
        return matches(cardNo, "\\d{13,19}");
    }

    /** 有效期：MMYY */
    public static boolean verifyTimeFormat(String validthru) {
        // Month 01 to 12, then any two digits: 1225 passes, while 1325 and 0025 fail.
        return matches(validthru, "(0[1-9]|1[0-2])\\d{2}");
    }

    /** 卡背面3位校验码 */
    public static boolean verifyCvv2(String cvv2) {
        return matches(cvv2, "\\d{3}");
    }

    /** 短信验证码：4到6位数字 */
    public static boolean verifyMobileCodeFormat(String code) {
        return matches(code, "\\d{4,6}");
    }

    /**
     * null fails instead of throwing.
     */
    private static boolean matches(String value, String regex) {
        return value != null && value.matches(regex);
    }
}
