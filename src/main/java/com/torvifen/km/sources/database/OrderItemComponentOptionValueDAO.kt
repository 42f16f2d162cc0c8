/*
 * Room DAO for the option values of order item components, adding to BaseDAO's inserts and upserts
 * a batch read that takes component ids.
 */
package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query

import com.torvifen.km.model.local.OrderItemComponentOptionValueDB

@Dao
abstract class OrderItemComponentOptionValueDAO : BaseDAO<OrderItemComponentOptionValueDB>() {

    @Query("SELECT * FROM orderItemComponentOptionValue WHERE idOrderItemComponent IN (:ids)")
    abstract suspend fun retrieveByIdOrderItemComponent(ids: List<String>): List<OrderItemComponentOptionValueDB>
}
