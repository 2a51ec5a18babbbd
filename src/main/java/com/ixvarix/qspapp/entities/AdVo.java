/*
 * Holds one advertisement's name, picture and URL as public fields.
 */
package com.ixvarix.qspapp.entities;

public class AdVo {

    /**广告名称*/
    public String Name;
    /**广告图片*/
    public String Picture;
    /**广告URL*/
    public String Url;
}
