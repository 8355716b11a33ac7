// Stand-in for ActiveAndroid's Model (ActiveAndroid is not served by a registry): a row of its class's table,
// with an Id; save() inserts or updates it, delete() removes it.
package com.activeandroid;

import android.content.ContentValues;

public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    public final Long save() {
        String table = ActiveAndroid.tableOf(getClass());
        ContentValues values;
        try {
            values = ActiveAndroid.toValues(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null || ActiveAndroid.getDatabase().update(table, values, ActiveAndroid.ID + " = ?", new String[]{String.valueOf(mId)}) == 0) {
            mId = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
        }
        return mId;
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(ActiveAndroid.tableOf(getClass()), ActiveAndroid.ID + " = ?", new String[]{String.valueOf(mId)});
        ActiveAndroid.forget(getClass(), mId);
    }
}
