/*
 * Shows orders as a grid of task cards. When the view is created it loads the stored settings,
 * builds the adapter, picks a staggered or regular grid with the configured column count, then
 * collects the view model's uiState. Adapter events come back through onEvent, which can do one of
 * three things: open a confirmation dialog whose OK goes to TaskGridFragmentOnClickListener,
 * deliver directly on the IO dispatcher, or pass a selected order id to the shared MainViewModel.
 */
package com.torvifen.km.ui.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torvifen.km.databinding.TaskGridFragmentBinding
import com.torvifen.km.model.OrderItemDiff
import com.torvifen.km.ui.BaseFragment
import com.torvifen.km.ui.BaseViewModelCollector
import com.torvifen.km.ui.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import torvifen.kitchenmonitor.R

class TaskGridFragment : BaseFragment<TaskGridFragmentBinding>(R.layout.task_grid_fragment) {

    override val inflate: (LayoutInflater, ViewGroup?, Boolean) -> TaskGridFragmentBinding =
        TaskGridFragmentBinding::inflate

    /**
     * Public so the dialog's click listener can call deliverOrder on it.
     */
    val viewModel by viewModel<TaskViewModel>()
    /**
     * Activity-scoped, so the selected order is shared with other screens of that activity.
     */
    private val mainViewModel by sharedViewModel<MainViewModel>()


    override fun onViewCreated(view: View) {

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {

            val settings = viewModel.settingsRepository.getSettings()
            adapter =
                TasksAdapter(requireContext(), { viewModel.settings }, ::onEvent)

            val columnNumber = settings.columnNumber

            binding.recyclerView.apply {
                adapter = this@TaskGridFragment.adapter
                layoutManager = if (settings.staggeredLayout) {
                    StaggeredGridLayoutManager(columnNumber, StaggeredGridLayoutManager.VERTICAL)
                } else {
                    GridLayoutManager(context, columnNumber)
                }
            }

            // collect does not return while the scope is active, so any code placed after it would
            // not run.
            viewModel.uiState.collect(BaseViewModelCollector(4, this@TaskGridFragment))
        }
    }

    /**
     * Assigned only inside the coroutine above, so reading it before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: TasksAdapter

    // Asks for confirmation before the order is delivered, when the settings say so
    @Suppress("UNCHECKED_CAST")
    fun onEvent(event: TasksAdapter.Event) {


        // The confirmation flag comes from the current uiState value, not from the settings loaded
        // when the view was created.
        if (event is TasksAdapter.Event.DeliverOrder && viewModel.uiState.value.settings.closeTaskConfirmation) {
            AlertDialog.Builder(requireContext())
                .setPositiveButton(android.R.string.ok, TaskGridFragmentOnClickListener(this, event))
                .show()
        } else if (event is TasksAdapter.Event.DeliverOrder) {
            // The same path as the dialog's OK, so a failed delivery shows its snackbar.
            launchSafe(lifecycleScope, Dispatchers.IO) {
                viewModel.deliverOrder(event.oiDiffList)
            }
        } else if (event is TasksAdapter.Event.DeliverOrderItem) {
            // Through launchSafe, as the close dialog's OK does, so a failed delivery shows its snackbar.
            launchSafe(lifecycleScope, Dispatchers.IO) {
                viewModel.deliverOrderItem(event.oiDiffList as List<OrderItemDiff>, event.quantity)
            }
        } else if (event is TasksAdapter.Event.TaskSelected) {
            mainViewModel.setSelectedOrder(event.idOrder)
        }
    }

    fun onTaskLongClicked(event: TasksAdapter.Event) {

    }
}
