/*
 * Checks the model's own rules on plain objects: merging item diffs, due-date and waiting-time
 * texts, conversion to and from database rows, sorting items by a setting, and chaining results.
 * The top-level builders item, diff and order make small fixtures for order "o1". The repository
 * and adapter tests import them too, so changing a default here changes those tests as well.
 * Robolectric supplies the application context that the text methods take. Each test stands alone
 * and no call order is needed.
 */
package com.torvifen.km.model

import android.app.Application
import com.torvifen.km.common.KMResult
import com.torvifen.km.common.KmException
import com.torvifen.km.common.aggregateBySku
import com.torvifen.km.common.continueWith
import com.torvifen.km.common.isSuccess
import com.torvifen.km.model.local.OrderItemDiffDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

/**
 * Builds an item of order "o1" whose description is "desc" plus its id, with the quantity turned
 * into a BigDecimal. Items built without sku, course or category share the defaults "sku", 1 and
 * "c", so they are candidates for merging.
 */
fun item(id: String, sku: String = "sku", course: Int = 1, note: String? = null, options: List<OrderItemOptionValue>? = null, weight: BigDecimal? = null, quantity: Int = 1, category: String = "c") =
    OrderItem(id, "o1", "desc $id", null, null, null, BigDecimal(quantity), sku, category, 0, course, 1, id.hashCode(), note, weight, true, options, null, null)

/**
 * The diff id joins the item id and the quantity, so two diffs of one item with equal quantity
 * share an id. The two diffs of optioned below are both "d-p-1". The item travels inside the diff.
 */
fun diff(item: OrderItem, quantity: Int, status: OrderItemDiffStatus = OrderItemDiffStatus.NEW) =
    OrderItemDiff("d-${item.id}-$quantity", item.idOrder, item.id, BigDecimal(quantity), status, item)

/**
 * Every order built here is "o1" with the same fixed fields; only the delivery mode, due date and
 * items vary.
 */
