/*
 * One standard value. hasImage and hasStock are boxed, so they can be null.
 */
package com.ixvarix.qspapp.entities;

public class ProductStandardValueVo {

    public String Id;

    public String Name;

    public Boolean hasImage;

    public String ImageUrl;

    public Boolean hasStock;

    public int Index;
}
