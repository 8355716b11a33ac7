package selfupdate;

import android.content.Context;

import com.ironsource.aura.sdk.utils.Datastore;

/**
 * Holds the one datastore of remote clients' self updates: a client's package name to the package name that its
 * self update installs.
 */
public final class DatastoreHolder {

    private static DatastoreHolder instance;

    public final Datastore datastore;

    private DatastoreHolder(Context context) {
        datastore = new Datastore(context, "self_update_datastore");
    }

    public static synchronized DatastoreHolder getInstance(Context context) {
        if (instance == null) {
            instance = new DatastoreHolder(context.getApplicationContext());
        }
        return instance;
    }
}
