/*
 * Holds a response of an int code and one DataBean record of text fields. There are only getters
 * and no constructor, so values arrive only through reflective JSON parsing such as Gson, and
 * fields missing from the answer stay 0 or null.
 */
package com.ixvarix.qspapp.entities;

public class GrabSingBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    /**
     * Every value here is a String, money and num included, so callers must parse numbers
     * themselves and handle null.
     */
    public static class DataBean {
        private String x_phone;
        private String is_type;
        private String addtime;
        private String num;
        private String start_address;
        private String end_address;
        private String car_type;
        private String remark;
        private String type_s;
        private String money;

        public String getX_phone() { return x_phone; }
        public String getIs_type() { return is_type; }
        public String getAddtime() { return addtime; }
        public String getNum() { return num; }
        public String getStart_address() { return start_address; }
        public String getEnd_address() { return end_address; }
        public String getCar_type() { return car_type; }
        public String getRemark() { return remark; }
        public String getType_s() { return type_s; }
        public String getMoney() { return money; }
    }
}
