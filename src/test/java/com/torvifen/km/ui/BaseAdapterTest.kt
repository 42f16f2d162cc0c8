/*
 * Checks the list adapters. BaseAdapter.updateItems turns a new list into RecyclerView
 * notifications, shows a placeholder row for an empty list, and TasksAdapter's close button emits
 * a delivery event. Recorder turns each notification into a short string, so the exact sequence
 * can be compared. The application context gets the app theme before any view is built from it.
 */
package com.torvifen.km.ui

import android.app.Application
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvifen.km.model.Order
import com.torvifen.km.model.OrderItemDiffStatus
import com.torvifen.km.model.Settings
import com.torvifen.km.model.TaskItemSorting
import com.torvifen.km.model.TaskSort
import com.torvifen.km.model.diff
import com.torvifen.km.model.item
import com.torvifen.km.model.order
import com.torvifen.km.ui.order.OrdersAdapter
import com.torvifen.km.ui.task.TaskItemModel
import com.torvifen.km.ui.task.TaskModel
import com.torvifen.km.ui.task.TaskStatus
import com.torvifen.km.ui.task.TasksAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import torvifen.kitchenmonitor.R
import java.math.BigDecimal
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseAdapterTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }

    /**
     * Records each notification in arrival order. Moves keep only their from and to positions, and
     * changes are logged whatever their payload.
     */
    private class Recorder : RecyclerView.AdapterDataObserver() {
        val events = mutableListOf<String>()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "insert $positionStart $itemCount" }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events += "remove $positionStart $itemCount" }
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { events += "move $fromPosition $toPosition" }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { events += "change $positionStart $itemCount" }
    }

    /**
     * A local overload that takes an id. Calls with two nulls still reach the imported builder,
     * because null does not fit the String id.
     */
    private fun order(id: String, description: String = "Ordine $id") = order(null, null).copy(id = id, description = description)

    /**
     * The adapter holds wrappers. orNull gives the Order, or null for the placeholder row.
     */
    private fun ids(adapter: BaseAdapter<*, *>) = adapter.items.map { (it.orNull() as Order?)?.id }

    @Test
    fun updateItemsSendsInsertsRemovesMovesAndChangesToTheAdapter() {
        val adapter = OrdersAdapter {}
        val recorder = Recorder().also(adapter::registerAdapterDataObserver)
        val (a, b, c) = listOf(order("a"), order("b"), order("c"))

        // From an empty adapter, three items arrive as one range insert.
        adapter.updateItems(listOf(a, b, c))
        assertEquals(listOf("insert 0 3"), recorder.events)

        recorder.events.clear()
        adapter.updateItems(listOf(c, a.copy(description = "Ordine cambiato"), order("d")))
        assertEquals(listOf("c", "a", "d"), ids(adapter))
        // Traced from a, b, c: inserting d at 3 gives a, b, c, d; removing b at 1 gives a, c, d;
        // moving 0 to 1 gives c, a, d; a's changed description then counts as a change at 1, not a
        // remove and insert.
        assertEquals(listOf("insert 3 1", "remove 1 1", "move 0 1", "change 1 1"), recorder.events)
    }

    @Test
    fun anEmptyListShowsThePlaceholderRowUntilItemsCome() {
        val adapter = OrdersAdapter {}
        val recorder = Recorder().also(adapter::registerAdapterDataObserver)
        adapter.updateItems(listOf(order("a")))
        recorder.events.clear()

        adapter.updateItems(emptyList<Order>())
        assertEquals(1, adapter.itemCount)
        assertEquals(0, adapter.getItemViewType(0))
        // The last real row goes and the placeholder comes in as a single row of view type 0,
        // which gets an EmptyViewHolder.
        assertEquals(listOf("remove 0 1", "insert 0 1"), recorder.events)
        assertTrue(adapter.onCreateViewHolder(RecyclerView(context), 0) is EmptyViewHolder)

        adapter.updateItems(listOf(order("b")))
        assertEquals(listOf("b"), ids(adapter))
        // Real rows use view type 1, and the placeholder is gone once items arrive.
        assertEquals(1, adapter.getItemViewType(0))
    }

    @Test
    fun closingATaskDeliversTheDiffsOfAllItsItems() {
        val settings = Settings("km", 2, true, true, false, 5, 10, false, false, 2, true, TaskSort.WAITING_TIME, true, false, false, false, false, 0, false, TaskItemSorting.ROWNUMBER, "1", true, false, false)
        val first = item("a"); val second = item("b", quantity = 2)
        // Each item model carries one diff of its item's full quantity: 1 for a and 2 for b.
        val models = listOf(first, second).map { TaskItemModel(it.id, it.quantity, OrderItemDiffStatus.NEW, false, it, listOf(diff(it, it.quantity.toInt()))) }
        val task = TaskModel("t1", order(null, null, listOf(first, second)), "5 min", Date(), TaskStatus.WAITING, 1L, models, false, false)
        val events = mutableListOf<Any>()
        val adapter = TasksAdapter(context, { settings }, { events += it })
        // A laid-out RecyclerView is needed so that a row view exists to click.
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        adapter.updateItems(listOf(task))
        // An exact 800 by 2000 measure and layout creates the first row as child 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 2000)

        list.getChildAt(0).findViewById<Button>(R.id.closeTask).performClick()
        val delivered = events.single() as TasksAdapter.Event.DeliverOrder
        // The single DeliverOrder event lists the diffs of both items, in item order.
        assertEquals(models.flatMap { it.oiDiffList }, delivered.oiDiffList)
    }
}
