/*
 * One selected SKU line: product and SKU IDs, name, image, prices, points, quantity, stock and
 * flags.
 */
package com.ixvarix.qspapp.entities;

/**
 * 选中的SKU
 */
public class CertVo {

    /**产品ID*/
    public String ProductId;

    public String SkuId;
    /**产品名称*/
    public String Name;
    /**产品SKU*/
    public String SkuContent;
    /**产品图片*/
    public String Image;

    public String Price;
    /**产品总价*/
    public String Total;

    public String Point;

    public String SubPointTotal;
    /**产品数量*/
    public int Quantity;

    public int Stock;

    public boolean HasStore;

    /**
     * New lines start selected unless this is changed.
     */
    public boolean Selected = true;//产品选中状态

    /**
     * Starts at 0 unless set otherwise.
     */
    public int Type=0; //产品类型
}
