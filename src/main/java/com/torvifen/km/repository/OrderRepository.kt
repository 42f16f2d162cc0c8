/*
 * Persists orders together with their items, option values, components and change records
 * ("diffs"), and rebuilds them from the database as business objects. saveOrder writes every child
 * table before the order row, then generateTask and checkOrderItemDiff decide from the aggregated
 * diffs whether the order keeps, gets or loses its kitchen task and whether it is marked prepared.
 * calculateAggregatedOrderItemDiff is shared by the task logic and the order flow, so changing its
 * filter changes both. Read paths rebuild items through buildOrderItem, which attaches option
 * values, components and category.
 */
package com.torvifen.km.repository

import com.torvifen.km.common.aggregateByIdOrderItem
import com.torvifen.km.common.aggregateBySku
import com.torvifen.km.model.Clock
import com.torvifen.km.model.Order
import com.torvifen.km.model.OrderItem
import com.torvifen.km.model.OrderItemComponent
import com.torvifen.km.model.OrderItemDiff
import com.torvifen.km.model.OrderItemDiffAggregated
import com.torvifen.km.model.OrderItemComponentOptionValueKt
import com.torvifen.km.model.OrderItemDiffStatus
import com.torvifen.km.model.OrderItemOptionValueKt
import com.torvifen.km.model.Task
import com.torvifen.km.model.TasksSummary
import com.torvifen.km.model.local.OrderItemDB
import com.torvifen.km.model.toBL
import com.torvifen.km.model.toDB
import com.torvifen.km.sources.database.AppDatabase
import com.torvifen.km.sources.database.OrderDAO_Impl
import com.torvifen.km.sources.database.OrderItemDAO_Impl
import com.torvifen.km.sources.database.OrderItemComponentDAO_Impl
import com.torvifen.km.sources.database.OrderItemComponentOptionValueDAO_Impl
import com.torvifen.km.sources.database.OrderItemDiffDAO_Impl
import com.torvifen.km.sources.database.OrderItemOptionValueDAO_Impl
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlin.math.max

/**
 * Every DAO here is used directly; the class itself keeps no state beyond its injected
 * collaborators.
 */
