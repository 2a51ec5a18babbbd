package com.ixvarix.qspapp.entities;

public class PointVo {

    /**积分名称*/
    public String Name;

    public String HappendAt;

    /**
     * Point is a primitive int, so it reads 0 when unset.
     */
    public int Point;

    public String Mark;
}
