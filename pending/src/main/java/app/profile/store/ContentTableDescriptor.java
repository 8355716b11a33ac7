package app.profile.store;

import android.content.ContentUris;
import android.net.Uri;

import hg.e_2;

import java.util.Iterator;

public abstract class ContentTableDescriptor implements TableSchema {
    @Override
    public Uri buildUri(long id, String packageName) {
        e_2.f(packageName, "packageName");
        Uri withAppendedId = ContentUris.withAppendedId(contentUri(packageName), id);
        e_2.b(withAppendedId, "ContentUris.withAppended\u2026tentUri(packageName), id)");
        return withAppendedId;
    }

    @Override
    public String createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(getTableName());
        sb.append(" (");
        Iterator<Column> it = getColumns().iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(",");
                sb.append(" ");
            }
        }
        sb.append(");");
        String sql = sb.toString();
        e_2.b(sql, "sb.toString()");
        return sql;
    }

    @Override
    public String dropTable() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }
}
