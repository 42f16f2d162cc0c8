package com.torvifen.km.initializer

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opened only after init has checked that the legacy file exists, so it reads an existing database
 * rather than creating a new one.
 */
class DatabaseHelper(application: Application) : SQLiteOpenHelper(application, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        const val DATABASE_NAME = "kitchen_monitor.db"
        private const val DATABASE_VERSION = 1
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Only used to read the legacy database, nothing to create
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only used to read the legacy database, nothing to upgrade
    }
}
