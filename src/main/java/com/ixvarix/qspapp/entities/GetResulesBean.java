/*
 * Holds a reply's status code and eight string values under data; unlike most reply classes here
 * it has no message field.
 */
package com.ixvarix.qspapp.entities;

public class GetResulesBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    /**
     * Every value is a string, so any arithmetic needs parsing first, and a key missing from the
     * reply leaves its getter returning null.
     */
    public static class DataBean {
        private String a_basis_cost;
        private String a_be_basis;
        private String a_cost_add;
        private String a_be_add;
        private String a_zh;
        private String a_add_zh;
        private String a_zh_cost;
        private String b_be_add;

        public String getA_basis_cost() { return a_basis_cost; }
        public String getA_be_basis() { return a_be_basis; }
        public String getA_cost_add() { return a_cost_add; }
        public String getA_be_add() { return a_be_add; }
        public String getA_zh() { return a_zh; }
        public String getA_add_zh() { return a_add_zh; }
        public String getA_zh_cost() { return a_zh_cost; }
        public String getB_be_add() { return b_be_add; }
    }
}
