// Stands in for com.activeandroid.Model of the ActiveAndroid ORM (not served), on android.database.sqlite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it once it has an id; returns the row id (-1 when the insert failed). */
    public Long save() {
        String table = ActiveAndroid.getTableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Model) {
                    values.put(name, ((Model) value).getId());
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value);
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public void delete() {
        ActiveAndroid.getDatabase().delete(ActiveAndroid.getTableName(getClass()), "Id = ?", new String[]{String.valueOf(mId)});
    }

    /** Fills the id and the @Column fields from the cursor's current row; a Model field is loaded by its id. */
    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Field field : columns(getClass())) {
                int i = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> type = field.getType();
                // Field types with no branch below, enums among them, are left as they were,
                // whereas ActiveAndroid also reads enum columns.
                if (cursor.isNull(i)) {
                    if (!type.isPrimitive()) {
                        field.set(this, null);
                    }
                } else if (type == String.class) {
                    field.set(this, cursor.getString(i));
                } else if (type == byte[].class) {
                    field.set(this, cursor.getBlob(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(i));
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, cursor.getInt(i) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(this, cursor.getDouble(i));
                } else if (type == float.class || type == Float.class) {
                    field.set(this, cursor.getFloat(i));
                } else if (type == Date.class) {
                    field.set(this, new Date(cursor.getLong(i)));
                } else if (Model.class.isAssignableFrom(type)) {
                    @SuppressWarnings("unchecked") Class<? extends Model> modelType = (Class<? extends Model>) type;
                    // Each referenced model is fetched with its own query, so no row is ever
                    // shared as one cached object.
                    field.set(this, new Select().from(modelType).where("Id = ?", cursor.getLong(i)).executeSingle());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
