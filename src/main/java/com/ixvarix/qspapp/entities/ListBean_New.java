/*
 * Response of code, msg and data, where data wraps a goods list of GoodsBean entries.
 * ParentProductListActivity parses only the goods array into GoodsBean with Gson and fills its
 * grid from that list.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class ListBean_New {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() { return goods; }

        /**
         * price and num are strings, as delivered; nothing here converts them.
         */
        public static class GoodsBean {
            private String id;
            private String name;
            private String price;
            private String num;
            private String logo;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getPrice() { return price; }
            public String getNum() { return num; }
            public String getLogo() { return logo; }
        }
    }
}
