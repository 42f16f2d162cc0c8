/*
 * Drives the app's network server end to end over real sockets, with PosClient acting as the POS.
 * Requests that the server answers (PING, INFO, INIT, ORDER and NEXT_COURSE) are checked by their
 * JSON responses and by what the repositories from Koin then return. Deliveries run the other way:
 * deliverOrderItem sends PREPARED requests, and a PosClient answers them on a background thread
 * through serveOne. Saving settings restarts the server, so restartWith waits for a new socket
 * before a test connects. Each test first calls startApp, serverPort or restartWith.
 */
package com.torvifen.km.repository

import android.net.nsd.NsdManager
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torvifen.km.AppTest
import com.torvifen.km.PosClient
import com.torvifen.km.common.KMResult
import com.torvifen.km.common.KmException
import com.torvifen.km.model.CategoryColors
import com.torvifen.km.model.CnResponseBody
import com.torvifen.km.model.OrderItemDiffStatus
import com.torvifen.km.model.Settings
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * POS order o1 has two items, i1 in course 1 and i2 in course 2. openingTime is given in seconds
 * and is asserted back in milliseconds, times 1000.
 */
private const val ORDER = """{"id": "o1", "currentCourse": 1, "openingTime": 1765900000, "description": "Tavolo 4", "user": "Anna", "live": true, "orderItems": [
    {"id": "i1", "idOrder": "o1", "description": "Carbonara", "quantity": 2, "idSku": "s1", "idCategory": "c1", "preparedQuantity": 0, "course": 1, "currentCourse": 1, "rowNumber": 1, "live": true},
    {"id": "i2", "idOrder": "o1", "description": "Tagliata", "quantity": 1, "idSku": "s2", "idCategory": "c2", "preparedQuantity": 0, "course": 2, "currentCourse": 1, "rowNumber": 2, "live": true}]}"""

/** The POS's answer to a PREPARED request: success or failure, echoing its id and service. */
private fun preparedAnswer(success: Boolean): (JsonObject) -> JsonObject = { request ->
    JsonParser.parseString("""{"id": ${request["id"]}, "type": "RESPONSE", "service": "PREPARED", "success": $success, "body": {"order": $ORDER}}""").asJsonObject
}

@RunWith(RobolectricTestRunner::class)
class NetworkServerTest : AppTest() {
    /**
     * Looked up through koin on each use rather than held in a field.
     */
    private val network get() = koin<NetworkRepository>()
    private val orders get() = koin<OrderRepository>()

    /**
     * Wraps an order and diff JSON into an ORDER body; an empty diffs string gives an empty
     * orderItemDiffList.
     */
    private fun orderBody(diffs: String, order: String = ORDER) = """{"order": $order, "orderItemDiffList": [$diffs]}"""

    /**
     * Saves changed settings, which restarts the server, and returns the new server socket. The app
     * runs without its main screen, whose sort spinner may store the settings too.
     */
    private fun restartWith(change: (Settings) -> Settings): ServerSocket {
        serverPort()
        // Read before saving, so the restarted server can be told by identity: waitFor passes only
        // for a non-null socket that is not this instance.
        val old = network.networkState.value.serverSocket
        runBlocking { koin<SettingsRepository>().run { save(change(getSettings())) } }
        waitFor("the restarted server") { network.networkState.value.serverSocket.let { it != null && it !== old } }
        return network.networkState.value.serverSocket!!
    }

    /** A POS that has sent INIT, so that it gets deliveries. */
    private fun initialisedPos(success: Boolean) = PosClient(serverPort(), preparedAnswer(success)).also { it.request("INIT", """{"categoryList": []}""") }

    @Test
    fun pingAndInfoAnswerWithTheirIdAndServiceAndInfoWithVersionAndDeviceId() {
        startApp()
        PosClient(serverPort()).use { pos ->
            val ping = pos.request("PING")
            // A PING answer is a RESPONSE with service PING and success true.
            assertEquals(listOf("RESPONSE", "PING", "true"), listOf(ping["type"].asString, ping["service"].asString, ping["success"].asString))
            val info = pos.request("INFO", """{"clientId": "pos-1"}""")
            assertEquals("INFO", info["service"].asString)
            assertTrue(info["success"].asBoolean)
            // The INFO body is compared as a whole JSON tree, so any extra or missing field fails
            // the check.
            assertEquals(JsonParser.parseString("""{"apiVersion": "3.0", "deviceId": "robolectric-device"}"""), info["body"])
        }
    }