class OrderRepository(
    val taskRepository: TaskRepository,
    val clockRepository: ClockRepository,
    val orderDAO: OrderDAO_Impl,
    val orderItemDAO: OrderItemDAO_Impl,
    val orderItemDiffDAO: OrderItemDiffDAO_Impl,
    val orderItemOptionValueDAO: OrderItemOptionValueDAO_Impl,
    val orderItemComponentDAO: OrderItemComponentDAO_Impl,
    val orderItemComponentOptionValueDAO: OrderItemComponentOptionValueDAO_Impl,
    val categoryRepository: CategoryRepository,
    val db: AppDatabase
) {

    /**
     * The order's current course can only grow here: the stored value and the incoming one are
     * compared, and the larger wins.
     */
    suspend fun saveOrder(
        order: Order,
        orderItemDiff: List<OrderItemDiff>? = null,
        doNotHideTaskSetting: Boolean = false,
        fromNetwork: Boolean = false
    ) {
        val oldOrder = orderDAO.retrieveOrder(order.id)

        // Example: stored course 3, incoming course 1 gives 3, so a request to move back a course
        // leaves the order on course 3.
        val maxCurrentCourse = max(oldOrder?.currentCourse ?: 0, order.currentCourse)
        val orderWithMaxCurrentCourse = order.copy(
            currentCourse = maxCurrentCourse,
            _lastUpdate = Date()
        )

        // Items are stamped with this order's id and the merged course before any child row is
        // written, so the item rows always agree with the order row.
        val orderItemsWithMaxCurrentCourse = order.orderItems?.map { it.copy(idOrder = order.id, currentCourse = maxCurrentCourse) }

        orderItemsWithMaxCurrentCourse?.let {
            orderItemDAO.upsert(it.map { it.toDB() })
        }

        // Option values are re-parented to their item id; items with a null option list add
        // nothing.
        orderItemsWithMaxCurrentCourse
            ?.mapNotNull { item -> item.orderItemOptionValues?.map { it.copy(idOrderItem = item.id) } }
            ?.flatten()
            ?.let {
                orderItemOptionValueDAO.upsert(it.map { OrderItemOptionValueKt.toDB(it) })
            }

        // Components are re-parented the same way, and their option values are written in the next
        // block.
        orderItemsWithMaxCurrentCourse
            ?.mapNotNull { item -> item.components?.map { it.copy(idOrderItem = item.id) } }
            ?.flatten()
            ?.let {
                orderItemComponentDAO.upsert(it.map { it.toDB() })
            }

        // The component list is rebuilt from the items so each option value gets its component's
        // id.
        orderItemsWithMaxCurrentCourse
            ?.mapNotNull { item -> item.components?.map { it.copy(idOrderItem = item.id) } }
            ?.flatten()
            ?.mapNotNull { component -> component.optionValues?.map { it.copy(idOrderItemComponent = component.id) } }
            ?.flatten()
            ?.let {
                orderItemComponentOptionValueDAO.upsert(it.map { OrderItemComponentOptionValueKt.toDB(it) })
            }

        if (orderItemDiff != null) {
            // Every diff is forced onto this order's id before saving.
            val correctOrderDiff = orderItemDiff.map { it.copy(idOrder = order.id).toDB() }
            // Diffs received from the network go through insert, locally made ones through upsert.
            when (fromNetwork) {
                true -> orderItemDiffDAO.insert(correctOrderDiff)
                false -> orderItemDiffDAO.upsert(correctOrderDiff)
            }
        }

        // Diffs of order items that are no longer live are removed
        order.orderItems?.filter { it.live == false }?.let { orderItems ->
            orderItemDiffDAO.deleteByIdOrderItem(orderItems.map { it.id })
        }

        // The order row is written after its items and diffs, so the flows on the order table
        // (tasks summary, order details) read them as saved.
        orderDAO.upsert(orderWithMaxCurrentCourse.toDB())

        // The merged order is passed on, so task logic sees the corrected course.
        generateTask(orderWithMaxCurrentCourse, doNotHideTaskSetting)
    }

    /**
     * isActive carries the doNotHideTaskSetting flag from saveOrder.
     */
    private suspend fun generateTask(order: Order, isActive: Boolean) {
        // This may delete the order's task or mark the order prepared before the task checks below
        // run.
        checkOrderItemDiff(order, isActive = isActive) //save on db
        val previousTasks = taskRepository.retrieveTask(null)
        // When no task exists for any order, the clock is set back to 1, so the clock DAO restarts
        // its numbering for the next new task.
        if (previousTasks.isEmpty()) {
            val clock = clockRepository.retrieveClock()
            if (clock != null) {
                clockRepository.upsertClock(clock.copy(clock = 1L))
            } else {
                clockRepository.upsertClock(Clock(UUID.randomUUID().toString(), clock = 1L, live = true))
            }
        }
        // Keeps only positive, not prepared diffs whose item course is at or below the current
        // course.
        val diffs = calculateAggregatedOrderItemDiff(order, forceUnprepared = true).filter { it.status != OrderItemDiffStatus.PREPARED }

        val tasksFromOrder = taskRepository.retrieveTask(order.id)
        if (diffs.isEmpty()) {

            // Example: maxCourse 3, currentCourse 1 and an item of course 2 give true; with
            // isActive the task stays and gets a new lastUpdate, otherwise it is deleted.
            val isOrderPartiallyServed = order.maxCourse > order.currentCourse && order.orderItems?.any { it.course > order.currentCourse } ?: false
            if (isOrderPartiallyServed && isActive) {
                taskRepository.saveTask(tasksFromOrder[0].copy(lastUpdate = Date()))
            } else {
                taskRepository.deleteTask(order.id)
            }

        } else {
            if (tasksFromOrder.isNotEmpty()) {
                // When the order has more than one task, none of them is touched.
                if (tasksFromOrder.size == 1) {
                    taskRepository.saveTask(tasksFromOrder[0].copy(lastUpdate = Date()))
                }
            } else {
                // A new task takes its sequence number from the shared clock.
                val clock = clockRepository.clockDAO.getAndIncrementClock()
                val date = Date()
                taskRepository.saveTask(
                    Task(
                        UUID.randomUUID().toString(),
                        order.id,
                        date,
                        date,
                        clock,
                        true
                    )
                ) //save on db
            }
        }
    }

    /**
     * Option values and categories are loaded once for the whole list and matched to each item in
     * memory.
     */
    suspend fun buildOrderItem(orderItemsDB: List<OrderItemDB>): List<OrderItem> {
        val orderItemsIds = orderItemsDB.map { it.id }
        val optionsValues = orderItemOptionValueDAO.retrieveOrderItemOptionValues(orderItemsIds)
            .map { OrderItemOptionValueKt.toBL(it) }
            .groupBy { it.idOrderItem }
        val idsCategories = orderItemsDB.map { it.idCategory }.toSet().toList()
        val categories = categoryRepository.retrieveCategories(idsCategories)

        // Items are sorted by category id and then by row number. Null categories sort
        // before non-null ones.
        return orderItemsDB.map {
            val itemOptionValues = optionsValues[it.id]
            val category = categories.find { category -> it.idCategory == category.id }
            // The component map is built for the whole list and this item's entry is taken; an
            // item without components gets null.
            val orderItemsComponent = buildOrderItemComponent(orderItemsDB = orderItemsDB)[it.id]
            it.toBL(itemOptionValues, orderItemsComponent, category)
        }.sortedWith(compareBy({ it.category?.id }, { it.rowNumber }))
    }

    /**
     * Returns components grouped by their order item id; ids with no components have no key.
     */
    suspend fun buildOrderItemComponent(orderItemsDB: List<OrderItemDB>): Map<String, List<OrderItemComponent>> {
        val orderItemsIds = orderItemsDB.map { it.id }
        val orderItemComponentsDB = orderItemComponentDAO.retrieveByIdOrderItem(orderItemsIds)
        val orderItemComponentsIds = orderItemComponentsDB.map { it.id }
        val optionsValuesByOrderItemComponentId = orderItemComponentOptionValueDAO.retrieveByIdOrderItemComponent(orderItemComponentsIds)
            .map { OrderItemComponentOptionValueKt.toBL(it) }
            .groupBy { it.idOrderItemComponent }

        return orderItemComponentsDB.map {
            val optionsValues = optionsValuesByOrderItemComponentId[it.id]
            it.toBL(optionsValues)
        }.groupBy { it.idOrderItem }
    }

    /**
     * PREPARED diffs are merged by SKU and every other status by order item, all into one list.
     */
    suspend fun calculateAggregatedOrderItemDiff(order: Order, forceUnprepared: Boolean): List<OrderItemDiffAggregated> {
        val listDiff = retrieveOrderItemDiff(order.id, null, null)
        val diffDivideByStatus = listDiff.groupBy { it.status }

        val diffAggregatedById = mutableListOf<OrderItemDiffAggregated>()

        diffDivideByStatus.forEach { (status, diffs) ->
            when (status) {
                OrderItemDiffStatus.PREPARED -> diffs.aggregateBySku(diffAggregatedById)
                else -> diffs.aggregateByIdOrderItem(diffAggregatedById)
            }
        }

        val diffAggregatedByIdFiltered = mutableListOf<OrderItemDiffAggregated>()
        val findOrderCurrentCourse = order.currentCourse
        diffAggregatedById.forEach {
            // Aggregates without a resolved order item are always dropped.
            if (it.orderItem != null) {
                if (forceUnprepared) {
                    if (it.aggregatedDiffQuantity > BigDecimal.ZERO) {
                        // Example with current course 2: a prepared diff of course 2 is kept and
                        // one of course 1 dropped; a new diff of course 1 is kept and one of
                        // course 3 dropped. With forceUnprepared false, all are kept, whatever the
                        // quantity or course.
                        if ((it.status == OrderItemDiffStatus.PREPARED && it.orderItem.course == findOrderCurrentCourse) ||
                            (it.status != OrderItemDiffStatus.PREPARED && it.orderItem.course <= findOrderCurrentCourse)
                        ) {
                            diffAggregatedByIdFiltered += it
                        }
                    }
                } else {
                    diffAggregatedByIdFiltered += it
                }
            }
        }
        // The result is ordered by OrderItemDiffAggregated.comparator, not by insertion order.
        return diffAggregatedByIdFiltered.sortedWith(OrderItemDiffAggregated.comparator)
    }

    /**
     * Check se nel caso dovesse setto prepared l'ordine e/o lo rimuovo dalla lista delle comande.
     */
    suspend fun checkOrderItemDiff(order: Order, isActive: Boolean) {
        // The task can only be removed when the order is not active, and any positive NEW or
        // FAILED aggregate keeps it.
        var removeTask = !isActive
        calculateAggregatedOrderItemDiff(order, forceUnprepared = true).forEach { diffAggregated ->
            if (diffAggregated.status == OrderItemDiffStatus.NEW || diffAggregated.status == OrderItemDiffStatus.FAILED) {
                if (diffAggregated.aggregatedDiffQuantity > BigDecimal.ZERO) {
                    removeTask = false
                    // This label returns from the lambda only, so the loop goes on to the next
                    // aggregate.
                    return@forEach
                }
            }
        }
        if (removeTask) {
            taskRepository.deleteTask(order.id)
        }

        // An order with no diffs at all is marked prepared.
        var setOrderPrepared = true
        // Unlike the check above, diffs of every course count here.
        calculateAggregatedOrderItemDiff(order, forceUnprepared = false).forEach { diffAggregated ->
            if (diffAggregated.status == OrderItemDiffStatus.NEW || diffAggregated.status == OrderItemDiffStatus.FAILED) {
                if (diffAggregated.aggregatedDiffQuantity > BigDecimal.ZERO) {
                    setOrderPrepared = false
                    return@forEach
                }
            }
        }
        if (setOrderPrepared) {
            orderDAO.setOrderPrepared(order.id)
        }
    }

    suspend fun goNext(orderId: String, courseNumber: Int) {
        // Nothing happens for an unknown id; saveOrder still keeps the larger course, so a lower
        // courseNumber has no effect.
        retrieveOrder(orderId)?.run {
            saveOrder(copy(currentCourse = courseNumber))
        }
    }

    //region UseCases

    /**
     * The order with its items and all its aggregated diffs, again on each change of the orders.
     */
    fun order(orderId: String): Flow<Order?> = orderDAO.retrieveOrderAsFlow(orderId).map { orderDB ->
        orderDB?.let { retrieveOrder(it.id) }?.let { it.copy(orderItemDiffAggregated = calculateAggregatedOrderItemDiff(it, forceUnprepared = false)) }
    }

    suspend fun delete(orderId: String) {
        // The order row goes first, then the task keyed by the same order id.
        orderDAO.delete(orderId)
        taskRepository.deleteTask(orderId)
    }

    suspend fun removeAllOrder() {
        orderDAO.deleteAll()
        // Tasks are removed one by one, using each task's order id.
        taskRepository.retrieveTask(null).forEach { taskRepository.deleteTask(it.idOrder) }
    }

    /**
     * The orders' items still to prepare, split into the current course and the next ones.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun retrieveTasks(orders: List<Order>): TasksSummary =
        IsConnectedFlow(flowOf(orders.flatMap { retrieveOrderItemDiff(it.id, null, OrderItemDiffStatus.PREPARED) }), 2).first() as TasksSummary

    suspend fun retrieveOrder(orderId: String): Order? {
        return orderDAO.retrieveOrder(orderId)?.let { orderDB ->
            val orderItemsByIdOrder = retrieveOrderItemsByIdOrder(listOf(orderDB.id))
            orderDB.toBL(orderItemsByIdOrder)
        }
    }

    /**
     * Every change of the order table reloads all listed orders with their items.
     */
    fun retrieveOrdersAsFlow(): Flow<List<Order>> {
        return orderDAO.retrieveOrdersAsFlow().map { list ->
            retrieveOrders(list.map { it.id })
        }
    }

    suspend fun retrieveOrders(ordersId: List<String>): List<Order> {
        val ordersDB = orderDAO.retrieveOrders(ordersId)
        val orderItemList = retrieveOrderItemsByIdOrder(ordersDB.map { it.id })
        // An order with no items receives null rather than an empty list.
        val orderItemListByIdOrder = orderItemList.groupBy { it.idOrder }
        return ordersDB
            .map { order -> order.toBL(orderItemListByIdOrder[order.id]) }
    }

    suspend fun retrieveOrderItems(orderItemsId: List<String>): List<OrderItem> {
        return orderItemDAO.retrieveOrderItems(orderItemsId).let {
            buildOrderItem(it)
        }
    }

    suspend fun retrieveOrderItemsByIdOrder(orderIds: List<String>): List<OrderItem> {
        return orderItemDAO.retrieveOrderItemsByIdOrder(orderIds).let {
            buildOrderItem(orderItemsDB = it)
        }
    }

    suspend fun retrieveOrderItemDiff(
        orderId: String,
        statusInclude: OrderItemDiffStatus?,
        statusExclude: OrderItemDiffStatus?
    ): List<OrderItemDiff> {
        // A null statusInclude keeps every status; statuses are compared through their toString()
        // text, so retrieveOrderItemDiff(id, null, PREPARED) returns all diffs that are not
        // prepared.
        val orderItemDiffsDB = orderItemDiffDAO.retrieveOrderItemDiff(orderItemDAO.retrieveOrderItemsByIdOrder(listOf(orderId)).map { it.id }).filter { (statusInclude == null || it.status == statusInclude.toString()) && it.status != statusExclude?.toString() }
        val orderItemIds = orderItemDiffsDB.map { it.idOrderItem }
        val orderItemList = retrieveOrderItems(orderItemIds)


        return orderItemDiffsDB.map { orderItemDiffDB ->
            val orderItem = orderItemList.firstOrNull { bo -> bo.id == orderItemDiffDB.idOrderItem }
            orderItemDiffDB.toBL(orderItem)
        }
    }

    suspend fun retrieveOrderItemDiffById(orderItemDiffId: List<String>): List<OrderItemDiff> {
        // Diffs are converted without their order item, unlike retrieveOrderItemDiff.
        return orderItemDiffDAO.retrieveOrderItemDiffByIds(orderItemDiffId).map {
            it.toBL()
        }
    }


    suspend fun upsertOrderItemDiff(orderItemsDiff: List<OrderItemDiff>) {
        // Ids are taken as given; no order id is forced here, unlike saveOrder.
        orderItemDiffDAO.upsert(orderItemsDiff.map { it.toDB() })
    }

    //endregion
}
