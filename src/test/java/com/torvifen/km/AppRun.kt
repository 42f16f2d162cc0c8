package com.torvifen.km

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.google.android.material.slider.Slider
import com.torvifen.km.repository.NetworkRepository
import com.torvifen.km.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * The host's part, no app logic: starts the app under Robolectric as Android would, keeps its main
 * looper turning, prints the server's port and the screen (view tree and texts, plus a PNG) when
 * they change (DeviceSetup gives it what a device would), and takes the cook's finger as commands on standard input:
 *   click ID[:N]   longclick ID[:N]   type ID[:N] [TEXT]   select ID[:N] POSITION   slide ID[:N] VALUE
 *   nav ID[:N]   back   quit
 * (nav clicks the navigation icon of the toolbar ID, which has no id of its own; type with no text empties
 * the field; select picks a spinner's item as its dropdown does; slide sets a slider as a drag does, within
 * its range and steps; a view that is not enabled is refused, as a touch there does nothing)
 * (ID is a view id name, N the index among the views of that id, 0 first).
 * Run with: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
class AppRun {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val commands = LinkedBlockingQueue<String>()
        Thread { System.`in`.bufferedReader().forEachLine { commands.put(it) }; commands.put("quit") }.apply { isDaemon = true }.start()
        var port: Int? = null
        var screen = ""
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val newPort = GlobalContext.get().get<NetworkRepository>().networkState.value.serverSocket?.localPort
            if (newPort != port) { port = newPort; println("server port: $port") }
            val newScreen = roots(activity).joinToString("") { dump(it, 0) }
            if (newScreen != screen) { screen = newScreen; println("---- screen ----\n$screen"); shot(activity) }
            val command = commands.poll(200, TimeUnit.MILLISECONDS)?.trim()?.split(" ", limit = 3) ?: continue
            runCatching {
                when (command[0]) {
                    "quit" -> return
                    "back" -> activity.onBackPressedDispatcher.onBackPressed()
                    "click" -> find(activity, command[1]).performClick()
                    "longclick" -> find(activity, command[1]).performLongClick()
                    "type" -> (find(activity, command[1]) as EditText).setText(command.getOrNull(2) ?: "")
                    "select" -> (find(activity, command[1]) as AdapterView<*>).run {
                        setSelection(command[2].toInt().also { require(it in 0 until count) { "${command[1]} has no item $it" } })
                    }
                    "slide" -> (find(activity, command[1]) as Slider).run {
                        value = (valueFrom + Math.round((command[2].toFloat() - valueFrom) / stepSize) * stepSize).coerceIn(valueFrom, valueTo)
                    }
                    "nav" -> enabled((find(activity, command[1]) as Toolbar).children.first { it is ImageButton }, command[1]).performClick()
                    else -> println("commands: click ID[:N], longclick ID[:N], type ID[:N] [TEXT], select ID[:N] POSITION, slide ID[:N] VALUE, nav ID[:N], back, quit")
                }
            }.onFailure { println("? ${it.message}") }
        }
    }

    private fun roots(activity: Activity): List<View> =
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    private fun find(activity: Activity, spec: String): View {
        val (name, index) = spec.split(":").let { it[0] to (it.getOrNull(1)?.toInt() ?: 0) }
        val id = listOf(activity.packageName, "android").map { activity.resources.getIdentifier(name, "id", it) }.first { it != 0 }
        val found = mutableListOf<View>()
        fun collect(v: View) { if (v.id == id && v.isShown) found.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        roots(activity).forEach(::collect)
        return enabled(found[index], spec)
    }

    private fun enabled(v: View, spec: String): View = v.also { require(it.isEnabled) { "$spec is not enabled" } }

    private fun dump(v: View, depth: Int): String {
        if (v.visibility != View.VISIBLE) return ""
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val line = "  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text + "\n"
        return line + if (v is ViewGroup) (0 until v.childCount).joinToString("") { dump(v.getChildAt(it), depth + 1) } else ""
    }

    private fun shot(activity: Activity) {
        val root = activity.window.decorView.rootView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("app.out") ?: "target/app-screen.png")
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${out.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppRun::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
