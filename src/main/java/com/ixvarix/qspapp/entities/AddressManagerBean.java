/*
 * Holds a reply with a status code, a message and a list of addresses. Each address is
 * Serializable and has setters, so it can also be built or edited by hand.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;
import java.util.List;

public class AddressManagerBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    /**
     * Preferences stores the default address as Gson JSON of this class, so renaming a field
     * leaves that part of a saved address unread, returning null after the change.
     */
    public static class DataBean implements Serializable {
        /**
         * Fixed so that Java-serialized copies stay readable while the fields stay compatible.
         */
        private static final long serialVersionUID = 1L;
        private String id;
        private String name;
        private String phone;
        private String province_name;
        private String city_name;
        private String country_name;
        private String address;
        private String is_default;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getProvince_name() { return province_name; }
        public void setProvince_name(String province_name) { this.province_name = province_name; }
        public String getCity_name() { return city_name; }
        public void setCity_name(String city_name) { this.city_name = city_name; }
        public String getCountry_name() { return country_name; }
        public void setCountry_name(String country_name) { this.country_name = country_name; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        /**
         * is_default is a string, not a boolean, and is kept as received.
         */
        public String getIs_default() { return is_default; }
        public void setIs_default(String is_default) { this.is_default = is_default; }
    }
}
