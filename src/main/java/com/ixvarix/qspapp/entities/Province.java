/*
 * Province entry with its cities list. Only area_id, area_name and citys have getters, so
 * area_parent_id and area_deep can be set but not read back. toString returns area_name, so a
 * widget that shows toString, such as ArrayAdapter, lists the name.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class Province {
    private String area_id;
    private String area_name;
    private String area_parent_id;
    private String area_deep;
    private List<City> citys;

    public String getArea_id() { return area_id; }
    public void setArea_id(String area_id) { this.area_id = area_id; }
    public String getArea_name() { return area_name; }
    public void setArea_name(String area_name) { this.area_name = area_name; }
    public void setArea_parent_id(String area_parent_id) { this.area_parent_id = area_parent_id; }
    public void setArea_deep(String area_deep) { this.area_deep = area_deep; }
    public List<City> getCitys() { return citys; }
    public void setCitys(List<City> citys) { this.citys = citys; }

    @Override
    public String toString() { return area_name; }
}
