/*
 * Order detail response: data holds one OrderBean header and an orders list of OrdersBean lines,
 * one per item. The header carries the receiver's name, phone and address with freight and money.
 * Each line carries goods and format ids and names with num and money. All amounts and counts are
 * strings, so any sum or check needs parsing first, and an absent header or list reads null.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class ShowOrderInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private OrderBean order;
        private List<OrdersBean> orders;

        public OrderBean getOrder() { return order; }
        public List<OrdersBean> getOrders() { return orders; }

        public static class OrderBean {
            private String order_code;
            private String name;
            private String phone;
            private String address;
            private String freight;
            private String money;

            public String getOrder_code() { return order_code; }
            public String getName() { return name; }
            public String getPhone() { return phone; }
            public String getAddress() { return address; }
            public String getFreight() { return freight; }
            public String getMoney() { return money; }
        }

        /**
         * Note the plural: OrdersBean is one line of the orders list, OrderBean the single header;
         * the two are easy to mix up.
         */
        public static class OrdersBean {
            private String goods_id;
            private String goods_name;
            private String brand_id;
            private String format_id;
            private String format_name;
            private String num;
            private String money;

            public String getGoods_id() { return goods_id; }
            public String getGoods_name() { return goods_name; }
            public String getBrand_id() { return brand_id; }
            public String getFormat_id() { return format_id; }
            public String getFormat_name() { return format_name; }
            public String getNum() { return num; }
            public String getMoney() { return money; }
        }
    }
}
