package com.torvifen.km.repository

import com.torvifen.km.model.Order
import com.torvifen.km.model.OrderItemDiff
import com.torvifen.km.model.toDB
import java.util.Date
import kotlin.math.max

class OrderRepository() {

    suspend fun saveOrder(
        order: Order,
        orderItemDiff: List<OrderItemDiff>?,
        doNotHideTaskSetting: Boolean = false,
        fromNetwork: Boolean = false
    ) {
        val oldOrder = orderDAO.retrieveOrder(order.id)

        // currentCourse never moves backwards: the larger of the stored and incoming value wins,
        // and a new order counts as 0. For example, stored 3 and incoming 2 saves 3.
        val maxCurrentCourse = max(oldOrder?.currentCourse ?: 0, order.currentCourse)
        val orderWithMaxCurrentCourse = order.copy(
            currentCourse = maxCurrentCourse,
            updatedAt = Date()
        )

        // Items are re-tagged with this order's id and the same course as the order header, so
        // both agree.
        val orderItemsWithMaxCurrentCourse = order.orderItems?.map { it.copy(orderId = order.id, currentCourse = maxCurrentCourse) }

        orderDAO.upsert(orderWithMaxCurrentCourse.toDB())

        orderItemsWithMaxCurrentCourse?.let {
            orderItemDAO.upsert(it.map { it.toDB() })
        }

        orderItemsWithMaxCurrentCourse
            ?.mapNotNull { item -> item.orderItemOptionValues?.map { it.copy(orderItemId = item.id) } }
            ?.flatten()
            ?.let {
                orderItemOptionValueDAO.upsert(it.map { it.toDB() })
            }

        orderItemsWithMaxCurrentCourse
            ?.mapNotNull { item -> item.components?.map { it.copy(orderItemId = item.id) } }
            ?.flatten()
            ?.let {
                orderItemComponentDAO.upsert(it.map { it.toDB() })
            }

        // Components are copied again here so each component's option values can be linked to that
        // component's id.
        orderItemsWithMaxCurrentCourse
            ?.mapNotNull { item -> item.components?.map { it.copy(orderItemId = item.id) } }
            ?.flatten()
            ?.mapNotNull { component -> component.optionValues?.map { it.copy(orderItemComponentId = component.id) } }
            ?.flatten()
            ?.let {
                orderItemComponentOptionValueDAO.upsert(it.map { it.toDB() })
            }

        if (orderItemDiff != null) {
            val correctOrderDiff = orderItemDiff.map { it.copy(orderId = order.id).toDB() }
            // Diffs from the network are inserted, while local ones are upserted.
            when (fromNetwork) {
                true -> orderItemDiffDAO.insert(correctOrderDiff)
                false -> orderItemDiffDAO.upsert(correctOrderDiff)
            }
        }

        // Diffs of order items that are no longer live are removed
        order.orderItems?.filter { it.live == false }?.let { orderItems ->
            orderItemDiffDAO.deleteAllForOrderItems(orderItems.map { it.id })
        }

        // The task is built from the adjusted order, not the incoming one.
        generateTask(orderWithMaxCurrentCourse, doNotHideTaskSetting)
    }
}
