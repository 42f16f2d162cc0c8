/*
 * Tests the Room DAOs directly on a database built like the app's. It checks that rows read back
 * field for field, that upserts replace, that deletes take effect and that flows emit after
 * writes. Rows are compared through fields, which uses reflection. Flows are observed with values
 * and next: values buffers each emission from a background collector, and next waits for one. The
 * database is closed after each test. The flow test cancels its collectors at the end so
 * runBlocking can return.
 */
package com.torvifen.km.sources.database

import android.app.Application
import androidx.room.Room
import com.torvifen.km.model.local.CategoryDB
import com.torvifen.km.model.local.ClockDB
import com.torvifen.km.model.local.OrderDB
import com.torvifen.km.model.local.OrderItemComponentDB
import com.torvifen.km.model.local.OrderItemComponentOptionValueDB
import com.torvifen.km.model.local.OrderItemDB
import com.torvifen.km.model.local.OrderItemDiffDB
import com.torvifen.km.model.local.OrderItemOptionValueDB
import com.torvifen.km.model.local.SettingsDB
import com.torvifen.km.model.local.TaskDB
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every field of a row, so that rows without equals compare whole. */
private fun fields(row: Any?): List<Any?> = row!!.javaClass.declaredFields
    .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
    .sortedBy { it.name }
    .map { it.isAccessible = true; it.get(row) }

/**
 * All times are fixed, so two rows built with the same id compare equal; only id and description
 * vary.
 */
