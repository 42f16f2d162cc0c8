/*
 * Room DAO for order item option values, adding to BaseDAO's upserts one batch read of the values
 * belonging to the given order item ids.
 */
package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query

import com.torvifen.km.model.local.OrderItemOptionValueDB

@Dao
abstract class OrderItemOptionValueDAO : BaseDAO<OrderItemOptionValueDB>() {

    @Query("SELECT * FROM order_item_option_value WHERE idOrderItem in (:ids)")
    abstract suspend fun retrieveOrderItemOptionValues(ids: List<String>): List<OrderItemOptionValueDB>
}
