// Stand-in for ActiveAndroid's Select query (ActiveAndroid is not served by a registry).
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
