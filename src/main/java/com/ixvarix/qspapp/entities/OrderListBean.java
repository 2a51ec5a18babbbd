/*
 * Order list response of code, msg and data, where data holds a list of OrderBean entries, each
 * with its own list of GoodsBean lines. OrderBean and GoodsBean implement Serializable with a
 * fixed serialVersionUID, so an order with its goods can go into an Intent or Bundle as one
 * object. The outer OrderListBean and DataBean are not serializable.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;
import java.util.List;

public class OrderListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<OrderBean> order;

        public List<OrderBean> getOrder() { return order; }

        /**
         * Serialization also needs every field to be serializable: the goods list must be a
         * serializable List at runtime, and a new field of a non-serializable type would make
         * writing an order fail.
         */
        public static class OrderBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String id;
            private String order_code;
            private String type;
            private String money;
            private String name;
            private String phone;
            private String address;
            private List<GoodsBean> goods;

            public String getId() { return id; }
            public String getOrder_code() { return order_code; }
            public String getType() { return type; }
            public String getMoney() { return money; }
            public String getName() { return name; }
            public String getPhone() { return phone; }
            public String getAddress() { return address; }
            public List<GoodsBean> getGoods() { return goods; }

            /**
             * money and num per line are strings; a total must be computed by the caller after
             * parsing them.
             */
            public static class GoodsBean implements Serializable {
                private static final long serialVersionUID = 1L;
                private String goods_name;
                private String money;
                private String num;
                private String logo;

                public String getGoods_name() { return goods_name; }
                public String getMoney() { return money; }
                public String getNum() { return num; }
                public String getLogo() { return logo; }
            }
        }
    }
}
