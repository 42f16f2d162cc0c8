/*
 * Reads the settings table either once, as a suspend call, or as a Flow that emits again whenever
 * the table changes; inserts and updates come from BaseDAO.
 */
package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query

import com.torvifen.km.model.local.SettingsDB

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SettingsDAO : BaseDAO<SettingsDB>() {

    /**
     * Yields null while no settings are stored.
     */
    @Query("SELECT * FROM settings")
    abstract suspend fun getSettings(): SettingsDB?

    @Query("SELECT * FROM settings")
    abstract fun settingsFlow(): Flow<SettingsDB?>
}
