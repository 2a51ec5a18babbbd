/*
 * openDatabase opens or creates pst_area.db. While its user version is still 0, it creates the
 * table and bulk-inserts the CSV rows in one transaction, then marks version 1. Later calls skip
 * straight to returning the open database, which the caller must close.
 */
package com.ixvarix.qspapp.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixvarix.qspapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the area database (table pst_area). On first use it is filled from res/raw/pst_area.csv
 * (area_id,area_name,area_parent_id,area_deep per line).
 */
public class SQLdm {
    private static final String DB_NAME = "pst_area.db";

    public SQLiteDatabase openDatabase(Context context) {
        // openOrCreateDatabase does not create missing folders, so the databases directory is made
        // first.
        context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
        if (db.getVersion() == 0) {
            db.beginTransaction();
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS pst_area (area_id INTEGER PRIMARY KEY, area_name TEXT,"
                        + " area_parent_id INTEGER, area_deep INTEGER)");
                SQLiteStatement insert = db.compileStatement("INSERT INTO pst_area VALUES (?,?,?,?)");
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        context.getResources().openRawResource(R.raw.pst_area), "UTF-8"));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        String[] f = line.trim().split(",");
                        // Lines with fewer than four comma-separated fields, such as a blank line,
                        // are skipped; a line like 11,Name,0,1 binds id 11, parent 0 and depth 1.
                        if (f.length < 4) continue;
                        insert.bindLong(1, Long.parseLong(f[0]));
                        insert.bindString(2, f[1]);
                        insert.bindLong(3, Long.parseLong(f[2]));
                        insert.bindLong(4, Long.parseLong(f[3]));
                        insert.executeInsert();
                    }
                } finally {
                    in.close();
                }
                // The version is set inside the transaction, so if any insert or number parse
                // throws, the rollback also leaves the version at 0 and the next open retries the
                // import.
                db.setVersion(1);
                db.setTransactionSuccessful();
            } catch (IOException e) {
                // IOException is rethrown unchecked; endTransaction in the finally block still
                // runs and rolls back.
                throw new RuntimeException(e);
            } finally {
                db.endTransaction();
            }
        }
        return db;
    }
}
