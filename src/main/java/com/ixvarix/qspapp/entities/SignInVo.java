/*
 * Sign-in result: integral, points and status as plain ints.
 */
package com.ixvarix.qspapp.entities;

public class SignInVo {

    public int Integral;

    public int Points;

    public int Status;
}
