/*
 * One order row. It holds order and product details, numeric amounts and status, and flags for
 * which actions the order allows. HasHeader and HasFooter start false.
 */
package com.ixvarix.qspapp.entities;

public class OrderVo {
    public boolean HasHeader = false;
    public boolean HasFooter = false;
    /**订单ID*/
    public String OrderId;

    /**
     * Amount, Status, ProductPrice, Quantity and ProductAmount are boxed. They can be null, and
     * unboxing a null one throws.
     */
    public Double Amount;

    public String StatusText;

    public Integer Status;
    /**产品ID*/
    public String ProductId;
    /**产品名称*/
    public String ProductName;
    /**产品图片*/
    public String ProductImage;
    /**产品SKU描述*/
    public String ProductSkuText;

    public Double ProductPrice;
    /**产品数量*/
    public Integer Quantity;
    /**产品总数量*/
    public Integer ProductAmount;

    public boolean CanCloseOrder;

    public boolean CanPreviewOrder;

    public boolean CanFinishOrder;

    public boolean CanRefundOrder;

    public boolean CanReturnOrder;

    public boolean CanShowLogistics;

    public boolean CanShowOrderTakeCode;
}
