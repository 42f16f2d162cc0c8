package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.torvifen.km.model.local.ClockDB

@Dao
abstract class ClockDAO : BaseDAO<ClockDB>() {
    @Query("SELECT * FROM clock")
    protected abstract suspend fun getDbClock(): ClockDB?

    // The stored clock, null while none is stored.
    open suspend fun retrieve(): ClockDB? = getDbClock()

    // Returns the stored clock (1 when none is stored) and saves it incremented by one.
    @Transaction
    open suspend fun getAndIncrementClock(): Long {
        val dbClock = getDbClock()
        // With no stored row nothing is written, so every call returns 1 until a clock row exists.
        return if (dbClock == null) {
            1L
        } else {
            // Only the existing row's id is kept and true is written to live, whatever
            // it held before.
            upsert(ClockDB(dbClock.id, dbClock.clock + 1, true))
            // This returns the value read before the increment: with 5 stored, the call returns 5
            // and leaves 6.
            dbClock.clock
        }
    }

}
