/*
 * A named standard and its values, kept in a list that starts empty.
 */
package com.ixvarix.qspapp.entities;

import java.util.ArrayList;
import java.util.List;

public class ProductStandardVo {

    public String Name;

    public String Id;

    public List<ProductStandardValueVo> Values = new ArrayList<ProductStandardValueVo>();
}
