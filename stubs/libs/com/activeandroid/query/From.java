// Stand-in for ActiveAndroid, which no registry serves: runs "SELECT * FROM <model> [WHERE ..] [ORDER BY ..]" with
// the clauses as the app wrote them, and returns the rows as instances of the model class.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private String where;
    private String orderBy;

    From(Class<? extends Model> type) {
        this.type = type;
    }

    /**
     * Takes only a bare clause, unlike ActiveAndroid's where, which also binds arguments.
     */
    public From where(String clause) {
        where = clause;
        return this;
    }

    public From orderBy(String clause) {
        orderBy = clause;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String sql = "SELECT * FROM " + type.getSimpleName() + (where != null ? " WHERE " + where : "")
                + (orderBy != null ? " ORDER BY " + orderBy : "");
        List<T> rows = new ArrayList<T>();
        Cursor c = ActiveAndroid.getDatabase(type).rawQuery(sql, null);
        try {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                Model m = ctor.newInstance();
                m.loadFromCursor(c);
                rows.add((T) m);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return rows;
    }
}
