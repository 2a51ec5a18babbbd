package com.ixvarix.qspapp.entities;

/**
 * Plain topic holder. All fields stay null until assigned.
 */
public class HomeTopicVo {

    /**专题ID*/
    public String Id;
    /**专题名称*/
    public String Name;
    /**专题图片*/
    public String Picture;
    /**专题URL*/
    public String Url;
}
