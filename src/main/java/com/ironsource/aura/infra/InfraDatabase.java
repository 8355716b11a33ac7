/*
 * Process-wide Room database named "infra", created lazily with double-checked locking on the
 * volatile instance; appDao() supplies the request DAO.
 */
package com.ironsource.aura.infra;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.Room;

public abstract class InfraDatabase extends RoomDatabase {

    private static volatile InfraDatabase instance = null;

    public abstract RetryDao appDao();

    public static InfraDatabase getInfraDatabase(Context context) {
        if (instance == null) {
            synchronized (RetryableRequestManager.class) {
                if (instance == null) {
                    // The application context keeps no shorter-lived context in the singleton, and
                    // a schema version change drops and recreates tables instead of migrating.
                    RoomDatabase.Builder<InfraDatabase> builder =
                            Room.databaseBuilder(context.getApplicationContext(), InfraDatabase.class, "infra");
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }

        return instance;
    }
}
