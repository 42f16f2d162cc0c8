package com.torvifen.km

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torvifen.km.repository.NetworkRepository
import com.torvifen.km.ui.main.MainActivity
import com.torvifen.km.ui.task.TaskGridFragment
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import torvifen.kitchenmonitor.R
import java.io.Closeable
import java.io.DataInputStream
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Tests that start the app as Android does: through MainActivity, Koin and the initializers of
 * MyApplication (DeviceSetup gives it an ANDROID_ID). Koin is stopped and the server closed after
 * each test.
 */
abstract class AppTest {
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    fun startApp(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Turns the main looper until the condition holds (work runs on IO threads meanwhile). */
    fun waitFor(what: String = "condition", timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    /** The port the app's server listens on, once it does. */
    fun serverPort(): Int {
        var port = 0
        waitFor("the server") { (koin<NetworkRepository>().networkState.value.serverSocket?.localPort ?: 0).also { port = it } > 0 }
        return port
    }

    /** The port of the server that a settings change restarts. */
    fun serverPortAfterRestart(port: Int): Int {
        waitFor("the restarted server") { koin<NetworkRepository>().networkState.value.serverSocket?.localPort.let { it != null && it != port } }
        return serverPort()
    }

    /** The main screen's task grid, a child of its main fragment. */
    fun taskGrid(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.findFragmentByTag("com.torvifen.km:TaskGridFragment") as TaskGridFragment

    /** The texts of the shown views under root, in layout order. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        root is TextView -> listOf(root.text.toString())
        else -> emptyList()
    }

    @After
    fun stopApp() {
        // A server still starting would be left listening, holding a coroutine thread for good.
        GlobalContext.getOrNull()?.let { serverPort() }
        GlobalContext.getOrNull()?.get<NetworkRepository>()?.networkState?.value?.run {
            serverSocket?.close()
            connectedClient.forEach { it.clientSocket.close() }
        }
        stopKoin()
    }
}

/**
 * A point-of-sale client for tests: framed JSON (4-byte little-endian length + UTF-8) on loopback.
 * Requests the app sends are answered by [answer] (none: no answer).
 */
class PosClient(port: Int, private val answer: (JsonObject) -> JsonObject? = { null }) : Closeable {
    // A read that gets no answer fails the test instead of hanging it.
    private val socket = Socket("localhost", port).apply { soTimeout = 20_000 }
    private val input = DataInputStream(socket.getInputStream())
    private var nextId = 100
    val appRequests = mutableListOf<JsonObject>()

    fun send(message: JsonObject) {
        val data = message.toString().toByteArray()
        synchronized(socket) {
            socket.getOutputStream().write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.size).array() + data)
        }
    }

    fun read(): JsonObject {
        val length = ByteArray(4).also { input.readFully(it) }
        val data = ByteArray(ByteBuffer.wrap(length).order(ByteOrder.LITTLE_ENDIAN).int).also { input.readFully(it) }
        return JsonParser.parseString(String(data)).asJsonObject
    }

    /** Sends a request and returns the app's response to it. */
    fun request(service: String, body: String? = null): JsonObject {
        val id = nextId++
        send(JsonParser.parseString("""{"id":$id,"type":"REQUEST","service":"$service"${body?.let { ",\"body\":$it" } ?: ""}}""").asJsonObject)
        return read().also { check(it["id"].asInt == id) { "reply to another request: $it" } }
    }

    /** Reads the app's next request and answers it. */
    fun serveOne(): JsonObject = read().also { request ->
        appRequests += request
        answer(request)?.let { send(it) }
    }

    override fun close() = socket.close()
}
