/*
 * Holds a reply with a status code, a message and a list of rows. Each row has goods and format
 * ids and names, num, sell_price and a nested brand id.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class CertListBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String goods_id;
        private String goods_name;
        private String format_id;
        private String format_name;
        /**
         * num and sell_price are strings, so counts and prices need parsing before any arithmetic.
         */
        private String num;
        private String sell_price;
        private BrandBean brand;

        public String getGoods_id() { return goods_id; }
        public String getGoods_name() { return goods_name; }
        public String getFormat_id() { return format_id; }
        public String getFormat_name() { return format_name; }
        public String getNum() { return num; }
        public String getSell_price() { return sell_price; }
        public BrandBean getBrand() { return brand; }

        /**
         * Only the brand's id is mapped; other keys inside brand are not kept.
         */
        public static class BrandBean {
            private String id;

            public String getId() { return id; }
        }
    }
}
