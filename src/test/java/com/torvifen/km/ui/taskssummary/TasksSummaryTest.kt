/*
 * Drives the kitchen monitor end to end. It starts the app, sends INIT, ORDER and NEXT_COURSE
 * requests to the app's server port through a PosClient, and then saves an order straight through
 * OrderRepository. After each step, waitFor checks the text shown in the current-course and
 * next-course item lists.
 */
package com.torvifen.km.ui.taskssummary

import android.view.View
import com.torvifen.km.AppTest
import com.torvifen.km.PosClient
import com.torvifen.km.model.OrderItemDiffStatus
import com.torvifen.km.repository.OrderRepository
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torvifen.kitchenmonitor.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class TasksSummaryTest : AppTest() {

    /**
     * Builds one order with Carbonara in course 1 and Tagliata in course 2, each with a NEW diff
     * for its full quantity; the id prefixes the item and diff ids so the two orders stay
     * distinct.
     */
    private fun order(id: String, carbonara: Int, tagliata: Int) = """{"order": {"id": "$id", "currentCourse": 1, "openingTime": 1765900000, "description": "Tavolo $id", "user": "Anna", "live": true, "orderItems": [
        {"id": "${id}a", "idOrder": "$id", "description": "Carbonara", "quantity": $carbonara, "idSku": "s1", "idCategory": "c1", "preparedQuantity": 0, "course": 1, "currentCourse": 1, "rowNumber": 1, "live": true},
        {"id": "${id}b", "idOrder": "$id", "description": "Tagliata", "quantity": $tagliata, "idSku": "s2", "idCategory": "c1", "preparedQuantity": 0, "course": 2, "currentCourse": 1, "rowNumber": 2, "live": true}]},
        "orderItemDiffList": [{"id": "${id}1", "idOrder": "$id", "idOrderItem": "${id}a", "diffQuantity": $carbonara, "status": "NEW"}, {"id": "${id}2", "idOrder": "$id", "idOrderItem": "${id}b", "diffQuantity": $tagliata, "status": "NEW"}]}"""

    @Test
    fun theSummaryMergesTheCurrentAndNextCourseItemsBySkuAsOrdersArriveAndItemsAreDelivered() {
        val activity = startApp().get()
        // Joins each list's texts with spaces, current course first.
        val summary = { listOf(R.id.currentOrderItems, R.id.nextOrderItems).map { texts(activity.findViewById<View>(it)).joinToString(" ") } }
        PosClient(serverPort()).use { pos ->
            pos.request("INIT", """{"categoryList": [{"id": "c1", "description": "Primi", "color": 0, "live": true}]}""")
            pos.request("ORDER", order("o1", 2, 1))
            pos.request("ORDER", order("o2", 3, 2))
            // The totals are summed by SKU: Carbonara 2+3=5 in course 1, Tagliata 1+2=3 in the
            // next course.
            waitFor("both orders") { summary() == listOf("5 x Carbonara", "3 x Tagliata") }

            pos.request("NEXT_COURSE", """{"course": 2, "idOrder": "o2"}""")
            // Moving o2 to course 2 brings its 2 Tagliata into the current list, leaving only o1's
            // 1 as next.
            waitFor("o2's next course") { summary() == listOf("5 x Carbonara 2 x Tagliata", "1 x Tagliata") }
        }
        // A delivery saves the order with its diffs prepared.
        runBlocking {
            koin<OrderRepository>().run {
                // Only diff o1a is marked PREPARED, so current Carbonara drops from 5 to 3.
                saveOrder(retrieveOrder("o1")!!, retrieveOrderItemDiff("o1", null, null).filter { it.idOrderItem == "o1a" }.map { it.copy(status = OrderItemDiffStatus.PREPARED) })
            }
        }
        waitFor("o1's carbonara delivered") { summary() == listOf("3 x Carbonara 2 x Tagliata", "1 x Tagliata") }
    }
}
