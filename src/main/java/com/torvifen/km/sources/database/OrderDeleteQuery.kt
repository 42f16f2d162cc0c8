package com.torvifen.km.sources.database

import androidx.room.SharedSQLiteStatement

/**
 * Variant 0 deletes one order by id; any other variant deletes all orders.
 */
class OrderDeleteQuery(
    database: AppDatabase,
    private val variant: Int,
) : SharedSQLiteStatement(database) {
    override fun createQuery(): String =
        when (variant) {
            0 -> "DELETE FROM _order WHERE id = ?"
            else -> "DELETE FROM _order"
        }
}
