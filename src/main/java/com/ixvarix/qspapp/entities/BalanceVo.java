/*
 * A serializable balance record that can also work out the usable amount from its two string
 * amounts.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;
import java.text.DecimalFormat;

public class BalanceVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String UID;
    public String Balance;

    public String RequestBalance;

    public boolean IsOpenBalance;
    
    /**
     * Parses both strings and subtracts RequestBalance from Balance, then formats the result to
     * two decimals. For example, "100.5" and "20" give "80.50". A null or non-numeric value
     * throws.
     */
    public String UsableBalance(){
    	 Double money =Double.parseDouble(this.Balance)-Double.parseDouble(RequestBalance);
         DecimalFormat df=new DecimalFormat("0.00");
         return df.format(money);
    }
}
