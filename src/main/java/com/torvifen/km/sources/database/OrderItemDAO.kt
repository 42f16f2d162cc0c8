/*
 * Room DAO for order items, adding to BaseDAO's upserts two batch reads: one by the items' own ids
 * and one collecting all items of the given orders.
 */
package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query

import com.torvifen.km.model.local.OrderItemDB

@Dao
abstract class OrderItemDAO : BaseDAO<OrderItemDB>() {

    @Query("SELECT * FROM orderItem WHERE id in (:ids)")
    abstract suspend fun retrieveOrderItems(ids: List<String>): List<OrderItemDB>

    @Query("SELECT * FROM orderItem WHERE idOrder in (:ids)")
    abstract suspend fun retrieveOrderItemsByIdOrder(ids: List<String>): List<OrderItemDB>
}
