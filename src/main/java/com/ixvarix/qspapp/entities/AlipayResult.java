/*
 * Wraps a raw Alipay result string. parseResult reads it through PayResult and must run before
 * isSignOk, isResultOk or resultStatus mean anything, since they start false and null.
 */
package com.ixvarix.qspapp.entities;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Result of the old Alipay SDK call, in the same "resultStatus={..};memo={..};result={..}" form.
 */
public class AlipayResult {
    private final String rawResult;
    public boolean isSignOk;
    public boolean isResultOk;
    public String resultStatus;

    public AlipayResult(String rawResult, Activity activity) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        PayResult r = new PayResult(rawResult);
        isResultOk = "9000".equals(r.getResultStatus());
        // The signature is checked only for status "9000"; any other status leaves isSignOk true.
        isSignOk = !isResultOk || r.checkSign(r.getResult());
        resultStatus = TextUtils.isEmpty(r.getMemo()) ? r.getResultStatus() : r.getMemo();
    }
}
