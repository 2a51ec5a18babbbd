/*
 * Holds a reply with a status code, a message and a list of rows, each with id, format_name,
 * sell_price and num.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class FormatBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    /**
     * All four values are strings, so num and sell_price need parsing before any arithmetic.
     */
    public static class DataBean {
        private String id;
        private String format_name;
        private String sell_price;
        private String num;

        public String getId() { return id; }
        public String getFormat_name() { return format_name; }
        public String getSell_price() { return sell_price; }
        public String getNum() { return num; }
    }
}
