/*
 * Exercises the order, task, settings and category repositories over the app's database, using the
 * fixtures from the model tests. saveOrder stores an order with its items and diffs, and creates
 * or removes the order's task depending on the current course and on which diffs are delivered.
 * retrieveTasks reads the tasks back, aggregated across orders. Every test runs in runBlocking
 * because the repository calls suspend.
 */
package com.torvifen.km.repository

import com.torvifen.km.AppTest
import com.torvifen.km.common.KMResult
import com.torvifen.km.model.Category
import com.torvifen.km.model.OrderDetailsFilter
import com.torvifen.km.model.OrderItemDiff
import com.torvifen.km.model.OrderItemDiffStatus
import com.torvifen.km.model.TaskItemSorting
import com.torvifen.km.model.TaskSort
import com.torvifen.km.model.diff
import com.torvifen.km.model.item
import com.torvifen.km.model.order
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.net.ServerSocket

/** The repositories as the app's Koin builds them, on the app's own database. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest : AppTest() {
    /**
     * Looked up through koin on each use.
     */
    private val orders get() = koin<OrderRepository>()
    private val tasks get() = koin<TaskRepository>()

    /**
     * Item a (sku "sku") is in course 1 and b (sku "other") in course 2, so one course is current
     * and one is later.
     */
    private fun twoCourseOrder() = order(null, null, listOf(item("a", course = 1), item("b", sku = "other", course = 2)))

    /**
     * Marks the given diffs PREPARED and saves them on the stored order. Since a diff id comes
     * from its item and quantity, a diff rebuilt with diff(item, q) matches the stored one. keep
     * is passed as saveOrder's third argument.
     */
    private suspend fun deliver(vararg diffs: OrderItemDiff, keep: Boolean = true) =
        orders.saveOrder(orders.retrieveOrder("o1")!!, diffs.map { it.copy(status = OrderItemDiffStatus.PREPARED) }, keep)

    @Test
    fun savedOrderMakesItsTaskWhichGoesOnceDeliveredUnlessKept() = runBlocking {
        val order = twoCourseOrder()
        // Each item gives one diff of its full quantity, 1 for both a and b.
        val (a, b) = order.orderItems!!.map { diff(it, it.quantity.toInt()) }
        // Saved from the network, both diffs are stored NEW and the order gets one task.
        orders.saveOrder(order, listOf(a, b), fromNetwork = true)
        val stored = orders.retrieveOrder("o1")!!
        assertEquals(listOf("a", "b"), stored.orderItems!!.map { it.id })
        assertEquals(1, tasks.retrieveTask("o1").size)
        assertEquals(listOf(OrderItemDiffStatus.NEW, OrderItemDiffStatus.NEW), orders.retrieveOrderItemDiff("o1", null, null).map { it.status })

        // the current course delivered, a later one pending: the task stays only while kept
        deliver(a)
        assertEquals(1, tasks.retrieveTask("o1").size)
        // Saving again without diffs and without the keep setting drops the task while b still
        // waits in course 2.
        orders.saveOrder(orders.retrieveOrder("o1")!!, null, doNotHideTaskSetting = false)
        assertTrue(tasks.retrieveTask("o1").isEmpty())

        // the next course brings its diffs back as a task; delivered too, it goes even when kept
        orders.goNext("o1", 2)
        // goNext moves the order to course 2, and b's pending diff brings the task back.
        assertEquals(2, orders.retrieveOrder("o1")!!.currentCourse)
        assertEquals(1, tasks.retrieveTask("o1").size)
        // Delivering the last pending course removes the task even though keep is true.
        deliver(b)
        assertTrue(tasks.retrieveTask("o1").isEmpty())
    }

    @Test
    fun retrieveTasksSplitsCurrentAndNextCourseByPendingSku() = runBlocking {
        val order = twoCourseOrder()
        // Every item of o1 gets a diff of 2. o2's item c shares the default sku "sku" and course 1
        // with a.
        orders.saveOrder(order, order.orderItems!!.map { diff(it, 2) }, fromNetwork = true)
        orders.saveOrder(order.copy(id = "o2", orderItems = listOf(item("c"))), listOf(diff(item("c"), 3).copy(idOrder = "o2")), fromNetwork = true)
        val summary = orders.retrieveTasks(orders.retrieveOrders(listOf("o1", "o2")))
        // Current-course items merge across orders by sku: a's 2 + c's 3 = 5 in one entry. b, in
        // o1's course 2, is listed as a next item.
        assertEquals(listOf(BigDecimal(5)), summary.currentOrderItems.map { it.aggregatedDiffQuantity })
        assertEquals(listOf("b"), summary.nextOrderItems.map { it.idOrderItem })

        // This rebuilds a's stored diff, id "d-a-2". Once it is delivered, only c's 3 remain
        // current.
        deliver(diff(item("a"), 2))
        assertEquals(listOf(BigDecimal(3)), orders.retrieveTasks(orders.retrieveOrders(listOf("o1", "o2"))).currentOrderItems.map { it.aggregatedDiffQuantity })
    }

    @Test
    fun deleteAndRemoveAllTakeOrdersAndTasksAway() = runBlocking {
        val order = twoCourseOrder()
        orders.saveOrder(order, listOf(diff(order.orderItems!![0], 1)), fromNetwork = true)
        // o2's diff points at item id "a" too, but belongs to o2.
        orders.saveOrder(order.copy(id = "o2"), listOf(diff(item("x"), 1).copy(idOrder = "o2", idOrderItem = "a")), fromNetwork = true)
        // Deleting o1 leaves o2 listed. removeAllOrder then empties both orders and tasks, and
        // retrieveTask(null) reads every task.
        orders.delete("o1")
        assertNull(orders.retrieveOrder("o1"))
        assertEquals(listOf("o2"), orders.retrieveOrdersAsFlow().first().map { it.id })
        orders.removeAllOrder()
        assertTrue(orders.retrieveOrdersAsFlow().first().isEmpty())
        assertTrue(tasks.retrieveTask(null).isEmpty())
    }

    @Test
    fun settingsDefaultUntilSavedAndTheOrderFilterIsKept() = runBlocking {
        val settingsRepository = koin<SettingsRepository>()
        // With nothing saved, getSettings returns defaults.
        val defaults = settingsRepository.getSettings()
        assertEquals(TaskSort.WAITING_TIME, defaults.taskSort)
        assertEquals(TaskItemSorting.CATEGORY, defaults.taskItemSorting)
        assertTrue(defaults.showTasks && defaults.showSummary)
        // The current server's port, passed below so the restart can be awaited.
        val port = serverPort()
        val manual = defaults.copy(netDeviceName = "cucina", port = ServerSocket(0).use { it.localPort }, isManualConnectionEnabled = true)
        settingsRepository.save(manual)
        // The flow emits exactly the saved settings.
        assertEquals(manual, settingsRepository.getSettingsAsFlow().first())
        // the saved settings restart the server: waited for, so that the test's end closes the new one
        serverPortAfterRestart(port)

        val appSettings = koin<AppSettingsRepository>()
        // The order filter starts as ALL, and a change is visible at once through appSettings.
        assertEquals(OrderDetailsFilter.ALL, appSettings.appSettings.orderDetailsFilter)
        appSettings.setOrderDetailsFilter(OrderDetailsFilter.ME)
        assertEquals(OrderDetailsFilter.ME, appSettings.appSettings.orderDetailsFilter)
    }

    @Test
    fun categoriesAreReplacedAndAnUpsertUpdatesAStoredOne() = runBlocking {
        val categories = koin<CategoryRepository>()
        categories.upsert(listOf(Category("c1", "Primi", 1, true)))
        // deleteAll reports success and leaves c1 unreadable.
        assertTrue(categories.deleteAll() is KMResult.KMSuccess)
        assertTrue(categories.retrieveCategories(listOf("c1")).isEmpty())
        categories.upsert(listOf(Category("c1", "Primi", 1, true)))
        categories.upsert(listOf(Category("c1", "Primi", 2, true)))
        // Upserting c1 twice keeps one row with the later colour 2.
        assertEquals(listOf(2), categories.retrieveCategories(listOf("c1")).map { it.color })
    }
}
