/*
 * A product summary. The picture getters work out image URLs from the single Picture field.
 */
package com.ixvarix.qspapp.entities;

public class ProductVo {

    /**产品ID*/
    public String Id;

    /**产品名称*/
    public String Name;
    /**产品URL*/
    public String Url;
    /**产品图片*/
    public String Picture;

    public String Price;

    public String Desc;

    public String SaleCount;

    /**
     * Returns Picture unchanged, as getBigPicture also does.
     */
    public String getSmallPicture() {
        return this.Picture;
    }

    /**
     * Replaces each "thumbs180/180" with "thumbs410/410". For example, "x/thumbs180/180/a.jpg"
     * becomes "x/thumbs410/410/a.jpg". A URL without that text is returned unchanged, and a null
     * Picture throws.
     */
    public String getNormalPicture() {
        return this.Picture.replace("thumbs180/180", "thumbs410/410");
    }

    public String getBigPicture() {
        return this.Picture;
    }
}
