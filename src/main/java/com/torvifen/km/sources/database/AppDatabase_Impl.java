/*
 * Implements the Room database for the app's ten tables. The CREATE_TABLES and CREATE_INDICES
 * strings drive creation, dropping, clearing and validation alike, because expectedTable parses
 * each statement back into a Room TableInfo with regular expressions. createOpenHelper wraps
 * OpenHelperDelegate in a RoomOpenHelper, which creates the schema on a new file, or runs the
 * needed steps of the auto-migration chain and then validates; each open turns foreign keys on.
 * Each DAO getter builds its DAO on the first call and caches it. A table added to CREATE_TABLES
 * must also be added to the name list in createInvalidationTracker.
 */
package com.torvifen.km.sources.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO is cached in a volatile field that stays null until its getter's first call;
     * volatile lets the getter's unlocked fast path see an object fully built by another thread.
     */
    public volatile CategoryDAO_Impl _categoryDAO;
    public volatile ClockDAO_Impl _clockDAO;
    public volatile OrderDAO_Impl _orderDAO;
    public volatile OrderItemComponentDAO_Impl _orderItemComponentDAO;
    public volatile OrderItemComponentOptionValueDAO_Impl _orderItemComponentOptionValueDAO;
    public volatile OrderItemDAO_Impl _orderItemDAO;
    public volatile OrderItemDiffDAO_Impl _orderItemDiffDAO;
    public volatile OrderItemOptionValueDAO_Impl _orderItemOptionValueDAO;
    public volatile SettingsDAO_Impl _settingsDAO;
    public volatile TaskDAO_Impl _taskDAO;

    // Version 10: the auto-migrations step a database up from version 1, one version at a time.
    static final int VERSION = 10;

    /**
     * The schema: one table per entity of model/local, a column per field (Dates as INTEGER
     * milliseconds, BigDecimals as TEXT), NOT NULL where the field can't be null, id the key.
     */
    static final String[] CREATE_TABLES = {
        "CREATE TABLE IF NOT EXISTS `settings` (`id` TEXT NOT NULL, `netDeviceName` TEXT NOT NULL, `columnNumber` INTEGER NOT NULL, `showSummary` INTEGER NOT NULL, `showTasks` INTEGER NOT NULL DEFAULT true, `singleLine` INTEGER NOT NULL, `taskOnTime` INTEGER NOT NULL, `taskWaiting` INTEGER NOT NULL, `removeDispatchedOrderItem` INTEGER NOT NULL, `useProgressBar` INTEGER NOT NULL, `showCategory` INTEGER NOT NULL, `progressBarDuration` INTEGER NOT NULL, `taskSort` TEXT NOT NULL, `showSequenceNumber` INTEGER NOT NULL, `summaryWorkstation` INTEGER NOT NULL, `staggeredLayout` INTEGER NOT NULL, `orderNotification` INTEGER NOT NULL, `isManualConnectionEnabled` INTEGER NOT NULL, `port` INTEGER NOT NULL, `closeTaskConfirmation` INTEGER NOT NULL, `taskItemSorting` TEXT NOT NULL, `coverChargeOnTable` INTEGER NOT NULL, `doNotHideOrderAfterEvasion` INTEGER NOT NULL, `orderNotificationManualCancel` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL, `description` TEXT NOT NULL, `color` INTEGER NOT NULL, `live` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `order_item` (`id` TEXT NOT NULL, `idOrder` TEXT NOT NULL, `description` TEXT NOT NULL, `menuDescription` TEXT, `idMenu` TEXT, `menuNumber` INTEGER, `quantity` TEXT NOT NULL, `idSku` TEXT NOT NULL, `idCategory` TEXT NOT NULL, `preparedQuantity` INTEGER NOT NULL, `course` INTEGER NOT NULL, `currentCourse` INTEGER NOT NULL, `rowNumber` INTEGER NOT NULL, `note` TEXT, `weight` TEXT, `live` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `_order` (`id` TEXT NOT NULL, `currentCourse` INTEGER NOT NULL, `openingTime` INTEGER NOT NULL, `lastServiceTime` INTEGER, `sendRequestData` INTEGER, `note` TEXT, `description` TEXT NOT NULL, `roomDescription` TEXT, `user` TEXT NOT NULL, `customerDescription` TEXT, `dueDate` INTEGER, `deliveryMode` TEXT, `otherDeliveryDescription` TEXT, `lastUpdate` INTEGER NOT NULL, `coverCharge` INTEGER, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `order_item_option_value` (`id` TEXT NOT NULL, `idOrderItem` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `order_item_diff` (`id` TEXT NOT NULL, `idOrder` TEXT NOT NULL, `idOrderItem` TEXT NOT NULL, `diffQuantity` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `task` (`id` TEXT NOT NULL, `idOrder` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `lastUpdate` INTEGER NOT NULL, `clock` INTEGER NOT NULL, `live` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `clock` (`id` TEXT NOT NULL, `clock` INTEGER NOT NULL, `live` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `order_item_component` (`id` TEXT NOT NULL, `idOrderItem` TEXT NOT NULL, `description` TEXT NOT NULL, `quantity` TEXT NOT NULL, `weight` TEXT, `rowNumber` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`idOrderItem`) REFERENCES `order_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS `order_item_component_option_value` (`id` TEXT NOT NULL, `idOrderItemComponent` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`idOrderItemComponent`) REFERENCES `order_item_component`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
    };

    /**
     * Both indices are on the child column of a foreign key. expectedTable gives each index to the
     * table named after ON, and its pattern reads only single-column indices.
     */
    static final String[] CREATE_INDICES = {
        "CREATE INDEX IF NOT EXISTS `index_order_item_component_idOrderItem` ON `order_item_component` (`idOrderItem`)",
        "CREATE INDEX IF NOT EXISTS `index_order_item_component_option_value_idOrderItemComponent` ON `order_item_component_option_value` (`idOrderItemComponent`)",
    };

    // MD5 of the schema above, stored in room_master_table and checked on every open.
    static final String IDENTITY_HASH = "2edc17001640e43ea36f04664fd0cc9c";

    /**
     * Group 1 is the table name; each statement starts with this text.
     */
    private static final Pattern TABLE = Pattern.compile("CREATE TABLE IF NOT EXISTS `(\\w+)`");
    /**
     * Groups: 1 name, 2 type, 3 present when NOT NULL, 5 the default's word. Only a quoted name
     * followed by a space and TEXT or INTEGER matches, so the table name, PRIMARY KEY(`id`) and
     * FOREIGN KEY(...) are skipped. Example: `showTasks` INTEGER NOT NULL DEFAULT true gives
     * showTasks, INTEGER, not null, default true.
     */
    private static final Pattern COLUMN = Pattern.compile("`(\\w+)` (TEXT|INTEGER)( NOT NULL)?( DEFAULT (\\w+))?");
    /**
     * Groups: 1 index name, 2 table, 3 the single indexed column.
     */
    private static final Pattern INDEX = Pattern.compile("CREATE INDEX IF NOT EXISTS `(\\w+)` ON `(\\w+)` \\(`(\\w+)`\\)");
    /**
     * Groups: 1 child column, 2 parent table, 3 parent column, 4 update action, 5 delete action;
     * only NO ACTION on update and CASCADE on delete match, as both statements use.
     */
    private static final Pattern FOREIGN_KEY = Pattern.compile("FOREIGN KEY\\(`(\\w+)`\\) REFERENCES `(\\w+)`\\(`(\\w+)`\\) ON UPDATE (NO ACTION) ON DELETE (CASCADE)");

    /**
     * The table that a CREATE_TABLES statement makes, with its CREATE_INDICES, as validation
     * compares it with the file's.
     */
    static TableInfo expectedTable(String createTable) {
        // The statement must contain the CREATE TABLE prefix; if find fails, table.group(1) below
        // throws IllegalStateException.
        Matcher table = TABLE.matcher(createTable);
        table.find();
        Map<String, TableInfo.Column> columns = new HashMap<>();
        Matcher column = COLUMN.matcher(createTable);
        while (column.find()) {
            String name = column.group(1);
            // Each table's key is the single column id, so id gets primary-key position 1 and
            // other columns 0. Example: `category` gives id (TEXT, not null, 1), description
            // (TEXT, not null, 0), and color and live (INTEGER, not null, 0), with no defaults.
            columns.put(name, new TableInfo.Column(name, column.group(2), column.group(3) != null, name.equals("id") ? 1 : 0, column.group(5), TableInfo.CREATED_FROM_ENTITY));
        }
        Set<TableInfo.ForeignKey> foreignKeys = new HashSet<>();
        Matcher foreignKey = FOREIGN_KEY.matcher(createTable);
        while (foreignKey.find()) {
            // Room's ForeignKey takes the parent table, then the delete and update actions, hence
            // groups 5 and 4 in that order; for order_item_component this is order_item, CASCADE,
            // NO ACTION, [idOrderItem], [id].
            foreignKeys.add(new TableInfo.ForeignKey(foreignKey.group(2), foreignKey.group(5), foreignKey.group(4), Arrays.asList(foreignKey.group(1)), Arrays.asList(foreignKey.group(3))));
        }
        Set<TableInfo.Index> indices = new HashSet<>();
        for (String createIndex : CREATE_INDICES) {
            Matcher index = INDEX.matcher(createIndex);
            // Exact name equality keeps order_item_component from claiming the index of
            // order_item_component_option_value; each index lands in one table, and the other
            // eight tables get an empty set.
            if (index.find() && index.group(2).equals(table.group(1))) {
                // Non-unique and ascending, as the CREATE INDEX statements declare by default.
                indices.add(new TableInfo.Index(index.group(1), false, Arrays.asList(index.group(3)), Arrays.asList("ASC")));
            }
        }
        return new TableInfo(table.group(1), columns, foreignKeys, indices);
    }

    /**
     * Creates the schema on a new file, turns foreign keys on at each open (the component tables
     * cascade their deletes) and checks a migrated file against the schema.
     */
    private final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
        OpenHelperDelegate() {
            // RoomOpenHelper stores this version in a new file and compares it with an existing
            // file's version to decide whether migrations run.
            super(VERSION);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            // Tables come before indices because CREATE INDEX fails on a table that does not exist
            // yet.
            for (String sql : CREATE_TABLES) {
                db.execSQL(sql);
            }
            for (String sql : CREATE_INDICES) {
                db.execSQL(sql);
            }
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            // Names come from the same statements, so the drop list matches the create list; IF
            // EXISTS lets a partly created file be dropped without error.
            for (String sql : CREATE_TABLES) {
                db.execSQL("DROP TABLE IF EXISTS `" + expectedTable(sql).name + "`");
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // Stored in RoomDatabase's mDatabase so the rest of Room works on this open
            // connection.
            mDatabase = db;
            // SQLite starts each connection with foreign keys off, so this runs on every open;
            // without it the ON DELETE CASCADE clauses do nothing, and deleting an order_item
            // would leave its components and their option values behind.
            db.execSQL("PRAGMA foreign_keys = ON");
            // Sets up the tracker on this connection, so observers of the ten tables are told of
            // changes.
            internalInitInvalidationTracker(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Checks only the ten tables in CREATE_TABLES, in their order, and stops at the first
            // that differs; any other tables in the file are not looked at.
            for (String sql : CREATE_TABLES) {
                TableInfo expected = expectedTable(sql);
                TableInfo found = TableInfo.read(db, expected.name);
                if (!expected.equals(found)) {
                    // The failing result carries the table name and both descriptions, which Room
                    // uses in the error it raises when it rejects the file.
                    return new RoomOpenHelper.ValidationResult(false, expected.name + "\n Expected:\n" + expected + "\n Found:\n" + found);
                }
            }
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    /**
     * Empties every table in one transaction; the foreign-key checks wait for its end.
     */
    @Override
    public void clearAllTables() {
        // Must run off the main thread; Room's check throws there unless main-thread queries were
        // allowed.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign-key checks to the commit, so tables can be emptied in CREATE_TABLES
            // order even while child rows still point at deleted parents.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String sql : CREATE_TABLES) {
                // Deleting order_item also removes its components through the cascade, so the
                // later DELETEs on the component tables find fewer or no rows.
                db.execSQL("DELETE FROM `" + expectedTable(sql).name + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // If a DELETE threw, setTransactionSuccessful was never reached and this rolls every
            // table back; the checkpoint and VACUUM below still run.
            super.endTransaction();
            // A full WAL checkpoint writes the deletions into the main file before VACUUM rebuilds
            // it and frees the emptied pages.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while this connection is
            // still in one, such as an outer transaction around this call.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so both maps are empty; observers only hear of tables
        // whose names are passed here.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "settings", "category", "order_item", "_order", "order_item_option_value", "order_item_diff", "task", "clock", "order_item_component", "order_item_component_option_value");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash is given as both the current and the legacy hash; RoomOpenHelper
        // checks the stored hash against them and drives the delegate's create, migrate and
        // validate steps.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new OpenHelperDelegate(), IDENTITY_HASH, IDENTITY_HASH);
        Context context = configuration.context;
        // Throws if the configuration carries no context, before any helper is built.
        Intrinsics.checkNotNullParameter(context, "context");
        String str = configuration.name;
        SupportSQLiteOpenHelper.Factory factory = configuration.sqliteOpenHelperFactory;
        // The callback is the RoomOpenHelper, so the SQLite helper's create, upgrade and open
        // events reach OpenHelperDelegate; a null name gives an in-memory database.
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(roomOpenHelper)
                .noBackupDirectory(false).allowDataLossOnRecovery(false).build());
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Ids 0 to 8 give steps 1 to 2 up to 9 to 10, reaching VERSION 10: id 0 is outside 1..8
        // and becomes 1 to 2, and id 8 becomes 9 to 10. Room runs consecutive steps, so a file at
        // version 4 runs ids 3 through 8.
        ArrayList list = new ArrayList();
        list.add(new AppDatabase_AutoMigration_1_2_Impl(0));
        list.add(new AppDatabase_AutoMigration_1_2_Impl(1));
        list.add(new AppDatabase_AutoMigration_1_2_Impl(2));
        list.add(new AppDatabase_AutoMigration_1_2_Impl(3));
        list.add(new AppDatabase_AutoMigration_1_2_Impl(4));
        list.add(new AppDatabase_AutoMigration_1_2_Impl(5));
        list.add(new AppDatabase_AutoMigration_1_2_Impl(6));
        list.add(new AppDatabase_AutoMigration_1_2_Impl(7));
        list.add(new AppDatabase_AutoMigration_1_2_Impl(8));
        return list;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration needs a spec class, so the set is empty.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each DAO class maps to an empty list, so none of them asks Room for a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(SettingsDAO.class, Collections.emptyList());
        hashMap.put(CategoryDAO.class, Collections.emptyList());
        hashMap.put(OrderDAO_Impl.class, Collections.emptyList());
        hashMap.put(OrderItemDAO_Impl.class, Collections.emptyList());
        hashMap.put(OrderItemDiffDAO_Impl.class, Collections.emptyList());
        hashMap.put(OrderItemOptionValueDAO_Impl.class, Collections.emptyList());
        hashMap.put(OrderItemComponentDAO_Impl.class, Collections.emptyList());
        hashMap.put(OrderItemComponentOptionValueDAO_Impl.class, Collections.emptyList());
        hashMap.put(TaskDAO_Impl.class, Collections.emptyList());
        hashMap.put(ClockDAO.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final CategoryDAO getCategoryDao() {
        CategoryDAO categoryDAO;
        // Fast path: once the DAO exists it is returned without taking the lock.
        if (this._categoryDAO != null) {
            return this._categoryDAO;
        }
        // Double-checked under the database object's own lock, so two first callers build only one
        // CategoryDAO_Impl, and the value read inside the lock is the one stored by whichever
        // thread built it.
        synchronized (this) {
            if (this._categoryDAO == null) {
                this._categoryDAO = new CategoryDAO_Impl(this);
            }
            categoryDAO = this._categoryDAO;
        }
        return categoryDAO;
    }

    @Override
    public final ClockDAO getClockDao() {
        ClockDAO clockDAO;
        // The same double-checked caching as getCategoryDao, here for the ClockDAO_Impl.
        if (this._clockDAO != null) {
            return this._clockDAO;
        }
        synchronized (this) {
            if (this._clockDAO == null) {
                this._clockDAO = new ClockDAO_Impl(this);
            }
            clockDAO = this._clockDAO;
        }
        return clockDAO;
    }

    @Override
    public final OrderDAO_Impl getOrderDao() {
        OrderDAO_Impl orderDAO;
        // The same double-checked caching, here for the OrderDAO_Impl.
        if (this._orderDAO != null) {
            return this._orderDAO;
        }
        synchronized (this) {
            if (this._orderDAO == null) {
                this._orderDAO = new OrderDAO_Impl(this);
            }
            orderDAO = this._orderDAO;
        }
        return orderDAO;
    }

    @Override
    public final OrderItemComponentDAO_Impl getOrderItemComponentDao() {
        OrderItemComponentDAO_Impl orderItemComponentDAO;
        // The same double-checked caching, for the OrderItemComponentDAO_Impl.
        if (this._orderItemComponentDAO != null) {
            return this._orderItemComponentDAO;
        }
        synchronized (this) {
            if (this._orderItemComponentDAO == null) {
                this._orderItemComponentDAO = new OrderItemComponentDAO_Impl(this);
            }
            orderItemComponentDAO = this._orderItemComponentDAO;
        }
        return orderItemComponentDAO;
    }

    @Override
    public final OrderItemComponentOptionValueDAO_Impl getOrderItemComponentOptionValueDao() {
        OrderItemComponentOptionValueDAO_Impl orderItemComponentOptionValueDAO;
        // The same double-checked caching, for the OrderItemComponentOptionValueDAO_Impl.
        if (this._orderItemComponentOptionValueDAO != null) {
            return this._orderItemComponentOptionValueDAO;
        }
        synchronized (this) {
            if (this._orderItemComponentOptionValueDAO == null) {
                this._orderItemComponentOptionValueDAO = new OrderItemComponentOptionValueDAO_Impl(this);
            }
            orderItemComponentOptionValueDAO = this._orderItemComponentOptionValueDAO;
        }
        return orderItemComponentOptionValueDAO;
    }

    @Override
    public final OrderItemDAO_Impl getOrderItemDao() {
        OrderItemDAO_Impl orderItemDAO;
        // The same double-checked caching, for the OrderItemDAO_Impl.
        if (this._orderItemDAO != null) {
            return this._orderItemDAO;
        }
        synchronized (this) {
            if (this._orderItemDAO == null) {
                this._orderItemDAO = new OrderItemDAO_Impl(this);
            }
            orderItemDAO = this._orderItemDAO;
        }
        return orderItemDAO;
    }

    @Override
    public final OrderItemDiffDAO_Impl getOrderItemDiffDao() {
        OrderItemDiffDAO_Impl orderItemDiffDAO;
        // The same double-checked caching, for the OrderItemDiffDAO_Impl.
        if (this._orderItemDiffDAO != null) {
            return this._orderItemDiffDAO;
        }
        synchronized (this) {
            if (this._orderItemDiffDAO == null) {
                this._orderItemDiffDAO = new OrderItemDiffDAO_Impl(this);
            }
            orderItemDiffDAO = this._orderItemDiffDAO;
        }
        return orderItemDiffDAO;
    }

    @Override
    public final OrderItemOptionValueDAO_Impl getOrderItemOptionValueDao() {
        OrderItemOptionValueDAO_Impl orderItemOptionValueDAO;
        // The same double-checked caching, for the OrderItemOptionValueDAO_Impl.
        if (this._orderItemOptionValueDAO != null) {
            return this._orderItemOptionValueDAO;
        }
        synchronized (this) {
            if (this._orderItemOptionValueDAO == null) {
                this._orderItemOptionValueDAO = new OrderItemOptionValueDAO_Impl(this);
            }
            orderItemOptionValueDAO = this._orderItemOptionValueDAO;
        }
        return orderItemOptionValueDAO;
    }

    @Override
    public final SettingsDAO getSettingsDao() {
        SettingsDAO settingsDAO;
        // The same double-checked caching, building a SettingsDAO_Impl behind the SettingsDAO
        // type.
        if (this._settingsDAO != null) {
            return this._settingsDAO;
        }
        synchronized (this) {
            if (this._settingsDAO == null) {
                this._settingsDAO = new SettingsDAO_Impl(this);
            }
            settingsDAO = this._settingsDAO;
        }
        return settingsDAO;
    }

    @Override
    public final TaskDAO_Impl getTaskDao() {
        TaskDAO_Impl taskDAO;
        // The same double-checked caching, for the TaskDAO_Impl.
        if (this._taskDAO != null) {
            return this._taskDAO;
        }
        synchronized (this) {
            if (this._taskDAO == null) {
                this._taskDAO = new TaskDAO_Impl(this);
            }
            taskDAO = this._taskDAO;
        }
        return taskDAO;
    }
}