private fun order(id: String, description: String = "Tavolo 4") =
    OrderDB(id, 2, Date(1_700_000_000_000), Date(1_700_000_100_000), null, "nota", description, "Sala", "mario", null, Date(1_700_000_200_000), "PICKUP", null, Date(1_700_000_300_000), 3)

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    // Built as AppModuleDefinition builds it
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "kitchen_monitor").build()

    // Closes the database after each test.
    @After
    fun close() = db.close()

    /** Collects a flow in the background: the first value, then one per change. */
    private fun <T> kotlinx.coroutines.CoroutineScope.values(flow: Flow<T>): Channel<T> =
        Channel<T>(Channel.UNLIMITED).also { channel -> launch(Dispatchers.IO) { flow.collect { channel.send(it) } } }

    // A missing emission fails after 5 s with a timeout instead of hanging the test.
    private suspend fun <T> Channel<T>.next(): T = withTimeout(5_000) { receive() }

    @Test
    fun orderSavedWithItsRowsReadsBackWithEveryField() = runBlocking {
        // item fills every nullable field and plainItem leaves them null, so both paths
        // round-trip. BigDecimal equality counts scale, so "1.5" must come back with its scale
        // too.
        val item = OrderItemDB("i1", "o1", "Pasta", "Menu pranzo", "m1", 2, BigDecimal("1.5"), "sku1", "c1", 1, 2, 2, 7, "senza sale", BigDecimal("0.25"), true)
        val plainItem = OrderItemDB("i2", "o1", "Acqua", null, null, null, BigDecimal("2"), "sku2", "c2", 0, 1, 2, 8, null, null, false)
        val optionValue = OrderItemOptionValueDB("v1", "i1", "piccante")
        val component = OrderItemComponentDB("k1", "i1", "Sugo", BigDecimal("1"), BigDecimal("0.1"), 3)
        val plainComponent = OrderItemComponentDB("k2", "i1", "Basilico", BigDecimal("2"), null, null)
        val componentValue = OrderItemComponentOptionValueDB("kv1", "k1", "extra")
        val diffs = listOf(OrderItemDiffDB("d1", "o1", "i1", BigDecimal("1.5"), "NEW"), OrderItemDiffDB("d2", "o1", "i2", BigDecimal("-1"), "PREPARED"))

        db.orderDao.upsert(order("o1"))
        db.orderItemDao.upsert(listOf(item, plainItem))
        db.orderItemOptionValueDao.upsert(listOf(optionValue))
        db.orderItemComponentDao.upsert(listOf(component, plainComponent))
        db.orderItemComponentOptionValueDao.upsert(listOf(componentValue))
        db.orderItemDiffDao.insert(diffs)

        assertEquals(fields(order("o1")), fields(db.orderDao.retrieveOrder("o1")))
        assertEquals(listOf(item, plainItem).map(::fields), db.orderItemDao.retrieveOrderItemsByIdOrder(listOf("o1")).sortedBy { it.id }.map(::fields))
        assertEquals(fields(plainItem), fields(db.orderItemDao.retrieveOrderItems(listOf("i2")).single()))
        // Only i1 has an option value; asking for i1 and i2 returns just that row.
        assertEquals(fields(optionValue), fields(db.orderItemOptionValueDao.retrieveOrderItemOptionValues(listOf("i1", "i2")).single()))
        assertEquals(listOf(component, plainComponent).map(::fields), db.orderItemComponentDao.retrieveByIdOrderItem(listOf("i1")).sortedBy { it.id }.map(::fields))
        assertEquals(fields(componentValue), fields(db.orderItemComponentOptionValueDao.retrieveByIdOrderItemComponent(listOf("k1", "k2")).single()))
        assertEquals(diffs.map(::fields), db.orderItemDiffDao.retrieveOrderItemDiff(listOf("i1", "i2")).sortedBy { it.id }.map(::fields))
        // Unknown ids such as "x" are skipped rather than failing.
        assertEquals(listOf("d2"), db.orderItemDiffDao.retrieveOrderItemDiffByIds(listOf("d2", "x")).map { it.id })

        // upsert of stored rows updates them; the diffs of one item go, the other's stay
        db.orderDao.upsert(order("o1", description = "Tavolo 5"))
        // An upsert on stored diff d1 changes its status.
        db.orderItemDiffDao.upsert(listOf(OrderItemDiffDB("d1", "o1", "i1", BigDecimal("1.5"), "PENDING")))
        db.orderItemDiffDao.deleteByIdOrderItem(listOf("i2"))
        assertEquals("Tavolo 5", db.orderDao.retrieveOrder("o1")!!.description)
        assertEquals(listOf("d1" to "PENDING"), db.orderItemDiffDao.retrieveOrderItemDiff(listOf("i1", "i2")).map { it.id to it.status })

        // a prepared order has every item's quantity prepared
        db.orderDao.setOrderPrepared("o1")
        // preparedQuantity is an Int: i1's quantity 1.5 reads back as 1, and i2's 2 as 2.
        assertEquals(listOf(1, 2), db.orderItemDao.retrieveOrderItemsByIdOrder(listOf("o1")).sortedBy { it.id }.map { it.preparedQuantity })
    }

    @Test
    fun orderAndTaskFlowsEmitAfterAChange() = runBlocking {
        // The collectors start before any write, so each first value is the empty table.
        val orders = values(db.orderDao.retrieveOrdersAsFlow())
        val tasks = values(db.taskDao.retrieveTasksAsFlow())
        assertEquals(emptyList<String>(), orders.next().map { it.id })
        assertEquals(emptyList<String>(), tasks.next().map { it.id })

        db.orderDao.upsert(listOf(order("o1"), order("o2"), order("o3")))
        // A single upsert of three rows: the next value already holds all three.
        assertEquals(listOf("o1", "o2", "o3"), orders.next().map { it.id }.sorted())
        // retrieveOrders returns only the stored ids among those asked for.
        assertEquals(listOf("o1", "o3"), db.orderDao.retrieveOrders(listOf("o1", "o3", "x")).map { it.id }.sorted())

        val task = TaskDB("t1", "o1", Date(1_700_000_000_000), Date(1_700_000_500_000), 4, true)
        db.taskDao.upsert(task)
        assertEquals(listOf(fields(task)), tasks.next().map(::fields))
        // Upserting the same task id replaces the row, here its lastUpdate.
        db.taskDao.upsert(TaskDB("t1", "o1", task.creationTime, Date(1_700_000_900_000), 4, true))
        assertEquals(Date(1_700_000_900_000), db.taskDao.retrieveTask("o1").single().lastUpdate)
        db.taskDao.deleteTaskByIdOrder("o1")
        assertEquals(emptyList<TaskDB>(), db.taskDao.retrieveTask("o1"))

        db.orderDao.delete("o2")
        // Each delete makes the flow emit the remaining rows.
        assertEquals(listOf("o1", "o3"), orders.next().map { it.id }.sorted())
        db.orderDao.deleteAll()
        assertEquals(emptyList<String>(), orders.next().map { it.id })
        // Stops the collectors; otherwise runBlocking would wait on them forever.
        coroutineContext.cancelChildren()
    }

    @Test
    fun settingsClockAndCategoriesKeepWhatIsWritten() = runBlocking {
        // With no settings row stored, the result is null.
        assertNull(db.settingsDao.getSettings())
        val settings = SettingsDB("1", "cucina", 3, true, false, true, 10, 20, false, true, true, 5, "WAITING_TIME", true, false, true, false, true, 8080, false, "CATEGORY", true, false, true)
        db.settingsDao.upsert(settings)
        db.settingsDao.upsert(settings.copy(columnNumber = 4, port = 9090))
        // The second upsert with the same id "1" replaced the first row.
        assertEquals(settings.copy(columnNumber = 4, port = 9090), db.settingsDao.getSettings())

        // no clock stored: 1 and nothing written; then each call returns the value and stores the next
        assertEquals(1L, db.clockDao.getAndIncrementClock())
        assertNull(db.clockDao.retrieve())
        db.clockDao.upsert(ClockDB("clock-1", 5, false))
        // A stored clock returns its value and stores the next one. live reads back true although
        // it was written false.
        assertEquals(5L, db.clockDao.getAndIncrementClock())
        assertEquals(listOf("clock-1", 6L, true), db.clockDao.retrieve()!!.let { listOf(it.id, it.clock, it.live) })

        db.categoryDao.upsert(listOf(CategoryDB("c1", "Primi", 1, true), CategoryDB("c2", "Dolci", 2, true)))
        db.categoryDao.deleteAll()
        db.categoryDao.upsert(listOf(CategoryDB("c3", "Bevande", -16776961, false)))
        // deleteAll removed c1 and c2, and only c3 was written after it.
        assertEquals(emptyList<String>(), db.categoryDao.selectAllCategories(listOf("c1", "c2")).map { it.id })
        // A null in the id list is tolerated. fields lists values by field name, so color,
        // description, id and live come in that order.
        assertEquals(listOf(listOf(-16776961, "Bevande", "c3", false)), db.categoryDao.selectAllCategories(listOf("c3", null)).map(::fields))
    }
}
