package com.torvifen.km.sources.database;

import androidx.room.migration.Migration;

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
}
