// Stands in for com.activeandroid.query.Select of the ActiveAndroid ORM (not served).
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
