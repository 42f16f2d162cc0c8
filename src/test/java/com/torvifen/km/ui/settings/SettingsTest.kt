/*
 * Tests the settings screen inside MainActivity in a landscape tablet configuration. start
 * launches the app and records every MediaPlayer that Robolectric creates; openSettings then opens
 * the form through the toolbar icon and waits until it is filled. Tests set values directly on the
 * views. Leaving with the toolbar icon saves the form, and the results are read back from
 * SettingsRepository and from NetworkRepository's server state. The notification sound is observed
 * through played, which counts recorded players that started or finished.
 */
package com.torvifen.km.ui.settings

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import com.google.android.material.slider.Slider
import com.torvifen.km.AppTest
import com.torvifen.km.PosClient
import com.torvifen.km.repository.NetworkRepository
import com.torvifen.km.repository.SettingsRepository
import com.torvifen.km.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import torvifen.kitchenmonitor.R
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class SettingsTest : AppTest() {
    private lateinit var activity: MainActivity
    /**
     * Filled by the create listener set in start, one entry per MediaPlayer created after that
     * point.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    /**
     * The row for each id wraps a SwitchCompat with id swt, so the row is found first and the
     * switch is looked up inside it.
     */
    private fun switch(id: Int): SwitchCompat = view<View>(id).findViewById(R.id.swt)
    private fun settings() = runBlocking { koin<SettingsRepository>().getSettings() }
    /**
     * Throws if the nav controller has no current destination.
     */
    private fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id

    /** The toolbar's navigation icon, which has no id. */
    private fun clickToolbarIcon() {
        // first throws if the toolbar has no ImageButton child.
        val toolbar = view<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
    }

    private fun start() {
        activity = startApp().get()
        // Installed after the activity starts, so players created during startup are not counted.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    }

    private fun openSettings() {
        start()
        serverPort()
        clickToolbarIcon()
        // A filled version text shows that the form has loaded, not just that navigation happened.
        waitFor("the form") { destination() == R.id.settingsFragment && activity.findViewById<TextView>(R.id.appVersion)?.text?.isNotEmpty() == true }
    }

    /**
     * Both states count, so a short sound that has already finished is still seen.
     */
    private fun played() = players.count { it.state == ShadowMediaPlayer.State.STARTED || it.state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED }

    @Test
    fun theFormShowsTheServerAndSavesEveryFieldOnBackWithTheServerOnTheManualPort() {
        openSettings()
        val boundPort = serverPort()
        // Before any change, the port field shows the port the server is bound to.
        waitFor("the bound port") { view<EditText>(R.id.edtPortValue).text.toString() == "$boundPort" }
        assertEquals(View.VISIBLE, view<ImageView>(R.id.imgQr).visibility)
        assertTrue(view<TextView>(R.id.appVersion).text.startsWith(activity.getString(R.string.app_version)))
        assertEquals(settings().netDeviceName, view<EditText>(R.id.netDeviceName).text.toString())

        // Binding port 0 and closing the socket gives a port that was free a moment before, which
        // is then used as the manual port.
        val manualPort = ServerSocket(0).use { it.localPort }
        view<EditText>(R.id.edtPortValue).setText("$manualPort")
        view<SwitchCompat>(R.id.swtEnableKmManualConnection).isChecked = true
        // Turning manual connection on with this port moves the server there. The wait checks both
        // the server and the field.
        waitFor("the server on the manual port") { serverPort() == manualPort && view<EditText>(R.id.edtPortValue).text.toString() == "$manualPort" }
        // Kept so the test can later tell whether the server socket was replaced.
        val manualServer = koin<NetworkRepository>().networkState.value.serverSocket
        // While manual connection is on, the port field is locked.
        assertFalse(view<EditText>(R.id.edtPortValue).isEnabled)

        view<EditText>(R.id.netDeviceName).setText("Cucina 2")
        view<Slider>(R.id.columnNumber).value = 4f
        view<EditText>(R.id.taskOnTime).setText("30")
        view<EditText>(R.id.taskWaiting).setText("60")
        clickToolbarIcon()
        waitFor("the main screen") { destination() == R.id.mainFragment }
        // Saving must not raise the unexpected-error snackbar.
        assertFalse(texts(activity.window.decorView).contains(activity.getString(R.string.error_unexpected_snack_bar)))
        with(settings()) {
            // Comparing lists covers all six stored fields in one assertion, in the given order.
            assertEquals(listOf("Cucina 2", 4, 30, 60, true, manualPort), listOf(netDeviceName, columnNumber, taskOnTime, taskWaiting, isManualConnectionEnabled, port))
        }
        // The saved settings restart the server on the same port.
        waitFor("the restarted server") { koin<NetworkRepository>().networkState.value.serverSocket.let { it != null && it !== manualServer } }
        // The restarted server keeps the manual port rather than going back to a bound one.
        assertEquals(manualPort, serverPort())
        // The task grid's view is made again, and only its new collector runs.
        val grid = taskGrid(activity)
        // A new adapter shows that the recreated view has been bound.
        waitFor("the new grid's collector") { grid.binding.recyclerView.adapter != null }
        // Exactly one subscriber on _uiState means the old view's collector stopped together with
        // that view.
        assertEquals(1, grid.viewModel._uiState.subscriptionCount.value)
    }

    @Test
    fun aBlankDeviceNameIsNotSavedAndShowsTheNullFieldSnackbar() {
        openSettings()
        // A single space counts as blank, just like an empty name.
        view<EditText>(R.id.netDeviceName).setText(" ")
        clickToolbarIcon()
        waitFor("the snackbar") { texts(activity.window.decorView).contains(activity.getString(R.string.error_null_field_snack_bar)) }
        // The blank name keeps the user on the settings screen.
        assertEquals(R.id.settingsFragment, destination())
        assertTrue(settings().netDeviceName.isNotBlank())
    }

    @Test
    fun theSwitchesKeepTheirRules() {
        openSettings()
        switch(R.id.showTasks).isChecked = false
        switch(R.id.showSummary).isChecked = false
        // Turning off both showTasks and showSummary leaves showTasks on, so at least one of the
        // two stays on.
        assertTrue(switch(R.id.showTasks).isChecked)
        switch(R.id.showTasks).isChecked = false
        // The same rule the other way round: showSummary stays on when showTasks is turned off.
        assertTrue(switch(R.id.showSummary).isChecked)

        // The duration slider is enabled only while useProgressBar is on, and it starts disabled.
        assertFalse(view<Slider>(R.id.progressBarDuration).isEnabled)
        switch(R.id.useProgressBar).isChecked = true
        assertTrue(view<Slider>(R.id.progressBarDuration).isEnabled)
        switch(R.id.useProgressBar).isChecked = false
        assertFalse(view<Slider>(R.id.progressBarDuration).isEnabled)

        view<Spinner>(R.id.spiTaskItemSorting).setSelection(2)
        // Lets the spinner's selection listener run before the info text is read.
        idle()
        assertEquals(activity.getString(R.string.settings_task_item_sorting_description_info), view<TextView>(R.id.txtTaskItemSortingInfo).text.toString())

        switch(R.id.orderNotification).isChecked = true
        // Turning notifications on plays the sound once.
        assertEquals(1, played())
        assertEquals(View.VISIBLE, view<View>(R.id.orderNotificationDetails).visibility)
        switch(R.id.orderNotificationDetails).isChecked = true
        switch(R.id.orderNotification).isChecked = false
        assertEquals(View.GONE, view<View>(R.id.orderNotificationDetails).visibility)
        // Turning notifications off both hides the details switch and unchecks it.
        assertFalse(switch(R.id.orderNotificationDetails).isChecked)
    }

    @Test
    fun aNewOrderPlaysTheAlertOnlyWithNotificationsOn() {
        start()
        // Builds one order per id, with a single item "i<id>" and its NEW diff "d<id>" of quantity
        // 1.
        val order = { id: String -> """{"order": {"id": "$id", "currentCourse": 1, "openingTime": 1765900000, "description": "Tavolo", "user": "Anna", "live": true, "orderItems": [{"id": "i$id", "idOrder": "$id", "description": "Carbonara", "quantity": 1, "idSku": "s1", "idCategory": "c1", "preparedQuantity": 0, "course": 1, "currentCourse": 1, "rowNumber": 1, "live": true}]}, "orderItemDiffList": [{"id": "d$id", "idOrder": "$id", "idOrderItem": "i$id", "diffQuantity": 1, "status": "NEW"}]}""" }
        val port = serverPort()
        // use closes the client after the block, so the POS is disconnected again before the
        // settings change.
        PosClient(port).use {
            it.request("INIT", """{"categoryList": [{"id": "c1", "description": "Primi", "color": 0, "live": true}]}""")
            assertTrue(it.request("ORDER", order("o1"))["success"].asBoolean)
        }
        idle()
        // With orderNotification still off, the first order plays nothing.
        assertEquals(0, played())
        // The saved change restarts the server, which drops the POS.
        runBlocking { koin<SettingsRepository>().run { save(getSettings().copy(orderNotification = true)) } }
        // The second order goes to the restarted server, on the port serverPortAfterRestart
        // returns for the old one.
        PosClient(serverPortAfterRestart(port)).use { assertTrue(it.request("ORDER", order("o2"))["success"].asBoolean) }
        // Exactly one player counted means the single new order caused one alert.
        waitFor("the alert") { played() == 1 }
    }
}
