/*
 * Migrates the Room schema from version 2 to 3 by adding a showTasks column to settings.
 */
package com.torvifen.km.sources.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
public class AppDatabase_AutoMigration_2_3_Impl extends Migration {
  public AppDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Existing rows receive the default value, which SQLite requires when adding a NOT NULL
    // column.
    db.execSQL("ALTER TABLE `settings` ADD COLUMN `showTasks` INTEGER NOT NULL DEFAULT true");
  }
}
