/*
 * Base class for the app's activities. It passes the layout to AppCompatActivity and offers two
 * ways to report to the user: an error dialog for a throwable, and a snackbar that is not
 * repeated. showSnackBar builds the bar by hand inside the base CoordinatorLayout and registers a
 * callback that records a message while it is on screen, so the same text is not queued twice.
 * onPause and onResume empty that record.
 */
package com.torvifen.km.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.snackbar.SnackbarManager
import torvifen.kitchenmonitor.R

@Suppress("ConstructorParameterNaming")
abstract class BaseActivity(
    @LayoutRes
    contentLayoutId: Int
) : AppCompatActivity(contentLayoutId) {
    /**
     * Texts of snackbars now on screen. Entries are added in onShown and removed in onDismissed,
     * and the list is checked before a new bar is built.
     */
    private val snackBars: MutableList<String> = mutableListOf()

    override fun onPause() {
        // Clearing here and again on resume means a message recorded before the activity left the
        // foreground cannot block that message later.
        snackBars.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        snackBars.clear()
    }

    /**
     * The message inserts e.message into the formatted string resource, and the OK button only
     * dismisses the dialog.
     */
    fun showExceptionDialog(e: Throwable) {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.error_unexpected_dialog_title))
            .setMessage(getString(R.string.error_unexpected_dialog_message, e.message))
            .setPositiveButton(
                getString(R.string.common_ok)
            ) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun showSnackBar(
        message: String,
        actionText: String? = null,
        onClickAction: View.OnClickListener? = null,
    ) {
        // If the current layout has no view with this id, the call does nothing.
        val view = findViewById<CoordinatorLayout>(R.id.baseCoordinatorLayout) ?: return

        if (!snackBars.contains(message)) {
            var parent: View = view

            val original = Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS
            var parentView: ViewGroup? = null

            // Walks upward until it reaches a CoordinatorLayout or the window's content frame,
            // remembering the last FrameLayout passed as a fallback. Because the walk starts at a
            // CoordinatorLayout, it ends on the first step with that view.
            do {
                if (parent is CoordinatorLayout) {
                    parentView = parent
                    break
                }

                if (parent is FrameLayout) {
                    if (parent.id == android.R.id.content) {
                        parentView = parent
                        break
                    }
                    parentView = parent
                }

                val newParent = parent.parent as? View
                parent = newParent ?: break
            } while (true)

            requireNotNull(parentView) { "No suitable parent found from the given view. Please provide a valid view." }

            // We inflate the content layout resource to add it as Snackbar content, manually.
            val context: Context = parentView.context
            val inflater = LayoutInflater.from(context)
            // Reads the two style attributes at indexes 0 and 1, where -1 marks an unset one. The
            // TypedArray is recycled right after reading.
            val attributes = context.obtainStyledAttributes(original)
            val backgroundTintList = attributes.getResourceId(0, -1)
            val backgroundThemeOverlay = attributes.getResourceId(1, -1)
            attributes.recycle()

            // The Material layout is used only when both attributes resolve; otherwise the design
            // layout is used.
            val snackbarContentLayout: SnackbarContentLayout =
                inflater.inflate(
                    if (backgroundTintList != -1 && backgroundThemeOverlay != -1) R.layout.mtrl_layout_snackbar_include else R.layout.design_layout_snackbar_include,
                    parentView,
                    false
                ) as SnackbarContentLayout
            val snackbar = Snackbar(context, parentView, snackbarContentLayout, snackbarContentLayout)

            val contentView: View = snackbar.view
            // The inflated content is the first child of the bar's SnackbarLayout, so the message
            // text is set on that child.
            val groupChild = (contentView as Snackbar.SnackbarLayout).getChildAt(0)
            val layout: SnackbarContentLayout = groupChild as SnackbarContentLayout
            layout.messageView.text = message

            snackbar.duration = Snackbar.LENGTH_LONG
            // A message counts as shown only once the bar actually appears, and it stops counting
            // when the bar is dismissed for any reason.
            snackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    snackBars.remove(message)
                }

                override fun onShown(transientBottomBar: Snackbar?) {
                    if (!snackBars.contains(message)) {
                        snackBars.add(message)
                    }
                }
            })

            // The action is set up only when both text and listener are given. An empty text hides
            // the button and clears its listener.
            if (actionText != null && onClickAction != null) {
                val contentView: View = snackbar.view
                val v = (contentView as Snackbar.SnackbarLayout).getChildAt(0)
                val contentLayout = v as SnackbarContentLayout

                val actionView = contentLayout.actionView
                if (!TextUtils.isEmpty(actionText)) {
                    snackbar.hasAction = true
                    actionView.visibility = View.VISIBLE
                    actionView.text = actionText
                    actionView.setOnClickListener {
                        onClickAction.onClick(it)
                        // Same handling as the listener installed by Snackbar.setAction.
                        snackbar.dispatchDismiss(BaseCallback.DISMISS_EVENT_ACTION)
                    }

                } else {
                    actionView.visibility = View.GONE
                    actionView.setOnClickListener(null)
                    snackbar.hasAction = false
                }
            }

            // Hands the bar to the shared SnackbarManager with its duration and callback. The
            // manager then drives showing and dismissal, which fire the callbacks above.
            val manager: SnackbarManager = SnackbarManager.getInstance()
            manager.show(
                snackbar.duration,
                snackbar.managerCallback
            )
        }
    }
}
