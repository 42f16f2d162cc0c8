/*
 * Room DAO for order item components: BaseDAO's upserts plus one batch read of components by their
 * order item ids.
 */
package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query

import com.torvifen.km.model.local.OrderItemComponentDB

@Dao
abstract class OrderItemComponentDAO : BaseDAO<OrderItemComponentDB>() {

    @Query("SELECT * FROM orderItemComponent WHERE idOrderItem IN (:ids)")
    abstract suspend fun retrieveByIdOrderItem(ids: List<String>): List<OrderItemComponentDB>
}
