/*
 * A home category's ID and name, with its product list.
 */
package com.ixvarix.qspapp.entities;

import java.util.ArrayList;
import java.util.List;

public class HomeItemVo {

    /**首页分类的ID*/
    public String Cid;
    /**首页分类的名称*/
    public String Name;

    /**
     * Starts as an empty list, so callers can loop over it without a null check.
     */
    public List<ProductVo> Products = new ArrayList<ProductVo>();

}
