// Stand-in for ActiveAndroid, which no registry serves: base class of a stored row. The table is the class's simple
// name; its columns are the public non-static String/int/long/boolean/double fields, plus "Id".
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Double) values.put(f.getName(), (Double) v);
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = getClass().getSimpleName();
        // When an id is set but no row has it, this stub inserts a row under that id.
        // ActiveAndroid's save inserts only when the id is null and otherwise just updates.
        if (mId == null || db.update(table, values, "Id=?", new String[]{String.valueOf(mId)}) == 0) {
            if (mId != null) values.put("Id", mId);
            long id = db.insert(table, null, values);
            mId = id == -1 ? null : id;
        }
        return mId;
    }

    /** Fills this instance from the current row of a "SELECT *" over its table. */
    public final void loadFromCursor(Cursor cursor) {
        try {
            for (Field f : columns(getClass())) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(this, null);
                } else if (t == String.class) f.set(this, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(this, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(this, cursor.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(this, cursor.getInt(i) != 0);
                else f.set(this, cursor.getDouble(i));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
    }

    static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<Field>();
        for (Field f : type.getFields()) {
            Class<?> t = f.getType();
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == boolean.class || t == Boolean.class || t == double.class || t == Double.class) {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }
}
