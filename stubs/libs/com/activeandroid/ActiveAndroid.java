// Stand-in for ActiveAndroid, which no registry serves: opens the app's one SQLite database and creates a model's
// table on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static final String DB_NAME = "Application.db";
    private static SQLiteDatabase database;
    private static final Set<Class<?>> created = new HashSet<Class<?>>();

    public static synchronized void initialize(Context context) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        if (database != null && database.isOpen() && database.getPath().equals(path)) return;
        database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        created.clear();
    }

    /** The database, with the table of the given model class created if it was absent. */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        // Makes a table on first use, unlike ActiveAndroid, which creates every model's table at
        // initialize.
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName())
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : Model.columns(type)) {
                Class<?> t = f.getType();
                String sqlType = t == String.class ? "TEXT" : t == double.class || t == Double.class ? "REAL" : "INTEGER";
                sql.append(", ").append(f.getName()).append(' ').append(sqlType);
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }
}
