// Stand-in for the old WeChat SDK, which no registry serves: the payment request the app fills in.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public boolean checkArgs() {
        String[] all = {appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign};
        for (String s : all) {
            if (s == null || s.length() == 0) return false;
        }
        return true;
    }
}
