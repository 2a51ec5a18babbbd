/*
 * Holds one category's ID, name, description, picture, children flag and sub-categories.
 */
package com.ixvarix.qspapp.entities;

public class CategoryVo {

    /**分类ID*/
    public String Cid;
    /**分类名称*/
    public String Name;

    public String Desc;
    /**分类图片*/
    public String Picture;

    public boolean HasChildren;

    /**
     * Kept as one plain string, not as a list of categories.
     */
    public String subCategories;
}
