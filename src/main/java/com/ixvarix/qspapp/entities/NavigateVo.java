/*
 * One topic navigation entry: a name, a picture and a URL.
 */
package com.ixvarix.qspapp.entities;

public class NavigateVo {

    /**专题导航名称*/
    public String Name;
    /**专题图片*/
    public String Picture;
    /**专题URL*/
    public String Url;
}
