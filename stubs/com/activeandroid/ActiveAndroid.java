// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid, not served by a registry): a small ORM that stores
// Model subclasses in one SQLite database. Configured by the application's manifest meta-data AA_DB_NAME and
// AA_SERIALIZERS (TypeSerializer class names, comma separated), and initialised by its ContentProvider.
// A model's table is created on its first use, from its @Table and @Column annotations.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActiveAndroid {

    private static final String TAG = "ActiveAndroid";
    static final String ID = "Id";

    private static SQLiteOpenHelper helper;
    private static boolean loggingEnabled;
    private static final List<TypeSerializer> serializers = new ArrayList<>();
    private static final Set<Class<?>> createdTables = new HashSet<>();
    private static final Map<String, Model> entities = new HashMap<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            return;
        }
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String name = metaData != null && metaData.getString("AA_DB_NAME") != null ? metaData.getString("AA_DB_NAME") : "Application.db";
        String serializerNames = metaData != null ? metaData.getString("AA_SERIALIZERS") : null;
        if (serializerNames != null) {
            for (String className : serializerNames.split(",")) {
                try {
                    serializers.add((TypeSerializer) Class.forName(className.trim()).newInstance());
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "Couldn't load serializer " + className, e);
                }
            }
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return helper.getWritableDatabase();
    }

    public static void log(String sql) {
        if (loggingEnabled) {
            Log.v(TAG, sql);
        }
    }

    /** The table of the model class, created on first use. */
    public static synchronized String tableOf(Class<?> type) {
        String table = type.getAnnotation(Table.class).name();
        if (createdTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            List<String> indexes = new ArrayList<>();
            for (Field field : columnsOf(type)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", ").append(column.name()).append(' ').append(sqlType(storedType(field.getType())));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
                if (column.index()) {
                    indexes.add("CREATE INDEX IF NOT EXISTS index_" + table + "_" + column.name() + " ON " + table + " (" + column.name() + ")");
                }
            }
            execute(sql.append(')').toString());
            for (String index : indexes) {
                execute(index);
            }
        }
        return table;
    }

    public static void execute(String sql, Object... args) {
        log(sql);
        getDatabase().execSQL(sql, args);
    }

    static List<Field> columnsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static TypeSerializer serializerFor(Class<?> type) {
        for (TypeSerializer serializer : serializers) {
            if (serializer.getDeserializedType().isAssignableFrom(type)) {
                return serializer;
            }
        }
        return null;
    }

    private static Class<?> storedType(Class<?> type) {
        TypeSerializer serializer = serializerFor(type);
        return serializer != null ? serializer.getSerializedType() : type;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    static ContentValues toValues(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columnsOf(model.getClass())) {
            String name = field.getAnnotation(Column.class).name();
            Object value = field.get(model);
            TypeSerializer serializer = serializerFor(field.getType());
            if (serializer != null) {
                value = serializer.serialize(value);
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                values.put(name, value instanceof Float || value instanceof Double
                        ? (Double) ((Number) value).doubleValue() : (Long) ((Number) value).longValue());
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    /** The model of the cursor's row: the one instance kept for its table and id, refreshed from the row. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Model> T fromCursor(Class<T> type, Cursor cursor) throws ReflectiveOperationException {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        String key = tableOf(type) + ":" + id;
        T model = (T) entities.get(key);
        if (model == null) {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
            entities.put(key, model);
        }
        model.setId(id);
        for (Field field : columnsOf(type)) {
            int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
            if (index < 0) {
                continue;
            }
            Class<?> fieldType = field.getType();
            TypeSerializer serializer = serializerFor(fieldType);
            Class<?> stored = serializer != null ? serializer.getSerializedType() : fieldType;
            Object value;
            if (cursor.isNull(index)) {
                value = null;
            } else if (stored == String.class) {
                value = cursor.getString(index);
            } else if (stored == boolean.class || stored == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (stored == int.class || stored == Integer.class) {
                value = cursor.getInt(index);
            } else if (stored == float.class || stored == Float.class) {
                value = cursor.getFloat(index);
            } else if (stored == double.class || stored == Double.class) {
                value = cursor.getDouble(index);
            } else {
                value = cursor.getLong(index);
            }
            if (serializer != null) {
                value = serializer.deserialize(value);
            }
            if (value != null || !fieldType.isPrimitive()) {
                field.set(model, value);
            }
        }
        return model;
    }

    static synchronized void forget(Class<?> type, Long id) {
        entities.remove(tableOf(type) + ":" + id);
    }
}
