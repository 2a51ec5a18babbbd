/*
 * One SKU's ID, stock and cost and sale prices.
 */
package com.ixvarix.qspapp.entities;

public class ProductSkuVo {

    /**产品SkuID*/
    public String Id;

    public int Stock;

    public String CostPrice;

    public String SalePrice;
}
