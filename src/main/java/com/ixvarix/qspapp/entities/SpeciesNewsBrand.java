/*
 * Response with code, msg and a data object wrapping goods. GoodsBean has no fields, so each
 * parsed entry keeps nothing but its place in the list.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class SpeciesNewsBrand {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() { return goods; }

        public static class GoodsBean {
        }
    }
}
