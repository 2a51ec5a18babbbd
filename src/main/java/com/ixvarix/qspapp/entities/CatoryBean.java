/*
 * Holds a list under data whose entries each carry an id, a name and a logo string; there is no
 * code or message field.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class CatoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String logo;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getLogo() { return logo; }
    }
}
