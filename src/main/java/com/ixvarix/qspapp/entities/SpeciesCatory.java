/*
 * Response where data wraps a cort list of CortBean entries, each only an id and a name as
 * strings. Callers reach the list through getData().getCort(), and both steps can return null.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class SpeciesCatory {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<CortBean> cort;

        public List<CortBean> getCort() { return cort; }

        public static class CortBean {
            private String id;
            private String name;

            public String getId() { return id; }
            public String getName() { return name; }
        }
    }
}
