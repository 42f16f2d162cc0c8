/*
 * Shows the order selected on the main screen and lets the user close it, delete it, choose an
 * item filter and advance a course. On view creation, one coroutine builds the item list and
 * forwards every `selectedOrderId` from the shared `MainViewModel` state into
 * `viewModel._idOrder`. A second coroutine feeds the detail state to `BaseViewModelCollector`.
 * Dialog confirmations and adapter `GoNext` events call the repository on `Dispatchers.IO` through
 * `launchSafe`. Each of these reads the order id from the current `uiState` value and throws
 * `KmException.NullField` when no order is loaded.
 */
package com.torvifen.km.ui.orderdetails

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torvifen.km.common.DividerItemDecorator
import com.torvifen.km.common.KmException
import com.torvifen.km.databinding.OrderDetailsFragmentBinding
import com.torvifen.km.model.OrderDetailsFilter
import com.torvifen.km.ui.BaseFragment
import com.torvifen.km.ui.BaseViewModelCollector
import com.torvifen.km.ui.main.MainViewModel
import com.torvifen.km.ui.task.TaskItemsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import torvifen.kitchenmonitor.R

class OrderDetailsFragment : BaseFragment<OrderDetailsFragmentBinding>(R.layout.order_details_fragment) {
    override val inflate = OrderDetailsFragmentBinding::inflate

    val viewModel: OrderDetailsViewModel by viewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()

    lateinit var adapter: OrderDetailsItemAdapter

    override fun onViewCreated(view: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Settings go in as a lambda, so the adapter reads `viewModel.settings` each time it
            // calls it instead of a value captured here.
            adapter = OrderDetailsItemAdapter({ viewModel.settings }, ::onEvent)
            internalBinding!!.lstOrderItem.adapter = adapter
            internalBinding!!.lstOrderItem.layoutManager = LinearLayoutManager(internalBinding!!.lstOrderItem.context, RecyclerView.VERTICAL, false)
            internalBinding!!.lstOrderItem.addItemDecoration(DividerItemDecorator(internalBinding!!.lstOrderItem.context))
            // Keep the displayed order in sync with the order selected in the main screen
            mainViewModel.uiState.map { state ->
                viewModel._idOrder.emit(state.selectedOrderId)
            }.collect()
        }
        // The collect in the block above suspends for as long as the main state keeps emitting, so
        // the detail state needs its own coroutine.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.uiState.collect(BaseViewModelCollector(3, this@OrderDetailsFragment))
        }
        // Closing only clears the shared selection, which then reaches this fragment as a null
        // `selectedOrderId` through the forwarding above.
        internalBinding!!.close.setOnClickListener {
            mainViewModel.setSelectedOrder(null)
        }
        internalBinding!!.deleteOrder.setOnClickListener { view: View ->
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setTitle(R.string.dialog_delete_order_title)
            builder.setMessage(R.string.dialog_delete_order_message)
            builder.setPositiveButton(R.string.common_ok) { dialog, _ ->
                launchSafe(lifecycleScope, Dispatchers.IO) {
                    // The id is read when OK is pressed, not when the dialog opens. With no loaded
                    // order, the lambda throws before `delete` runs and the selection stays as it
                    // is.
                    val id = viewModel.uiState.value.order?.id ?: throw KmException.NullField("Missing order")
                    viewModel.orderRepository.delete(id)
                    // After deletion the shared selection is cleared, as the close button does.
                    mainViewModel.setSelectedOrder(null)
                    dialog.dismiss()
                }
            }
            builder.setNegativeButton(android.R.string.cancel, negativeListener())
            builder.show()
        }

        internalBinding!!.filter.setOnClickListener { view: View ->
            val builder = MaterialAlertDialogBuilder(requireContext())
            val viewInflated =
                LayoutInflater.from(context).inflate(R.layout.choose_order_filter, null, false)
            val radioButtonShowMe = viewInflated.findViewById<RadioButton>(R.id.optionShowMe)
            val radioButtonShowAll = viewInflated.findViewById<RadioButton>(R.id.optionShowAll)
            // Preselects the radio button that matches the current filter; any value other than
            // `ME` shows `ALL` as checked.
            if (viewModel.uiState.value.orderDetailsFilter == OrderDetailsFilter.ME) {
                radioButtonShowAll.isChecked = false
                radioButtonShowMe.isChecked = true
            } else {
                radioButtonShowAll.isChecked = true
                radioButtonShowMe.isChecked = false
            }
            builder.setTitle(requireContext().getString(R.string.choose_order_filter_message))
            builder.setView(viewInflated)
            builder.setPositiveButton(
                requireContext().getString(R.string.common_ok)
            ) { dialog, _ ->
                launchSafe(lifecycleScope, Dispatchers.IO) {
                    // If neither option is checked, the filter stays unchanged and the dialog is
                    // still dismissed.
                    if (radioButtonShowMe.isChecked) {
                        viewModel.setOrderFilter(OrderDetailsFilter.ME)
                    } else if (radioButtonShowAll.isChecked) {
                        viewModel.setOrderFilter(OrderDetailsFilter.ALL)
                    }
                    dialog.dismiss()
                }
            }
            builder.setNegativeButton(android.R.string.cancel, negativeListener())
            builder.show()
        }
    }

    private fun negativeListener() = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

    /**
     * Only `GoNext` events are acted on; the adapter's other event types are ignored here.
     */
    private fun onEvent(event: OrderDetailsItemAdapter.Event) {
        if (event is OrderDetailsItemAdapter.Event.GoNext) {
            launchSafe(lifecycleScope, Dispatchers.IO) {
                goNext(event)
            }
        }
    }

    private suspend fun goNext(event: OrderDetailsItemAdapter.Event.GoNext) {
        val course = event.course
        // The course comes from the event and the order id from the current state. A `GoNext` with
        // no loaded order throws before the repository is called.
        val id = viewModel.uiState.value.order?.id ?: throw KmException.NullField("Missing order")
        viewModel.orderRepository.goNext(id, course)
    }

}
