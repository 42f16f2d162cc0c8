/*
 * Drives MainActivity's task grid with PosClient acting as the POS. start may edit settings before
 * launch, then connect sends INIT with two categories. It also installs a responder that answers
 * each PREPARED request from the app with the stored order JSON or with a failure. order builds an
 * order, keeps its JSON in orders for those replies and pushes it with one NEW diff per item.
 * served lets a test tap the UI while a background thread serves the app's next requests, then
 * returns what the app sent. cards, rows and row read the grid's RecyclerView in adapter order.
 */
package com.torvifen.km.ui.task

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torvifen.km.AppTest
import com.torvifen.km.PosClient
import com.torvifen.km.model.Settings
import com.torvifen.km.model.TaskItemSorting
import com.torvifen.km.repository.SettingsRepository
import com.torvifen.km.repository.TaskRepository
import com.torvifen.km.sources.database.AppDatabase
import com.torvifen.km.ui.main.MainActivity
import com.torvifen.km.ui.main.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import torvifen.kitchenmonitor.R
import java.util.Date
import kotlin.concurrent.thread

/** The task grid through MainActivity, with the POS played by PosClient over loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class TaskGridTest : AppTest() {
    private lateinit var activity: MainActivity
    private lateinit var pos: PosClient
    /**
     * Order JSON by order id. A successful PREPARED reply sends back the JSON most recently stored
     * for that order.
     */
    private val orders = mutableMapOf<String, String>()

    /** An item: id, description, quantity, row number, category, course; its diff is "d" + id. */
    private data class Item(val id: String, val description: String, val quantity: Int, val row: Int, val category: String = "c1", val course: Int = 1)

    /**
     * The settings lambda runs before startApp, so the app starts with the saved values.
     */
    private fun start(posAnswers: Boolean = true, settings: (SettingsRepository) -> Unit = {}) {
        settings(koin())
        activity = startApp().get()
        connect(serverPort(), posAnswers)
    }

    private fun connect(port: Int, posAnswers: Boolean = true) {
        // The order id is read from the first diff of the request, so each PREPARED request must
        // carry at least one diff.
        pos = PosClient(port) { request ->
            val idOrder = request["body"].asJsonObject["orderItemDiffList"].asJsonArray[0].asJsonObject["idOrder"].asString
            // Builds the tail of the reply: either success with the order as body, or success
            // false with no body.
            val body = if (posAnswers) ""","success":true,"body":{"order":${orders[idOrder]}}""" else ""","success":false"""
            // The reply echoes the request's id, as a RESPONSE to PREPARED.
            JsonParser.parseString("""{"id":${request["id"]},"type":"RESPONSE","service":"PREPARED"$body}""").asJsonObject
        }
        pos.request("INIT", """{"categoryList":[{"id":"c1","description":"Primi","color":0,"live":true},{"id":"c2","description":"Secondi","color":0,"live":true}]}""")
    }

    private fun save(settings: SettingsRepository, change: (Settings) -> Settings) =
        runBlocking { settings.save(change(settings.getSettings())) }

    private fun order(id: String, description: String, vararg items: Item) {
        // Each item's sku is "s" + its id, and every item starts with nothing prepared in
        // currentCourse 1.
        orders[id] = """{"id":"$id","currentCourse":1,"openingTime":1765900000,"description":"$description","user":"Anna","live":true,"coverCharge":2,"orderItems":[""" +
            items.joinToString(",") { """{"id":"${it.id}","idOrder":"$id","description":"${it.description}","quantity":${it.quantity},"idSku":"s${it.id}","idCategory":"${it.category}","preparedQuantity":0,"course":${it.course},"currentCourse":1,"rowNumber":${it.row},"live":true}""" } + "]}"
        // Each diff's quantity equals the item's whole quantity. For example, Item("i1",
        // "Carbonara", 3, 1) gets diff di1 with diffQuantity 3.
        val diffs = items.joinToString(",") { """{"id":"d${it.id}","idOrder":"$id","idOrderItem":"${it.id}","diffQuantity":${it.quantity},"status":"NEW"}""" }
        pos.request("ORDER", """{"order":${orders[id]},"orderItemDiffList":[$diffs]}""")
    }

    /** Serves the app's next n requests on another thread and returns them once answered. */
    private fun served(n: Int = 1, timeoutMillis: Long = 15_000, tap: () -> Unit): List<JsonObject> {
        // Requests recorded before the tap are skipped, so only the new ones are returned.
        val before = pos.appRequests.size
        // Serving runs on its own thread because the tap and the wait both run on this one.
        thread { repeat(n) { pos.serveOne() } }
        tap()
        // Fails after timeoutMillis if fewer than n new requests have arrived.
        waitFor("$n requests", timeoutMillis) { pos.appRequests.size == before + n }
        return pos.appRequests.drop(before)
    }

    private fun diffs(request: JsonObject) = request["body"].asJsonObject["orderItemDiffList"].asJsonArray.map { it.asJsonObject }

    private fun grid() = taskGrid(activity)

    /**
     * RecyclerView child order can differ from adapter order, so the children are sorted by
     * adapter position.
     */
    private fun children(list: RecyclerView) = (0 until list.childCount).map(list::getChildAt).sortedBy(list::getChildAdapterPosition)

    /**
     * Only item views that have a layTop are task cards. Any other view type in the grid is
     * skipped.
     */
    private fun cards() = children(grid().binding.recyclerView).filter { it.findViewById<View>(R.id.layTop) != null }

    /**
     * single throws unless exactly one card has this description.
     */
    private fun card(description: String) = cards().single { it.findViewById<TextView>(R.id.description).text == description }

    /** The card's rows as "quantity x description", a "~" after the struck ones. */
    private fun rows(card: View) = children(card.findViewById(R.id.lstTaskItem)).map { row ->
        texts(row).filter { it.isNotBlank() }.joinToString(" ") + if (row.findViewById<TextView>(R.id.description)?.let(::struck) == true) " ~" else ""
    }

    /**
     * Matches on the joined texts containing text, so that text must pick out exactly one row.
     */
    private fun row(card: View, text: String) = children(card.findViewById(R.id.lstTaskItem)).single { texts(it).joinToString(" ").contains(text) }

    private fun struck(view: TextView) = (view.paintFlags and 0x10) != 0 // Paint.STRIKE_THRU_FLAG

    /**
     * The cast fails unless the background is a ColorDrawable.
     */
    private fun color(view: View) = (view.background as ColorDrawable).color

    /**
     * Rows are compared as sets, so their order does not matter and duplicate rows collapse into
     * one.
     */
    private fun waitForRows(description: String, vararg expected: String) =
        waitFor("rows ${expected.toList()}") { cards().any { it.findViewById<TextView>(R.id.description).text == description && rows(it).toSet() == expected.toSet() } }

    private fun setCreationTime(idOrder: String, minutesAgo: Int) = runBlocking {
        val tasks = koin<TaskRepository>()
        // Rewrites the order's single task with a creation time minutesAgo back. For example, 25
        // moves it 1,500,000 ms earlier.
        tasks.saveTask(tasks.retrieveTask(idOrder).single().copy(creationTime = Date(System.currentTimeMillis() - minutesAgo * 60_000L)))
    }

    @Test
    fun anOrderShowsItsTaskWhoseItemsATapDeliversWhollyAndALongPressInPart() {
        start()
        order("o1", "Tavolo 4", Item("i1", "Carbonara", 3, 1), Item("i2", "Tagliata", 1, 2, "c2"))
        waitForRows("Tavolo 4", "3 x Carbonara", "1 x Tagliata")

        val tap = served { row(card("Tavolo 4"), "Tagliata").findViewById<View>(R.id.line).performClick() }.single()
        assertEquals("PREPARED", tap["service"].asString)
        // A tap on the line sends the item's whole diff: di2 with quantity 1.
        assertEquals(listOf("di2" to 1), diffs(tap).map { it["id"].asString to it["diffQuantity"].asInt })
        // The delivered row stays on the card but is struck.
        waitForRows("Tavolo 4", "3 x Carbonara", "1 x Tagliata ~")

        val part = served {
            row(card("Tavolo 4"), "Carbonara").findViewById<View>(R.id.line).performLongClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            // With add pressed once before OK, the dialog delivers 2 of the 3 Carbonara.
            dialog.findViewById<View>(R.id.add).performClick()
            dialog.findViewById<View>(android.R.id.button1).performClick()
        }.single()
        val split = diffs(part).single()
        assertEquals("i1" to 2, split["idOrderItem"].asString to split["diffQuantity"].asInt)
        // The part goes out as a new diff for i1, not as di1, which still covers the rest.
        assertNotEquals("di1", split["id"].asString)
        // The item is shown split: 1 still pending and 2 struck.
        waitForRows("Tavolo 4", "1 x Carbonara", "2 x Carbonara ~", "1 x Tagliata ~")

        card("Tavolo 4").findViewById<View>(R.id.layContainer).performClick()
        // Tapping the card's container selects its order in MainViewModel.
        assertEquals("o1", ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.selectedOrderId)
    }

    @Test
    fun closingATaskDeliversEveryPendingDiffAtOnceOrOnTheConfirmationItsSettingAsksAndDoNotHideKeepsIt() {
        start { save(it) { s -> s.copy(removeDispatchedOrderItem = true, doNotHideOrderAfterEvasion = true) } }
        // Tiramisù is in course 2 while the current course is 1. So the card shows only course 1
        // rows, and the close sends only di1 and di2.
        order("o1", "Tavolo 4", Item("i1", "Carbonara", 2, 1), Item("i2", "Tagliata", 1, 2, "c2"), Item("i3", "Tiramisù", 1, 3, course = 2))
        waitForRows("Tavolo 4", "2 x Carbonara", "1 x Tagliata")

        // confirmation off (the default): the close delivers at once
        val close = served { card("Tavolo 4").findViewById<View>(R.id.closeTask).performClick() }.single()
        // With confirmation off, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(setOf("di1" to 2, "di2" to 1), diffs(close).map { it["id"].asString to it["diffQuantity"].asInt }.toSet())
        // removeDispatchedOrderItem drops the delivered rows, leaving the empty text.
        // doNotHideOrderAfterEvasion keeps the card, with its title struck.
        waitForRows("Tavolo 4", activity.getString(R.string.empty_result))
        assertTrue(struck(card("Tavolo 4").findViewById(R.id.description)))

        // confirmation on: only the dialog's OK delivers; the saved change restarts the server, which drops the POS
        val port = serverPort()
        // The new setting is stored while the app runs.
        save(koin()) { it.copy(closeTaskConfirmation = true) }
        connect(serverPortAfterRestart(port))
        // Waits until the grid's view model has the setting before tapping.
        waitFor("the setting") { grid().viewModel.uiState.value.settings.closeTaskConfirmation }
        order("o2", "Tavolo 5", Item("i4", "Zuppa", 1, 1))
        waitForRows("Tavolo 5", "1 x Zuppa")
        val confirmed = served {
            card("Tavolo 5").findViewById<View>(R.id.closeTask).performClick()
            idle()
            // Before OK is pressed, nothing has been sent.
            assertTrue(pos.appRequests.isEmpty())
            ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        }.single()
        assertEquals(listOf("di4"), diffs(confirmed).map { it["id"].asString })
    }

    @Test
    fun aPosThatAnswersFailureMarksTheItemFailedAndTheSnackbarTellsWhy() {
        // Every PREPARED request is now answered with success false.
        start(posAnswers = false)
        order("o1", "Tavolo 4", Item("i1", "Carbonara", 2, 1))
        waitForRows("Tavolo 4", "2 x Carbonara")

        // the app tries five times, waiting 2 to 5 seconds in between
        served(5, 30_000) { row(card("Tavolo 4"), "Carbonara").findViewById<View>(R.id.line).performClick() }
        // After the failed tries, the row's line turns the failed colour.
        waitFor("the failed item") { color(row(card("Tavolo 4"), "Carbonara").findViewById(R.id.line)) == activity.getColor(R.color.task_item_failed) }
        val snackbar = activity.getString(R.string.error_unexpected_snack_bar)
        waitFor("the snackbar") { snackbar in texts(activity.window.decorView) }

        // The snackbar's action opens a dialog with the error text.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        idle()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { "Errore sconosciuto" in it })
    }

    @Test
    fun withManualCancelOnlyARecentOrderShowsTheNotificationAndATapHidesIt() {
        start { save(it) { s -> s.copy(orderNotification = true, orderNotificationManualCancel = true) } }
        order("o1", "Tavolo 1", Item("i1", "Tagliata", 1, 1))
        order("o2", "Tavolo 2", Item("i2", "Carbonara", 1, 1))
        // Returns the descriptions of the cards whose notify icon is shown.
        fun notified() = cards().filter { it.findViewById<View>(R.id.imgNotify).isShown }.map { it.findViewById<TextView>(R.id.description).text.toString() }.toSet()
        waitFor("both notified") { notified() == setOf("Tavolo 1", "Tavolo 2") }
        card("Tavolo 2").findViewById<View>(R.id.imgNotify).performClick()
        assertEquals(setOf("Tavolo 1"), notified())

        // Shown anew, an order last updated two minutes ago has no notification.
        koin<AppDatabase>().openHelper.writableDatabase.execSQL("UPDATE _order SET lastUpdate = ? WHERE id = 'o1'", arrayOf(System.currentTimeMillis() - 120_000))
        // lastUpdate is set in milliseconds, two minutes back for o1 only. A new activity then
        // shows the orders anew, so o1 no longer counts as recent.
        activity = startApp().get()
        waitFor("two cards") { cards().size == 2 }
        assertEquals(setOf("Tavolo 2"), notified())
    }

    @Test
    fun cardsTakeTheirStatusColourFromTheWaitingTimeAndFollowTheSortAndGridSettings() {
        start { save(it) { s -> s.copy(columnNumber = 3, staggeredLayout = true, taskItemSorting = TaskItemSorting.ROWNUMBER) } }
        // columnNumber 3 with staggeredLayout gives a staggered grid with three spans.
        assertEquals(3, (grid().binding.recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount)
        // With ROWNUMBER, Tagliata (row 1) comes before Carbonara (row 2) even though it belongs
        // to the second category.
        order("o1", "Tavolo 1", Item("i1", "Tagliata", 1, 1, "c2"), Item("i2", "Carbonara", 1, 2))
        order("o2", "Tavolo 2", Item("i3", "Tiramisù", 1, 1))
        // o1 is made 25 minutes old while o2 stays new, which gives one late card and one on time.
        setCreationTime("o1", 25)
        waitFor("two cards") { cards().size == 2 }
        assertEquals(listOf("1 x Tagliata", "1 x Carbonara"), rows(card("Tavolo 1")))

        fun statuses() = cards().map { it.findViewById<TextView>(R.id.description).text to color(it.findViewById(R.id.layTop)) }
        waitFor("late and on time") { statuses() == listOf("Tavolo 1" to activity.getColor(R.color.task_late), "Tavolo 2" to activity.getColor(R.color.task_onTime)) }
        // At 15 minutes, o2 moves to the waiting colour.
        setCreationTime("o2", 15)
        waitFor("waiting") { statuses().last() == "Tavolo 2" to activity.getColor(R.color.task_waiting) }

        // by delivery time: by status, so the waiting task comes before the late one
        activity.findViewById<Spinner>(R.id.sort).setSelection(1)
        // Sort index 1 orders cards by status, so the waiting card comes before the late one.
        waitFor("sorted by status") { statuses().map { it.first } == listOf("Tavolo 2", "Tavolo 1") }
    }
}