    @Test
    fun initReplacesTheCategoriesSortedByIdAndColouredByIndex() {
        startApp()
        // The palette that INIT assigns colours from.
        val colors = koin<CategoryColors>().colors
        PosClient(serverPort()).use { pos ->
            assertTrue(pos.request("INIT", """{"categoryList": [{"id": "c9", "description": "Dolci", "color": 0, "live": true}]}""")["success"].asBoolean)
            // This second INIT replaces the first: c9 is no longer stored afterwards.
            val init = pos.request("INIT", """{"categoryList": [{"id": "c2", "description": "Secondi", "color": 0, "live": true}, {"id": "c1", "description": "Primi", "color": 0, "live": true}]}""")
            assertEquals(listOf("INIT", "true"), listOf(init["service"].asString, init["success"].asString))
        }
        val stored = runBlocking { koin<CategoryRepository>().retrieveCategories(listOf("c1", "c2", "c9")) }.sortedBy { it.id }
        // Colours follow position after sorting by id. c1 gets colors[0] and c2 gets colors[1],
        // although c2 was sent first.
        assertEquals(listOf("c1" to colors[0], "c2" to colors[1]), stored.map { it.id to it.color })
    }

    @Test
    fun orderIsStoredWithItsDiffsStampedNewOnlyWhenItBringsDiffsOrIsKnown() {
        // With orderNotification on, each stored order creates a MediaPlayer, and the create
        // listener collects each one.
        restartWith { it.copy(orderNotification = true) }
        val sounds = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> sounds += player }
        PosClient(serverPort()).use { pos ->
            assertTrue(pos.request("ORDER", orderBody(""))["success"].asBoolean)
            assertNull(runBlocking { orders.retrieveOrder("o1") })
            assertEquals(0, sounds.size)

            // The diff names order "x" and status PREPARED. It is stored under o1, the order it
            // came with, and stamped NEW, as checked below.
            val order = pos.request("ORDER", orderBody("""{"id": "d1", "idOrder": "x", "idOrderItem": "i1", "diffQuantity": 2, "status": "PREPARED"}"""))
            assertEquals(listOf("ORDER", "true"), listOf(order["service"].asString, order["success"].asString))
            val stored = runBlocking { orders.retrieveOrder("o1") }!!
            assertEquals(listOf("i1", "i2"), stored.orderItems!!.map { it.id })
            assertEquals(1765900000_000L, stored.openingTime.time)
            val diffs = runBlocking { orders.retrieveOrderItemDiff("o1", null, null) }
            assertEquals(listOf(Triple("d1", "o1", OrderItemDiffStatus.NEW)), diffs.map { Triple(it.id, it.idOrder, it.status) })
            assertEquals(1, sounds.size)

            // A known order is updated even without diffs, and an explicit null dueDate is
            // accepted; this plays a second sound.
            pos.request("ORDER", orderBody("", ORDER.replace("\"Tavolo 4\"", "\"Tavolo 5\", \"dueDate\": null")))
            assertEquals("Tavolo 5", runBlocking { orders.retrieveOrder("o1") }!!.description)
            assertEquals(2, sounds.size)
            // Each player is released once its sound has played.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(listOf(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END), sounds.map { it.state })
        }
    }

    @Test
    fun nextCourseMovesTheOrderToTheCourse() {
        startApp()
        PosClient(serverPort()).use { pos ->
            pos.request("ORDER", orderBody("""{"id": "d1", "idOrder": "o1", "idOrderItem": "i1", "diffQuantity": 2, "status": "NEW"}"""))
            // NEXT_COURSE sets the order's currentCourse to the given course, here from 1 to 2.
            val next = pos.request("NEXT_COURSE", """{"course": 2, "idOrder": "o1"}""")
            assertEquals(listOf("RESPONSE", "NEXT_COURSE", "true"), listOf(next["type"].asString, next["service"].asString, next["success"].asString))
        }
        assertEquals(2, runBlocking { orders.retrieveOrder("o1") }!!.currentCourse)
    }

    @Test
    fun deliverySendsPreparedToTheInitialisedClientAndReturnsItsOrder() {
        startApp()
        initialisedPos(success = true).use { pos ->
            pos.request("ORDER", orderBody("""{"id": "d1", "idOrder": "o1", "idOrderItem": "i1", "diffQuantity": 2, "status": "NEW"}"""))
            val diffs = runBlocking { orders.retrieveOrderItemDiff("o1", null, null) }
            // serveOne waits for the app's request, so it runs on its own thread while runBlocking
            // waits for deliverOrderItem. The 5 s cap on join keeps a missing request from hanging
            // the test.
            val server = thread { pos.serveOne() }
            val result = runBlocking { network.deliverOrderItem(diffs) }
            server.join(5_000)
            // Exactly one request reached the POS: a PREPARED REQUEST whose diff list holds only
            // d1.
            val request = pos.appRequests.single()
            assertEquals(listOf("REQUEST", "PREPARED"), listOf(request["type"].asString, request["service"].asString))
            assertEquals("d1", request["body"].asJsonObject["orderItemDiffList"].asJsonArray.single().asJsonObject["id"].asString)
            // The result's body is the order from the POS answer, with openingTime scaled to
            // milliseconds.
            val order = ((result as KMResult.KMSuccess).data as CnResponseBody.PreparedResponseBody).order
            assertEquals("o1" to 1765900000_000L, order.id to order.openingTime.time)
        }
    }

    @Test
    fun oneClientAnsweringFailureFiveTimesFailsTheDelivery() {
        startApp()
        initialisedPos(success = true).use { succeeding ->
            initialisedPos(success = false).use { failing ->
                waitFor("two clients") { network.networkState.value.connectedClient.size == 2 }
                // Both clients sent INIT and are listed before delivering. The failing POS is
                // ready to answer five times and the succeeding one once.
                val servers = listOf(thread { succeeding.serveOne() }, thread { repeat(5) { failing.serveOne() } })
                val result = runBlocking { network.deliverOrderItem(emptyList()) }
                servers.forEach { it.join(5_000) }
                assertTrue((result as KMResult.KMError).exception is KmException.Unknown)
                // The succeeding client was asked once and the failing one five times. After those
                // five failures the whole delivery is an Unknown error, although the other client
                // succeeded. Even an empty diff list is sent.
                assertEquals(1 to 5, succeeding.appRequests.size to failing.appRequests.size)
            }
        }
    }

    @Test
    fun aClientWithoutInitGetsNoDeliveryAndLeavesTheListWhenItDisconnects() {
        startApp()
        PosClient(serverPort()).use { pos ->
            pos.request("PING")
            // A PING is enough to appear in connectedClient. Without INIT, though, this only
            // client does not count for delivery, and the result is Unknown.
            assertEquals(1, network.networkState.value.connectedClient.size)
            val result = runBlocking { network.deliverOrderItem(emptyList()) }
            assertTrue((result as KMResult.KMError).exception is KmException.Unknown)
        }
        // Once use closes the socket, the server drops the client from the list.
        waitFor("the client to leave") { network.networkState.value.connectedClient.isEmpty() }
    }

    @Test
    fun newSettingsCloseTheOldServerAndListenOnTheManualPortRegisteredWithNsd() {
        val nsd = shadowOf(koin<NsdManager>())
        val firstPort = serverPort()
        val firstSocket = network.networkState.value.serverSocket!!
        val first = network.mRegistrationListener!!
        val deviceName = runBlocking { koin<SettingsRepository>().getSettings() }.netDeviceName
        nsd.getRegisteredServiceInfo(first)!!.run {
            // The first registration carries the service type, the device name from settings and
            // the server's port.
            assertEquals(listOf("_cnkmonitor._tcp.", deviceName, firstPort), listOf(serviceType, serviceName, port))
        }
        val oldPos = PosClient(firstPort)
        // ServerSocket(0) takes a free port from the system and closes it at once, so the app can
        // bind that port.
        val manualPort = ServerSocket(0).use { it.localPort }
        assertEquals(manualPort, restartWith { it.copy(isManualConnectionEnabled = true, port = manualPort) }.localPort)
        // The restart closes the old socket and cuts the old connection, so reading on it fails.
        // It also unregisters the old NSD listener and registers a new one with the manual port.
        assertTrue(firstSocket.isClosed)
        assertTrue(runCatching { oldPos.read() }.isFailure)
        assertNull(nsd.getRegisteredServiceInfo(first))
        assertEquals(manualPort, nsd.getRegisteredServiceInfo(network.mRegistrationListener!!)!!.port)
        PosClient(manualPort).use { assertTrue(it.request("PING")["success"].asBoolean) }
    }
}
