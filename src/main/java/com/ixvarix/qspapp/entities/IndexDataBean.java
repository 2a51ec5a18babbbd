/*
 * Only a nested DataBean of id, name, logo and sort, all strings; the outer class has no fields of
 * its own.
 */
package com.ixvarix.qspapp.entities;

public class IndexDataBean {

    public static class DataBean {
        private String id;
        private String name;
        private String logo;
        private String sort;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getLogo() { return logo; }
        public String getSort() { return sort; }
    }
}
