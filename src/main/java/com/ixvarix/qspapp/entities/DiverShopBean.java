/*
 * Holds a reply with a status code, a message and three goods lists, rex, xin and tui, that share
 * one GoodsBean shape.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class DiverShopBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    /**
     * When Gson fills this, any list whose key the reply omits stays null.
     */
    public static class DataBean {
        private List<GoodsBean> rex;
        private List<GoodsBean> xin;
        private List<GoodsBean> tui;

        public List<GoodsBean> getRex() { return rex; }
        public List<GoodsBean> getXin() { return xin; }
        public List<GoodsBean> getTui() { return tui; }

        /**
         * Every value, num and price included, is a string.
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
