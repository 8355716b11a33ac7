/*
 * Exposes the profiler's SQLite tables through Android's ContentProvider interface, routing each
 * call by URI. onCreate builds the database helper through the subclass's createHelper and
 * registers a list URI and an item URI for every table descriptor. Each operation first finds the
 * descriptor whose content URI exactly equals the request URI, then compares the matcher code with
 * that descriptor's list or item code before touching the table. Writes that change rows notify
 * observers of the request URI. Calls made before onCreate has set the helper fail with
 * UninitializedPropertyAccessException.
 */
package app.profile.store;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProfilerContentProvider extends ContentProvider {
    /**
     * Set once in onCreate and read by every operation. While it is null, each method throws
     * UninitializedPropertyAccessException naming this field.
     */
    public ProfilerDatabaseHelper sqLiteOpenHelper;
    /**
     * A root code of -1 is UriMatcher.NO_MATCH, so match returns -1 for any URI not registered in
     * onCreate. The same object is handed to createHelper, and the operations match through the
     * helper's uriMatcher field, so a helper built from this argument sees the registrations made
     * here.
     */
    public final UriMatcher uriMatcher = new UriMatcher(-1);

    /**
     * Subclass hook that builds the helper; the helper's descriptors map decides which tables and
     * URIs this provider serves.
     */
    public abstract ProfilerDatabaseHelper createHelper(Context context, UriMatcher uriMatcher);

    /**
     * Deletes only through a table's list URI: a matched table whose code is not its list code
     * throws UnsupportedOperationException. A URI equal to no descriptor's content URI returns -1
     * without touching the database. The selection and its arguments go to SQLiteDatabase.delete
     * unchanged, and the deleted row count is returned.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        ProfilerDatabaseHelper profilerDatabaseHelper = this.sqLiteOpenHelper;
        if (profilerDatabaseHelper != null) {
            ProfilerDatabaseHelper helper = profilerDatabaseHelper;
            SQLiteDatabase database = profilerDatabaseHelper.getWritableDatabase();
            Intrinsics.checkNotNullExpressionValue(database, "writableDatabase");
            TableSchema descriptor = helper.descriptors.get(uri);
            if (descriptor != null) {
                int listUriType = helper.uriMatcher.match(uri);
                String packageName = helper.context.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                if (listUriType != descriptor.listDescriptor(packageName).code) {
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
                }
                int deleted = database.delete(descriptor.getTableName(), selection, selectionArgs);
                // A null selection clears the whole table, so observers are told even when zero
                // rows went; with a selection they are told only if at least one row was deleted.
                if (selection == null || deleted != 0) {
                    helper.context.getContentResolver().notifyChange(uri, (ContentObserver) null);
                }
                return deleted;
            }
            return -1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sqLiteOpenHelper");
        throw null;
    }

    @Override
    public String getType(Uri uri) {
        try {
            Intrinsics.checkNotNullParameter(uri, "uri");
            ProfilerDatabaseHelper profilerDatabaseHelper = this.sqLiteOpenHelper;
            if (profilerDatabaseHelper != null) {
                ProfilerDatabaseHelper helper = profilerDatabaseHelper;
                String mimeType = null;
                TableSchema descriptor = profilerDatabaseHelper.descriptors.get(uri);
                if (descriptor != null) {
                    int uriCode = helper.uriMatcher.match(uri);
                    String packageName = helper.context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                    if (uriCode == descriptor.listDescriptor(packageName).code) {
                        String listPackageName = helper.context.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(listPackageName, "context.packageName");
                        mimeType = descriptor.listDescriptor(listPackageName).mimeType;
                    } else {
                        String itemPackageName = helper.context.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(itemPackageName, "context.packageName");
                        if (uriCode == descriptor.itemDescriptor(itemPackageName).code) {
                            String itemTypePackageName = helper.context.getPackageName();
                            Intrinsics.checkNotNullExpressionValue(itemTypePackageName, "context.packageName");
                            mimeType = descriptor.itemDescriptor(itemTypePackageName).mimeType;
                        } else {
                            // A known table with a code that is neither its list nor its item code
                            // is an error, rethrown unchanged by the catch below.
                            throw new Throwable("Unknown uri = " + uri);
                        }
                    }
                }
                return mimeType;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sqLiteOpenHelper");
            throw null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        ProfilerDatabaseHelper profilerDatabaseHelper = this.sqLiteOpenHelper;
        if (profilerDatabaseHelper != null) {
            ProfilerDatabaseHelper helper = profilerDatabaseHelper;
            SQLiteDatabase database = profilerDatabaseHelper.getWritableDatabase();
            Intrinsics.checkNotNullExpressionValue(database, "writableDatabase");
            Uri insertedUri = null;
            TableSchema descriptor = helper.descriptors.get(uri);
            if (descriptor != null) {
                int listUriType = helper.uriMatcher.match(uri);
                String packageName = helper.context.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                if (listUriType == descriptor.listDescriptor(packageName).code) {
                    // Conflict algorithm 4 is SQLiteDatabase.CONFLICT_IGNORE: a row that breaks a
                    // constraint is skipped and the call returns -1, which the check below turns
                    // into an exception.
                    long rowId = database.insertWithOnConflict(descriptor.getTableName(), (String) null, values, 4);
                    // Only a positive row id counts as success; -1 from an error or an ignored
                    // conflict throws UnsupportedOperationException.
                    if (rowId > 0) {
                        String uriPackageName = helper.context.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(uriPackageName, "context.packageName");
                        insertedUri = descriptor.buildUri(rowId, uriPackageName);
                        // Observers of the list URI that was passed in are notified, not observers
                        // of the new item URI.
                        helper.context.getContentResolver().notifyChange(uri, (ContentObserver) null);
                    } else {
                        throw new UnsupportedOperationException("Unable to insert rows into: " + uri);
                    }
                } else {
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
                }
            }
            return insertedUri;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sqLiteOpenHelper");
        throw null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            this.sqLiteOpenHelper = createHelper(context, this.uriMatcher);
            ProfilerDatabaseHelper profilerDatabaseHelper = this.sqLiteOpenHelper;
            if (profilerDatabaseHelper != null) {
                for (TableSchema descriptor : profilerDatabaseHelper.descriptors.values()) {
                    Context descriptorContext = getContext();
                    if (descriptorContext != null) {
                        Intrinsics.checkNotNullExpressionValue(descriptorContext, "context!!");
                        String packageName = descriptorContext.getPackageName();
                        UriMatcher matcher = this.uriMatcher;
                        Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                        // Registers authority/table under the list code and authority/table/# (one
                        // numeric segment) under the item code. Example: a table named t under
                        // authority A answers to A/t as a list and to A/t/7 as an item.
                        matcher.addURI(descriptor.baseContentAuthority(packageName), descriptor.getTableName(), descriptor.listDescriptor(packageName).code);
                        matcher.addURI(descriptor.baseContentAuthority(packageName), descriptor.getTableName() + "/#", descriptor.itemDescriptor(packageName).code);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sqLiteOpenHelper");
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    @SuppressLint({"Recycle"})
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        ProfilerDatabaseHelper profilerDatabaseHelper = this.sqLiteOpenHelper;
        if (profilerDatabaseHelper != null) {
            ProfilerDatabaseHelper helper = profilerDatabaseHelper;
            SQLiteDatabase database = profilerDatabaseHelper.getReadableDatabase();
            TableSchema descriptor = helper.descriptors.get(uri);
            if (descriptor != null) {
                int listUriType = helper.uriMatcher.match(uri);
                String packageName = helper.context.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                if (listUriType == descriptor.listDescriptor(packageName).code) {
                    return database.query(descriptor.getTableName(), projection, selection, selectionArgs, (String) null, (String) null, sortOrder);
                }
                String itemPackageName = helper.context.getPackageName();
                Intrinsics.checkNotNullExpressionValue(itemPackageName, "context.packageName");
                if (listUriType == descriptor.itemDescriptor(itemPackageName).code) {
                    // For an item URI the caller's selection and selectionArgs are replaced by
                    // primaryKey=? bound to the id parsed from the URI's last segment. Example: a
                    // primary key named id and a URI ending in /42 give id=? with argument 42.
                    String idSelection = descriptor.getPrimaryKey() + "=?";
                    long id = ContentUris.parseId(uri);
                    String[] idArgs = {String.valueOf(id)};
                    return database.query(descriptor.getTableName(), projection, idSelection, idArgs, (String) null, (String) null, sortOrder);
                }
                throw new UnsupportedOperationException("Cannot query unknown uri = " + uri);
            }
            return null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sqLiteOpenHelper");
        throw null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        ProfilerDatabaseHelper profilerDatabaseHelper = this.sqLiteOpenHelper;
        if (profilerDatabaseHelper != null) {
            ProfilerDatabaseHelper helper = profilerDatabaseHelper;
            SQLiteDatabase database = profilerDatabaseHelper.getWritableDatabase();
            Intrinsics.checkNotNullExpressionValue(database, "writableDatabase");
            TableSchema descriptor = helper.descriptors.get(uri);
            if (descriptor != null) {
                int listUriType = helper.uriMatcher.match(uri);
                String packageName = helper.context.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                if (listUriType != descriptor.listDescriptor(packageName).code) {
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
                }
                int updated = database.update(descriptor.getTableName(), values, selection, selectionArgs);
                if (updated != 0) {
                    helper.context.getContentResolver().notifyChange(uri, (ContentObserver) null);
                }
                return updated;
            }
            return -1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sqLiteOpenHelper");
        throw null;
    }

    // Rethrows a checked Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns.
        throw (T) thrown;
    }
}
