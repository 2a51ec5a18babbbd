/*
 * Holds a reply with a status code, a message and one address under data; the address carries ids
 * and names as strings, is_default included.
 */
package com.ixvarix.qspapp.entities;

public class AddAddressBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    /**
     * With no setters or constructor, these fields are filled only by reflection; with Gson, as
     * used elsewhere here, each name must equal its JSON key.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String phone;
        private String province_name;
        private String city_name;
        private String country_name;
        private String address;
        private String is_default;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public String getProvince_name() { return province_name; }
        public String getCity_name() { return city_name; }
        public String getCountry_name() { return country_name; }
        public String getAddress() { return address; }
        public String getIs_default() { return is_default; }
    }
}
