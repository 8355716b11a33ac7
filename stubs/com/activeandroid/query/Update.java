// Stand-in for ActiveAndroid's Update query (ActiveAndroid is not served by a registry): sets columns of every
// row of a model's table.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public final class Update {
    private final Class<? extends Model> type;
    private String set;

    public Update(Class<? extends Model> table) {
        this.type = table;
    }

    public Update set(String set) {
        this.set = set;
        return this;
    }

    public void execute() {
        ActiveAndroid.execute("UPDATE " + ActiveAndroid.tableOf(type) + " SET " + set);
    }
}
