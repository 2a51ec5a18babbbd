/*
 * Result of an operation. Success is boxed, so it stays null when unset.
 */
package com.ixvarix.qspapp.entities;

public class OperationResultVo {

    public Boolean Success;

    public String Message;
}
