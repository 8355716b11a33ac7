package com.ironsource.aura.infra;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.f_2;

public abstract class InfraDatabase extends RoomDatabase {

    private static volatile InfraDatabase instance = null;

    public abstract RetryDao appDao();

    public static InfraDatabase getInfraDatabase(Context context) {
        if (instance == null) {
            synchronized (RetryableRequestManager.class) {
                if (instance == null) {
                    RoomDatabase.a_2 builder =
                            f_2.a(context.getApplicationContext(), InfraDatabase.class, "infra");
                    builder.j = false;
                    builder.k = true;
                    instance = (InfraDatabase) builder.b();
                }
            }
        }

        return instance;
    }
}
