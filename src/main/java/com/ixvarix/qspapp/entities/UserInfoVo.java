/*
 * A serializable user identity: ID, grade ID and session token.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;

public class UserInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String UID;
    public String GradeId;
    public String SessionToken;
}
