/*
 * Response of code and a DataBean carrying two strings, s_voucher and voucher; this class has no
 * msg field.
 */
package com.ixvarix.qspapp.entities;

public class ReturnOut {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String s_voucher;
        private String voucher;

        public String getS_voucher() { return s_voucher; }
        public String getVoucher() { return voucher; }
    }
}
