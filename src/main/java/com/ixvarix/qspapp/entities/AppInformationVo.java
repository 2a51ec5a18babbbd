/*
 * A serializable record of app information: site code, title, version, description, app URL,
 * splash image and a Forcible flag.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;

public class AppInformationVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String SiteCode;
    public String Title;
    public String Version;
    public String Description;
    public String AppUrl;
    public String splashImage;
    public boolean Forcible;
}
