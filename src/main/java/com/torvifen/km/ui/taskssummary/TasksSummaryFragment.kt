/*
 * Shows two lists of task items, one for the current order and one for the next, each in its own
 * RecyclerView with a vertical layout and dividers. Once the view exists, a coroutine in the view
 * lifecycle's scope builds both adapters, attaches them, and then collects the view model's state
 * for as long as that scope lives.
 */
package com.torvifen.km.ui.taskssummary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvifen.km.common.DividerItemDecorator
import com.torvifen.km.databinding.TasksSummaryFragmentBinding
import com.torvifen.km.ui.BaseFragment
import com.torvifen.km.ui.BaseViewModelCollector
import com.torvifen.km.ui.task.TaskItemsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import torvifen.kitchenmonitor.R

class TasksSummaryFragment : BaseFragment<TasksSummaryFragmentBinding>(R.layout.tasks_summary_fragment) {

    private val viewModel: TasksSummaryViewModel by viewModel()
    override val inflate: (LayoutInflater, ViewGroup?, Boolean) -> TasksSummaryFragmentBinding =
        TasksSummaryFragmentBinding::inflate
    /**
     * Assigned only inside the coroutine started in onViewCreated, so reading either adapter
     * before that runs throws UninitializedPropertyAccessException.
     */
    lateinit var currentAdapter: TaskItemsAdapter
    lateinit var nextAdapter: TaskItemsAdapter

    override fun onViewCreated(view: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The lambda reads viewModel.settings each time the adapter invokes it, so the adapter
            // sees the current value rather than one captured now.
            currentAdapter = TaskItemsAdapter { viewModel.settings }
            nextAdapter = TaskItemsAdapter { viewModel.settings }
            binding.currentOrderItems.run {
                adapter = currentAdapter
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecorator(context))
            }
            binding.nextOrderItems.run {
                adapter = nextAdapter
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecorator(context))
            }
            // A StateFlow never completes, so this collect suspends until the scope is cancelled
            // and nothing placed after it in this block would run.
            viewModel.uiState.collect(BaseViewModelCollector(6, this@TasksSummaryFragment))
        }
    }
}
