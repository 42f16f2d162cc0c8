/*
 * Moves the schema from version 3 to 4 by adding tables for order-item components and their option
 * values, each tied to its parent row.
 */
package com.torvifen.km.sources.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
public class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // ON DELETE CASCADE means deleting an order_item row removes its components, and through the
    // next table their option values too.
    db.execSQL("CREATE TABLE IF NOT EXISTS `order_item_component` (`id` TEXT NOT NULL, `idOrderItem` TEXT NOT NULL, `description` TEXT NOT NULL, `quantity` TEXT NOT NULL, `weight` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`idOrderItem`) REFERENCES `order_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Indexes the foreign-key column so that parent lookups and cascading deletes need not scan
    // the whole child table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_order_item_component_idOrderItem` ON `order_item_component` (`idOrderItem`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `order_item_component_option_value` (`id` TEXT NOT NULL, `idOrderItemComponent` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`idOrderItemComponent`) REFERENCES `order_item_component`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_order_item_component_option_value_idOrderItemComponent` ON `order_item_component_option_value` (`idOrderItemComponent`)");
  }
}