fun order(deliveryMode: DeliveryMode?, dueDate: Date?, items: List<OrderItem>? = null) =
    Order("o1", 1, Date(), null, null, null, "Tavolo 4", null, "u", null, dueDate, deliveryMode, null, true, items, null, null, 2)

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aggregateBySkuMergesOnlyPlainItemsOfOneSkuMenuCourseAndWeight() {
        // Only a and b differ from the default item just by id, so they are the one pair the
        // default merge can join. Every other item differs in sku, note, options, course or
        // weight.
        val a = item("a"); val b = item("b"); val other = item("x", sku = "other")
        val noted = item("n", note = "senza sale"); val noted2 = item("n2", note = "senza sale")
        val optioned = item("p", options = listOf(OrderItemOptionValue("v", "p", "piccante")))
        val later = item("l", course = 2); val weighed = item("w", weight = BigDecimal("0.5"))
        // Nine diffs, with optioned appearing twice at the same quantity.
        val diffs = listOf(diff(a, 1), diff(b, 2), diff(other, 1), diff(noted, 1), diff(noted2, 1), diff(optioned, 1), diff(optioned, 1), diff(later, 3), diff(weighed, 1))

        val result = diffs.aggregateBySku()
        // Eight groups: a with b, then other, noted, noted2, each optioned diff on its own, later
        // and weighed. So even an identical note or the same options keep diffs apart.
        assertEquals(8, result.size)
        // The merged entry takes the first diff's item id and keeps its diffs in input order; its
        // quantity is 1 + 2 = 3.
        val merged = result.first { it.idOrderItem == "a" }
        assertEquals(BigDecimal(3), merged.aggregatedDiffQuantity)
        assertEquals(listOf("a", "b"), merged.orderItemDiffList!!.map { it.idOrderItem })

        // ignoring the course joins the later course's item with the first ones
        val ignored = diffs.aggregateBySku(ignoreCourse = true)
        // later (quantity 3) joins a and b: nine diffs with two merges leave seven groups, and the
        // quantity is 1 + 2 + 3 = 6.
        assertEquals(7, ignored.size)
        assertEquals(BigDecimal(6), ignored.first { it.idOrderItem == "a" }.aggregatedDiffQuantity)
    }

    @Test
    fun dueDateDescriptionNeedsModeAndDate() {
        // Only hour and minute reach the text, so the day set here does not affect the result.
        val due = Calendar.getInstance().apply { set(2026, 0, 1, 14, 5) }.time
        // PICKUP gives the "Ritiro" text and OTHER the "Consegna" text. A missing mode or a
        // missing date gives null, never a partial text.
        assertEquals("Ritiro alle 14:05", order(DeliveryMode.PICKUP, due).dueDateDescription(context))
        assertEquals("Consegna alle 14:05", order(DeliveryMode.OTHER, due).dueDateDescription(context))
        assertNull(order(null, due).dueDateDescription(context))
        assertNull(order(DeliveryMode.DELIVERY, null).dueDateDescription(context))
    }

    @Test
    fun waitingTimeCountsWholeMinutes() {
        // Created 7 * 60 000 + 30 000 ms ago, seven and a half minutes. The half minute is dropped
        // rather than rounded up to 8, and the 30 s margin absorbs the test's own running time.
        val created = Date(System.currentTimeMillis() - 7 * 60_000 - 30_000)
        val task = Task("t", "o1", created, created, 1, true)
        assertEquals("7 min", task.waitingTime(context))
        assertEquals(7, task.waitingTimeInMinutes)
        // An order counts its waiting time from openingTime in the same whole minutes.
        assertEquals("7 min", order(null, null).copy(openingTime = created).waitingTime(context))
    }

    @Test
    fun conversionsKeepStoredFieldsAndDropTheRest() {
        val settings = Settings("km", 4, true, false, true, 5, 10, false, true, 7, false, TaskSort.DELIVERY_TIME, true, false, true, false, true, 9000, true, TaskItemSorting.CATEGORY, "v1", true, false, true)
        // Settings become the single settings row with id "1".
        val db = SettingsKt.toDB(settings)
        assertEquals("1", db.id)
        // With "v1" passed back in, the round trip yields settings equal to the original in every
        // field.
        assertEquals(settings, SettingsKt.toBL(db, "v1"))

        val withItems = order(DeliveryMode.PICKUP, Date(), listOf(item("a")))
        // Items are not part of the order row. The order comes back with orderItems null, live
        // false and _lastUpdate equal to openingTime; every other field survives.
        val back = withItems.toDB().toBL()
        assertNull(back.orderItems)
        assertEquals(withItems.copy(orderItems = null, live = false, _lastUpdate = withItems.openingTime), back)

        val component = OrderItemComponent("c", "a", "pane", BigDecimal.ONE, null, 1, listOf(OrderItemComponentOptionValue("v", "c", "tostato")))
        // A component's option values are not stored in its row and come back null.
        assertEquals(component.copy(optionValues = null), component.toDB().toBL())

        val stored = diff(item("a"), 2, OrderItemDiffStatus.PREPARED).toDB()
        // The status is stored as the enum constant's name and mapped back by toBL. A string that
        // names no constant, here the lower-case "pending", makes toBL throw.
        assertEquals("PREPARED", stored.status)
        assertEquals(OrderItemDiffStatus.PREPARED, stored.toBL().status)
        assertTrue(runCatching { OrderItemDiffDB("d", "o", "a", BigDecimal.ONE, "pending").toBL() }.isFailure)
    }

    @Test
    fun itemSortingFollowsTheSetting() {
        // Category, description and row number are chosen so that each of the three settings
        // yields a different order.
        val list = listOf(item("z", category = "a").copy(description = "z", rowNumber = 1), item("y", category = "b").copy(description = "a", rowNumber = 3), item("x", category = "a").copy(description = "m", rowNumber = 2))
            .map { OrderItemDiffAggregated(it.id, OrderItemDiffStatus.NEW, BigDecimal.ONE, it, null) }
        // CATEGORY puts category "a" before "b". Within "a", x (description m, row 2) precedes z
        // (description z, row 1), so row number does not break the tie.
        assertEquals(listOf("x", "z", "y"), list.sortWithSettings(TaskItemSorting.CATEGORY).map { it.idOrderItem })
        // DESCRIPTION sorts a, m, z, giving y, x, z; ROWNUMBER sorts 1, 2, 3, giving z, x, y.
        assertEquals(listOf("y", "x", "z"), list.sortWithSettings(TaskItemSorting.DESCRIPTION).map { it.idOrderItem })
        assertEquals(listOf("z", "x", "y"), list.sortWithSettings(TaskItemSorting.ROWNUMBER).map { it.idOrderItem })
        // A null list sorts to an empty list rather than null.
        assertEquals(emptyList<OrderItemDiffAggregated>(), null.sortWithSettings(TaskItemSorting.CATEGORY))
    }

    @Test
    fun continueWithRunsOnlyAfterSuccess() {
        var ran = false
        val error = KMResult.KMError<Unit>(KmException.NoNetwork())
        // On an error the block is skipped, so ran stays false. The result is an error that
        // carries the very same exception instance.
        val passed = error.continueWith { ran = true; KMResult.KMSuccess(1) }
        assertFalse(ran)
        assertFalse(passed.isSuccess())
        assertSame(error.exception, (passed as KMResult.KMError).exception)
        // On success the block receives the data: 1 becomes KMSuccess(2).
        assertEquals(KMResult.KMSuccess(2), KMResult.KMSuccess(1).continueWith { KMResult.KMSuccess(it + 1) })
    }
}
