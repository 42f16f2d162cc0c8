/*
 * Builds the main screen from a shared MainViewModel. Clicks on the toolbar, table icon, sort
 * spinner and clear-all button are forwarded to navigation or to that model. A single collector
 * then turns each UI state into which child fragments fill the left and right panes and which
 * controls are visible. The sort choice is read from the settings repository on start and written
 * back through the model on each selection.
 */
package com.torvifen.km.ui.main

import android.view.View
import android.widget.AdapterView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.km.common.goTo
import com.torvifen.km.common.toVisibility
import com.torvifen.km.databinding.MainFragmentBinding
import com.torvifen.km.model.TaskSort
import com.torvifen.km.ui.BaseFragment
import com.torvifen.km.ui.Inflate
import com.torvifen.km.ui.order.OrderGridFragment
import com.torvifen.km.ui.orderdetails.OrderDetailsFragment
import com.torvifen.km.ui.task.TaskGridFragment
import com.torvifen.km.ui.taskssummary.TasksSummaryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import torvifen.kitchenmonitor.R

class MainFragment : BaseFragment<MainFragmentBinding>(R.layout.main_fragment) {

    /**
     * Koin's sharedViewModel scopes the model to the host activity, so other fragments in that
     * activity that request it get the same instance.
     */
    private val mainViewModel by sharedViewModel<MainViewModel>()

    override val inflate: Inflate<MainFragmentBinding> = MainFragmentBinding::inflate

    override fun onViewCreated(view: View) {
        val binding = binding
        binding.toolbar.setNavigationOnClickListener {
            navController?.navigate(R.id.action_mainFragment_to_settingsFragment)
        }

        binding.imgTable.setOnClickListener {
            mainViewModel.onTableIconClick()
        }

        // The order of this array fixes the spinner positions: WAITING_TIME is 0 and DELIVERY_TIME
        // is 1. setSelection and onItemSelected both map between position and sort through
        // sortList, so they stay in step.
        val spinnerList = arrayOf(TaskSort.WAITING_TIME, TaskSort.DELIVERY_TIME)
        val sortList = arrayListOf(*spinnerList)
        val sortAdapter = SortAdapter(requireContext(), sortList)
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.sortIcon.setOnClickListener { binding.sort.performClick() }
        binding.sort.adapter = sortAdapter
        // The spinner starts from the stored sort before it listens, so its first selection saves
        // the stored sort again instead of overwriting it.
        viewLifecycleOwner.lifecycleScope.launch {
            // indexOf turns the stored sort into its position; a stored DELIVERY_TIME selects
            // position 1.
            binding.sort.setSelection(sortList.indexOf(mainViewModel.settingsRepository.getSettings().taskSort))
            binding.sort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    pos: Int,
                    id: Long
                ) {
                    lifecycleScope.launch {
                        mainViewModel.setTaskSort(sortList[pos])
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {}
            }
        }

        binding.removeAllOrderIcon.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(getString(R.string.dialog_delete_order_title))
                setMessage(getString(R.string.dialog_delete_all_order_message))
                // Confirming removes all orders on the IO dispatcher and closes the dialog only
                // after removeAllOrder returns.
                setPositiveButton(getString(R.string.common_ok)) { dialog, _ ->
                    lifecycleScope.launchSafe(Dispatchers.IO) {
                        mainViewModel.removeAllOrder()
                        dialog.dismiss()
                    }
                }
                setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            }.show()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted state is applied in full, so pane contents and control visibility
            // always follow the latest state.
            mainViewModel.uiState.collect { state ->

                if (state.showTasks) {
                    // The two goTo calls in each pair name the same two tags in swapped order,
                    // with the tag of the fragment being placed second and the other pane
                    // fragment's tag first.
                    goTo(
                        this@MainFragment,
                        "com.torvifen.km:OrderGridFragment",
                        "com.torvifen.km:TaskGridFragment",
                        R.id.leftContent,
                        { TaskGridFragment() }
                    )
                } else {
                    goTo(
                        this@MainFragment,
                        "com.torvifen.km:TaskGridFragment",
                        "com.torvifen.km:OrderGridFragment",
                        R.id.leftContent,
                        { OrderGridFragment() }
                    )
                }

                // The left pane is hidden only when tasks are shown but disabled: showTasks true
                // with tasksEnabled false gives false, so hidden. The order grid is always
                // visible.
                binding.leftContent.visibility = (state.tasksEnabled || !state.showTasks).toVisibility()
                // Dividers and sort controls belong to the task view and appear only while
                // showTasks is true.
                binding.divider1.visibility = state.showTasks.toVisibility()
                binding.divider2.visibility = state.showTasks.toVisibility()
                binding.sortIcon.visibility = state.showTasks.toVisibility()
                binding.sort.visibility = state.showTasks.toVisibility()
                // Clear-all needs both the task view and the showClearAll flag.
                binding.removeAllOrderIcon.visibility = (state.showTasks && state.showClearAll).toVisibility()

                // A selected order forces the right pane visible whatever taskSummaryEnabled says.
                // Without a selection, the summary pane follows that flag.
                if (state.selectedOrderId != null) {
                    binding.rightContent.isVisible = true
                    goTo(
                        this@MainFragment,
                        "com.torvifen.km:TasksSummaryFragment",
                        "com.torvifen.km:OrderDetailsFragment",
                        R.id.rightContent,
                        { OrderDetailsFragment() }
                    )
                } else {
                    binding.rightContent.visibility = state.taskSummaryEnabled.toVisibility()
                    goTo(
                        this@MainFragment,
                        "com.torvifen.km:OrderDetailsFragment",
                        "com.torvifen.km:TasksSummaryFragment",
                        R.id.rightContent,
                        { TasksSummaryFragment() }
                    )
                }

                // The network icon appears only while the state reports no connection.
                binding.imgNetwork.visibility = (!state.isConnected).toVisibility()
            }
        }
    }
}
