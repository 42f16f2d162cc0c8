package com.torvifen.km.sources.database;

import android.content.Context;

import androidx.appcompat.app.AlertDialog$Builder;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import arrow.core.ListK$Companion;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database. Each DAO is built on first request and cached in a volatile field for the
 * life of the database.
 */
public final class AppDatabase_Impl extends AppDatabase {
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

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views. Only the ten named tables are
        // tracked, and a table left off this list never notifies observers when it changes.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "settings", "category", "order_item", "_order", "order_item_option_value", "order_item_diff", "task", "clock", "order_item_component", "order_item_component_option_value");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new AlertDialog$Builder(this));
        Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        String str = configuration.name;
        ((ListK$Companion) configuration.sqliteOpenHelperFactory).getClass();
        // A null configuration.name gives an in-memory database. The two false flags keep the file
        // out of the no-backup directory and do not allow data loss during corruption recovery.
        return new FrameworkSQLiteOpenHelper(context, str, roomOpenHelper, false, false);
    }

    /**
     * Indices 0 to 8 form the chain 1→2, 2→3 … 9→10, so a database at any version from 1 to 9
     * upgrades one step at a time. Dropping an entry breaks the chain at that version.
     * autoMigrationSpecs is ignored because no spec is required.
     */
    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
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

    /**
     * Empty set: none of the auto-migrations needs a spec object.
     */
    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Every DAO maps to an empty list, so none requires a type converter instance.
     */
    @Override
    public final Map getRequiredTypeConverters() {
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

    /**
     * Creates one CategoryDAO_Impl per database. The volatile field lets the unlocked read return
     * an already published instance, and the second null check under the lock stops two racing
     * threads from each building one.
     */
    @Override
    public final CategoryDAO getCategoryDao() {
        CategoryDAO categoryDAO;
        if (this._categoryDAO != null) {
            return this._categoryDAO;
        }
        synchronized (this) {
            if (this._categoryDAO == null) {
                this._categoryDAO = new CategoryDAO_Impl(this);
            }
            categoryDAO = this._categoryDAO;
        }
        return categoryDAO;
    }

    /**
     * Same lazy, locked creation as getCategoryDao.
     */
    @Override
    public final ClockDAO getClockDao() {
        ClockDAO clockDAO;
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

    /**
     * Same lazy, locked creation as getCategoryDao.
     */
    @Override
    public final OrderDAO_Impl getOrderDao() {
        OrderDAO_Impl orderDAO;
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

    /**
     * Same lazy, locked creation as getCategoryDao.
     */
    @Override
    public final OrderItemComponentDAO_Impl getOrderItemComponentDao() {
        OrderItemComponentDAO_Impl orderItemComponentDAO;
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

    /**
     * Same lazy, locked creation as getCategoryDao.
     */
    @Override
    public final OrderItemComponentOptionValueDAO_Impl getOrderItemComponentOptionValueDao() {
        OrderItemComponentOptionValueDAO_Impl orderItemComponentOptionValueDAO;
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

    /**
     * Same lazy, locked creation as getCategoryDao.
     */
    @Override
    public final OrderItemDAO_Impl getOrderItemDao() {
        OrderItemDAO_Impl orderItemDAO;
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

    /**
     * Same lazy, locked creation as getCategoryDao.
     */
    @Override
    public final OrderItemDiffDAO_Impl getOrderItemDiffDao() {
        OrderItemDiffDAO_Impl orderItemDiffDAO;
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

    /**
     * Same lazy, locked creation as getCategoryDao.
     */
    @Override
    public final OrderItemOptionValueDAO_Impl getOrderItemOptionValueDao() {
        OrderItemOptionValueDAO_Impl orderItemOptionValueDAO;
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

    /**
     * Same lazy, locked creation; the instance is a SettingsDAO_Impl.
     */
    @Override
    public final SettingsDAO getSettingsDao() {
        SettingsDAO settingsDAO;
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

    /**
     * Same lazy, locked creation as getCategoryDao.
     */
    @Override
    public final TaskDAO_Impl getTaskDao() {
        TaskDAO_Impl taskDAO;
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
