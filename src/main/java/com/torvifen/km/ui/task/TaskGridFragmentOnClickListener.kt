/*
 * Handles OK on the delivery confirmation dialog by delivering the event's order through the
 * fragment's launchSafe on the IO dispatcher, then dismissing the dialog.
 */
package com.torvifen.km.ui.task

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers

class TaskGridFragmentOnClickListener(private val fragment: TaskGridFragment, private val event: TasksAdapter.Event) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.launchSafe(fragment.lifecycleScope, Dispatchers.IO) {
            // The fragment creates this listener only for DeliverOrder events, so the cast holds.
            fragment.viewModel.deliverOrder((event as TasksAdapter.Event.DeliverOrder).oiDiffList)
            dialog.dismiss()
        }
    }
}
