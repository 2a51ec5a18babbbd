/*
 * One account entry: type name and code, time, amount and name.
 */
package com.ixvarix.qspapp.entities;

public class ImprestVo {

    public String TypeName;

    public String HappendAt;

    public Double Money;

    public int Type;

    public String Name;
}
