/*
 * SQLite helper for the profiler database file at version 1, holding the map from each table's
 * content URI to its descriptor. The provider uses this map and the matcher to route URIs, and
 * onCreate and onUpgrade use it to create or rebuild every table.
 */
package app.profile.store;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ironsource.aura.profiler.api.user_profile.UserProfileTableDescriptor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

public final class ProfilerDatabaseHelper extends SQLiteOpenHelper {
    public final Context context;
    public final Map<Uri, TableSchema> descriptors;
    public final UriMatcher uriMatcher;

    public ProfilerDatabaseHelper(Context context, UriMatcher uriMatcher) {
        super(context, "ProfilerDatabase.db", null, 1);
        this.context = context;
        this.uriMatcher = uriMatcher;
        UserProfileTableDescriptor userProfileTableDescriptor = UserProfileTableDescriptor.INSTANCE;
        String packageName = this.context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        Pair userProfilePair = new Pair<>(userProfileTableDescriptor.contentUri(packageName), userProfileTableDescriptor);
        EventsTable eventsTable = EventsTable.INSTANCE;
        String eventsPackageName = this.context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(eventsPackageName, "context.packageName");
        // Two tables are served, the user profile table and the events table, each keyed by its
        // content URI for this app's package; a URI equal to neither finds no descriptor.
        this.descriptors = MapsKt.mapOf(new Pair[]{userProfilePair, new Pair<>(eventsTable.contentUri(eventsPackageName), eventsTable)});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        Iterator<TableSchema> it = this.descriptors.values().iterator();
        while (it.hasNext()) {
            db.execSQL(it.next().createTable());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        Iterator<TableSchema> it = this.descriptors.values().iterator();
        while (it.hasNext()) {
            db.execSQL(it.next().dropTable());
        }
        onCreate(db);
    }
}
