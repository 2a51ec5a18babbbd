/*
 * Splits an Alipay result string into resultStatus, memo and result through value(). PayActivity
 * reads resultStatus to pick its states and memo for the failure text. A null raw string leaves
 * all three fields null.
 */
package com.ixvarix.qspapp.entities;

/**
 * Alipay result string "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = value(rawResult, "resultStatus");
        memo = value(rawResult, "memo");
        result = value(rawResult, "result");
    }

    static String value(String raw, String key) {
        String prefix = key + "={";
        // Prepending ';' lets the first key match like the others, and stops a key from matching
        // at the tail of a longer one. Example: "resultStatus={9000};memo={};result={x}" gives
        // start 0, plus 14 gives 14, "};" at 18, so the value is "9000"; the last key has no "};",
        // so its value ends at the final '}'.
        int start = (";" + raw).indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        // With no '}' after the key, end is -1, below start, so an empty string is returned.
        return end < start ? "" : raw.substring(start, end);
    }

    /** The app holds no Alipay public key: checks the success flag and that a signature is present. */
    public boolean checkSign(String result) {
        return result != null && result.contains("success=\"true\"") && result.matches(".*&sign=\"[^\"]+\".*");
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }
    public String getMemo() { return memo; }
}
