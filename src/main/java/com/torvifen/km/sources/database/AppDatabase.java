/*
 * Declares the ten DAO accessors of the app's Room database; AppDatabase_Impl supplies the schema
 * and returns one cached instance per accessor. Three return the CategoryDAO, ClockDAO and
 * SettingsDAO types, and the other seven return concrete _Impl classes.
 */
package com.torvifen.km.sources.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();

    /**
     * AppDatabase's companion object, which AppModuleDefinition hands out as definition 13.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public abstract CategoryDAO getCategoryDao();

    public abstract ClockDAO getClockDao();

    public abstract OrderDAO_Impl getOrderDao();

    public abstract OrderItemComponentDAO_Impl getOrderItemComponentDao();

    public abstract OrderItemComponentOptionValueDAO_Impl getOrderItemComponentOptionValueDao();

    public abstract OrderItemDAO_Impl getOrderItemDao();

    public abstract OrderItemDiffDAO_Impl getOrderItemDiffDao();

    public abstract OrderItemOptionValueDAO_Impl getOrderItemOptionValueDao();

    public abstract SettingsDAO getSettingsDao();

    public abstract TaskDAO_Impl getTaskDao();
}
