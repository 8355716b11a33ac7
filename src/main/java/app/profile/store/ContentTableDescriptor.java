/*
 * Shared helpers for table descriptors: item URIs, plus CREATE TABLE and DROP TABLE statements
 * built from the table name and columns.
 */
package app.profile.store;

import android.content.ContentUris;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public abstract class ContentTableDescriptor implements TableSchema {
    @Override
    public Uri buildUri(long id, String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // Example: id 7 appends /7 to the table's content URI for the given package.
        Uri withAppendedId = ContentUris.withAppendedId(contentUri(packageName), id);
        Intrinsics.checkNotNullExpressionValue(withAppendedId, "ContentUris.withAppended\u2026tentUri(packageName), id)");
        return withAppendedId;
    }

    @Override
    public String createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(getTableName());
        sb.append(" (");
        // Columns are joined with a comma and a space in getColumns order, each rendered by its
        // toString. Example: columns a and b give CREATE TABLE t (a, b); and no columns give
        // CREATE TABLE t ();.
        Iterator<Column2<?>> it = getColumns().iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(",");
                sb.append(" ");
            }
        }
        sb.append(");");
        String sql = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sql, "sb.toString()");
        return sql;
    }

    @Override
    public String dropTable() {
        // IF EXISTS lets the drop run even where the table was never created, as onUpgrade relies
        // on.
        return "DROP TABLE IF EXISTS " + getTableName();
    }
}
