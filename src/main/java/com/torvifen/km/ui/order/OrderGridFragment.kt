/*
 * Shows orders in a four-column grid and passes a tapped order's id to the main view model shared
 * across the activity. Once the view exists, a coroutine tied to the view's lifecycle builds the
 * adapter, attaches it with the grid layout, and then collects the order list from this fragment's
 * own view model, handing each list to a new collector.
 */
package com.torvifen.km.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.torvifen.km.databinding.OrderGridFragmentBinding
import com.torvifen.km.model.Order
import com.torvifen.km.ui.BaseFragment
import com.torvifen.km.ui.BaseViewModelCollector
import com.torvifen.km.ui.main.MainViewModel
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import torvifen.kitchenmonitor.R

class OrderGridFragment : BaseFragment<OrderGridFragmentBinding>(R.layout.order_grid_fragment) {
    override val inflate: (LayoutInflater, ViewGroup?, Boolean) -> OrderGridFragmentBinding = OrderGridFragmentBinding::inflate
    /**
     * Scoped to this fragment, unlike the activity-scoped main view model below, which carries the
     * selection to whatever else shares it.
     */
    private val viewModel by viewModel<OrderViewModel>()
    private val mainViewModel by sharedViewModel<MainViewModel>()
    lateinit var adapter: OrdersAdapter
    override fun onViewCreated(view: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Built before collection starts, so the adapter already exists when the first list
            // arrives.
            adapter = OrdersAdapter(::onSelectedOrderChange)
            with(binding.recyclerView) {
                adapter = this@OrderGridFragment.adapter
                layoutManager = GridLayoutManager(context, 4)
            }
            // Suspends for the view's lifetime; the StateFlow delivers its current list first,
            // possibly empty.
            viewModel.uiState.collect(::onOrdersUpdate)
        }
    }

    private suspend fun onOrdersUpdate(uiState: List<Order>) {
        // A fresh collector with the argument 1 is created for every emitted list.
        BaseViewModelCollector(1, this).emit(uiState)
    }

    private fun onSelectedOrderChange(event: OrdersAdapter.Event) {
        // Only OrderSelected events are expected here; any other Event subtype makes the cast
        // throw.
        mainViewModel.setSelectedOrder((event as OrdersAdapter.Event.OrderSelected).idOrder)
    }

}
