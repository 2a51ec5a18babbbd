/*
 * Extra serializable user details: profile, grade, points, counts, balances and feature flags. It
 * can work out the usable balance from its two amount strings.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;
import java.text.DecimalFormat;

public class UserInfoExtraVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String UID;
    public String RealName;
    public String picture;

    public String GradeId;
    public String GradeName;

    public String Points;

    public String WaitPayCount;

    public String WaitFinishCount;

    public String Balance;

    public String RequestBalance;

    public String couponsCount;

    public int ReferralStatus;

    public boolean EnableAppShake;

    public boolean IsOpenBalance;
    
    /**
     * Parses Balance and RequestBalance and returns their difference to two decimals. For example,
     * "50" and "12.345" give "37.66". A null or non-numeric value throws.
     */
    public String UsableBalance(){
    	 Double money =Double.parseDouble(this.Balance)-Double.parseDouble(RequestBalance);
         DecimalFormat df=new DecimalFormat("0.00");
         return df.format(money);
    }
}
