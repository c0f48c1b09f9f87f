// Stands in for com.activeandroid.query.From of the ActiveAndroid ORM (not served), on android.database.sqlite.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds one query's table, joined where clause and arguments; execute and executeSingle share run,
 * which deletes for a Delete or builds one model per row through its no-argument constructor, with
 * no entity cache unlike ActiveAndroid.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private final List<String> mArguments = new ArrayList<>();

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /** Adds a condition (joined with AND to earlier ones); each ? takes the next argument. */
    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        for (Object arg : args) {
            if (arg instanceof Model) {
                arg = ((Model) arg).getId();
            } else if (arg instanceof Date) {
                arg = ((Date) arg).getTime();
            } else if (arg instanceof Boolean) {
                arg = (Boolean) arg ? 1 : 0;
            }
            mArguments.add(String.valueOf(arg));
        }
        return this;
    }

    /** Runs the query: the matching models for a Select, null for a Delete (which removes the rows). */
    public <T extends Model> List<T> execute() {
        return run(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = run("1");
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> run(String limit) {
        String table = ActiveAndroid.getTableName(mType);
        String[] args = mArguments.toArray(new String[0]);
        if (mDelete) {
            ActiveAndroid.getDatabase().delete(table, mWhere, args);
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase().query(table, null, mWhere, args, null, null, null, limit)) {
            while (cursor.moveToNext()) {
                T row = (T) mType.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
