/*
 * Holds a reply with a status code, a message and one address. Unlike AddAddressBean, the address
 * carries coding and the three *_pid values instead of province, city and country names.
 */
package com.ixvarix.qspapp.entities;

public class AddressUpdateInfoBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    /**
     * All values are strings, and when Gson fills them, any key the reply leaves out stays null.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String phone;
        private String coding;
        private String address;
        private String is_default;
        private String province_pid;
        private String city_pid;
        private String country_pid;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public String getCoding() { return coding; }
        public String getAddress() { return address; }
        public String getIs_default() { return is_default; }
        public String getProvince_pid() { return province_pid; }
        public String getCity_pid() { return city_pid; }
        public String getCountry_pid() { return country_pid; }
    }
}
