/*
 * Checks five ValidUtils format validators. Each gets one accepted and one rejected sample, and
 * each must also reject an empty string and null.
 */
package com.baidu.opengame.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.Predicate;

import org.junit.Test;

public class ValidUtilsTest {

    @Test
    public void formatsAcceptRightAndRejectWrongOrEmpty() {
        check(ValidUtils::verifyPhoneNumberFormat, "13800138000", "23800138000");
        check(ValidUtils::verifyCreditCardNum, "6225880012341234", "622588001234");
        check(ValidUtils::verifyTimeFormat, "1230", "1330");
        check(ValidUtils::verifyCvv2, "123", "12a");
        check(ValidUtils::verifyMobileCodeFormat, "123456", "123");
    }

    /**
     * The sample is passed as the assertion message, so a failure names the input that was
     * misjudged.
     */
    private static void check(Predicate<String> verify, String right, String wrong) {
        assertTrue(right, verify.test(right));
        assertFalse(wrong, verify.test(wrong));
        assertFalse(verify.test(""));
        assertFalse(verify.test(null));
    }
}
