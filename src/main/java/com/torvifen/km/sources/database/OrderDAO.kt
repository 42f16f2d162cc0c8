/*
 * Room queries over the order table: single and batch reads, flows that emit again whenever the
 * table changes, and deletes, with upserts inherited from BaseDAO.
 */
package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.torvifen.km.model.local.OrderDB

import kotlinx.coroutines.flow.Flow

@Dao
abstract class OrderDAO : BaseDAO<OrderDB>() {

    @Query("SELECT * FROM `order` WHERE id = :id")
    abstract suspend fun retrieveOrder(id: String): OrderDB?

    @Query("SELECT * FROM `order` WHERE id IN (:ids)")
    abstract suspend fun retrieveOrders(ids: List<String>): List<OrderDB>

    @Query("SELECT * FROM `order` WHERE id = :id")
    abstract fun retrieveOrderAsFlow(id: String): Flow<OrderDB?>

    @Query("SELECT * FROM `order`")
    abstract fun retrieveOrdersAsFlow(): Flow<List<OrderDB>>

    @Transaction
    @Query("DELETE FROM `order`")
    abstract suspend fun deleteAll()

    /**
     * Removes the order only while exceptionKm is not false and paid is false; in any other case
     * the row stays and the call still completes without error.
     */
    @Transaction
    @Query("DELETE FROM `order` WHERE id = :id AND exceptionKm != false AND paid = false")
    abstract suspend fun delete(id: String)

    /**
     * The order is prepared once every item is: each item's preparedQuantity becomes its quantity.
     */
    @Query("UPDATE order_item SET preparedQuantity = quantity WHERE idOrder = :id")
    abstract suspend fun setOrderPrepared(id: String)
}
