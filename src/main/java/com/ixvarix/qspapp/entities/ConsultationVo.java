/*
 * A question and answer about one product, with its ID, name and URL.
 */
package com.ixvarix.qspapp.entities;

public class ConsultationVo {

    /**产品ID*/
    public String ProductId;
    /**产品名称*/
    public String Name;
    public String Url;
    public String Question;
    public String Answer;
}
