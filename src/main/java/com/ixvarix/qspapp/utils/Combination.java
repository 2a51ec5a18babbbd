/*
 * Builds every non-empty combination of the given strings, keeping input order and joining each
 * combination's members with an underscore. The constructor runs a recursive walk that fills a
 * scratch array one position at a time and records the joined prefix at each step, and getList
 * returns what it collected.
 */
package com.ixvarix.qspapp.utils;

import java.util.ArrayList;
import java.util.List;

public class Combination {
    private List<String> retList = new ArrayList<String>();

    /**
     * Null or empty input leaves the list empty; n strings give 2^n - 1 entries, and duplicate
     * inputs give duplicate entries.
     */
    public Combination(String[] chs) {
        if (null != chs && 0 != chs.length) {
            String[] b = new String[chs.length];
            getCombination(chs, 0, b, 0);
        }
    }

    public List<String> getList() {
        return retList;
    }

    /**
     * For ["a","b","c"] this records, in order: a, a_b, a_b_c, a_c, b, b_c, c.
     */
    private void getCombination(String[] a, int begin, String[] b, int index) {
        if (index < a.length)
            for (int i = begin; i < a.length; i++) {
                b[index] = a[i];
                addJoined(b, index);
                getCombination(a, i + 1, b, index + 1);// 递归
            }
    }

    /**
     * Joins b[0..index] with a leading "_" before each element, then drops the first character.
     */
    private void addJoined(String[] b, int index) {
        String ret = "";
        for (int i = 0; i < index + 1; i++)
            ret += "_" + b[i];

        if (ret.length() > 0)
            retList.add(ret.substring(1));
    }
}
