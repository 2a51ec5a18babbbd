/*
 * One coupon: its time, condition text, price, id and order-use limit.
 */
package com.ixvarix.qspapp.entities;

public class CouponVo {

    public String Time;
    public String Condition;
    public double Price;
    public int Id;
    public double OrderUseLimit;

}
