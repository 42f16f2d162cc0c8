/*
 * Runs the whole app under Robolectric and plays the POS with a PosClient over loopback. Each test
 * connects the client, which sends INIT with one category, then pushes orders as JSON. The UI is
 * reached by walking the window's view tree for shown views with a given id and clicking them,
 * with idle after each click. Results are checked on screen and in the repositories, read from
 * koin inside runBlocking. Anything that depends on async work is polled through waitFor rather
 * than asserted at once.
 */
package com.torvifen.km.ui.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import com.torvifen.km.AppTest
import com.torvifen.km.PosClient
import com.torvifen.km.model.TaskSort
import com.torvifen.km.repository.OrderRepository
import com.torvifen.km.repository.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import torvifen.kitchenmonitor.R

/** The main screen's orders side: order grid, order details, remove all, connection indicator. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {

    /**
     * Depth-first and pre-order: first the view itself, then each child's subtree in child index
     * order. A view that is not a ViewGroup yields only itself.
     */
    private fun View.tree(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).tree() } } ?: emptySequence())

    /**
     * isShown also requires every ancestor to be visible, so views with the same id in a hidden
     * pane are skipped. The list keeps tree order, and that order is what the index in click
     * selects.
     */
    private fun Activity.shown(id: Int) = window.decorView.tree().filter { it.id == id && it.isShown }.toList()

    /**
     * Throws if fewer than index + 1 matching views are shown. The idle after the click lets
     * posted work run before the caller checks the result.
     */
    private fun Activity.click(id: Int, index: Int = 0) = shown(id)[index].performClick().also { idle() }

    /**
     * Always acts on the most recent dialog. android.R.id.button1 is an AlertDialog's positive
     * button.
     */
    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick().also { idle() }

    /**
     * Concatenates the texts of every shown detail list in tree order. This gives the flat list of
     * course headers, counts and item names that the tests compare.
     */
    private fun Activity.details() = shown(R.id.lstOrderItem).flatMap { texts(it) }

    private fun storedSettings() = runBlocking { koin<SettingsRepository>().getSettings() }

    private fun storedOrder(id: String) = runBlocking { koin<OrderRepository>().retrieveOrder(id) }

    /**
     * All items sent later use category c1, so every connection declares it first.
     */
    private fun connect(port: Int) = PosClient(port).apply {
        request("INIT", """{"categoryList": [{"id": "c1", "description": "Primi", "color": 0, "live": true}]}""")
    }

    /** An order opened 10 minutes ago: each item (description to course) of quantity 2, with a NEW diff unless in noDiff. */
    private fun PosClient.sendOrder(id: String, name: String, items: List<Pair<String, Int>>, noDiff: Set<String> = emptySet()) {
        // Row ids are "<id>-<n>" with rowNumber n. For example, o1 with two items gives o1-0 and
        // o1-1, each with quantity 2, category c1 and currentCourse 1.
        val rows = items.mapIndexed { n, (text, course) ->
            """{"id": "$id-$n", "idOrder": "$id", "description": "$text", "quantity": 2, "idSku": "$text", "idCategory": "c1", "preparedQuantity": 0, "course": $course, "currentCourse": 1, "rowNumber": $n, "live": true}"""
        }
        // Each diff points at its row through idOrderItem and carries the full quantity 2 as NEW.
        // Items named in noDiff still get a row but no diff.
        val diffs = items.mapIndexedNotNull { n, (text, _) ->
            """{"id": "$id-d$n", "idOrder": "$id", "idOrderItem": "$id-$n", "diffQuantity": 2, "status": "NEW"}""".takeIf { text !in noDiff }
        }
        // Seconds, not milliseconds. Going 600 s back is what makes the card read "10 min".
        val opened = System.currentTimeMillis() / 1000 - 600
        val response = request("ORDER", """{"order": {"id": "$id", "currentCourse": 1, "openingTime": $opened, "description": "$name", "roomDescription": "Sala", "user": "Anna", "live": true, "coverCharge": 3, "orderItems": [${rows.joinToString()}]}, "orderItemDiffList": [${diffs.joinToString()}]}""")
        // The response itself is the assertion message, so a refused order shows the POS reply.
        assertTrue("$response", response["success"].asBoolean)
    }

    /** Toggles to the order grid, taps the order's card and waits for its details. */
    private fun Activity.selectOrder(name: String) {
        // A shown sort spinner means the task side is up, so imgTable switches to the order grid.
        // If the grid is already shown, nothing is clicked.
        if (shown(R.id.sort).isNotEmpty()) click(R.id.imgTable)
        // A card matches when its first text equals the order's description.
        waitFor("the card of $name") { shown(R.id.itemOrderContainer).any { texts(it).first() == name } }
        shown(R.id.itemOrderContainer).first { texts(it).first() == name }.performClick()
        // The name check on the right pane keeps the details of a previously selected order from
        // satisfying the wait.
        waitFor("the details of $name") { shown(R.id.deleteOrder).isNotEmpty() && texts(shown(R.id.rightContent)[0]).first() == name }
    }

    @Test
    fun orderGridSelectsAnOrderWhoseDetailsGoToTheNextCourseCloseAndDelete() {
        val activity = startApp().get()
        val pos = connect(serverPort())
        pos.sendOrder("o1", "Tavolo 4", listOf("Carbonara" to 1, "Tagliata" to 2))

        activity.selectOrder("Tavolo 4")
        assertTrue(activity.shown(R.id.sort).isEmpty() && activity.shown(R.id.sortIcon).isEmpty())
        // Index 2 of the card's texts follows the current course: it reads "1" here and "2" after
        // next.
        assertEquals(listOf("Tavolo 4", "Sala", "1", "2", "3", "10 min"), texts(activity.shown(R.id.itemOrderContainer)[0]))
        // Items are grouped under course headers, and each count reads 0/2. Only the second
        // course's header carries "Avanti" in this order.
        assertEquals(listOf("1° portata", "0/2", "x", "Carbonara", "2° portata", "Avanti", "0/2", "x", "Tagliata"), activity.details())

        activity.click(R.id.next)
        // Waits on storage and screen together: currentCourse must reach 2 and the next control
        // must be gone.
        waitFor("the second course") { storedOrder("o1")?.currentCourse == 2 && activity.shown(R.id.next).isEmpty() }
        assertEquals("2", texts(activity.shown(R.id.itemOrderContainer)[0])[2])

        activity.click(R.id.close)
        waitFor("the details closed") { activity.shown(R.id.deleteOrder).isEmpty() }

        activity.selectOrder("Tavolo 4")
        activity.click(R.id.deleteOrder)
        dialogClick(android.R.id.button1)
        waitFor("the order deleted") { storedOrder("o1") == null && activity.shown(R.id.deleteOrder).isEmpty() }
        // With no orders left, the left pane shows exactly two "Nessun risultato" texts.
        waitFor("the empty grid") { texts(activity.shown(R.id.leftContent)[0]) == listOf("Nessun risultato", "Nessun risultato") }

        activity.click(R.id.imgTable)
        // Back on the task side, both sort controls return.
        assertTrue(activity.shown(R.id.sort).isNotEmpty() && activity.shown(R.id.sortIcon).isNotEmpty())
    }

    @Test
    fun theMeFilterAndTheTaskSortSurviveARestart() {
        val app = startApp()
        val activity = app.get()
        val port = serverPort()
        // Acqua gets no diff, so Carbonara is the only item with a pending change.
        connect(port).sendOrder("o1", "Tavolo 4", listOf("Carbonara" to 1, "Acqua" to 1), noDiff = setOf("Acqua"))
        activity.selectOrder("Tavolo 4")
        waitFor("both items") { activity.details() == listOf("1° portata", "0/2", "x", "Acqua", "0/2", "x", "Carbonara") }

        activity.click(R.id.filter)
        // Choosing optionShowMe and then OK applies the ME filter, which leaves only Carbonara in
        // the details.
        dialogClick(R.id.optionShowMe)
        dialogClick(android.R.id.button1)
        waitFor("the ME filter") { activity.details() == listOf("1° portata", "0/2", "x", "Carbonara") }
        activity.click(R.id.imgTable)
        (activity.shown(R.id.sort)[0] as Spinner).setSelection(1)
        // Selecting index 1 of the sort spinner must be stored as TaskSort.DELIVERY_TIME.
        waitFor("the sort saved") { storedSettings().taskSort == TaskSort.DELIVERY_TIME }
        val newPort = serverPortAfterRestart(port)

        // Full lifecycle teardown, so the next startApp builds a new activity from the stored
        // settings.
        app.pause().stop().destroy()
        val again = startApp().get()
        connect(newPort)
        // The spinner holds TaskSort values, so its selected item compares directly with the enum.
        waitFor("the stored sort on the spinner") { (again.shown(R.id.sort)[0] as Spinner).selectedItem == TaskSort.DELIVERY_TIME }
        again.selectOrder("Tavolo 4")
        waitFor("the ME filter again") { again.details() == listOf("1° portata", "0/2", "x", "Carbonara") }
        assertEquals(TaskSort.DELIVERY_TIME, storedSettings().taskSort)
    }

    @Test
    fun removeAllOnTheSummaryWorkstationEmptiesTheGridAndClearsTheSelection() {
        val port = serverPort()
        // summaryWorkstation is stored before the app starts, so the first screen already uses it.
        runBlocking { koin<SettingsRepository>().save(storedSettings().copy(summaryWorkstation = true)) }
        val pos = connect(serverPortAfterRestart(port))
        val activity = startApp().get()
        pos.sendOrder("o1", "Tavolo 4", listOf("Carbonara" to 1))
        pos.sendOrder("o2", "Tavolo 7", listOf("Tagliata" to 1))
        // Selecting an order first lets the test check that remove all also clears the selection.
        activity.selectOrder("Tavolo 7")

        // Switches away from the order grid, where the remove-all icon can be shown.
        activity.click(R.id.imgTable)
        waitFor("the remove-all icon") { activity.shown(R.id.removeAllOrderIcon).isNotEmpty() }
        activity.click(R.id.removeAllOrderIcon)
        dialogClick(android.R.id.button1)
        waitFor("no orders") { storedOrder("o1") == null && storedOrder("o2") == null }
        waitFor("the selection cleared") { activity.shown(R.id.deleteOrder).isEmpty() }
        activity.click(R.id.imgTable)
        waitFor("the empty grid") { texts(activity.shown(R.id.leftContent)[0]) == listOf("Nessun risultato", "Nessun risultato") }
    }

    @Test
    fun theIndicatorShowsWithoutAPosAndTheSelectionIsClearedWhenItDisconnects() {
        val activity = startApp().get()
        // With no POS connected, exactly one network indicator is shown.
        assertEquals(1, activity.shown(R.id.imgNetwork).size)
        val pos = connect(serverPort())
        waitFor("the indicator hidden") { activity.shown(R.id.imgNetwork).isEmpty() }
        pos.sendOrder("o1", "Tavolo 4", listOf("Carbonara" to 1))
        activity.selectOrder("Tavolo 4")
        // Past the connection watch's 5 s debounce, the selection stays while the POS is connected.
        Thread.sleep(5500)
        // Runs what became due during the sleep, so a clearing that fired would now be visible.
        idle()
        assertTrue(activity.shown(R.id.deleteOrder).isNotEmpty())

        // Closing the client drops the connection, which must bring back the indicator and clear
        // the selected order.
        pos.close()
        waitFor("the indicator") { activity.shown(R.id.imgNetwork).size == 1 }
        waitFor("the selection cleared") { activity.shown(R.id.deleteOrder).isEmpty() }
    }
}
