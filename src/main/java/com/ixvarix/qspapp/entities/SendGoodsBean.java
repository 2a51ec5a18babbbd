/*
 * A serializable holder for a sending address. It has the same five strings as the receiving
 * address, plus goodsSuscerb_str and check_str, each with its own getter and setter.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;

/**
 *包装发货地址的实体类
 */

public class SendGoodsBean implements Serializable {

    /**
     * All seven fields start null. Each setter stores its value as given, with no checks, and the
     * matching getter returns it unchanged.
     */
    private String titlePoi_str;
    private String addressPoi_str;
    private String noDoor_str;
    private String contactName_str;
    private String contcatPhone_str;
    /**
     * These two fields are the only ones this holder has beyond the receiving address holder.
     */
    private String goodsSuscerb_str;
    private String check_str;

    public String getTitlePoi_str() {
        return titlePoi_str;
    }

    public void setTitlePoi_str(String titlePoi_str) {
        this.titlePoi_str = titlePoi_str;
    }

    public String getAddressPoi_str() {
        return addressPoi_str;
    }

    public void setAddressPoi_str(String addressPoi_str) {
        this.addressPoi_str = addressPoi_str;
    }

    public String getNoDoor_str() {
        return noDoor_str;
    }

    public void setNoDoor_str(String noDoor_str) {
        this.noDoor_str = noDoor_str;
    }

    public String getContactName_str() {
        return contactName_str;
    }

    public void setContactName_str(String contactName_str) {
        this.contactName_str = contactName_str;
    }

    public String getContcatPhone_str() {
        return contcatPhone_str;
    }

    public void setContcatPhone_str(String contcatPhone_str) {
        this.contcatPhone_str = contcatPhone_str;
    }

    public String getGoodsSuscerb_str() {
        return goodsSuscerb_str;
    }

    public void setGoodsSuscerb_str(String goodsSuscerb_str) {
        this.goodsSuscerb_str = goodsSuscerb_str;
    }

    public String getCheck_str() {
        return check_str;
    }

    public void setCheck_str(String check_str) {
        this.check_str = check_str;
    }
}
