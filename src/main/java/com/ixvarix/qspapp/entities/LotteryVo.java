/*
 * One lottery record: type, times, name, points value and content.
 */
package com.ixvarix.qspapp.entities;

public class LotteryVo {

    public int Type;

    public String Times;

    public String Name;

    public String Integral;

    public String Content;
}
