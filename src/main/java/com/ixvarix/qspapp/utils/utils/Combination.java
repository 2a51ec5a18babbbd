/*
 * Builds every non-empty combination of the input strings, keeping input order and joining each
 * with underscores. The constructor fills the list at once through recursion.
 */
package com.ixvarix.qspapp.utils.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取组合信息
 */
public class Combination {
    private List<String> retList = new ArrayList<String>();

    public Combination(String chs[]) {
        // Null or empty input leaves the list empty.
        if (chs == null || chs.length == 0)
            return;
        String[] b = new String[chs.length];
        getCombination(chs, 0, b, 0);

    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in later calls.
     */
    public List<String> getList(){
        return retList;
    }


    /**
     * r[0..index] holds the current pick. Each level picks from positions after the previous pick,
     * so no element repeats. For {"a","b","c"} the output order is a, a_b, a_b_c, a_c, b, b_c, c,
     * which is 2^3 - 1 = 7 entries.
     */
    private void getCombination(String[] chs, int beginIndex, String[] r,
                                int index) {

        if (index < chs.length) {
            for (int i = beginIndex; i < chs.length; i++) {
                r[index] = chs[i];
                addJoined(r, index);
                getCombination(chs, i + 1, r, index + 1);
            }
        }
    }

    /**
     * Puts "_" before every element and then drops the first character, so {"a","b"} yields "a_b".
     */
    private void addJoined(String[] r, int index) {
        String ret = "";
        for (int i = 0; i < index + 1; i++) {
            ret += "_";
            ret += r[i];
        }

        if (ret.length() > 0) {
            retList.add(ret.substring(1));
        }
    }
}
