// Stands in for com.activeandroid.query.Delete of the ActiveAndroid ORM (not served).
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
