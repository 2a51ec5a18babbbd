/*
 * Login response of code, msg and a DataBean carrying the user record with address, car, biking
 * and info sub-objects. All classes have getters only, so the tree is built by reflective JSON
 * parsing. Any sub-object absent from the answer is null, so callers should check getAddress,
 * getCar_info, getBiking_info and getInfo before use.
 */
package com.ixvarix.qspapp.entities;

public class LoginBean2 {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        /**
         * uid is the only int among the user fields; an absent uid reads 0, the same as a real 0.
         */
        private int uid;
        private String type;
        private String username;
        /**
         * A single address object, not a list, even though it carries an is_default flag.
         */
        private AddressBean address;
        private CarInfoBean car_info;
        private BikingInfoBean biking_info;
        private InfoBean info;

        public String getId() { return id; }
        public int getUid() { return uid; }
        public String getType() { return type; }
        public String getUsername() { return username; }
        public AddressBean getAddress() { return address; }
        public CarInfoBean getCar_info() { return car_info; }
        public BikingInfoBean getBiking_info() { return biking_info; }
        public InfoBean getInfo() { return info; }

        /**
         * One address entry; is_default is kept as text, so compare it as a string, not as a
         * boolean.
         */
        public static class AddressBean {
            private String name;
            private String address;
            private String province_name;
            private String city_name;
            private String country_name;
            private String phone;
            private String is_default;

            public String getName() { return name; }
            public String getAddress() { return address; }
            public String getProvince_name() { return province_name; }
            public String getCity_name() { return city_name; }
            public String getCountry_name() { return country_name; }
            public String getPhone() { return phone; }
            public String getIs_default() { return is_default; }
        }

        /**
         * Car record with two separate fields, type and car_type, and car_number as text.
         */
        public static class CarInfoBean {
            private String name;
            private String num;
            private String type;
            private String car_type;
            private String car_number;

            public String getName() { return name; }
            public String getNum() { return num; }
            public String getType() { return type; }
            public String getCar_type() { return car_type; }
            public String getCar_number() { return car_number; }
        }

        /**
         * Only a name and a car_number, both strings.
         */
        public static class BikingInfoBean {
            private String name;
            private String car_number;

            public String getName() { return name; }
            public String getCar_number() { return car_number; }
        }

        /**
         * Holds only the photo string.
         */
        public static class InfoBean {
            private String photo;

            public String getPhoto() { return photo; }
        }
    }
}
