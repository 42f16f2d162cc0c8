/*
 * Starts the app as Android does through AppTest and checks what its first start leaves behind.
 * The first test follows the nav host to mainFragment, collects the child fragments that are
 * visible and requires exactly the task grid and the summary pane, then opens a socket to the
 * server's port. The second requires at least one planted Timber tree and reads Bugsnag's private
 * immutableConfig by reflection to compare its key and require both endpoints on localhost.
 */
package com.torvifen.km

import androidx.navigation.findNavController
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.ImmutableConfig
import com.torvifen.km.ui.task.TaskGridFragment
import com.torvifen.km.ui.taskssummary.TasksSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import torvifen.kitchenmonitor.R
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    @Test
    fun startShowsTheMainScreenWithBothPanesAndTheServerListening() {
        val activity = startApp().get()
        assertEquals(R.id.mainFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val panes = main.childFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }
        assertEquals(setOf(TaskGridFragment::class.java, TasksSummaryFragment::class.java), panes.toSet())
        // A refused connection throws here and fails the test, so connecting and closing at once
        // is enough to prove the server accepts.
        Socket("localhost", serverPort()).close()
    }

    @Test
    fun initializersStartBugsnagFromTheManifestAndPlantATimberTree() {
        startApp()
        assertTrue(Timber.treeCount >= 1)
        val config = Bugsnag.getClient().javaClass.getDeclaredField("immutableConfig").apply { isAccessible = true }.get(Bugsnag.getClient()) as ImmutableConfig
        assertEquals("abcdefabcdefabcdefabcdefabcdefab", config.apiKey)
        assertTrue(config.endpoints.notify.startsWith("http://localhost:"))
        assertTrue(config.endpoints.sessions.startsWith("http://localhost:"))
    }
}
