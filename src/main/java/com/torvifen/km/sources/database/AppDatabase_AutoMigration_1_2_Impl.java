package com.torvifen.km.sources.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * For example, 0 gives 1 to 2, 5 gives 6 to 7, and 8 gives 9 to 10.
 */
public final class AppDatabase_AutoMigration_1_2_Impl extends Migration {
    public final int classId;

    // ids 1..8 migrate from version id + 1 to id + 2; any other id migrates 1 -> 2
    public AppDatabase_AutoMigration_1_2_Impl(int i) {
        super(i >= 1 && i <= 8 ? i + 1 : 1, i >= 1 && i <= 8 ? i + 2 : 2);
        this.classId = i;
    }

    /**
     * Runs the step's body: 2 to 3 and 3 to 4 are AppDatabase_AutoMigration_2_3_Impl and _3_4_Impl.
     * The other steps have no body in the sources and change nothing (see README).
     */
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        switch (classId) {
            case 1:
                new AppDatabase_AutoMigration_2_3_Impl().migrate(db);
                break;
            case 2:
                new AppDatabase_AutoMigration_3_4_Impl().migrate(db);
                break;
            default:
                break;
        }
    }
}
