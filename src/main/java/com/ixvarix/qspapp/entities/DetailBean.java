/*
 * Holds a reply with a status code, a message and data made of one goods record and a list of
 * image entries, each carrying one img string.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;
import java.util.List;

public class DetailBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private GoodsBean goods;
        private List<ImageBean> image;

        public GoodsBean getGoods() { return goods; }
        public List<ImageBean> getImage() { return image; }

        /**
         * Serializable with a fixed serialVersionUID, so a goods record can be passed on as a
         * Java-serialized object.
         */
        public static class GoodsBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String id;
            private String name;
            private String price;
            /**
             * num is an int here, while DiverShopBean's goods keep num as a string.
             */
            private int num;
            private String details;
            private String typev;
            private String logo;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getPrice() { return price; }
            public int getNum() { return num; }
            public String getDetails() { return details; }
            public String getTypev() { return typev; }
            public String getLogo() { return logo; }
        }

        /**
         * Images come as objects holding one img value, not as plain strings.
         */
        public static class ImageBean {
            private String img;

            public String getImg() { return img; }
        }
    }
}
