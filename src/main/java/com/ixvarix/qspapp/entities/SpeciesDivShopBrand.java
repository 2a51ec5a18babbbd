/*
 * Response with code and data only, no msg. data holds two lists, sort1 and sort2, and each sort2
 * entry owns a nested sort3 list, giving a two-level tree.
 */
package com.ixvarix.qspapp.entities;

import java.util.List;

public class SpeciesDivShopBrand {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<Sort1Bean> sort1;
        private List<Sort2Bean> sort2;

        public List<Sort1Bean> getSort1() { return sort1; }
        public List<Sort2Bean> getSort2() { return sort2; }

        /**
         * Sort1Bean's id is an int while Sort3Bean's id is a String, so keep the types apart when
         * matching ids across levels.
         */
        public static class Sort1Bean {
            private int id;
            private String name;

            public int getId() { return id; }
            public String getName() { return name; }
        }

        public static class Sort2Bean {
            /**
             * ft_id is an int and is named differently from the other ids; an absent one reads 0.
             */
            private int ft_id;
            private String name;
            private List<Sort3Bean> sort3;

            public int getFt_id() { return ft_id; }
            public String getName() { return name; }
            public List<Sort3Bean> getSort3() { return sort3; }

            public static class Sort3Bean {
                private String id;
                private String name;
                private String logo;

                public String getId() { return id; }
                public String getName() { return name; }
                public String getLogo() { return logo; }
            }
        }
    }
}
