/*
 * Pins down StringUtil's phone and email checks and Combination's subset listing with fixed
 * inputs, and needs no Android runtime.
 */
package com.ixvarix.qspapp.utils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilRulesTest {
    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(StringUtil.isMobileNo("13800000001"));
        assertFalse(StringUtil.isMobileNo("1380000000"));
        assertFalse(StringUtil.isMobileNo("138000000012"));
        assertFalse(StringUtil.isMobileNo("23800000001"));
        assertFalse(StringUtil.isMobileNo("1380000000a"));
        assertFalse(StringUtil.isMobileNo(null));
    }

    @Test
    public void emailsNeedANameAndADottedDomain() {
        assertTrue(StringUtil.isEmail("li.ming@example.cn"));
        assertFalse(StringUtil.isEmail("li.ming@example"));
        assertFalse(StringUtil.isEmail("example.cn"));
        assertFalse(StringUtil.isEmail(""));
    }

    @Test
    public void combinationListsEverySubsetInIndexOrder() {
        // For a, b, c the seven non-empty subsets come depth first and are joined by underscores:
        // a, then each extension of a by larger indexes, then b. The empty subset is never listed,
        // which is why an empty input gives an empty list.
        assertEquals(Arrays.asList("a", "a_b", "a_b_c", "a_c", "b", "b_c", "c"),
                new Combination(new String[]{"a", "b", "c"}).getList());
        assertTrue(new Combination(new String[0]).getList().isEmpty());
    }
}
