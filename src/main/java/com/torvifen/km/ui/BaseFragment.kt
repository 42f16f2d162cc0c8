/*
 * Inflates a view binding through a function each subclass supplies, keeps it for the fragment's
 * life and hands subclasses a one-argument set-up hook once the view exists. onCreateView calls
 * inflate, stores the result in internalBinding and returns its root; onViewCreated then calls the
 * hook. launchSafe starts coroutines on a lifecycle scope with a handler that turns failures into
 * snackbars on the hosting MainActivity. navController finds the navigation controller through the
 * activity.
 */
package com.torvifen.km.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBinding
import com.torvifen.km.common.KmException.NoNetwork
import com.torvifen.km.common.KmException.NullField
import com.torvifen.km.ui.main.MainActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import torvifen.kitchenmonitor.R

/**
 * The shape of a view binding class's three-argument inflate: inflater, parent and whether to
 * attach to that parent.
 */
typealias Inflate<T> = (LayoutInflater, ViewGroup?, Boolean) -> T

abstract class BaseFragment<BINDING>(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    /**
     * Must return a ViewBinding, or the cast in onCreateView fails and inflation is reported as
     * invalid.
     */
    abstract val inflate: Inflate<BINDING>

    /**
     * Only onCreateView assigns it, so binding throws if read before the view is created.
     */
    var internalBinding: BINDING? = null

    /**
     * The view's binding, from onCreateView until the fragment is gone.
     */
    val binding: BINDING get() = internalBinding!!

    /**
     * The detail action of an error's snackbar: a toast with the error (true) or the activity's
     * exception dialog (false).
     */
    val toast: Boolean = false

    /**
     * Final, so subclasses cannot skip the super call; they override the one-argument overload
     * instead.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /**
     * The screens' own set-up, once their view exists.
     */
    open fun onViewCreated(view: View) {}

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // any failure while inflating is reported as an invalid inflate
        val property = try {
            // False, because the fragment manager adds the returned root to the container itself.
            val bindingInflater = inflate.invoke(inflater, container, false)
            internalBinding = bindingInflater
            (bindingInflater as ViewBinding).root
        } catch (ignore: Throwable) {
            null
        }

        return property ?: throw Throwable("Invalid inflate")
    }

    /**
     * The extension and the three-parameter launchSafe would otherwise compile to the same JVM
     * signature, since the receiver becomes the first parameter.
     */
    @JvmName("launchSafeIn")
    fun LifecycleCoroutineScope.launchSafe(dispatcher: CoroutineDispatcher, method: suspend () -> Unit) =
        launchSafe(this, dispatcher, method)

    fun launchSafe(
        scope: LifecycleCoroutineScope,
        dispatcherIO: CoroutineDispatcher,
        method: suspend () -> Unit,
    ) {
        // Gets failures the launched block does not catch. If the host is not a MainActivity, or
        // the fragment is detached, the cast gives null and the error is dropped.
        val handler = CoroutineExceptionHandler { _, error ->
            val mainActivity = (activity as? MainActivity)
            mainActivity?.run {
                // The handler runs on the thread that failed; views are touched on the main one.
                runOnUiThread {
                when (error) {
                    is NoNetwork -> {
                        val message = getString(R.string.error_no_network_snack_bar)
                        showSnackBar(message)
                    }
                    is NullField -> {
                        val message = getString(R.string.error_null_field_snack_bar)
                        val messageAction = getString(R.string.error_detail_snack_bar_action)
                        showSnackBar(message, messageAction) {
                            // todo redirect feedback
                            if (toast) {
                                Toast.makeText(this, "${error.message}", Toast.LENGTH_LONG).show()
                                Log.e("MainActivity", "$error")
                            } else {
                                ExceptionClickListener1(this, error).onClick(it)
                                Log.e("MainActivity", "$error")
                            }
                        }
                    }
                    else -> {
                        val message = getString(R.string.error_unexpected_snack_bar)
                        val messageAction = getString(R.string.error_detail_snack_bar_action)
                        showSnackBar(message, messageAction) {
                            // todo redirect feedback
                            if (toast) {
                                Toast.makeText(this, "${error}", Toast.LENGTH_LONG).show()
                                Log.e("MainActivity", "$error")
                            } else {
                                ExceptionClickListener2(this, error).onClick(it)
                                Log.e("MainActivity", "$error")
                            }
                        }
                    }
                }
                }
            }
        }
        // The handler and dispatcher form one context: method runs on dispatcherIO, and its
        // uncaught exceptions go to the handler.
        scope.launch(handler + dispatcherIO) {
            method()
        }
    }

    val navController: NavController? get() {
        // Null while no activity is attached; otherwise findNavController throws if
        // nav_host_fragment has no controller.
        var navController: NavController? = null
        activity?.let {
            navController = it.findNavController(R.id.nav_host_fragment)
        }
        return navController
    }

}
