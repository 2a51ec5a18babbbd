/*
 * Holds a reply with a status code, a message and a list of rows shaped like the cart/index rows
 * that DataParser.getCertProducts reads: id, goods_id, goods_name, goods_price, goods_logo and
 * num.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;
import java.util.List;

public class CertListDataBean1 {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String goods_logo;
        /**
         * num is an int and the only field with a setter, so a row's quantity can be changed in
         * place.
         */
        private int num;

        public String getId() { return id; }
        public String getGoods_id() { return goods_id; }
        public String getGoods_name() { return goods_name; }
        public String getGoods_price() { return goods_price; }
        public String getGoods_logo() { return goods_logo; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
    }
}
