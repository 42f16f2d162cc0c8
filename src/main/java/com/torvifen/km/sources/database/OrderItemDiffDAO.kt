/*
 * Room DAO for order item diffs, the quantity changes recorded against order items together with a
 * status. Besides BaseDAO's upserts it reads diffs by item ids or by diff ids, and observes a
 * filtered set as a flow sorted by status regardless of case. It also turns pending-with-note
 * statuses back into plain pending and deletes diffs by item ids.
 */
package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.torvifen.km.model.local.OrderItemDiffDB

import kotlinx.coroutines.flow.Flow

@Dao
abstract class OrderItemDiffDAO : BaseDAO<OrderItemDiffDB>() {

    @Query("SELECT * FROM orderItemDiff WHERE idOrderItem IN (:ids)")
    abstract suspend fun retrieveOrderItemDiff(ids: List<String>): List<OrderItemDiffDB>

    @Query("SELECT * FROM order_item_diff WHERE id IN (:ids)")
    abstract suspend fun retrieveOrderItemDiffByIds(ids: List<String>): List<OrderItemDiffDB>

    @Transaction
    @Query("SELECT * FROM orderItemDiff WHERE (sentStatusDate >= :idOrder OR sentStatusDate is null) AND idOrderItem in (:ids) ORDER BY UPPER(status)")
    abstract fun retrieveOrderItemDiffAsFlow(ids: List<String>, idOrder: String): Flow<List<OrderItemDiffDB>>

    @Transaction
    @Query("SELECT * FROM orderItemDiff WHERE (sentStatusDate = :idOrder OR sentStatusDate is null) AND orderItemDiff.status = :status AND idOrderItem IN (:idOrderItem)")
    abstract suspend fun retrieveOrderItemDiffByIdOrder(idOrder: String, idOrderItem: String, status: String): List<OrderItemDiffDB>

    /**
     * Rewrites every PENDING_WITH_NOTE status to PENDING across the whole table, not just for one
     * order; other statuses are left as they are.
     */
    @Transaction
    @Query("UPDATE orderItemDiff SET status = 'PENDING' WHERE status = 'PENDING_WITH_NOTE'")
    abstract suspend fun updatePending()

    @Transaction
    @Query("DELETE FROM orderItemDiff WHERE idOrderItem in (:ids)")
    abstract suspend fun deleteByIdOrderItem(ids: List<String>)
}
