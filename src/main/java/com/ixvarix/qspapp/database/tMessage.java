package com.ixvarix.qspapp.database;

import com.activeandroid.Model;

/**
 * A received push message. userId 0 means for every user; status 0 means unread.
 */
public class tMessage extends Model {
    public int userId;
    public int status;
    public String message;
    public String extras;
}
