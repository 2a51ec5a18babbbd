/*
 * One favourited product with its prices, name, image and a selection flag.
 */
package com.ixvarix.qspapp.entities;

public class FavoriteVo {

    /**收藏ID*/
    public String FavoriteId;

    public String ProductId;

    public Double MarketPrice;

    public Double RankPrice;
    /**收藏名称*/
    public String ProductName;
    /**收藏图片*/
    public String ProductImage;

    /**
     * A boxed Boolean that starts false rather than null.
     */
    public Boolean IsSelected=false;
}
