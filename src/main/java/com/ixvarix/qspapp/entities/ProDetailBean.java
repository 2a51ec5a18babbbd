/*
 * Product detail response in which data wraps one goods record. DataBean and GoodsBean are
 * Serializable, so the detail can be put in an Intent extra whole, while ProDetailBean itself is
 * not. sell_price, num and brand_id stay strings and need parsing before arithmetic.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;

public class ProDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private GoodsBean goods;

        public GoodsBean getGoods() { return goods; }

        public static class GoodsBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String id;
            private String name;
            private String brand_id;
            private String sell_price;
            private String num;
            private String logo;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getBrand_id() { return brand_id; }
            public String getSell_price() { return sell_price; }
            public String getNum() { return num; }
            public String getLogo() { return logo; }
        }
    }
}
